/*
 * Fetches the card password payment status off the main thread through supwisdomCardPwdPayStatus.
 * It passes the response unchanged to a SupwisdomCardPwdPayStatusCallback. Whether it finishes or
 * is cancelled, it removes itself from its SupwisdomCardPwdPayStatusTask owner, which makes the
 * owner's isFinished true again.
 */
package cn.drarara.hce.util.task.supwisdom;

import android.content.Context;
import android.os.AsyncTask;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomCardPwdPayStatus;

class CardPwdPayStatusAsyncTask extends AsyncTask<Void, Integer, ResSupwisdomCardPwdPayStatus> {
    private Context context;

    private String account;

    private String merchantId;

    private String token;

    private String deviceId;

    /**
     * Receives the eleAccountId passed to the owner's execute.
     */
    private String statusKey;

    private SupwisdomCardPwdPayStatusCallback callback;
    
    final SupwisdomCardPwdPayStatusTask owner;

    public CardPwdPayStatusAsyncTask(SupwisdomCardPwdPayStatusTask task, Context context, String account, String merchantId, String token, String deviceId, String statusKey,
            SupwisdomCardPwdPayStatusCallback callback) {
        super();
        
        owner = task;
        
        this.context = context;

        this.account = account;

        this.merchantId = merchantId;

        this.token = token;

        this.deviceId = deviceId;

        this.statusKey = statusKey;

        this.callback = callback;
    }

    protected ResSupwisdomCardPwdPayStatus requestStatus(Void... params) {
        return HceCoreUtil.supwisdomCardPwdPayStatus(context, account, merchantId, token, deviceId, statusKey);
    }

    protected void deliverStatus(ResSupwisdomCardPwdPayStatus status) {
        // Done before the callback, so the callback can start a new request on the same owner.
        owner.removeTask(this);
        
        callback.onPostExecute(status);
    }

    @Override
    protected ResSupwisdomCardPwdPayStatus doInBackground(Void... params) {
        return requestStatus(params);
    }

    @Override
    protected void onCancelled() {
        // AsyncTask calls this on the main thread instead of onPostExecute once the task is
        // cancelled, so the callback hears one of the two outcomes.
        super.onCancelled();
        
        callback.onCancelled();
        
        owner.removeTask(this);
    }

    @Override
    protected void onPostExecute(ResSupwisdomCardPwdPayStatus result) {
        deliverStatus(result);
    }
}
