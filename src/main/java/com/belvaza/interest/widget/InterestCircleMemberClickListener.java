/*
 * Opens the home page of one circle member. It logs the member's user id, then starts
 * HomePageActivity with that id under the user_id extra. InterestCircleMemberItemWidget installs
 * it only on the avatar, so only avatar taps reach it.
 */
package com.belvaza.interest.widget;

import android.content.Intent;
import android.view.View;

import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.interest.model.InterestCircleUser;
import com.belvaza.utils.Logger2;

/**
 * 圈子成员列表项的点击事件
 */
class InterestCircleMemberClickListener implements View.OnClickListener {

    final InterestCircleMemberItemWidget memberWidget;
    final InterestCircleUser user;

    InterestCircleMemberClickListener(InterestCircleMemberItemWidget memberWidget, InterestCircleUser user) {
        this.memberWidget = memberWidget;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        Logger2.info("打开好友主页：" + user.getUserId());
        Intent intent = new Intent(memberWidget.getContext(), HomePageActivity.class);
        intent.putExtra("user_id", user.getUserId());
        memberWidget.getContext().startActivity(intent);
    }
}
