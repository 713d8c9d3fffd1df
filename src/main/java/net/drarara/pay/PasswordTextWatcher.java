/*
 * Watches the password field in PayNewActivity. It submits the payment by itself once the text
 * reaches exactly six characters.
 */
package net.drarara.pay;

import android.text.Editable;
import android.text.TextWatcher;

import net.drarara.pay.utils.PasswordHelper;
import net.drarara.pay.view.PasswordEditText;
import net.drarara.pay.view.PayDialog;

class PasswordTextWatcher implements TextWatcher {
    final PayNewActivity payActivity;
    final PasswordEditText passwordEdit;
    final PayDialog dialog;

    PasswordTextWatcher(PayNewActivity payActivity,
        PasswordEditText passwordEdit, PayDialog dialog) {
        this.payActivity = payActivity;
        this.passwordEdit = passwordEdit;
        this.dialog = dialog;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * This runs on every edit. A length of 5 or 7 does nothing, while pasting six characters at
     * once also triggers the payment.
     */
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 输满6位密码后自动发起支付
        if (s.length() == 6) {
            PasswordHelper.hideSoftInput(passwordEdit, payActivity);
            // The password is copied into the activity before the dialog closes, so it is in place
            // when onPayButtonClick runs.
            payActivity.password = passwordEdit.getText().toString();
            dialog.dismiss();
            payActivity.payButtonState.activate();
            //执行点击事件
            payActivity.onPayButtonClick(true);
        }
    }

    @Override public void afterTextChanged(Editable s) {

    }
}
