/*
 * Runs an activation request off the main thread and hands the response to a
 * SupwisdomActivateCallback. doInBackground calls supwisdomActivate and then checkSupport4Hce,
 * passing to setB whether support equals 1. onPostExecute or onCancelled then removes the task
 * from its SupwisdomActivateTask owner, which lets the owner start another request.
 */
package cn.drarara.hce.util.task.supwisdom;

import android.content.Context;
import android.os.AsyncTask;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomActivate;

class ActivateAsyncTask extends AsyncTask<Void, Integer, ResSupwisdomActivate> {
    private Context context;

    private String account;

    private String merchantId;

    private String token;

    private String deviceId;

    /**
     * Filled with the eleAccountId argument of SupwisdomActivateTask.execute.
     */
    private String statusKey;
    
    private String ticketId;

    private SupwisdomActivateCallback callback;
    
    final SupwisdomActivateTask owner;

    public ActivateAsyncTask(SupwisdomActivateTask task, Context context, String account, String merchantId, String token, String deviceId, String statusKey, String ticketId,
            SupwisdomActivateCallback callback) {
        super();
        owner = task;
        
        this.context = context;

        this.account = account;

        this.merchantId = merchantId;

        this.token = token;

        this.deviceId = deviceId;

        this.statusKey = statusKey;
        
        this.ticketId = ticketId;

        this.callback = callback;
    }

    protected ResSupwisdomActivate requestActivate(Void... params) {
        ResSupwisdomActivate result = HceCoreUtil.supwisdomActivate(context, account, merchantId, token, deviceId, statusKey, ticketId, true);
        
        // A failing support check only prints its stack trace, and the activation response is
        // still returned.
        try {
            result.setB(HceCoreUtil.checkSupport4Hce(context, account, merchantId, null, token, 0L, deviceId).getSupport() == 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }

    protected void deliverActivate(ResSupwisdomActivate act) {
        // Removed before the callback runs, so a callback that calls execute again on the owner
        // finds it finished.
        owner.removeTask(this);
        
        callback.onPostExecute(act);
    }

    @Override
    protected ResSupwisdomActivate doInBackground(Void... params) {
        return requestActivate(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        
        // The callback runs before removal here, so inside onCancelled the owner still counts this
        // task as pending.
        callback.onCancelled();
        
        owner.removeTask(this);
    }

    @Override
    protected void onPostExecute(ResSupwisdomActivate result) {
        deliverActivate(result);
    }
}
