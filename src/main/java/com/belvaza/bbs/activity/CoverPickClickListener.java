/*
 * Works like the avatar tap but for the profile cover. Editors pick a new cover with code 1112 and
 * tag "userCover"; other viewers preview the current cover picture.
 */
package com.belvaza.bbs.activity;

import com.belvaza.bbs.home.BbsInfoAdapter;
import com.belvaza.support.SystemApplication;

import java.util.Calendar;

class CoverPickClickListener implements BbsInfoAdapter.OnDiaryClickListener {
    final HomePageActivity activity;

    CoverPickClickListener(HomePageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // Edit rights hold for the profile's owner, matched by id against userId, or when
        // isEditable is true.
        if(this.activity.loginUser.getId().longValue() == this.activity.userId || this.activity.isEditable) {
            // The output path carries a millisecond timestamp, so each pick writes to a new file.
            this.activity.cropOutputPath = SystemApplication.getSavePicDir() + "homepage_img_" + Calendar.getInstance().getTimeInMillis() + ".jpg";
            this.activity.pickImage(1112, "userCover", this.activity.coverMenuItems);
        }
        else {
            this.activity.previewImage(this.activity.adapter.getUserInfo().getUserCoverPic());
        }

    }
}
