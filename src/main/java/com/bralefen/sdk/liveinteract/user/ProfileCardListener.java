/*
 * Receives the getMe response for a ProfileCardDialog and binds it into the dialog's views. It
 * stores the bean in the dialog's profile field, so later show() calls skip reloading. Failures
 * are ignored and leave profile null.
 */
package com.bralefen.sdk.liveinteract.user;

import android.text.TextUtils;
import android.view.View;

import com.bralefen.base.BitmapUtils;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.imageloader.ImageHelper;

class ProfileCardListener implements ModelRequestListener<AuthorBean> {

    final ProfileCardDialog owner;

    ProfileCardListener(ProfileCardDialog owner) {
        this.owner = owner;
    }

    public void bindAuthor(AuthorBean bean) {
        // Skips binding once the hosting Activity is finishing, so a late response does not touch
        // the views of a screen that is closing.
        if (owner.isActivityFinished()) {
            return;
        }

        owner.profile = bean;

        if (owner.profile != null) {

            // Gender "F" or "M", in any case, picks the matching icon; any other value, null
            // included, hides the icon.
            if ("F".equalsIgnoreCase(owner.profile.gender)) {
                owner.sexImage.setVisibility(View.VISIBLE);
                owner.sexImage.setImageResource(R.drawable.hj_ui_ic_sex_female);
            } else if ("M".equalsIgnoreCase(owner.profile.gender)) {
                owner.sexImage.setVisibility(View.VISIBLE);
                owner.sexImage.setImageResource(R.drawable.hj_ui_ic_sex_male);
            } else {
                owner.sexImage.setVisibility(View.GONE);
            }

            ImageHelper.displayImage(owner.profile.avatar_l, owner.headAvatar, BitmapUtils.getHeaderImageOptions());

            owner.nameText.setText(owner.profile.getVerifiedName());

            owner.setSignature(owner.profile.getVerifiedDes());
            // Verified profiles pass their verified type and medal to the avatar view; all others
            // pass zeros.
            if(owner.profile.verified) {
                owner.headAvatar.a(owner.profile.getVerifiedType(), owner.profile.getTuHaoMedal(), true);
            }else  {
                owner.headAvatar.a(0, 0);
            }
            // An empty uid leaves the id label blank instead of showing the prefix alone.
            owner.userIdText.setText(TextUtils.isEmpty(owner.profile.uid) ? "" : ("花椒号：" + owner.profile.uid));

            // An empty location becomes the placeholder that setLocation treats as unknown, which
            // hides the location row.
            if (!TextUtils.isEmpty(owner.profile.location)) {
                owner.setLocation(owner.profile.location);
            } else {
                owner.setLocation("未知");
            }

            owner.setUserLevel(owner.profile.level, owner.profile.isOfficial());

            owner.setFocusNum(owner.profile.followings);

            owner.setFansNum(owner.profile.followers);
        }
    }

    @Override
    public void onResponse(AuthorBean bean) {
        bindAuthor(bean);
    }

    @Override
    public void onFailure(HttpError e, int statusCode, String errorMsg) {

    }

}
