/*
 * Keeps the password request UI in step with its text field: the send button is enabled only while
 * there is text, and the count label is refilled after every edit.
 */
package com.bralefen.sdk.liveinteract.secretlive;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.bralefen.sdk.base.R;

class InputCountWatcher implements TextWatcher {
    final SecretLiveView view;

    InputCountWatcher(SecretLiveView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s)) {
            view.requestPasswordSendButton.setEnabled(false);
        } else {
            view.requestPasswordSendButton.setEnabled(true);
        }

        // the displayed count is capped at 200
        int len = s.length();
        if (len > 200) {
            // For example, 250 characters still shows 200 in the formatted hint string.
            len = 200;
        }
        view.requestPasswordNumText.setText(String.format(view.context.getString(R.string.hj_ui_secret_input_num), len));
    }
}
