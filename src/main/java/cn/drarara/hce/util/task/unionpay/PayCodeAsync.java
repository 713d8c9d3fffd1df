/*
 * Fetches a pay code for one product order number on a worker thread and passes the response to a
 * GetPayCodeCallback on the UI thread. PayCodeLoader constructs it with shared identifiers plus
 * the per-call prdOrdNo. The task leaves the loader's tracking through removeTask, either after
 * delivery or on cancellation.
 */
package cn.drarara.hce.util.task.unionpay;

import android.content.Context;
import android.os.AsyncTask;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.network.res.unionpay.ResUnionGetPayCode;

class PayCodeAsync extends AsyncTask<Void, Integer, ResUnionGetPayCode> {
	final PayCodeLoader owner;

	private Context context;

	private String userId;
	private String appId;
	private String secret;
	private String channel;
	private String tenantId;
	private GetPayCodeCallback callback;
	private String prdOrdNo;

	public PayCodeAsync(PayCodeLoader owner, Context context, String userId, String appId, String secret, String channel, String tenantId, String prdOrdNo, GetPayCodeCallback callback) {
		this.owner = owner;

		this.context = context;

		this.userId = userId;
		this.appId = appId;
		this.secret = secret;
		this.channel = channel;
		this.tenantId = tenantId;
		this.callback = callback;
		this.prdOrdNo = prdOrdNo;
	}

	@Override
	protected ResUnionGetPayCode doInBackground(Void... arg0) {
		return requestPayCode();
	}

	@Override
	protected void onPostExecute(ResUnionGetPayCode result) {
		deliverPayCode(result);
	}

	/**
	 * After cancel, AsyncTask calls this in place of onPostExecute. The callback is notified
	 * without a pay code, then the loader drops the task.
	 */
	@Override
	protected void onCancelled() {
		super.onCancelled();
		callback.onCancelled();
		owner.removeTask(this);
	}

	/**
	 * prdOrdNo is passed to HceCoreUtil as given, with no check here. Whatever comes back, null
	 * included, goes to the callback.
	 */
	protected ResUnionGetPayCode requestPayCode() {
		ResUnionGetPayCode result = HceCoreUtil.unionPayGetPayCode(context, userId, appId, secret, channel, tenantId, prdOrdNo);
		return result;
	}

	/**
	 * The task is removed first, so the callback already sees a loader without this request.
	 */
	protected void deliverPayCode(ResUnionGetPayCode result) {
		owner.removeTask(this);
		callback.onPostExecute(result);
	}
}
