package cn.drarara.hce.supwisdom;

import android.content.Intent;

import cn.drarara.hce.util.network.base.response.IResponse;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomActivate;
import cn.drarara.hce.util.task.supwisdom.SupwisdomActivateCallback;

/** Activation's outcome: the code screen opens on success, else the reason shows under the code. */
class ActivationResultCallback implements SupwisdomActivateCallback {

    private final ActivateHceActivity activity;

    ActivationResultCallback(ActivateHceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled() {
        activity.hideProgress();
    }

    @Override
    public void onPostExecute(ResSupwisdomActivate result) {
        activity.hideProgress();
        if (result.getRetcode() == IResponse.RESULT_SUCCESS.intValue()) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("KEY_PARAM_USER_INFO", activity.userInfo);
            intent.putExtra("KEY_PARAM_HCE_SUPPORT", result.isB());
            activity.startActivity(intent);
            activity.finish();
        } else {
            for (int i = 0; i < 6; i++) {
                activity.onDeleteKey();
            }
            activity.showErrorPrompt(result.getRetmsg());
        }
    }
}
