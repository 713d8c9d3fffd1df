/*
 * Presents a full-width popup offering four level choices and reports the picked value, 5, 10, 15
 * or 20, to a LevelSelectListener. Every click the dialog handles dismisses it, so the root layout
 * and cancel both close it without a selection.
 */
package com.bralefen.sdk.liveinteract.secretlive;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;

public class LevelChooseDialog extends SecretDialog implements View.OnClickListener {
    public interface LevelSelectListener {
        void onLevelSelected(int level);
    }

    private LevelSelectListener listener = null;
    private RelativeLayout layout;
    private TextView fiveView;
    private TextView tenView;
    private TextView fifteenView;
    private TextView twentyView;
    private TextView cancelView;

    public LevelChooseDialog(Context context) {
        super(context, R.style.hj_ui_dialog_popup_style);
        setContentView(R.layout.hj_ui_live_interact_popup_secret_level_choose);
        layout = (RelativeLayout) findViewById(R.id.layout_root);
        fiveView = (TextView) findViewById(R.id.tv_level_five);
        tenView = (TextView) findViewById(R.id.tv_level_ten);
        fifteenView = (TextView) findViewById(R.id.tv_level_fifteen);
        twentyView = (TextView) findViewById(R.id.tv_level_twenty);
        cancelView = (TextView) findViewById(R.id.tv_cancel);

        // The window width is set to the screen width in pixels from the application resources, so
        // the popup spans the display whatever the style's default width is.
        this.setCanceledOnTouchOutside(true);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        DisplayMetrics screenModeMetrics = getContext().getApplicationContext().getResources().getDisplayMetrics();
        params.width = screenModeMetrics.widthPixels;
        dialogWindow.setAttributes(params);

        // Listening on the root layout lets a tap on the background area close the dialog through
        // onClick.
        layout.setOnClickListener(this);
        fiveView.setOnClickListener(this);
        tenView.setOnClickListener(this);
        fifteenView.setOnClickListener(this);
        twentyView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    public void setListener(LevelSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, a click on any option still dismisses the dialog without reporting
        // a level.
        if (listener != null) {
            int id = view.getId();
            if (id == R.id.tv_level_five) {
                listener.onLevelSelected(5);
            } else if (id == R.id.tv_level_ten) {
                listener.onLevelSelected(10);
            } else if (id == R.id.tv_level_fifteen) {
                listener.onLevelSelected(15);
            } else if (id == R.id.tv_level_twenty) {
                listener.onLevelSelected(20);
            } else if (id == R.id.tv_cancel) {
            }
        }
        // Runs after the id check for every click, including cancel and the root layout, so no
        // path leaves the dialog open.
        dismiss();
    }
}
