/*
 * Captures the current frame off the UI thread. The player writes a snapshot file, which is
 * decoded to a Bitmap. The result goes back on the UI thread to the caller's callback together
 * with its tag, or null if there was no player or the snapshot failed. Clearing the manager's
 * snapshotBusy flag there lets the next takeSnapshot run.
 */
package com.bralefen.sdk.liveplay.manager;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.bralefen.base.BitmapUtils;
import com.bralefen.sdk.hjbase.utils.HJDirUtils;

class SnapshotTask extends AsyncTask<Void, Void, Bitmap> {

    final BasePlayManager manager;
    final BasePlayManager.SnapshotCallback callback;
    final int extra;

    SnapshotTask(BasePlayManager manager, BasePlayManager.SnapshotCallback callback, int extra) {
        this.manager = manager;
        this.callback = callback;
        this.extra = extra;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        String path = HJDirUtils.getShareScreenPath();
        boolean snapshoted = false;
        // stopPlay may clear the player before this runs; then no file is written and null is
        // delivered.
        if (manager.player != null) {
            snapshoted = manager.player.snapshot(path);
        }
        Bitmap deBitmap = null;
        if (snapshoted) {
            deBitmap = BitmapUtils.DecodeFile(path);
        }
        return deBitmap;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        // The flag is cleared before the callback runs, so the callback itself may request another
        // snapshot.
        manager.snapshotBusy.set(false);
        if (callback != null) {
            callback.onSnapshot(result, extra);
        }
    }
}
