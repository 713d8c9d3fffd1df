package cn.drarara.hce.supwisdom.widget.dialog;

import android.content.Context;
import android.view.View;

import cn.drarara.hce.supwisdom.util.ResourceHelper;
import cn.drarara.hce.vo.UserInfoVo;

/** The payment password dialog of one payment: its trade type and order, confirm and cancel. */
public class PaymentPasswordDialog extends ConsumerPasswordDialog {

    private View.OnClickListener cancelListener;
    private int tradeType;
    private String orderSeqNo;
    private UserInfoVo userInfo;

    private PaymentPasswordDialog(Context context, int theme) {
        super(context, theme);
    }

    public static PaymentPasswordDialog create(Context context) {
        PaymentPasswordDialog dialog = new PaymentPasswordDialog(context, getDialogStyle(context));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    public void setConfirmListener(PasswordListener listener) {
        setPasswordListener(listener);
    }

    /** Runs when the user closes the dialog without a password. */
    public void setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setOrderSeqNo(String orderSeqNo) {
        this.orderSeqNo = orderSeqNo;
    }

    public String getOrderSeqNo() {
        return orderSeqNo;
    }

    public UserInfoVo getUserInfo() {
        return userInfo;
    }

    public void show(UserInfoVo userInfo) {
        this.userInfo = userInfo;
        show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (cancelListener != null && v.getId() == ResourceHelper.getResourceId(getContext(), "id", "ibtnDialogClose")) {
            cancelListener.onClick(v);
        }
    }
}
