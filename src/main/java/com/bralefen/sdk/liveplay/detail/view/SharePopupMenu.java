package com.bralefen.sdk.liveplay.detail.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.env.ShareActionCallback;

/** Shares a feed by its relate id through the host's share callback. */
public class SharePopupMenu {
    private String relateId;

    public void setRelateId(String relateId) {
        this.relateId = relateId;
    }

    public void show(Context context, View anchorView) {
        ShareActionCallback callback = SDKCore.getInstance().mShareActionCallback;
        if (callback != null && context instanceof Activity) {
            Bundle bundle = new Bundle();
            bundle.putString("liveID", relateId);
            callback.onCustomShare((Activity) context, bundle, null);
        }
    }
}
