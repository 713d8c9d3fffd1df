/*
 * Runs one update request through HceCoreUtil.updateVCardInfo on an AsyncTask background thread
 * and returns the ResUpdateVCardInfo to the UpdateVCardInfoCallback on the main thread. The owning
 * UpdateVCardInfoTask registers the worker before starting it. onPostExecute forwards to deliver
 * and onCancelled handles cancellation, and each of them calls removeTask on the owner.
 */
package cn.drarara.hce.util.task.belvaza;

import android.content.Context;
import android.os.AsyncTask;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.network.res.belvaza.ResUpdateVCardInfo;

class UpdateVCardInfoWorker extends AsyncTask<Void, Integer, ResUpdateVCardInfo> {
    final UpdateVCardInfoTask owner;
    private Context context;
    private String phone;
    private String userName;
    private String password;
    private String deviceId;
    private String token;
    /**
     * Held as a String and forwarded unchanged to HceCoreUtil.updateVCardInfo, unlike the long
     * timestamps of the other workers.
     */
    private String timestamp;
    private UpdateVCardInfoCallback callback;

    public UpdateVCardInfoWorker(UpdateVCardInfoTask owner, Context context, String userName, String password, String deviceId, String token, String timestamp, String phone, UpdateVCardInfoCallback callback) {
        super();
        this.owner = owner;
        this.context = context;
        this.userName = userName;
        this.password = password;
        this.deviceId = deviceId;
        this.token = token;
        this.timestamp = timestamp;
        this.phone = phone;
        this.callback = callback;
    }

    @Override
    protected ResUpdateVCardInfo doInBackground(Void... params) {
        return fetch(params);
    }

    /**
     * params are ignored; the request uses only constructor-supplied fields.
     */
    protected ResUpdateVCardInfo fetch(Void... params) {
        return HceCoreUtil.updateVCardInfo(context, userName, password, deviceId, token, timestamp, phone);
    }

    @Override
    protected void onPostExecute(ResUpdateVCardInfo res) {
        deliver(res);
    }

    /**
     * Unregisters from the owner before handing the result, unchanged, to the callback.
     */
    protected void deliver(final ResUpdateVCardInfo result) {
        owner.removeTask(this);
        callback.onPostExecute(result);
    }

    /**
     * Runs in place of onPostExecute after cancel(). The callback is notified first and removeTask
     * second, the reverse of deliver.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        callback.onCancelled();
        owner.removeTask(this);
    }
}
