/*
 * Keeps one set of user, app, secret, channel and tenant values and turns each accepted execute
 * call into a CustomerPayTypeAsync carrying those values and the caller's callback. Each task is
 * registered with addTask from BaseTask, and the task removes itself again when it finishes.
 */
package cn.drarara.hce.util.task.unionpay;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import cn.drarara.hce.util.task.base.BaseTask;

public class CustomerPayTypeLoader extends BaseTask {
	private Context context;

	private String userId;
	private String appId;
	private String secret;
	private String channel;
	private String tenantId;

	public CustomerPayTypeLoader(Context context, String userId, String appId, String secret, String channel, String tenantId) {
		this.context = context;

		this.userId = userId;
		this.appId = appId;
		this.secret = secret;
		this.channel = channel;
		this.tenantId = tenantId;
	}

	public void execute(GetCustomerPayTypeCallback callback) {

		// A request starts only while isFinished() is true. Otherwise the call returns without any
		// effect, and the callback passed in is never invoked.
		if (isFinished()) {
			synchronized (this) {
				int sdkVersion = Build.VERSION.SDK_INT;
				CustomerPayTypeAsync asynTask = new CustomerPayTypeAsync(this, context, userId, appId, secret, channel, tenantId, callback);
				// The task is registered before it is started, so the loader already holds it when
				// the task's own removeTask call arrives.
				addTask(asynTask);
				// executeOnExecutor only exists from API level 11, so older devices use plain
				// execute(). From level 11 on, THREAD_POOL_EXECUTOR lets this request run
				// alongside other AsyncTasks rather than waiting behind them.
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
