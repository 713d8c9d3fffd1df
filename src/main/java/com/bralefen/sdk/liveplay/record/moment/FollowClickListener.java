package com.bralefen.sdk.liveplay.record.moment;

import android.view.View;

import com.bralefen.sdk.liveplay.login.LoginHelper;
import com.bralefen.sdk.user.UserManager;

/** Follows the header's user once the viewer is logged in; MomentActivity shows the result (UserBean type 3). */
class FollowClickListener implements View.OnClickListener, LoginHelper.LoginCallback {
    final MomentAdapter adapter;
    private String uid;

    FollowClickListener(MomentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        uid = (String) v.getTag();
        LoginHelper.checkLogin(adapter.context, this);
    }

    @Override
    public void onLoggedIn() {
        UserManager.getInstance().followUser(uid, adapter.from);
    }
}
