/*
 * Starts QR ticket payments for the account, merchant, token and device set at construction. Both
 * execute overloads go through submitPayment, which runs one QrscanCardPayAsyncTask at a time and
 * ignores calls while one is pending.
 */
package cn.drarara.hce.util.task.supwisdom;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import cn.drarara.hce.util.task.base.BaseTask;

public class SupwisdomQrscanCardPayTask extends BaseTask {
    private Context context = null;

    private String account;

    private String merchantId;

    private String token;

    private String deviceId;

    public SupwisdomQrscanCardPayTask() {
        super();
    }

    public SupwisdomQrscanCardPayTask(Context context, String account, String merchantId, String token, String deviceId) {
        super();

        this.context = context;

        this.account = account;

        this.merchantId = merchantId;

        this.token = token;

        this.deviceId = deviceId;
    }

    /**
     * Uses the thread pool from API level 11, where executeOnExecutor exists, and plain execute on
     * older versions.
     */
    private void submitPayment(String eleAccountId, String password, String server, String ticket, int amount, SupwisdomQrscanCallback callback) {
        if (isFinished()) {
            synchronized (this) {
                int sdk = Build.VERSION.SDK_INT;

                QrscanCardPayAsyncTask task = new QrscanCardPayAsyncTask(this, context, account, merchantId, token, deviceId, eleAccountId, password, server, ticket, amount, callback);

                addTask(task);

                if (sdk < 11) {
                    task.execute();
                } else {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    }

    /**
     * Sends a null password and amount as the limit to QrscanCardPayAsyncTask.
     */
    public void execute(String eleAccountId, String server, String ticket, int amount, SupwisdomQrscanCallback callback) {
        submitPayment(eleAccountId, null, server, ticket, amount, callback);
    }

    /**
     * Sends the password with a limit of 0, which the password confirmation branch does not read.
     */
    public void execute(String eleAccountId, String password, String server, String ticket, SupwisdomQrscanCallback callback) {
        submitPayment(eleAccountId, password, server, ticket, 0, callback);
    }
}
