/*
 * Launches S06001Worker background requests. Each combines the credentials, device id, token,
 * timestamp and nonce fixed at construction with a mobile value given per call. Every accepted
 * execute call registers its worker through addTask and starts it. The worker reports back through
 * the S06001Callback and calls removeTask on this task when it ends.
 */
package cn.drarara.hce.util.task.belvaza;

import android.content.Context;
import android.os.AsyncTask;

import cn.drarara.hce.util.task.base.BaseTask;

public class S06001Task extends BaseTask {
    private Context context;
    private String userName;
    private String password;
    private String deviceId;
    private String token;
    private long timestamp;
    private String nonce;

    public S06001Task(Context context, String userName, String password, String deviceId, String token, long timestamp, String nonce) {
        this.context = context;
        this.userName = userName;
        this.password = password;
        this.deviceId = deviceId;
        this.token = token;
        this.timestamp = timestamp;
        this.nonce = nonce;
    }

    /**
     * Skipped silently when isFinished() is false, in which case the callback is never invoked.
     */
    public void execute(String mobile, S06001Callback callback) {
        if (isFinished()) {
            synchronized (this) {
                final int sdk = android.os.Build.VERSION.SDK_INT;

                S06001Worker worker = new S06001Worker(this, context, userName, password, deviceId, token, timestamp, nonce, mobile, callback);

                addTask(worker);

                // executeOnExecutor does not exist below Honeycomb, so older releases fall back to
                // execute(). Newer ones use the thread pool to avoid the serial default executor.
                if (sdk < android.os.Build.VERSION_CODES.HONEYCOMB) {
                    worker.execute();
                } else {
                    worker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    }
}
