package cn.drarara.hce.supwisdom;

import cn.drarara.hce.supwisdom.widget.dialog.PasswordListener;

/** The password is typed: the card pays the order with it. */
class FailPasswordConfirmListener implements PasswordListener {

    private final PayFailActivity activity;
    private final String account;
    private final String merchantId;
    private final String token;
    private final String deviceId;
    private final String qrCode;
    private final String server;
    private final String order;

    FailPasswordConfirmListener(PayFailActivity activity, String account, String merchantId, String token, String deviceId,
            String qrCode, String server, String order) {
        this.activity = activity;
        this.account = account;
        this.merchantId = merchantId;
        this.token = token;
        this.deviceId = deviceId;
        this.qrCode = qrCode;
        this.server = server;
        this.order = order;
    }

    @Override
    public void onPasswordComplete(String password) {
        activity.passwordDialog.dismiss();
        PayFailActivity.accessStartCardPay(activity, account, merchantId, token, deviceId, qrCode, password, server, order);
    }
}
