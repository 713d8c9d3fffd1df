/*
 * Starts activation requests for one account, merchant, token and device fixed at construction.
 * execute builds an ActivateAsyncTask, records it with addTask and runs it. While that request is
 * pending, further execute calls do nothing and their callback is never called.
 */
package cn.drarara.hce.util.task.supwisdom;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import cn.drarara.hce.util.task.base.BaseTask;

public class SupwisdomActivateTask extends BaseTask {
    private Context context = null;
    
    private String account;
    
    private String merchantId;
    
    private String token;
    
    private String deviceId;
    
    /**
     * Leaves context and the ids null, and execute then passes these nulls to the request.
     */
    public SupwisdomActivateTask() {
        super();
    }
    
    public SupwisdomActivateTask(Context context, String account, String merchantId, String token, String deviceId) {
        super();
        
        this.context = context;
        
        this.account = account;
        
        this.merchantId = merchantId;
        
        this.token = token;
        
        this.deviceId = deviceId;
    }
    
    public void execute(String eleAccountId, String ticketId, SupwisdomActivateCallback callback) {
        if (isFinished()) {
            synchronized (this) {
                int sdk = Build.VERSION.SDK_INT;
                
                ActivateAsyncTask task = new ActivateAsyncTask(this, context, account, merchantId, token, deviceId, eleAccountId, ticketId, callback);
                
                addTask(task);
                
                // executeOnExecutor exists only from API level 11, so earlier versions fall back
                // to execute. The thread pool lets this request run alongside other AsyncTasks.
                if (sdk < 11) {
                    task.execute();
                } else {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    }
}
