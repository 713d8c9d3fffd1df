package com.belvaza.basebusiness.widget;

import android.view.View;

import com.belvaza.webview.activity.WXWebViewActivity;

/** An article of the "choice for you" list was tapped: it opens in the web view. */
class ChoiceItemClickListener implements View.OnClickListener {

    final HomeChoiceListItem listItem;

    ChoiceItemClickListener(HomeChoiceListItem listItem) {
        this.listItem = listItem;
    }

    @Override
    public void onClick(View v) {
        WXWebViewActivity.launch(v.getContext(), listItem.item.getName(), listItem.item.getUrl());
    }
}
