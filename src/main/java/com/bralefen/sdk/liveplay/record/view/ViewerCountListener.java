/*
 * Reads a viewer count from a network response and hands it to the record view on its UI thread
 * through a posted ViewerCountRunnable.
 */
package com.bralefen.sdk.liveplay.record.view;

import android.app.Activity;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;

import org.json.JSONObject;

class ViewerCountListener implements ModelRequestListener {

    final LiveRecordView view;

    ViewerCountListener(LiveRecordView view) {
        this.view = view;
    }

    @Override
    public void onResponse(Object bean) {
        onCountReceived((BaseBean) bean);
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {

    }

    public void onCountReceived(BaseBean baseBean) {
        // Returns early when the view has no context, its activity is finishing, or no bean
        // arrived.
        if (view.getContext() == null || ((Activity) view.getContext()).isFinishing() || baseBean == null) {
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(baseBean.data);
            if (jsonObj.has("count")) {
                // The count is read as a string and then parsed; a non-numeric value throws, is
                // caught below, and nothing is posted.
                final int curpeoples = Integer.parseInt(jsonObj.optString("count"));
                view.post(new ViewerCountRunnable(this,curpeoples));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
