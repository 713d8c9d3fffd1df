package cn.drarara.hce.supwisdom;

import cn.drarara.hce.util.network.base.response.IResponse;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomQrScan;
import cn.drarara.hce.util.task.supwisdom.SupwisdomQrscanCallback;
import cn.drarara.hce.vo.UserInfoVo;

/** A retried payment's outcome: paid closes the screen, -11114 asks for the password, else the new reason shows. */
class FailPayCallback implements SupwisdomQrscanCallback {

    final PayFailActivity activity;

    FailPayCallback(PayFailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled() {
        activity.hideProgress();
    }

    @Override
    public void onPostExecute(ResSupwisdomQrScan result) {
        activity.hideProgress();
        ResSupwisdomQrScan order = activity.qrScanResult;
        UserInfoVo user = activity.userInfo;
        if (result.getRetcode() == IResponse.RESULT_SUCCESS.intValue()) {
            activity.showMessage("支付成功");
            activity.finish();
        } else if (result.getRetcode() == -11114) {
            activity.showPasswordDialog(user.getCustomerCode(), user.getCustomerName(), user.getMobile(), user.getSessionId(),
                    user.getOutId(), order.getServer(), order.getExtdata(), order.getTotal_amount(), order.getExtdata());
        } else {
            activity.errorView.setText(result.getRetmsg());
        }
    }
}
