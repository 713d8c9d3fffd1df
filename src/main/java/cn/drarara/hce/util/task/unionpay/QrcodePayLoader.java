/*
 * Stores the identifiers used for every QR code payment and starts a QrcodePayAsync for each
 * accepted execute call. That call supplies the code, amount, payer, remark and callback. Tasks
 * are tracked through BaseTask's addTask, and each removes itself once delivered or cancelled.
 */
package cn.drarara.hce.util.task.unionpay;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import cn.drarara.hce.util.task.base.BaseTask;

public class QrcodePayLoader extends BaseTask {
	private Context context;

	private String userId;
	private String appId;
	private String secret;
	private String channel;
	private String tenantId;

	public QrcodePayLoader(Context context, String userId, String appId, String secret, String channel, String tenantId) {
		this.context = context;

		this.userId = userId;
		this.appId = appId;
		this.secret = secret;
		this.channel = channel;
		this.tenantId = tenantId;
	}

	public void execute(String qrCode, String amount, String payerId, String remark, QrcodePayCallback callback) {

		// A payment is submitted only when isFinished() is true. Otherwise the call silently does
		// nothing, and the callback never runs.
		if (isFinished()) {
			synchronized (this) {
				int sdkVersion = Build.VERSION.SDK_INT;
				QrcodePayAsync asynTask = new QrcodePayAsync(this, context, userId, appId, secret, channel, tenantId, qrCode, amount, payerId, remark, callback);
				// Registration precedes execution, so the task's removeTask call after completion
				// always finds it held by the loader.
				addTask(asynTask);
				// Older systems lack executeOnExecutor before API level 11 and use execute().
				// Newer ones send the payment through the shared thread pool, so it does not wait
				// behind other AsyncTasks.
				if (sdkVersion < 11) {
					// Version Lower than Android 3.0
					asynTask.execute();
				} else {
					// Version Equal to or Higher than Android 3.0
					// Multi Thread
					asynTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
			}
		}
	}

}
