/*
 * Runs a status query on a background worker and hands the response to a callback on the UI
 * thread. doInBackground calls queryStatus, which fetches the status and then stamps it with the
 * outcome of a separate support check. onPostExecute passes the response to deliverStatus. The
 * owning task drops this instance only in deliverStatus and onCancelled.
 */
package cn.drarara.hce.util.task.supwisdom;

import android.content.Context;
import android.os.AsyncTask;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomQueryStatus;

class SupwisdomQueryStatusAsync extends
		AsyncTask<Void, Integer, ResSupwisdomQueryStatus> {
	final SupwisdomQueryStatusTask owner;
	
	private Context context;
	private String userId;
	private String appId;
	private String token;
	private String statusKey;
	private String ticketId;
	private SupwisdomQueryStatusCallback callback;
	
	public SupwisdomQueryStatusAsync(SupwisdomQueryStatusTask owner, Context context,
			String userId, String appId, String token, String statusKey, String ticketId, SupwisdomQueryStatusCallback callback) {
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
	protected ResSupwisdomQueryStatus doInBackground(Void... arg0) {
		return queryStatus();
	}

	@Override
	protected void onPostExecute(ResSupwisdomQueryStatus result) {
		deliverStatus(result);
	}

	/**
	 * When a task is cancelled, AsyncTask calls this instead of onPostExecute. The callback is
	 * told first, with no result, and the owner then drops this task.
	 */
	@Override
	protected void onCancelled() {
		super.onCancelled();
		callback.onCancelled();
		owner.removeTask(this);
	}

	protected ResSupwisdomQueryStatus queryStatus() {
		ResSupwisdomQueryStatus result = HceCoreUtil.supwisdomQueryStatus(context,
				userId, appId, token, statusKey, ticketId);
		// The support check must not cost the already fetched status. Any exception is printed and
		// the response is still returned with setB never called, including a NullPointerException
		// from setB when the status call returned null.
		try {
			// setB receives true only when getSupport() is exactly 1; 0 or 2, for example, give
			// false.
			result.setB(HceCoreUtil.checkSupport4Hce(context,
					userId, appId, null, token, 0L, statusKey).getSupport() == 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The task is removed from the owner before the callback runs, so the callback already sees an
	 * owner without this task.
	 */
	protected void deliverStatus(ResSupwisdomQueryStatus result) {
		owner.removeTask(this);
		callback.onPostExecute(result);
	}
}
