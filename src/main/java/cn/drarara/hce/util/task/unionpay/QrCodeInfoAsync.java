/*
 * Resolves information for one scanned QR code on a worker thread and delivers the response to a
 * GetQRCodeInfoCallback on the UI thread. QrCodeInfoLoader supplies the shared identifiers, while
 * the qrCode string comes from its execute call. The task removes itself from the loader when it
 * delivers or when it is cancelled.
 */
package cn.drarara.hce.util.task.unionpay;

import android.content.Context;
import android.os.AsyncTask;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.network.res.unionpay.ResUnionGetQRCodeInfo;

class QrCodeInfoAsync extends AsyncTask<Void, Integer, ResUnionGetQRCodeInfo> {
	final QrCodeInfoLoader owner;

	private Context context;

	private String userId;
	private String appId;
	private String secret;
	private String channel;
	private String tenantId;
	private GetQRCodeInfoCallback callback;
	private String qrCode;

	public QrCodeInfoAsync(QrCodeInfoLoader owner, Context context, String userId, String appId, String secret, String channel, String tenantId, String qrCode, GetQRCodeInfoCallback callback) {
		this.owner = owner;

		this.context = context;

		this.userId = userId;
		this.appId = appId;
		this.secret = secret;
		this.channel = channel;
		this.tenantId = tenantId;
		this.callback = callback;
		this.qrCode = qrCode;
	}

	@Override
	protected ResUnionGetQRCodeInfo doInBackground(Void... arg0) {
		return requestQrCodeInfo();
	}

	@Override
	protected void onPostExecute(ResUnionGetQRCodeInfo result) {
		deliverQrCodeInfo(result);
	}

	/**
	 * AsyncTask calls this instead of onPostExecute after cancel. The callback is told with no
	 * code information, then the loader drops the task.
	 */
	@Override
	protected void onCancelled() {
		super.onCancelled();
		callback.onCancelled();
		owner.removeTask(this);
	}

	/**
	 * qrCode is sent exactly as received, without parsing or validation here. The response, null
	 * included, goes straight to delivery.
	 */
	protected ResUnionGetQRCodeInfo requestQrCodeInfo() {
		ResUnionGetQRCodeInfo result = HceCoreUtil.unionPayGetQRCodeInfo(context, userId, appId, secret, channel, tenantId, qrCode);
		return result;
	}

	/**
	 * The loader forgets the task before the callback runs, so the callback can rely on this
	 * request no longer being tracked.
	 */
	protected void deliverQrCodeInfo(ResUnionGetQRCodeInfo result) {
		owner.removeTask(this);
		callback.onPostExecute(result);
	}
}
