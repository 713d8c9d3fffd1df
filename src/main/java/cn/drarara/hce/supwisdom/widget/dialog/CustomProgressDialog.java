/*
 * A loading dialog built entirely in code rather than from a layout: a white row holding a spinner
 * and a message, with an optional close button below it. create builds each dialog and stores it
 * in a static field. buildLayout, setMessage and setCloseVisible all work through that field, so
 * they affect the dialog created most recently. The dialog is centered, has a transparent window
 * background and cannot be cancelled by back or outside taps; the close button cancels it and then
 * notifies the close listener.
 */
package cn.drarara.hce.supwisdom.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.drarara.hce.supwisdom.util.DensityUtil2;
import cn.drarara.hce.supwisdom.util.ResourceHelper;

public class CustomProgressDialog extends Dialog {
    /**
     * 点击监听
     */
    View.OnClickListener closeListener;

    // 关闭按钮
    private ImageButton closeButton;
    /**
     * 单例
     */
    static CustomProgressDialog instance = null;

    public CustomProgressDialog(Context context) {
        super(context);
    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 创建对象
     * @param context
     * @param closeVisible 关闭按钮显示隐藏
     * @return
     */
    public static CustomProgressDialog create(Context context, boolean closeVisible) {
        // The named style is optional; a 0 id falls back to the default dialog theme.
        int style = ResourceHelper.getResourceId(context, "style", "hce_supwisdeom_style_customprogressdialog");
        if(style != 0) {
            instance = new CustomProgressDialog(context, style);
        } else {
            instance = new CustomProgressDialog(context);
        }
        // buildLayout writes instance.closeButton, so instance has to be assigned before this
        // call.
        instance.setContentView(buildLayout(context, closeVisible));
        // 背景透明
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        instance.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

        instance.setCanceledOnTouchOutside(false);
        instance.setCancelable(false);

        return instance;
    }

    /**
     * 生成对话框布局界面
     *
     * @param context
     * @param closeVisible 关闭按钮显示隐藏
     * @return
     */
    private static View buildLayout(Context context, boolean closeVisible) {
        // This one 10dp value, converted to pixels, sets the row padding, the gap before the
        // message and the close button padding.
        int padding = DensityUtil2.dpToPx(context, 10.0F);
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout content = new LinearLayout(context);
        LinearLayout.LayoutParams cParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        content.setPadding(padding, padding, padding, padding);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setBackgroundColor(Color.parseColor("#FFFFFF"));
        layout.addView(content, cParams);

        // Progress
        ProgressBar progressBar = new ProgressBar(context);
        // Fixed ids 201, 202 and 203 let setMessage find the message view later through
        // findViewById(202).
        progressBar.setId(201);
        LinearLayout.LayoutParams pParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int resId = ResourceHelper.getResourceId(context, "drawable", "hce_supwisdeom_drawable_progressdialog_default");
        // Without this drawable, the ProgressBar keeps its default indeterminate look.
        if (resId != 0) {
            Drawable progressdrawable = context.getResources().getDrawable(resId);
            progressBar.setIndeterminateDrawable(progressdrawable);
        }
        content.addView(progressBar, pParams);

        // text message
        TextView messageView = new TextView(context);
        messageView.setId(202);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mParams.leftMargin = padding;
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageView.setTextColor(Color.parseColor("#666666"));
        content.addView(messageView, mParams);

        // close
        ImageButton closeButton = new ImageButton(context);
        closeButton.setId(203);
        LinearLayout.LayoutParams cbParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cbParams.gravity = Gravity.CENTER_HORIZONTAL;
        cbParams.topMargin = DensityUtil2.dpToPx(context, 40.0F);
        closeButton.setPadding(padding, padding, padding, padding);
        closeButton.setBackgroundColor(Color.parseColor("#00000000"));
        resId = ResourceHelper.getResourceId(context, "drawable", "hce_supwisdeom_drawable_dialog_close");
        if (resId != 0) {
            closeButton.setImageResource(resId);
        }
        // GONE rather than INVISIBLE, so a hidden close button also gives up its 40dp top margin
        // and the dialog shrinks to the row alone.
        if (!closeVisible) {
            closeButton.setVisibility(View.GONE);
        }

        layout.addView(closeButton, cbParams);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button cancels the shared instance, not necessarily the dialog whose
                // button was tapped, then calls that instance's closeListener.
                if (instance.isShowing()) {
                    instance.cancel();
                    if (instance.closeListener != null) {
                        instance.closeListener.onClick(v);
                    }
                }
            }
        });

        // Stores the locally built button so that setCloseVisible can toggle it after creation.
        instance.closeButton = closeButton;

        return layout;
    }

    /**
     * 设置提示信息
     *
     * @param message
     * @return
     */
    public CustomProgressDialog setMessage(String message) {
        // Writes the text into the shared instance and returns it, so create(...).setMessage(...)
        // chains. A null lookup leaves the text unchanged.
        TextView messageView = (TextView) instance.findViewById(202);
        if (messageView != null) {
            messageView.setText(message);
        }
        return instance;
    }

    /**
     * 设置消息监听
     *
     * @param listener 事务监听
     */
    public void setCloseListener(View.OnClickListener listener) {
        // Unlike setMessage, this sets the listener on the receiver, while the close button reads
        // it from the shared instance.
        this.closeListener = listener;
    }

    /**
     * 是否显示 关闭按钮
     *
     * @param visible
     */
    public void setCloseVisible(boolean visible) {
        // Does nothing while the shared instance has no close button.
        if (instance.closeButton != null) {
            instance.closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

}
