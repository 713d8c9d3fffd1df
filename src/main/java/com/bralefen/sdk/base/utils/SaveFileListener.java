/*
 * Reports the outcome of a file download as a short toast. On success it asks FileUtils to refresh
 * the gallery for the path given at construction, not for the file it received.
 */
package com.bralefen.sdk.base.utils;

import android.content.Context;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpListener;

import java.io.File;

final class SaveFileListener implements HttpListener {

    final String path;
    final Context context;

    SaveFileListener(String path, Context context) {
        this.path = path;
        this.context = context;
    }

    @Override
    public void onResponse(Object response) {
        File file = (File) response;
        onSaved(file);
    }

    public void onSaved(File file) {
        FileUtils.updateGallery(path);
        ToastUtils.showShort(context, "保存文件成功");
    }

    @Override
    public void onFailure(HttpError error) {
        ToastUtils.showShort(context, "保存文件失败");
    }
}
