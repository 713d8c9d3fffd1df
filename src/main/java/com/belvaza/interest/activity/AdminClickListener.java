/*
 * Opens the home page of one circle administrator when its view is clicked, using the activity
 * held by the owning ConfirmClickListener as the launching context.
 */
package com.belvaza.interest.activity;

import android.content.Intent;
import android.view.View;

import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.interest.model.InterestCircleUserAdmin;
import com.belvaza.utils.Logger2;

class AdminClickListener implements View.OnClickListener {

    /**
     * 所属的点击处理
     */
    final ConfirmClickListener owner;

    /**
     * 圈管理员信息
     */
    final InterestCircleUserAdmin admin;

    AdminClickListener(ConfirmClickListener owner, InterestCircleUserAdmin admin) {
        this.owner = owner;
        this.admin = admin;
    }

    @Override
    public void onClick(View v) {
        // 跳转到管理员主页
        Logger2.debug("打开管理员主页：" + admin.getUserId());
        Intent intent = new Intent(owner.activity, HomePageActivity.class);
        // HomePageActivity receives the administrator's user id under the "user_id" extra key.
        intent.putExtra("user_id", admin.getUserId());
        owner.activity.startActivity(intent);

    }

}
