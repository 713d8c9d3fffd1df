/*
 * Handles the confirm button of the save-image dialog, passing the pressed image's address to the
 * activity's downloadPic through the long-click listener that made the dialog.
 */
package com.belvaza.webview.activity;

import android.content.DialogInterface;
import android.webkit.WebView;

class SaveImageClickListener implements DialogInterface.OnClickListener {
    final ImageLongClickListener longClickListener;
    final WebView.HitTestResult hitTestResult;

    SaveImageClickListener(ImageLongClickListener longClickListener, WebView.HitTestResult hitTestResult) {
        this.longClickListener = longClickListener;
        this.hitTestResult = hitTestResult;
    }

    public void onClick(DialogInterface dialog, int which) {
        // For the two image hit types, getExtra holds the image URL.
        String imgUrl = this.hitTestResult.getExtra();
        this.longClickListener.activity.downloadPic(imgUrl);
    }
}
