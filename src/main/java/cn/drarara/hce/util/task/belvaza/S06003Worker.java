/*
 * Executes one S06003 request on an AsyncTask background thread by handing the stored fields to
 * HceCoreUtil.s06003, then reports the ResS06003 to the S06003Callback on the main thread. The
 * owning S06003Task registered this worker before starting it. The worker removes itself from that
 * owner on whichever ending AsyncTask chooses: onPostExecute, which goes through deliver, or
 * onCancelled.
 */
package cn.drarara.hce.util.task.belvaza;

import android.content.Context;
import android.os.AsyncTask;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.network.res.belvaza.ResS06003;

class S06003Worker extends AsyncTask<Void, Integer, ResS06003> {
    final S06003Task owner;
    private Context context;
    private String userName;
    private String password;
    private String deviceId;
    private String token;
    private long timestamp;
    private String phone;
    private String code;
    private int type;
    private S06003Callback callback;

    public S06003Worker(S06003Task owner, Context context, String userName, String password, String deviceId, String token, long timestamp, String phone, String code, int type, S06003Callback callback) {
        super();
        this.owner = owner;
        this.context = context;
        this.userName = userName;
        this.password = password;
        this.deviceId = deviceId;
        this.token = token;
        this.timestamp = timestamp;
        this.phone = phone;
        this.code = code;
        this.type = type;
        this.callback = callback;
    }

    @Override
    protected ResS06003 doInBackground(Void... params) {
        return fetch(params);
    }


    /**
     * params are unused; all request inputs were fixed by the constructor.
     */
    protected ResS06003 fetch(Void... params) {
        return HceCoreUtil.s06003(context, userName, password, deviceId, token, timestamp, phone, code, type);
    }

    @Override
    protected void onPostExecute(ResS06003 resS06003) {
        deliver(resS06003);
    }

    /**
     * removeTask runs before the callback, so the owner no longer holds this worker by the time
     * the callback sees the result.
     */
    protected void deliver(final ResS06003 result) {
        owner.removeTask(this);

        callback.onPostExecute(result);
    }

    /**
     * Called instead of onPostExecute once the task is cancelled. Here the callback hears first
     * and the owner is cleaned up after.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();

        callback.onCancelled();

        owner.removeTask(this);
    }
}
