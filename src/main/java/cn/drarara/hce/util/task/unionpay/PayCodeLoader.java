/*
 * Holds the identifiers shared by all pay code requests and starts a PayCodeAsync for each
 * accepted execute call, with the caller's order number and callback. Each task is added to
 * BaseTask's tracking and removes itself once it completes or is cancelled.
 */
package cn.drarara.hce.util.task.unionpay;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import cn.drarara.hce.util.task.base.BaseTask;

public class PayCodeLoader extends BaseTask {
	private Context context;

	private String userId;
	private String appId;
	private String secret;
	private String channel;
	private String tenantId;

	public PayCodeLoader(Context context, String userId, String appId, String secret, String channel, String tenantId) {
		this.context = context;

		this.userId = userId;
		this.appId = appId;
		this.secret = secret;
		this.channel = channel;
		this.tenantId = tenantId;
	}

	public void execute(String prdOrdNo, GetPayCodeCallback callback) {

		// A pay code request starts only when isFinished() is true. Otherwise the call is silently
		// dropped, and the callback never fires.
		if (isFinished()) {
			synchronized (this) {
				int sdkVersion = Build.VERSION.SDK_INT;
				PayCodeAsync asynTask = new PayCodeAsync(this, context, userId, appId, secret, channel, tenantId, prdOrdNo, callback);
				// The task is registered before it starts, so its later removeTask call always
				// refers to a task the loader already holds.
				addTask(asynTask);
				// executeOnExecutor needs API level 11, so older systems use execute(). Newer ones
				// run the request on the shared thread pool, not behind other queued AsyncTasks.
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
