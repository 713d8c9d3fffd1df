/*
 * Reacts to a tap on the profile avatar. The owner, or a viewer with edit rights, picks a new
 * image; anyone else sees the current avatar in a preview.
 */
package com.belvaza.bbs.activity;

import com.belvaza.bbs.home.BbsInfoAdapter;
import com.belvaza.support.SystemApplication;

import java.util.Calendar;

class AvatarPickClickListener implements BbsInfoAdapter.OnInterestClickListener {
    final HomePageActivity activity;

    AvatarPickClickListener(HomePageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // Editing is allowed when the logged-in user's id equals the shown profile's userId, or
        // when isEditable is set.
        if(this.activity.loginUser.getId().longValue() == this.activity.userId || this.activity.isEditable) {
            // The file name is built from the current time in milliseconds, for example
            // homepage_img_123456.jpg, so each pick gets its own output path.
            this.activity.cropOutputPath = SystemApplication.getSavePicDir() + "homepage_img_" + Calendar.getInstance().getTimeInMillis() + ".jpg";
            this.activity.pickImage(1111, "userPic", this.activity.avatarMenuItems);
        }
        else {
            this.activity.previewImage(this.activity.adapter.getUserInfo().getCustomPic());
        }

    }
}
