/*
 * Stores the identifiers shared by every default pay type request and starts one
 * DefaultUserPayTypeAsync per accepted execute call, with the given pay mode and callback. Tasks
 * are tracked through BaseTask's addTask, and they are released by the task's own call to
 * removeTask.
 */
package cn.drarara.hce.util.task.unionpay;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import cn.drarara.hce.util.task.base.BaseTask;

public class DefaultUserPayTypeLoader extends BaseTask {
	private Context context;

	private String userId;
	private String appId;
	private String secret;
	private String channel;
	private String tenantId;

	public DefaultUserPayTypeLoader(Context context, String userId, String appId, String secret, String channel, String tenantId) {
		this.context = context;

		this.userId = userId;
		this.appId = appId;
		this.secret = secret;
		this.channel = channel;
		this.tenantId = tenantId;
	}

	public void execute(String payMode, DefaultUserPayTypeCallback callback) {

		// Nothing starts unless isFinished() returns true. A rejected call does nothing, and its
		// callback is never invoked.
		if (isFinished()) {
			synchronized (this) {
				int sdkVersion = Build.VERSION.SDK_INT;
				DefaultUserPayTypeAsync asynTask = new DefaultUserPayTypeAsync(this, context, userId, appId, secret, channel, tenantId, payMode, callback);
				// The task is registered before execution begins, so the removal that the task
				// performs on completion always finds it registered.
				addTask(asynTask);
				// Devices below API level 11 lack executeOnExecutor and get execute(). Newer ones
				// use the shared thread pool, so this request is not queued behind other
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
