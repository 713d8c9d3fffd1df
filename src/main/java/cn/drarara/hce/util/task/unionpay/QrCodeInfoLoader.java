/*
 * Holds the identifiers shared by QR code lookups and launches a QrCodeInfoAsync for each accepted
 * execute call, using the scanned code and callback given to that call. Each task is registered
 * via addTask from BaseTask and unregisters itself when it ends.
 */
package cn.drarara.hce.util.task.unionpay;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import cn.drarara.hce.util.task.base.BaseTask;

public class QrCodeInfoLoader extends BaseTask {
	private Context context;

	private String userId;
	private String appId;
	private String secret;
	private String channel;
	private String tenantId;

	public QrCodeInfoLoader(Context context, String userId, String appId, String secret, String channel, String tenantId) {
		this.context = context;

		this.userId = userId;
		this.appId = appId;
		this.secret = secret;
		this.channel = channel;
		this.tenantId = tenantId;
	}

	public void execute(String qrCode, GetQRCodeInfoCallback callback) {

		// A lookup is started only while isFinished() is true. Other calls return without doing
		// anything, and their callback is never invoked.
		if (isFinished()) {
			synchronized (this) {
				int sdkVersion = Build.VERSION.SDK_INT;
				QrCodeInfoAsync asynTask = new QrCodeInfoAsync(this, context, userId, appId, secret, channel, tenantId, qrCode, callback);
				// The task is registered before it runs, so its removeTask call on completion
				// always has a matching entry.
				addTask(asynTask);
				// executeOnExecutor appears only at API level 11, hence execute() on older
				// devices. Newer devices run the lookup on the shared thread pool instead of
				// queuing it behind other AsyncTasks.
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
