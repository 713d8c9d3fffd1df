package cn.drarara.hce.supwisdom;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.drarara.hce.util.network.base.response.IResponse;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomQrScan;
import cn.drarara.hce.util.task.supwisdom.SupwisdomQrscanCallback;
import cn.drarara.hce.util.task.supwisdom.SupwisdomQrscanTask;
import cn.drarara.hce.vo.UserInfoVo;

/**
 * The Supwisdom virtual card for the app's own screens: a pay code scanned elsewhere in the app goes
 * to the confirm screen, or to activation while the card is not yet active.
 */
public final class SupwisdomVirtualCardHelper {

    private SupwisdomVirtualCardHelper() {
    }

    public static void scanResultPay(final Context context, String token, String mobile, String userName, String studentId,
            String schoolId, String schoolName, String schoolIcon, String eCardVersion, String result) {
        final UserInfoVo user = new UserInfoVo();
        user.setSessionId(token);
        user.setMobile(mobile);
        user.setUserName(userName);
        user.setOutId(studentId);
        user.setCustomerCode(schoolId);
        user.setCustomerName(schoolName);
        user.setCustomerLogo(schoolIcon);
        user.setEcardCode(eCardVersion);
        new SupwisdomQrscanTask(context, schoolId, schoolName, mobile, token).execute(studentId, result,
                new SupwisdomQrscanCallback() {
                    @Override
                    public void onCancelled() {
                    }

                    @Override
                    public void onPostExecute(ResSupwisdomQrScan scan) {
                        Intent intent = new Intent(context, scan.getRetcode() == -11112 ? ActivateHceActivity.class
                                : PayConfirmActivity.class).putExtra("KEY_PARAM_USER_INFO", user);
                        if (scan.getRetcode() == IResponse.RESULT_SUCCESS.intValue()) {
                            context.startActivity(intent.putExtra("key_extra_qrscan", scan));
                        } else if (scan.getRetcode() == -11112) {
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(context, scan.getRetmsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
