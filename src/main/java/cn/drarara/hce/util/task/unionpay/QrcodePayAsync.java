/*
 * Submits one QR code payment on a worker thread and reports the response to a QrcodePayCallback
 * on the UI thread. QrcodePayLoader provides the shared identifiers. Its execute call adds the QR
 * code, amount, payer id and remark. The task removes itself from the loader on delivery or on
 * cancellation.
 */
package cn.drarara.hce.util.task.unionpay;

import android.content.Context;
import android.os.AsyncTask;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.network.res.unionpay.ResUnionQrcodePay;

class QrcodePayAsync extends AsyncTask<Void, Integer, ResUnionQrcodePay> {
	final QrcodePayLoader owner;

	private Context context;

	private String userId;
	private String appId;
	private String secret;
	private String channel;
	private String tenantId;
	private QrcodePayCallback callback;
	private String qrCode;
	private String amount;
	private String payerId;
	private String remark;

	public QrcodePayAsync(QrcodePayLoader owner, Context context, String userId, String appId, String secret, String channel, String tenantId, String qrCode, String amount, String payerId, String remark, QrcodePayCallback callback) {
		this.owner = owner;

		this.context = context;

		this.userId = userId;
		this.appId = appId;
		this.secret = secret;
		this.channel = channel;
		this.tenantId = tenantId;
		this.callback = callback;
		this.qrCode = qrCode;
		this.amount = amount;
		this.payerId = payerId;
		this.remark = remark;
	}

	@Override
	protected ResUnionQrcodePay doInBackground(Void... arg0) {
		return requestQrcodePay();
	}

	@Override
	protected void onPostExecute(ResUnionQrcodePay result) {
		deliverQrcodePay(result);
	}

	/**
	 * This replaces onPostExecute after cancel. The callback learns the payment response will not
	 * arrive, and the loader then drops the task.
	 */
	@Override
	protected void onCancelled() {
		super.onCancelled();
		callback.onCancelled();
		owner.removeTask(this);
	}

	/**
	 * amount travels as a String, neither parsed nor checked here, so its format is left entirely
	 * to HceCoreUtil. The four per-call values are passed after the five shared ones.
	 */
	protected ResUnionQrcodePay requestQrcodePay() {
		ResUnionQrcodePay result = HceCoreUtil.unionPayQrcodePay(context, userId, appId, secret, channel, tenantId, qrCode, amount, payerId, remark);
		return result;
	}

	/**
	 * The task is removed before the callback fires, so the callback already sees the loader
	 * without this payment request.
	 */
	protected void deliverQrcodePay(ResUnionQrcodePay result) {
		owner.removeTask(this);
		callback.onPostExecute(result);
	}
}
