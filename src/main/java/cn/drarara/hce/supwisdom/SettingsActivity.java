package cn.drarara.hce.supwisdom;

import android.widget.TextView;

import cn.drarara.hce.supwisdom.base.HceBaseActivity;
import cn.drarara.hce.supwisdom.util.ResourceHelper;
import cn.drarara.hce.util.network.base.response.IResponse;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomCardPwdPayStatus;
import cn.drarara.hce.util.task.supwisdom.SupwisdomCardPwdPayStatusCallback;
import cn.drarara.hce.util.task.supwisdom.SupwisdomCardPwdPayStatusTask;
import cn.drarara.hce.vo.UserInfoVo;

import java.util.Locale;

/** The menu's settings: whether payments need the password, and above which amount. */
public class SettingsActivity extends HceBaseActivity implements SupwisdomCardPwdPayStatusCallback {

    private TextView statusView;

    @Override
    protected int getLayoutId() {
        return ResourceHelper.getResId(this, "layout", "hce_layout_supwisdom_activity_settings");
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleStyle(1);
        statusView = (TextView) findViewById(ResourceHelper.getResId(this, "id", "tvPwdPayStatus"));
        UserInfoVo user = (UserInfoVo) getIntent().getSerializableExtra("KEY_PARAM_USER_INFO");
        if (user == null) {
            showErrorMessage("未取到必要参数，可能您启动方式不对！");
            finish();
            return;
        }
        showProgress("正在查询，请稍候...", false);
        new SupwisdomCardPwdPayStatusTask(this, user.getCustomerCode(), user.getCustomerName(), user.getMobile(),
                user.getSessionId()).execute(user.getOutId(), this);
    }

    @Override
    public void onCancelled() {
        hideProgress();
    }

    @Override
    public void onPostExecute(ResSupwisdomCardPwdPayStatus result) {
        hideProgress();
        if (result.getRetcode() != IResponse.RESULT_SUCCESS.intValue()) {
            statusView.setText(result.getRetmsg());
        } else if ("1".equals(result.getFlag())) {
            statusView.setText(String.format(Locale.CHINA, "单笔超过¥%.02f需输入支付密码", result.getLimitamount() / 100f));
        } else {
            statusView.setText("支付无需密码");
        }
    }
}
