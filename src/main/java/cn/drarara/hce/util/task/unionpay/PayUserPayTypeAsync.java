/*
 * Loads the user's pay types for payment on a worker thread and returns the response to a
 * PayGetUserPayTypeCallback on the UI thread. PayUserPayTypeLoader creates one instance per
 * request, using identifiers fixed in the loader. The instance deregisters itself from the loader
 * either on delivery or on cancellation.
 */
package cn.drarara.hce.util.task.unionpay;

import android.content.Context;
import android.os.AsyncTask;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.network.res.unionpay.ResUnionGetUserPayType;

class PayUserPayTypeAsync extends AsyncTask<Void, Integer, ResUnionGetUserPayType> {
	final PayUserPayTypeLoader owner;

	private Context context;

	private String userId;
	private String appId;
	private String secret;
	private String channel;
	private String tenantId;
	private PayGetUserPayTypeCallback callback;

	public PayUserPayTypeAsync(PayUserPayTypeLoader owner, Context context, String userId, String appId, String secret, String channel, String tenantId, PayGetUserPayTypeCallback callback) {
		this.owner = owner;

		this.context = context;

		this.userId = userId;
		this.appId = appId;
		this.secret = secret;
		this.channel = channel;
		this.tenantId = tenantId;
		this.callback = callback;
	}

	@Override
	protected ResUnionGetUserPayType doInBackground(Void... arg0) {
		return requestPayUserPayType();
	}

	@Override
	protected void onPostExecute(ResUnionGetUserPayType result) {
		deliverPayUserPayType(result);
	}

	/**
	 * This runs instead of onPostExecute when the task was cancelled. The callback gets
	 * onCancelled and no response, and the loader then releases the task.
	 */
	@Override
	protected void onCancelled() {
		super.onCancelled();
		callback.onCancelled();
		owner.removeTask(this);
	}

	/**
	 * No per-call input is used: every request from one loader sends the same five values. The
	 * response is forwarded untouched, even when null.
	 */
	protected ResUnionGetUserPayType requestPayUserPayType() {
		ResUnionGetUserPayType result = HceCoreUtil.unionPayGetUserPayType(context, userId, appId, secret, channel, tenantId);
		return result;
	}

	/**
	 * Deregistration comes before the callback, so the callback sees the loader already without
	 * this task.
	 */
	protected void deliverPayUserPayType(ResUnionGetUserPayType result) {
		owner.removeTask(this);
		callback.onPostExecute(result);
	}
}
