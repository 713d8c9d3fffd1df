/*
 * Performs one S06001 call through HceCoreUtil.s06001 on an AsyncTask background thread. The
 * ResS06001 goes back to the caller's S06001Callback on the main thread. The owner created and
 * registered this worker. The worker in turn unregisters itself with owner.removeTask on both
 * completion and cancellation.
 */
package cn.drarara.hce.util.task.belvaza;

import android.content.Context;
import android.os.AsyncTask;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.network.res.belvaza.ResS06001;

class S06001Worker extends AsyncTask<Void, Integer, ResS06001> {
    final S06001Task owner;
    private Context context;
    private String userName;
    private String password;
    private String deviceId;
    private String token;
    private String mobile;
    private String code;
    private long timestamp;
    private S06001Callback callback;

    public S06001Worker(S06001Task owner, Context context, String userName, String password, String deviceId, String token, long timestamp, String mobile, String code, S06001Callback callback) {
        super();
        this.owner = owner;
        this.context = context;
        this.userName = userName;
        this.password = password;
        this.deviceId = deviceId;
        this.token = token;
        this.timestamp = timestamp;
        this.mobile = mobile;
        this.code = code;
        this.callback = callback;
    }

    @Override
    protected ResS06001 doInBackground(Void... params) {
        return fetch(params);
    }


    /**
     * Works only from the constructor-supplied fields; the AsyncTask params array is passed along
     * but not read.
     */
    protected ResS06001 fetch(Void... params) {
        return HceCoreUtil.s06001(context, userName, password, deviceId, token, timestamp, mobile, code);
    }

    @Override
    protected void onPostExecute(ResS06001 resS06001) {
        deliver(resS06001);
    }

    /**
     * Called from onPostExecute. Unregistering before notifying means the callback runs after the
     * owner has dropped this worker.
     */
    protected void deliver(final ResS06001 result) {
        owner.removeTask(this);

        callback.onPostExecute(result);
    }

    /**
     * Replaces onPostExecute when the task was cancelled. The callback is notified first and
     * removeTask follows, the opposite order to deliver.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();

        callback.onCancelled();

        owner.removeTask(this);
    }
}
