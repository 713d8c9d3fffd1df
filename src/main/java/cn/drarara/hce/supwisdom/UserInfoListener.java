package cn.drarara.hce.supwisdom;

import android.view.View;

import cn.drarara.hce.util.network.base.response.IResponse;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomSuspend;
import cn.drarara.hce.util.task.supwisdom.SupwisdomSuspendCallback;
import cn.drarara.hce.util.task.supwisdom.SupwisdomSuspendTask;
import cn.drarara.hce.vo.UserInfoVo;

/** The menu's disable, once confirmed: suspends the virtual card and closes the screen. */
class UserInfoListener implements View.OnClickListener, SupwisdomSuspendCallback {

    private final MainActivity activity;

    UserInfoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UserInfoVo user = activity.getUserInfo();
        if (activity.suspendTask == null) {
            activity.suspendTask = new SupwisdomSuspendTask(activity, user.getCustomerCode(), user.getCustomerName(),
                    user.getMobile(), user.getSessionId());
        }
        activity.showProgress("正在停用，请稍候...", false);
        activity.suspendTask.execute(user.getOutId(), this);
    }

    @Override
    public void onCancelled() {
        activity.hideProgress();
    }

    @Override
    public void onPostExecute(ResSupwisdomSuspend result) {
        activity.hideProgress();
        if (result.getRetcode() == IResponse.RESULT_SUCCESS.intValue()) {
            activity.showMessage("已停用");
            activity.finish();
        } else {
            activity.showMessage(result.getRetmsg());
        }
    }
}
