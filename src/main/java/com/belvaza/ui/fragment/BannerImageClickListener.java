package com.belvaza.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.belvaza.rest.entities.index.BannerInfo;

/** A banner was tapped: its link opens. */
class BannerImageClickListener implements View.OnClickListener {

    final FragmentHomeNew fragment;
    final BannerInfo info;

    BannerImageClickListener(FragmentHomeNew fragment, BannerInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(info.getUrl())) {
            fragment.openUrl(info.getUrl());
        }
    }
}
