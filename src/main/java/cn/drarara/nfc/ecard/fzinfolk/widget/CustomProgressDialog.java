package cn.drarara.nfc.ecard.fzinfolk.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.drarara.nfc.ecard.fzinfolk.util.DensityUtil2;

/** The card screens' progress dialog: a spinner, the message and, while cancelable, a close button. */
public class CustomProgressDialog extends Dialog {

    private final TextView messageView;
    private final Button closeButton;
    private View.OnClickListener closeListener;

    private CustomProgressDialog(Context context) {
        super(context);
        int padding = DensityUtil2.dip2px(context, 15);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.parseColor("#666666"));
        layout.addView(messageView);
        closeButton = new Button(context);
        closeButton.setText("取消");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
                dismiss();
            }
        });
        layout.addView(closeButton);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public static CustomProgressDialog createDialog(Context context, boolean cancelable) {
        CustomProgressDialog dialog = new CustomProgressDialog(context);
        dialog.updateCancelable(cancelable);
        return dialog;
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        closeListener = listener;
    }

    public void updateCancelable(boolean cancelable) {
        closeButton.setVisibility(cancelable ? View.VISIBLE : View.GONE);
    }

    public void updateMessage(String message) {
        messageView.setText(message);
    }
}
