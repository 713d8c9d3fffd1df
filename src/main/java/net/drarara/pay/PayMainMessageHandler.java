/*
 * Handler callback that turns messages from background work into UI steps on PayMainActivity, with
 * each message code selecting one activity call. Code 2 calls initPage, code 3 shows the error
 * page from an NCPPayResultStatus, and code 4 starts third-party pay with a string. Codes 5 and 6
 * open the retry and password-error dialogs, and code 7 opens the duplicate-pay dialog. Codes 2,
 * 3, 5 and 6 then hide the loading dialog if it is visible.
 */
package net.drarara.pay;

import android.os.Handler;
import android.os.Message;

import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.utils.LogUtil;

class PayMainMessageHandler implements Handler.Callback {
    final PayMainActivity activity;

    PayMainMessageHandler(PayMainActivity paramPayMainActivity) {
        this.activity = paramPayMainActivity;
    }

    /**
     * Returning false leaves the message unconsumed, so the Handler's own handleMessage still runs
     * after this callback.
     */
    public boolean handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 2:
                this.activity.initPage();
                // The null and isShowing checks let this branch pass when no loading dialog was
                // created or when it is already closed.
                if (this.activity.loadingDialog == null || !this.activity.loadingDialog.isShowing())
                    break;
                this.activity.loadingDialog.dismiss();
                break;
            case 3:
                // Code 3 expects obj to be an NCPPayResultStatus; any other object fails the cast,
                // and a null obj fails at the first errCode call.
                NCPPayResultStatus localNCPPayResultStatus = (NCPPayResultStatus) paramMessage.obj;
                LogUtil.d("xq_drarara_pay", this.activity.logTag + ",支付方式获取失败--->{errCode=" + localNCPPayResultStatus.errCode() + ", errMsg=" + localNCPPayResultStatus.errMsg() + ", errStr=" + localNCPPayResultStatus.errStr() + "}");
                this.activity.showErrorPage(localNCPPayResultStatus.errMsg());
                if (this.activity.loadingDialog == null || !this.activity.loadingDialog.isShowing())
                    break;
                this.activity.loadingDialog.dismiss();
                break;
            case 4:
                // A null obj becomes an empty string, so startThirdPartyPay always receives a
                // non-null argument.
                String str = "";
                if (paramMessage.obj != null)
                    str = (String) paramMessage.obj;
                this.activity.startThirdPartyPay(str);
                break;
            case 5:
                this.activity.showRetryDialog();
                if (this.activity.loadingDialog == null || !this.activity.loadingDialog.isShowing())
                    break;
                this.activity.loadingDialog.dismiss();
                break;
            case 6:
                this.activity.showPasswordErrorDialog();
                if (this.activity.loadingDialog == null || !this.activity.loadingDialog.isShowing())
                    break;
                this.activity.loadingDialog.dismiss();
                break;
            case 7:
                // Codes 4 and 7 leave the loading dialog as it is.
                activity.showDuplicatePayDialog();
                break;
            default:
                // Codes with no case are ignored.
                break;
        }
        return false;
    }
}
