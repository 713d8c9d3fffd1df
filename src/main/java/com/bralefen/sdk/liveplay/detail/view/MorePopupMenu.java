/*
 * Shows a dialog whose main entry deletes a feed, and show builds that dialog on first use. A tap
 * on the delete entry sends a delete request for the relate id from setTarget and closes the
 * dialog. The result comes back through DeleteCallback via DeleteFeedListener. setTarget should be
 * called before each show so that the request and callbacks refer to the current feed.
 */
package com.bralefen.sdk.liveplay.detail.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.utils.DisplayUtils;
import com.bralefen.sdk.liveplay.R;

/**
 * 更多弹出菜单
 */
public class MorePopupMenu implements View.OnClickListener {
    /**
     * Opaque object that is handed back unchanged in onDeleteSuccess.
     */
    Object target;
    DeleteCallback callback;
    private Dialog dialog;
    private View popupView;
    private TextView reportView;
    private View saveView;
    private View saveDivider;
    private String relateId;
    /**
     * When false, show hides the save entry and its divider and gives the delete entry a
     * single-button background.
     */
    private boolean showSave;

    private void deleteFeed() {
        // onDeleteRequested fires before the request is queued, so the callback hears it even if
        // the request later fails.
        if (callback != null) {
            callback.onDeleteRequested();
        }
        DeleteFeedListener listener = new DeleteFeedListener(this);
        ModelRequest<BaseBean> request = new ModelRequest<BaseBean>(HttpConstant.FEED.delFeed, listener);
        request.addGetParameter("relateid", relateId);
        HttpClient.addRequest(request);
    }

    private void initPopup(Context context) {
        // The dialog is bound to the context of the first show call and reused after that.
        popupView = LayoutInflater.from(context).inflate(R.layout.hj_ui_detail_more_popup_menu, null);
        dialog = new Dialog(context, R.style.hj_ui_dialog_popup_style);
        dialog.setContentView(popupView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);

        popupView.findViewById(R.id.cancel_tv).setOnClickListener(this);
        reportView = (TextView) popupView.findViewById(R.id.video_action_report);
        saveView = popupView.findViewById(R.id.video_action_save);
        saveDivider = popupView.findViewById(R.id.video_save_divider);
        saveView.setOnClickListener(this);
        reportView.setOnClickListener(this);
        // The entry with the report id is relabelled as delete, and onClick treats it as the
        // delete action.
        reportView.setText(R.string.hj_ui_common_delete);
    }

    public void show(Context context, View anchorView) {
        if (dialog == null) {
            initPopup(context);
        }
        if (showSave) {
            saveDivider.setVisibility(View.VISIBLE);
            saveView.setVisibility(View.VISIBLE);
        } else {
            saveDivider.setVisibility(View.GONE);
            saveView.setVisibility(View.GONE);
            reportView.setBackgroundResource(R.drawable.hj_ui_btn_selector_single);
        }

        // Window attributes are rewritten on every show, so the width and vertical offset follow
        // the current display size from DisplayUtils.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = DisplayUtils.getHeight();
        wl.width = DisplayUtils.getWidth();
        window.setAttributes(wl);
        dialog.show();
    }

    public void setCallback(DeleteCallback callback) {
        this.callback = callback;
    }

    public void setTarget(String relateId, Object target) {
        this.relateId = relateId;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.video_action_report) {
            deleteFeed();
            dialog.dismiss();
        } else if (viewId == R.id.cancel_tv) {
            dialog.dismiss();
        }
    }

    /**
     * onDeleteRequested runs when a delete is sent. Then onDeleteSuccess follows with the target
     * for errno 0, or onDeleteFailed for any other errno or a failed request.
     */
    public interface DeleteCallback {
        void onDeleteRequested();

        void onDeleteSuccess(Object target);

        void onDeleteFailed();
    }
}
