/*
 * Starts card password payment status queries for the account, merchant, token and device given at
 * construction. Each execute runs one CardPwdPayStatusAsyncTask on the thread pool, or with
 * execute before API level 11. A call is ignored while an earlier query is still registered
 * through addTask.
 */
package cn.drarara.hce.util.task.supwisdom;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import cn.drarara.hce.util.task.base.BaseTask;

public class SupwisdomCardPwdPayStatusTask extends BaseTask {
    private Context context = null;
    
    private String account;
    
    private String merchantId;
    
    private String token;
    
    private String deviceId;
    
    public SupwisdomCardPwdPayStatusTask() {
        super();
    }
    
    public SupwisdomCardPwdPayStatusTask(Context context, String account, String merchantId, String token, String deviceId) {
        super();
        
        this.context = context;
        
        this.account = account;
        
        this.merchantId = merchantId;
        
        this.token = token;
        
        this.deviceId = deviceId;
    }
    
    public void execute(String eleAccountId, SupwisdomCardPwdPayStatusCallback callback) {
        if (isFinished()) {
            synchronized (this) {
                int sdk = Build.VERSION.SDK_INT;
                
                // eleAccountId fills the request's statusKey.
                CardPwdPayStatusAsyncTask task = new CardPwdPayStatusAsyncTask(this, context, account, merchantId, token, deviceId, eleAccountId, callback);
                
                // Registered before it starts, so isFinished is already false if execute is called
                // again, and cancelTasks can reach it.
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
