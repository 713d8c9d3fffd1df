/*
 * Fetches the customer's pay types on a worker thread and delivers the response to a
 * GetCustomerPayTypeCallback on the UI thread. CustomerPayTypeLoader builds one instance per
 * request, passing its stored identifiers. This instance calls the loader's removeTask either
 * after delivery or on cancellation.
 */
package cn.drarara.hce.util.task.unionpay;

import android.content.Context;
import android.os.AsyncTask;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.network.res.unionpay.ResUnionGetCustomerPayType;

class CustomerPayTypeAsync extends AsyncTask<Void, Integer, ResUnionGetCustomerPayType> {
	final CustomerPayTypeLoader owner;

	private Context context;

	private String userId;
	private String appId;
	private String secret;
	private String channel;
	private String tenantId;
	private GetCustomerPayTypeCallback callback;

	public CustomerPayTypeAsync(CustomerPayTypeLoader owner, Context context, String userId, String appId, String secret, String channel, String tenantId, GetCustomerPayTypeCallback callback) {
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
	protected ResUnionGetCustomerPayType doInBackground(Void... arg0) {
		return requestCustomerPayType();
	}

	@Override
	protected void onPostExecute(ResUnionGetCustomerPayType result) {
		deliverCustomerPayType(result);
	}

	/**
	 * This replaces onPostExecute when the task was cancelled. The callback gets onCancelled with
	 * no response, then the loader forgets the task.
	 */
	@Override
	protected void onCancelled() {
		super.onCancelled();
		callback.onCancelled();
		owner.removeTask(this);
	}

	/**
	 * The request uses only the values fixed at construction. The response is passed on without
	 * any check, so a null result reaches the callback as null.
	 */
	protected ResUnionGetCustomerPayType requestCustomerPayType() {
		ResUnionGetCustomerPayType result = HceCoreUtil.unionPayGetCustomerPayType(context, userId, appId, secret, channel, tenantId);
		return result;
	}

	/**
	 * Removal precedes the callback, so a callback that starts another request through the loader
	 * finds this task already removed.
	 */
	protected void deliverCustomerPayType(ResUnionGetCustomerPayType result) {
		owner.removeTask(this);
		callback.onPostExecute(result);
	}
}
