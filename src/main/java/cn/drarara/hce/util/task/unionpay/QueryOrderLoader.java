/*
 * Keeps the identifiers common to all order queries and starts a QueryOrderAsync for each accepted
 * execute call, carrying the given order number and callback. Each task is added through
 * BaseTask's addTask and calls removeTask itself when it finishes or is cancelled.
 */
package cn.drarara.hce.util.task.unionpay;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import cn.drarara.hce.util.task.base.BaseTask;

public class QueryOrderLoader extends BaseTask {
	private Context context;

	private String userId;
	private String appId;
	private String secret;
	private String channel;
	private String tenantId;

	public QueryOrderLoader(Context context, String userId, String appId, String secret, String channel, String tenantId) {
		this.context = context;

		this.userId = userId;
		this.appId = appId;
		this.secret = secret;
		this.channel = channel;
		this.tenantId = tenantId;
	}

	public void execute(String payOrderNo, QueryOrderCallback callback) {

		// A query is launched only if isFinished() is true. Otherwise the call returns without
		// effect, and the callback is never called.
		if (isFinished()) {
			synchronized (this) {
				int sdkVersion = Build.VERSION.SDK_INT;
				QueryOrderAsync asynTask = new QueryOrderAsync(this, context, userId, appId, secret, channel, tenantId, payOrderNo, callback);
				// The task is added before it starts, so the removal it performs at the end always
				// matches an existing registration.
				addTask(asynTask);
				// executeOnExecutor requires API level 11, so earlier devices fall back to
				// execute(). Later ones use the shared thread pool, letting this query run in
				// parallel with other AsyncTasks.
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
