/*
 * Queries one payment order on a worker thread and hands the response to a QueryOrderCallback on
 * the UI thread. QueryOrderLoader builds it with shared identifiers plus the payOrderNo from its
 * execute call. The task unregisters from the loader through removeTask, either after delivery or
 * on cancellation.
 */
package cn.drarara.hce.util.task.unionpay;

import android.content.Context;
import android.os.AsyncTask;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.network.res.unionpay.ResUnionQueryOrder;

class QueryOrderAsync extends AsyncTask<Void, Integer, ResUnionQueryOrder> {
	final QueryOrderLoader owner;

	private Context context;

	private String userId;
	private String appId;
	private String secret;
	private String channel;
	private String tenantId;
	private QueryOrderCallback callback;
	private String payOrderNo;

	public QueryOrderAsync(QueryOrderLoader owner, Context context, String userId, String appId, String secret, String channel, String tenantId, String payOrderNo, QueryOrderCallback callback) {
		this.owner = owner;

		this.context = context;

		this.userId = userId;
		this.appId = appId;
		this.secret = secret;
		this.channel = channel;
		this.tenantId = tenantId;
		this.callback = callback;
		this.payOrderNo = payOrderNo;
	}

	@Override
	protected ResUnionQueryOrder doInBackground(Void... arg0) {
		return requestQueryOrder();
	}

	@Override
	protected void onPostExecute(ResUnionQueryOrder result) {
		deliverQueryOrder(result);
	}

	/**
	 * AsyncTask invokes this instead of onPostExecute after cancel. The callback is informed
	 * without an order response, then the loader releases the task.
	 */
	@Override
	protected void onCancelled() {
		super.onCancelled();
		callback.onCancelled();
		owner.removeTask(this);
	}

	/**
	 * payOrderNo is forwarded unchanged with no local check. The response is returned as is, so a
	 * null result reaches the callback.
	 */
	protected ResUnionQueryOrder requestQueryOrder() {
		ResUnionQueryOrder result = HceCoreUtil.unionPayQueryOrder(context, userId, appId, secret, channel, tenantId, payOrderNo);
		return result;
	}

	/**
	 * Removal happens before the callback, so the callback sees the loader already cleared of this
	 * query.
	 */
	protected void deliverQueryOrder(ResUnionQueryOrder result) {
		owner.removeTask(this);
		callback.onPostExecute(result);
	}
}
