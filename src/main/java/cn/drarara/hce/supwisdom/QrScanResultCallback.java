package cn.drarara.hce.supwisdom;

import android.content.Intent;

import cn.drarara.hce.util.network.base.response.IResponse;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomQrScan;
import cn.drarara.hce.util.task.supwisdom.SupwisdomQrscanCallback;

/** A scanned pay code: its order goes to the confirm screen, else the reason is shown. */
class QrScanResultCallback implements SupwisdomQrscanCallback {

    private final MainActivity activity;

    QrScanResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled() {
        activity.hideProgress();
    }

    @Override
    public void onPostExecute(ResSupwisdomQrScan result) {
        activity.hideProgress();
        if (result.getRetcode() == -11113) {
            activity.showMessage("不支持此二维码！");
        } else if (result.getRetcode() == IResponse.RESULT_SUCCESS.intValue()) {
            Intent intent = new Intent(activity, PayConfirmActivity.class);
            intent.putExtra("KEY_PARAM_USER_INFO", activity.getUserInfo());
            intent.putExtra("key_extra_qrscan", result);
            activity.startActivity(intent);
        } else {
            activity.showMessage(result.getRetmsg());
        }
    }
}
