/*
 * Starts suspend requests for the account, merchant, token and device fixed at construction.
 * execute wraps eleAccountId and the callback in a SupwisdomSuspendAsync, records it and runs it
 * on the thread pool, or with execute below API level 11. A call made while an earlier request is
 * still recorded does nothing.
 */
package cn.drarara.hce.util.task.supwisdom;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import cn.drarara.hce.util.task.base.BaseTask;

public class SupwisdomSuspendTask extends BaseTask {
    private Context context = null;
    
    private String account;
    
    private String merchantId;
    
    private String token;
    
    private String deviceId;
    
    public SupwisdomSuspendTask() {
        super();
    }
    
    public SupwisdomSuspendTask(Context context, String account, String merchantId, String token, String deviceId) {
        super();
        
        this.context = context;
        
        this.account = account;
        
        this.merchantId = merchantId;
        
        this.token = token;
        
        this.deviceId = deviceId;
    }
    
    public void execute(String eleAccountId, final SupwisdomSuspendCallback callback) {
        if (isFinished()) {
            synchronized (this) {
                int sdk = Build.VERSION.SDK_INT;
                
                SupwisdomSuspendAsync task = new SupwisdomSuspendAsync(this, context, account, merchantId, token, deviceId, eleAccountId, callback);
                
                // Recorded before starting, so cancelTasks can cancel it and isFinished rejects
                // overlapping calls.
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
