/*
 * Finishes a cover download: on success it moves the downloaded file to the cover path and tells
 * the owning CoverManager's listener that the entry is ready. Failures and exceptions are dropped
 * without notice.
 */
package com.bralefen.sdk.hjbase.cloudcontrol;

import com.bralefen.sdk.hjbase.cloudcontrol.info.ControlDBInfo;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpListener;

import java.io.File;

class CoverDownloadListener implements HttpListener {
    final CoverManager owner;
    final ControlDBInfo info;

    CoverDownloadListener(CoverManager owner,ControlDBInfo info) {
        super();
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onResponse(Object object) {
        onDownloaded((File) object);
    }

    @Override
    public void onFailure(HttpError error) {

    }

    public void onDownloaded(File file) {
        try {
            if (file.exists()) {
                String coverPath = CoverManager.getCoverPath();
                // Any existing file or directory at the cover path is removed before the
                // downloaded file is moved there.
                CoverManager.deleteRecursive(coverPath);
                file.renameTo(new File(coverPath));
                if (owner.listener != null)
                {
                    owner.listener.onCoverReady(info);
                }
            }
        } catch (Exception e) {

        }
    }
}
