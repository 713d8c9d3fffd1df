/*
 * Sends one S06002 request via HceCoreUtil.s06002 from an AsyncTask background thread and delivers
 * the ResS06002 on the main thread. The eleven stored values are passed in constructor order.
 * Control runs from doInBackground into fetch and HceCoreUtil, then into onPostExecute and
 * deliver, or into onCancelled when cancel() was called. Both endings notify the S06002Callback
 * and release this worker from its S06002Task owner through removeTask.
 */
package cn.drarara.hce.util.task.belvaza;

import android.content.Context;
import android.os.AsyncTask;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.network.res.belvaza.ResS06002;

class S06002Worker extends AsyncTask<Void, Integer, ResS06002> {
    final S06002Task owner;
    private Context context;
    private String userName;
    private String password;
    private String deviceId;
    private String token;
    private long timestamp;
    private String phone;
    private String code;
    private int type;
    private String cardNo;
    private String remark;
    private S06002Callback callback;

    public S06002Worker(S06002Task owner, Context context, String userName, String password, String deviceId, String token, long timestamp, String phone, String code, int type, String cardNo, String remark, S06002Callback callback) {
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
        this.cardNo = cardNo;
        this.remark = remark;
        this.callback = callback;
    }

    @Override
    protected ResS06002 doInBackground(Void... params) {
        return fetch(params);
    }


    /**
     * Ignores params; the request is built entirely from fields captured when the worker was
     * constructed.
     */
    protected ResS06002 fetch(Void... params) {
        return HceCoreUtil.s06002(context, userName, password, deviceId, token, timestamp, phone, code, type, cardNo, remark);
    }

    @Override
    protected void onPostExecute(ResS06002 resS06002) {
        deliver(resS06002);
    }

    /**
     * Releases the owner's registration before invoking the callback, and passes the result on
     * exactly as fetch returned it.
     */
    protected void deliver(final ResS06002 result) {
        owner.removeTask(this);

        callback.onPostExecute(result);
    }

    /**
     * After cancel() AsyncTask calls this in place of onPostExecute, so only one callback method
     * fires. Here notification comes before removeTask, unlike in deliver.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();

        callback.onCancelled();

        owner.removeTask(this);
    }
}
