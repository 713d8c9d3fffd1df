/*
 * Selects the campus card balance as the pay method. It clears the list selection with -1 and
 * marks the campus card check image. It then calls setPayWayText with index -1, pay id 0 and no
 * icon, and stops and restarts the code timer.
 */
package com.drarara.mobile.virtualcard.view;

import android.view.View;

class CampusCardPayClickListener implements View.OnClickListener {

    final com.drarara.mobile.virtualcard.view.VirtualCardActivity activity;

    CampusCardPayClickListener(com.drarara.mobile.virtualcard.view.VirtualCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //刷新checkbox小方块
        activity.adapter.setChecked(-1);
        activity.img_ecard_check.setBackgroundResource(activity.res.getDrawableId("sdk_virtual_card_check_select"));
        //设置支付方式文本
        activity.setPayWayText(-1, "校园卡余额", 0L, "");
        //停止原来二维码定时器
        activity.stopTimer();
        //启动新的二维码定时器
        activity.startTimer();
    }
}
