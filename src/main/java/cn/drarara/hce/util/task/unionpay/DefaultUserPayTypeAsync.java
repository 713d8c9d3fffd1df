/*
 * Requests the user's default pay type for one pay mode on a worker thread and reports the
 * response to a DefaultUserPayTypeCallback on the UI thread. DefaultUserPayTypeLoader supplies the
 * shared identifiers, while payMode comes from that loader's execute call. This task removes
 * itself from the loader on delivery or cancellation.
 */
package cn.drarara.hce.util.task.unionpay;

import android.content.Context;
import android.os.AsyncTask;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.network.res.unionpay.ResUnionDefaultUserPayType;

class DefaultUserPayTypeAsync extends AsyncTask<Void, Integer, ResUnionDefaultUserPayType> {
	final DefaultUserPayTypeLoader owner;

	private Context context;

	private String userId;
	private String appId;
	private String secret;
	private String channel;
	private String tenantId;
	private DefaultUserPayTypeCallback callback;
	private String payMode;

	public DefaultUserPayTypeAsync(DefaultUserPayTypeLoader owner, Context context, String userId, String appId, String secret, String channel, String tenantId, String payMode, DefaultUserPayTypeCallback callback) {
		this.owner = owner;

		this.context = context;

		this.userId = userId;
		this.appId = appId;
		this.secret = secret;
		this.channel = channel;
		this.tenantId = tenantId;
		this.callback = callback;
		this.payMode = payMode;
	}

	@Override
	protected ResUnionDefaultUserPayType doInBackground(Void... arg0) {
		return requestDefaultUserPayType();
	}

	@Override
	protected void onPostExecute(ResUnionDefaultUserPayType result) {
		deliverDefaultUserPayType(result);
	}

	/**
	 * This is called instead of onPostExecute after cancel. The callback hears of it first, then
	 * the loader drops the task, and no response is delivered.
	 */
	@Override
	protected void onCancelled() {
		super.onCancelled();
		callback.onCancelled();
		owner.removeTask(this);
	}

	/**
	 * payMode is the only per-call input; everything else is the same for every request made by
	 * one loader. The response is forwarded unchanged, including null.
	 */
	protected ResUnionDefaultUserPayType requestDefaultUserPayType() {
		ResUnionDefaultUserPayType result = HceCoreUtil.unionPayDefaultUserPayType(context, userId, appId, secret, channel, tenantId, payMode);
		return result;
	}

	/**
	 * The loader drops the task before the callback runs, so the callback never sees this request
	 * still registered.
	 */
	protected void deliverDefaultUserPayType(ResUnionDefaultUserPayType result) {
		owner.removeTask(this);
		callback.onPostExecute(result);
	}
}
