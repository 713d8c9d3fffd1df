package com.belvaza.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.support.SystemApplication;

/**
 * The app's events for the home screen: a sub-app changed or the network came back (the home data is asked
 * again), the user's info changed (the card part shows it).
 */
class PayResultReceiverCallback extends BroadcastReceiver {

    final FragmentHomeNew fragment;

    PayResultReceiverCallback(FragmentHomeNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("action_sub_app_click".equals(action) || SystemApplication.NET_RESTORE_ACTION.equals(action)) {
            fragment.requestIndexData();
        } else if ("com.belvaza.ui.activity.mysetting.userinfo_change".equals(action)) {
            fragment.loginUser = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
            fragment.bindListeners();
            fragment.adapter.refreshEcard();
        }
    }
}
