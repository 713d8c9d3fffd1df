/*
 * Shows a full-width, bottom-anchored dialog that offers to save an image file. The dialog is
 * built on the first call to show and reused after that. setImagePath must be called before the
 * save action is tapped, because onClick passes the stored path and the context from the latest
 * show to FileUtils.saveImageFile and then dismisses the dialog. Tapping cancel, or touching
 * outside the dialog, only dismisses it.
 */
package com.bralefen.sdk.liveplay.detail.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bralefen.sdk.base.utils.FileUtils;
import com.bralefen.sdk.hjbase.utils.DisplayUtils;
import com.bralefen.sdk.liveplay.R;

public class SavePopupMenu implements View.OnClickListener {
    private View contentView;
    private Dialog popupDialog;
    private Context context;

    private View saveView;
    private View reportView;
    private View saveDivider;

    /**
     * Path passed to FileUtils.saveImageFile on save; it stays null until setImagePath is called.
     */
    private String imagePath;

    private void initView(Context context) {
        // Inflated without a parent, so the layout params given to setContentView below decide its
        // size.
        contentView = LayoutInflater.from(context).inflate(R.layout.hj_ui_detail_save_popup_menu, null);
        popupDialog = new Dialog(context, R.style.hj_ui_dialog_popup_style);
        popupDialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        popupDialog.setCanceledOnTouchOutside(true);

        contentView.findViewById(R.id.cancel_tv).setOnClickListener(this);
        reportView = contentView.findViewById(R.id.video_action_report);
        saveView = contentView.findViewById(R.id.video_action_save);
        saveView.setBackgroundResource(R.drawable.hj_ui_btn_selector_single);
        saveDivider = contentView.findViewById(R.id.video_save_divider);

        saveView.setOnClickListener(this);
        reportView.setOnClickListener(this);
    }

    public void show(Context context, View anchor) {
        // The views are created only once; later calls reuse that dialog even when a different
        // context is passed, though the new context is still stored for saving.
        if (popupDialog == null) initView(context);
        this.context = context;
        // Each show resets the menu to the save action alone, with the report entry and its
        // divider hidden.
        saveView.setVisibility(View.VISIBLE);
        saveDivider.setVisibility(View.GONE);
        reportView.setVisibility(View.GONE);

        // Anchor the dialog to the bottom of the screen at full width
        Window window = popupDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = DisplayUtils.getHeight();
        lp.width = DisplayUtils.getWidth();
        window.setAttributes(lp);
        popupDialog.show();
    }

    public void setImagePath(String path) {
        imagePath = path;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only save and cancel are handled here; a click from any other view has no effect.
        if (id == R.id.video_action_save) {
            FileUtils.saveImageFile(context, imagePath);
            popupDialog.dismiss();
        } else if (id == R.id.cancel_tv) {
            popupDialog.dismiss();
        }
    }
}
