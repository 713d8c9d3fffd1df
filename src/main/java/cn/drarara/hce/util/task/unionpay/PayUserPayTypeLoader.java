/*
 * Keeps the identifiers used for every pay type lookup and converts each accepted execute call
 * into a PayUserPayTypeAsync with the supplied callback. Tasks are registered through BaseTask's
 * addTask, and they are released when the task calls removeTask at the end.
 */
package cn.drarara.hce.util.task.unionpay;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import cn.drarara.hce.util.task.base.BaseTask;

public class PayUserPayTypeLoader extends BaseTask {
	private Context context;

	private String userId;
	private String appId;
	private String secret;
	private String channel;
	private String tenantId;

	public PayUserPayTypeLoader(Context context, String userId, String appId, String secret, String channel, String tenantId) {
		this.context = context;

		this.userId = userId;
		this.appId = appId;
		this.secret = secret;
		this.channel = channel;
		this.tenantId = tenantId;
	}

	public void execute(PayGetUserPayTypeCallback callback) {

		// A lookup starts only if isFinished() is true. Otherwise the call has no effect, and the
		// callback passed in is never called.
		if (isFinished()) {
			synchronized (this) {
				int sdkVersion = Build.VERSION.SDK_INT;
				PayUserPayTypeAsync asynTask = new PayUserPayTypeAsync(this, context, userId, appId, secret, channel, tenantId, callback);
				// addTask comes before the start, so the task's own removal after completion finds
				// it already registered.
				addTask(asynTask);
				// Below API level 11, executeOnExecutor does not exist and execute() is used. From
				// 11 on, the shared thread pool lets this lookup run in parallel with other
				// AsyncTasks.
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
