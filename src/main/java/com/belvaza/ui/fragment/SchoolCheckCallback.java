package com.belvaza.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;

/** The virtual card changed: its button shows or hides, and the card part shows the user again. */
class SchoolCheckCallback extends BroadcastReceiver {

    final FragmentHomeNew fragment;

    SchoolCheckCallback(FragmentHomeNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.loginUser = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
        boolean virtual = fragment.loginUser.getVirtualCard();
        fragment.virtualCardView.setVisibility(virtual ? View.VISIBLE : View.GONE);
        fragment.virtualCardView.setOnClickListener(virtual ? new VirtualCardClickListener(fragment) : null);
        fragment.adapter.refreshEcard();
    }
}
