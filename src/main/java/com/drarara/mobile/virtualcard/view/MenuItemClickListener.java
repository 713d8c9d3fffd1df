/*
 * Handles a tap in the more menu. It walks activity.menusList to find the entry at the tapped
 * position. Type "0" opens the entry url in the web view with the stored token appended. Type "1"
 * runs the stop or update action that the url names. The popup is dismissed after every tap,
 * whether an entry matched or not.
 */
package com.drarara.mobile.virtualcard.view;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener {

    final com.drarara.mobile.virtualcard.view.VirtualCardActivity activity;

    MenuItemClickListener(com.drarara.mobile.virtualcard.view.VirtualCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Log.i(activity.TAG, "--onItemClickListener-- position:" + position);
        //更多跳转默认带token
        String token = activity.mPreferUtil.getString("Token_sdk_virtal_card");
        //初始化菜单数组标记
        int positionRecord = 0;

        // Positions are counted by hand as the loop runs. For example, position 2 matches the
        // third entry, and a position past the end of the list matches nothing, so the loop just
        // ends.
        for (MenuBean menuBean : activity.menusList) {
            if (position == positionRecord) {
                //获取menu的url
                String url = menuBean.getUrl();
                String type = menuBean.getType();
                //菜单跳转普通界面
                if ("0".equals(type)) {
                    // For example, url "a/b" with token "t" becomes "a/b?token=t".
                    url = url + "?token=" + token;
                    activity.openBelvaZaWebView(url);
                } else if ("1".equals(type)) {
                    //停用虚拟卡
                    if ("stop".equals(url)) {
                        activity.stopVirtualCard();
                    }
                    //更新卡片信息
                    if ("update".equals(url)) {
                        activity.updateVCardInfo();
                    }
                }
            }
            positionRecord++;
        }
        activity.middlePopup.dismiss();
    }
}
