package com.belvaza.ui.fragment;

import android.view.View;

import com.belvaza.webview.activity.WXWebViewActivity;

/** The bound card's widget was tapped: the card's page (balance, records) opens in the web view. */
class CardClickListener implements View.OnClickListener {

    final FragmentHomeNew fragment;

    CardClickListener(FragmentHomeNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        WXWebViewActivity.launch(v.getContext(), "校园卡", fragment.loginUser.getEcardH5Url());
    }
}
