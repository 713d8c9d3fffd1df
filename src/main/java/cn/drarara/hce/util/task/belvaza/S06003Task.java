/*
 * Starts S06003Worker requests. Each pairs the credentials, device id, token, timestamp and nonce
 * stored at construction with a mobile number and type given per call. Every accepted execute
 * registers the worker through addTask. The worker calls removeTask on this task when it finishes
 * or is cancelled.
 */
package cn.drarara.hce.util.task.belvaza;

import android.content.Context;
import android.os.AsyncTask;

import cn.drarara.hce.util.task.base.BaseTask;

public class S06003Task extends BaseTask {
    private Context context;
    private String userName;
    private String password;
    private String deviceId;
    private String token;
    private long timestamp;
    private String nonce;

    /**
     * Leaves every field at its default, so a later execute forwards null strings and a zero
     * timestamp to the worker.
     */
    public S06003Task() {
    }

    public S06003Task(Context context, String userName, String password, String deviceId, String token, long timestamp, String nonce) {
        this.context = context;
        this.userName = userName;
        this.password = password;
        this.deviceId = deviceId;
        this.token = token;
        this.timestamp = timestamp;
        this.nonce = nonce;
    }

    /**
     * Does nothing, and never calls back, when isFinished() is false.
     */
    public void execute(String mobile, int type, S06003Callback callback) {
        if (isFinished()) {
            synchronized (this) {
                final int sdk = android.os.Build.VERSION.SDK_INT;

                S06003Worker worker = new S06003Worker(this, context, userName, password, deviceId, token, timestamp, nonce, mobile, type, callback);

                addTask(worker);

                // Releases before Honeycomb lack executeOnExecutor; later ones need it to keep
                // this request off the serial default executor.
                if (sdk < android.os.Build.VERSION_CODES.HONEYCOMB) {
                    worker.execute();
                } else {
                    worker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    }
}
