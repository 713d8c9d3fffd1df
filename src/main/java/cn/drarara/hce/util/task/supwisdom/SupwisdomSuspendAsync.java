/*
 * Sends one suspend request off the UI thread and returns the response to a callback.
 * doInBackground delegates to requestSuspend, and onPostExecute forwards the result through
 * deliverSuspend. The owning SupwisdomSuspendTask drops this instance either on delivery or on
 * cancellation. The same context, user, app, token, status key and ticket values that it was built
 * with are reused unchanged for the request.
 */
package cn.drarara.hce.util.task.supwisdom;

import android.content.Context;
import android.os.AsyncTask;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomSuspend;

class SupwisdomSuspendAsync extends
		AsyncTask<Void, Integer, ResSupwisdomSuspend> {
	final SupwisdomSuspendTask owner;
	
	private Context context;
	private String userId;
	private String appId;
	private String token;
	private String statusKey;
	private String ticketId;
	private SupwisdomSuspendCallback callback;

	public SupwisdomSuspendAsync(SupwisdomSuspendTask owner, Context context,
			String userId, String appId, String token, String statusKey, String ticketId, SupwisdomSuspendCallback callback) {
		this.owner = owner;
		this.context = context;
		this.userId = userId;
		this.appId = appId;
		this.token = token;
		this.statusKey = statusKey;
		this.ticketId = ticketId;
		this.callback = callback;
	}

	@Override
	protected ResSupwisdomSuspend doInBackground(Void... arg0) {
		return requestSuspend();
	}

	@Override
	protected void onPostExecute(ResSupwisdomSuspend result) {
		deliverSuspend(result);
	}

	/**
	 * AsyncTask calls this instead of onPostExecute after cancel. The callback learns of the
	 * cancellation before the owner releases the task.
	 */
	@Override
	protected void onCancelled() {
		super.onCancelled();
		callback.onCancelled();
		owner.removeTask(this);
	}

	/**
	 * The response is returned exactly as HceCoreUtil produced it, with nothing checked or
	 * wrapped, so a null or error response reaches the callback unchanged.
	 */
	protected ResSupwisdomSuspend requestSuspend() {
		ResSupwisdomSuspend result = HceCoreUtil.supwisdomSuspend(context,
				userId, appId, token, statusKey, ticketId);
		return result;
	}

	/**
	 * The owner's removal comes before the callback, so code inside the callback already sees this
	 * task gone.
	 */
	protected void deliverSuspend(ResSupwisdomSuspend resSuspend) {
		owner.removeTask(this);
		callback.onPostExecute(resSuspend);
	}
}
