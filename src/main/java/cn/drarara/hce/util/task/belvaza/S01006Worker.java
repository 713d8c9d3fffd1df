/*
 * Runs one S01006 request off the main thread and hands the ResS01006 result to the caller's
 * S01006Callback. doInBackground delegates to fetch, which passes the stored fields to
 * HceCoreUtil.s01006. AsyncTask then calls either onPostExecute, which goes through deliver, or
 * onCancelled when the task was cancelled. Both endings call removeTask on the owning S01006Task,
 * which undoes the addTask registration made before the worker started.
 */
package cn.drarara.hce.util.task.belvaza;

import android.content.Context;
import android.os.AsyncTask;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.network.res.belvaza.ResS01006;

class S01006Worker extends AsyncTask<Void, Integer, ResS01006> {
    final S01006Task owner;
    private Context context;
    private String userName;
    private String password;
    private String deviceId;
    private String token;
    private long timestamp;
    private String mobile;
    private String code;
    private String cardNo;
    private int type;
    private S01006Callback callback;

    public S01006Worker(S01006Task owner, Context context, String userName, String password, String deviceId, String token,
                        long timestamp, String mobile, String code, String cardNo, int type, S01006Callback callback) {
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
        this.cardNo = cardNo;
        this.type = type;
        this.callback = callback;
    }

    @Override
    protected ResS01006 doInBackground(Void... params) {
        return fetch(params);
    }


    /**
     * The varargs params are ignored; every request input comes from the fields set in the
     * constructor.
     */
    protected ResS01006 fetch(Void... params) {
        return HceCoreUtil.s01006(context, userName, password, deviceId, token, timestamp, mobile, code, cardNo, type);
    }

    @Override
    protected void onPostExecute(ResS01006 resS01006) {
        deliver(resS01006);
    }

    /**
     * Unregisters from the owner before notifying, so the callback runs after the owner has
     * dropped this worker. The result is passed on exactly as fetch returned it.
     */
    protected void deliver(final ResS01006 result) {
        owner.removeTask(this);

        callback.onPostExecute(result);
    }

    /**
     * AsyncTask calls this in place of onPostExecute after cancel(), so the callback gets only one
     * of its two methods. Here the callback is told first and removeTask follows, the reverse of
     * deliver's order.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();

        callback.onCancelled();

        owner.removeTask(this);
    }
}
