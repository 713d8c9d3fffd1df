package com.bralefen.sdk.liveinteract.secretlive;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/** The password page: watching is possible once a password is typed; typing again hides the last "wrong password". */
class PasswordWatcher implements TextWatcher {
    final SecretLiveView view;

    PasswordWatcher(SecretLiveView view) {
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
        view.passwordWatchButton.setEnabled(!TextUtils.isEmpty(s));
        view.passwordErrorText.setVisibility(View.GONE);
    }
}
