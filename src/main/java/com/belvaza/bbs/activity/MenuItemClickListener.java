/*
 * Routes taps on the profile header's positions. Position 1 opens a chat; 2 reloads the list if
 * the user is already a friend, otherwise it offers the add-friend dialog; 3 opens the profile
 * settings.
 */
package com.belvaza.bbs.activity;

import android.content.Intent;

import com.belvaza.bbs.home.BbsInfoAdapter;
import com.belvaza.imnew.model.FriendManager;
import com.belvaza.ui.activity.mysetting.MyProfileActivity;

class MenuItemClickListener implements BbsInfoAdapter.OnPositionClickListener {
    final HomePageActivity activity;

    MenuItemClickListener(HomePageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(int position) {
        if(position == 1) {
            this.activity.openChat();
        }
        else if(position == 2) {
            // Friendship is looked up by the profile's userId as a string. Positions other than 1,
            // 2 and 3 do nothing.
            if(FriendManager.getInstance().isFriend(String.valueOf(this.activity.userId))) {
                this.activity.loadFirstPage();
            }
            else {
                this.activity.showAddFriendDialog();
            }
        }
        else if(position == 3) {
            Intent intent = new Intent(this.activity, MyProfileActivity.class);
            this.activity.startActivity(intent);
        }

    }
}
