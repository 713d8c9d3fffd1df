/*
 * Starts an UpdateVCardInfoWorker for a given phone using the user name, password, device id,
 * token and nonce fixed at construction; unlike the other tasks here it keeps no timestamp. Each
 * accepted call registers the worker through addTask and starts it. The worker reports through
 * UpdateVCardInfoCallback and calls removeTask on this task when it finishes or is cancelled.
 */
package cn.drarara.hce.util.task.belvaza;

import android.content.Context;
import android.os.AsyncTask;

import cn.drarara.hce.util.task.base.BaseTask;

/**
 * 修改虚拟卡信息
 */
public class UpdateVCardInfoTask extends BaseTask {
    private Context context;

    private String userName;
    private String password;
    private String deviceId;
    private String token;
    private String nonce;

    public UpdateVCardInfoTask(Context context, String userName, String password, String deviceId, String token, String nonce) {
        this.context = context;
        this.userName = userName;
        this.password = password;
        this.deviceId = deviceId;
        this.token = token;
        this.nonce = nonce;
    }

    /**
     * Ignored entirely when isFinished() is false: no worker starts and the callback is not
     * called.
     */
    public void execute(String phone, UpdateVCardInfoCallback callback) {
        if (isFinished()) {
            synchronized (this) {
                final int sdk = android.os.Build.VERSION.SDK_INT;

                UpdateVCardInfoWorker updateVCardInfoWorker = new UpdateVCardInfoWorker(this, context, userName, password, deviceId, token, nonce, phone, callback);
                addTask(updateVCardInfoWorker);

                // executeOnExecutor needs Honeycomb or later, where it keeps this request off the
                // serial default executor.
                if (sdk < android.os.Build.VERSION_CODES.HONEYCOMB) {
                    updateVCardInfoWorker.execute();
                } else {
                    updateVCardInfoWorker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    }
}
