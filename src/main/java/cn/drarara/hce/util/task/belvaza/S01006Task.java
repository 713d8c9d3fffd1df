/*
 * Starts one S01006Worker for each accepted request. The user name, password, device id, token,
 * timestamp and nonce are fixed when the task is constructed, and the code, card number and
 * fromCenter flag are supplied with each call. execute registers the worker with addTask before
 * starting it, and the worker calls removeTask on this task once it completes or is cancelled.
 */
package cn.drarara.hce.util.task.belvaza;

import android.content.Context;
import android.os.AsyncTask;

import cn.drarara.hce.util.task.base.BaseTask;

public class S01006Task extends BaseTask {
    private Context context;
    private String userName;
    private String password;
    private String deviceId;
    private String token;
    private long timestamp;
    private String nonce;

    public S01006Task(Context context, String userName, String password, String deviceId, String token, long timestamp, String nonce) {
        this.context = context;
        this.userName = userName;
        this.password = password;
        this.deviceId = deviceId;
        this.token = token;
        this.timestamp = timestamp;
        this.nonce = nonce;
    }

    /**
     * When isFinished() returns false this call does nothing: no worker is created and the
     * callback is never invoked.
     */
    public void execute(String code, String cardNo, int fromCenter, S01006Callback callback) {
        if (isFinished()) {
            synchronized (this) {
                final int sdk = android.os.Build.VERSION.SDK_INT;

                S01006Worker worker = new S01006Worker(this, context, userName, password, deviceId, token, timestamp, nonce, code, cardNo, fromCenter, callback);

                addTask(worker);

                // executeOnExecutor only exists from Honeycomb on, and there plain execute() runs
                // AsyncTasks one after another, so the thread pool is named explicitly to let this
                // request run alongside others.
                if (sdk < android.os.Build.VERSION_CODES.HONEYCOMB) {
                    worker.execute();
                } else {
                    worker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    }
}
