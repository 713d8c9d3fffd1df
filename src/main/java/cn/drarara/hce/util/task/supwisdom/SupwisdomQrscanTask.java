/*
 * Starts QR scan submissions for the account, merchant, token and device set at construction,
 * optionally preceded by an activation status check. execute hands the current checkActivate value
 * and the given ids to a QrscanAsyncTask and runs it. It does nothing while a previous scan is
 * still pending.
 */
package cn.drarara.hce.util.task.supwisdom;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import cn.drarara.hce.util.task.base.BaseTask;

public class SupwisdomQrscanTask extends BaseTask {
    private Context context = null;
    
    private String account;
    
    private String merchantId;
    
    private String token;
    
    private String deviceId;
    
    /**
     * False unless setCheckActivate is called; read when execute creates the request.
     */
    private boolean checkActivate = false;
    
    public SupwisdomQrscanTask() {
        super();
    }
    
    public SupwisdomQrscanTask(Context context, String account, String merchantId, String token, String deviceId) {
        super();
        
        this.context = context;
        
        this.account = account;
        
        this.merchantId = merchantId;
        
        this.token = token;
        
        this.deviceId = deviceId;
    }
    
    public void execute(String eleAccountId, String ticketId, SupwisdomQrscanCallback callback) {
        if (isFinished()) {
            synchronized (this) {
                int sdk = Build.VERSION.SDK_INT;
                
                // The flag is copied here, so changing it later leaves a running scan unaffected.
                QrscanAsyncTask task = new QrscanAsyncTask(this, context, account, merchantId, token, deviceId, checkActivate, eleAccountId, ticketId, callback);
                
                addTask(task);
                
                if (sdk < 11) {
                    task.execute();
                } else {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    }

    public void setCheckActivate(boolean checkActivate) {
        this.checkActivate = checkActivate;
    }
}
