/*
 * Starts changes to the card password payment setting for the account, merchant, token and device
 * set at construction. execute passes eleAccountId, flag and amount to a
 * CardPwdPaySwitchAsyncTask, whose callback receives the status read back after the change. Calls
 * made while a change is pending are dropped without notifying their callback.
 */
package cn.drarara.hce.util.task.supwisdom;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import cn.drarara.hce.util.task.base.BaseTask;

public class SupwisdomCardPwdPaySwitchTask extends BaseTask {
    private Context context = null;
    
    private String account;
    
    private String merchantId;
    
    private String token;
    
    private String deviceId;
    
    /**
     * With this constructor, each request receives a null context and null ids.
     */
    public SupwisdomCardPwdPaySwitchTask() {
        super();
    }
    
    public SupwisdomCardPwdPaySwitchTask(Context context, String account, String merchantId, String token, String deviceId) {
        super();
        
        this.context = context;
        
        this.account = account;
        
        this.merchantId = merchantId;
        
        this.token = token;
        
        this.deviceId = deviceId;
    }
    
    public void execute(String eleAccountId, String flag, int amount, SupwisdomCardPwdPayStatusCallback callback) {
        if (isFinished()) {
            synchronized (this) {
                int sdk = Build.VERSION.SDK_INT;
                
                CardPwdPaySwitchAsyncTask task = new CardPwdPaySwitchAsyncTask(this, context, account, merchantId, token, deviceId, eleAccountId, flag, amount, callback);
                
                addTask(task);
                
                if (sdk < 11) {
                    task.execute();
                } else {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    }
}
