/*
 * Asks for a room password and hands the trimmed text to a PasswordConfirmListener. The dialog
 * closes only once a non-empty value is given or cancel is pressed.
 */
package com.bralefen.sdk.liveinteract.secretlive;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.ToastUtils;

public class PasswordInputDialog extends SecretDialog implements View.OnClickListener {
    public interface PasswordConfirmListener {
        void onConfirm(String password);
    }

    private PasswordConfirmListener listener = null;
    private TextView sureView;
    private TextView cancelView;
    private EditText passwordView;
    private Context context;

    public PasswordInputDialog(Context context) {
        super(context, R.style.hj_ui_dialog_dim_style);
        this.context = context;
        setContentView(R.layout.hj_ui_live_interact_popup_secret_passwrod_input);
        // initViews needs the content view set first, because it looks up the buttons and the
        // field by id.
        initViews();
    }

    public void initViews() {
        sureView = (TextView) findViewById(R.id.tv_sure);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        passwordView = (EditText) findViewById(R.id.edit_password);
        sureView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    public void setListener(PasswordConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_sure) {
            // Trimming means a password of only spaces counts as empty, so it shows the prompt
            // toast and leaves the dialog open for another try.
            String password = passwordView.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                ToastUtils.showShort(AppConfig.getAppContext(), "请输入密码");
            } else {
                if (listener != null) {
                    listener.onConfirm(password);
                }
                // Dismissed whether or not a listener is set, so the entered password is dropped
                // when no listener is set.
                dismiss();
            }
        } else if (id == R.id.tv_cancel) {
            dismiss();
        }
    }
}
