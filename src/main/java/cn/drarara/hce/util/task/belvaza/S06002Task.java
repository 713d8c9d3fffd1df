/*
 * Builds and starts one S06002Worker for each accepted call. It joins the constructor's
 * credentials, device id, token, timestamp and nonce with the per-call phone, isDefault, cardNo
 * and id arguments. addTask records the worker on this BaseTask before it starts, and the worker
 * calls removeTask when it finishes or is cancelled. Results and cancellations arrive through
 * S06002Callback.
 */
package cn.drarara.hce.util.task.belvaza;

import android.content.Context;
import android.os.AsyncTask;

import cn.drarara.hce.util.task.base.BaseTask;

public class S06002Task extends BaseTask {
    private Context context;
    private String userName;
    private String password;
    private String deviceId;
    private String token;
    private long timestamp;
    private String nonce;

    public S06002Task(Context context, String userName, String password, String deviceId, String token, long timestamp, String nonce) {
        this.context = context;
        this.userName = userName;
        this.password = password;
        this.deviceId = deviceId;
        this.token = token;
        this.timestamp = timestamp;
        this.nonce = nonce;
    }

    /**
     * When isFinished() returns false nothing is created or started, and the callback receives
     * nothing.
     */
    public void execute(String phone, int isDefault, String cardNo, String id, S06002Callback callback) {
        if (isFinished()) {
            synchronized (this) {
                final int sdk = android.os.Build.VERSION.SDK_INT;

                S06002Worker worker = new S06002Worker(this, context, userName, password, deviceId, token, timestamp, nonce, phone, isDefault, cardNo, id, callback);

                addTask(worker);

                // executeOnExecutor only exists from Honeycomb on; there the thread pool is named
                // explicitly because plain execute() runs AsyncTasks one at a time.
                if (sdk < android.os.Build.VERSION_CODES.HONEYCOMB) {
                    worker.execute();
                } else {
                    worker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    }
}
