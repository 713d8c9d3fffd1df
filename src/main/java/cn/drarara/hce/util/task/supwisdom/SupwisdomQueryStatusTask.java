/*
 * Starts status queries, one at a time, for the account, merchant, token and device given at
 * construction. execute registers a SupwisdomQueryStatusAsync with addTask and runs it. Further
 * calls are ignored until that request is taken off through removeTask.
 */
package cn.drarara.hce.util.task.supwisdom;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import cn.drarara.hce.util.task.base.BaseTask;

public class SupwisdomQueryStatusTask extends BaseTask {
    private Context context = null;
    
    private String account;
    
    private String merchantId;
    
    private String token;
    
    private String deviceId;
    
    /**
     * This form leaves context and all ids null.
     */
    public SupwisdomQueryStatusTask() {
        super();
    }
    
    public SupwisdomQueryStatusTask(Context context, String account, String merchantId, String token, String deviceId) {
        super();
        
        this.context = context;
        
        this.account = account;
        
        this.merchantId = merchantId;
        
        this.token = token;
        
        this.deviceId = deviceId;
    }
    
    public void execute(String eleAccountId, SupwisdomQueryStatusCallback callback) {
        if (isFinished()) {
            synchronized (this) {
                int sdk = Build.VERSION.SDK_INT;
                
                SupwisdomQueryStatusAsync task = new SupwisdomQueryStatusAsync(this, context, account, merchantId, token, deviceId, eleAccountId, callback);
                
                addTask(task);
                
                // Before API level 11 executeOnExecutor is unavailable, so the request falls back
                // to execute.
                if (sdk < 11) {
                    task.execute();
                } else {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    }
}
