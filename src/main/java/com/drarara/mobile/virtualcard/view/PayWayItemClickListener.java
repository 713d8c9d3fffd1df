/*
 * Handles a tap on a bank pay way in the list. It unmarks the campus card check and marks the
 * tapped row in the adapter. It then builds a label from the bank name and the last four account
 * digits and passes the position, pay id and icon to setPayWayText. Finally it stops and restarts
 * the code timer.
 */
package com.drarara.mobile.virtualcard.view;

import android.view.View;
import android.widget.AdapterView;

import com.drarara.mobile.virtualcard.util.StringUtils;

class PayWayItemClickListener implements AdapterView.OnItemClickListener {

    final com.drarara.mobile.virtualcard.view.VirtualCardActivity activity;

    PayWayItemClickListener(com.drarara.mobile.virtualcard.view.VirtualCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        //取消校园卡选中
        activity.img_ecard_check.setBackgroundResource(activity.res.getDrawableId("sdk_virtual_card_check_normal"));

        //刷新checkbox小方块
        activity.adapter.setChecked(position);
        //得到点击某项的值
        UnionPayWayBean p = (UnionPayWayBean) parent.getItemAtPosition(position);

        //获取银行卡最后4位
        String last4Card = StringUtils.right(p.getAccNo(), 4);

        //设置支付方式文本
        activity.setPayWayText(position, p.getIssInsName() + last4Card, p.getPayid(), p.getIcon());

        //停止原来二维码定时器
        activity.stopTimer();
        //启动新的二维码定时器
        activity.startTimer();
    }
}
