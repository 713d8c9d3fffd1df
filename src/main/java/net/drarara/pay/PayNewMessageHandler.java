/*
 * Handler callback that maps message codes from background work onto PayNewActivity calls on the
 * handler's thread. 0x3f3 calls initPage, 0x3f4 shows the error page from an NCPPayResultStatus,
 * and 0x3f5 starts third-party pay with a string. 0x3f6 opens the duplicate-pay dialog, 0x3f7
 * requests the prepay order again, and 0x3f8 opens the retry dialog.
 */
package net.drarara.pay;

import android.os.Handler;
import android.os.Message;

import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.utils.LogUtil;

class PayNewMessageHandler implements Handler.Callback {
    final PayNewActivity activity;

    PayNewMessageHandler(PayNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 0x3f3: // 数据正常，初始化页面
                this.activity.initPage();
                if (this.activity.loadingDialog == null || !this.activity.loadingDialog.isShowing())
                    break;
                this.activity.loadingDialog.dismiss();
                break;
            case 0x3f4:
                // obj must be an NCPPayResultStatus here; a null obj fails at the first errCode
                // call.
                NCPPayResultStatus localNCPPayResultStatus = (NCPPayResultStatus) paramMessage.obj;
                LogUtil.d("xq_drarara_pay", "PayNewActivity,支付方式获取失败--->{errCode=" + localNCPPayResultStatus.errCode() + ", errMsg=" + localNCPPayResultStatus.errMsg()
                        + ", errStr=" + localNCPPayResultStatus.errStr() + "}");
                this.activity.showErrorPage(localNCPPayResultStatus.errMsg());
                if (this.activity.loadingDialog == null || !this.activity.loadingDialog.isShowing())
                    break;
                this.activity.loadingDialog.dismiss();
                break;
            case 0x3f5:
                // A null obj becomes an empty string, so startThirdPartyPay never receives null.
                String str = "";
                if (paramMessage.obj != null)
                    str = (String) paramMessage.obj;
                this.activity.startThirdPartyPay(str);
                break;
            case 0x3f6:
                // This branch and 0x3f5 leave any loading dialog showing; the other cases close it
                // when it is visible.
                activity.showDuplicatePayDialog();
                break;
            case 0x3f7:
                // requestPrepayOrder is called on the handler's thread before the loading dialog
                // is closed.
                this.activity.requestPrepayOrder();
                if (this.activity.loadingDialog == null || !this.activity.loadingDialog.isShowing())
                    break;
                this.activity.loadingDialog.dismiss();
                break;
            case 0x3f8:
                this.activity.showRetryDialog();
                if (this.activity.loadingDialog == null || !this.activity.loadingDialog.isShowing())
                    break;
                this.activity.loadingDialog.dismiss();
                break;
        }
        // Codes with no case reach here untouched, and every code returns false.
        return false;
    }
}
