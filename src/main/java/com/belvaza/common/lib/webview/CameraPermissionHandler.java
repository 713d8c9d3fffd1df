/*
 * Receives the outcome of the permission request made by WebChromeClientExpert: a grant starts the
 * owner's video recorder, while a denial answers and clears the owner's pending file-chooser
 * callback so the page is not left waiting.
 */
package com.belvaza.common.lib.webview;

import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;

import com.belvaza.common.lib.permissions.utils.PermissionResultListener;

class CameraPermissionHandler implements PermissionResultListener {
    final WebChromeClientExpert owner;

    CameraPermissionHandler(WebChromeClientExpert expert)
    {
        owner = expert;
    }

    @Override
    public void permissionDenied(@NonNull String[] permissions)
    {
        // Answers whichever callback the owner stored for this API level; an empty array or an
        // empty Uri tells the WebView that no file was chosen.
        if (Build.VERSION.SDK_INT >= 21)
        {
            if (owner.mValueCallbackL != null)
            {
                owner.mValueCallbackL.onReceiveValue(new Uri[0]);
                owner.mValueCallbackL = null;
            }
        } else
        if (owner.mValueCallback != null)
        {
            owner.mValueCallback.onReceiveValue((new Uri.Builder()).build());
            owner.mValueCallback = null;
        }
    }

    @Override
    public void permissionGranted(@NonNull String[] permissions)
    {
        owner.openCamera();
    }
}
