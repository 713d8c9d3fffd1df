/*
 * Changes the card password payment setting and reports the resulting status through the same
 * callback type as the status query. doInBackground sends the switch request with flag and
 * limitAmount. For a success or one of several listed codes, it then asks for the current status.
 * The callback receives a ResSupwisdomCardPwdPayStatus whichever way it goes, and completion or
 * cancellation removes the task from its SupwisdomCardPwdPaySwitchTask owner.
 */
package cn.drarara.hce.util.task.supwisdom;

import android.content.Context;
import android.os.AsyncTask;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.network.base.response.IResponse;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomCardPwdPayStatus;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomCardPwdPaySwitch;

class CardPwdPaySwitchAsyncTask extends AsyncTask<Void, Integer, ResSupwisdomCardPwdPayStatus> {
    private Context context;

    private String account;

    private String merchantId;

    private String token;

    private String deviceId;

    private String statusKey;

    private String flag;
    
    private int limitAmount;

    private SupwisdomCardPwdPayStatusCallback callback;
    
    final SupwisdomCardPwdPaySwitchTask owner;

    public CardPwdPaySwitchAsyncTask(SupwisdomCardPwdPaySwitchTask task, Context context, String account, String merchantId, String token, String deviceId, String statusKey, String flag, 
            int amount, SupwisdomCardPwdPayStatusCallback callback) {
        super();
        
        owner = task;
        
        this.context = context;

        this.account = account;

        this.merchantId = merchantId;

        this.token = token;

        this.deviceId = deviceId;

        this.statusKey = statusKey;

        this.flag = flag;
        
        this.limitAmount = amount;
        
        this.callback = callback;
    }

    protected ResSupwisdomCardPwdPayStatus requestStatus(Void... params) {
        ResSupwisdomCardPwdPayStatus result = null;
        
        ResSupwisdomCardPwdPaySwitch temp = HceCoreUtil.supwisdomCardPwdPaySwitch(context, account, merchantId, token, deviceId, statusKey, flag, limitAmount);
        
        // For these codes the setting is read back with a status query. Any other code, for
        // example 10002, goes straight to the else branch and returns the switch's own code and
        // message with no second request.
        if (temp.getRetcode() == IResponse.RESULT_SUCCESS.intValue() || 
                temp.getRetcode() == -11112 ||
                temp.getRetcode() == 10000 ||
                temp.getRetcode() == 10004 ||
                temp.getRetcode() == 10001 ||
                temp.getRetcode() == 10003) {
            result = HceCoreUtil.supwisdomCardPwdPayStatus(context, account, merchantId, token, deviceId, statusKey);
            
            // A successful status response is returned as is. If the status query fails after a
            // successful switch, the result keeps the switch's success code plus the requested
            // limitAmount and flag; for example, a limit of 100 gives a success result carrying
            // 100. After one of the other listed codes, only the switch's code and message are
            // kept.
            if (result.getRetcode() != IResponse.RESULT_SUCCESS.intValue()) {
                if (temp.getRetcode() == IResponse.RESULT_SUCCESS.intValue()) {
                    result = new ResSupwisdomCardPwdPayStatus(temp.getRetcode(), temp.getRetmsg());
                    result.setLimitamount(limitAmount);
                    result.setFlag(flag);
                } else {
                    result = new ResSupwisdomCardPwdPayStatus(temp.getRetcode(), temp.getRetmsg());
                }
            }
        } else {
            result = new ResSupwisdomCardPwdPayStatus(temp.getRetcode(), temp.getRetmsg());
        }
        
        return result;
    }

    protected void deliverStatus(ResSupwisdomCardPwdPayStatus status) {
        owner.removeTask(this);
        
        callback.onPostExecute(status);
    }

    @Override
    protected ResSupwisdomCardPwdPayStatus doInBackground(Void... params) {
        return requestStatus(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        
        callback.onCancelled();
        
        owner.removeTask(this);
    }

    @Override
    protected void onPostExecute(ResSupwisdomCardPwdPayStatus result) {
        deliverStatus(result);
    }
}
