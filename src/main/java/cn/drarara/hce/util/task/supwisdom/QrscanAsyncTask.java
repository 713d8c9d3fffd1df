/*
 * Submits a QR scan off the main thread and delivers a ResSupwisdomQrScan to a
 * SupwisdomQrscanCallback. When checkActivate is set, a status query runs first and can end the
 * request without any scan; otherwise the response of supwisdomQrScanSubmit is returned directly.
 * The task removes itself from its SupwisdomQrscanTask owner on completion or cancellation.
 */
package cn.drarara.hce.util.task.supwisdom;

import android.content.Context;
import android.os.AsyncTask;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.network.base.response.IResponse;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomQrScan;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomQueryStatus;

class QrscanAsyncTask extends AsyncTask<Void, Integer, ResSupwisdomQrScan> {
    private Context context;
    
    private String account;
    
    private String merchantId;
    
    private String token;
    
    private String deviceId;
    
    /**
     * Copied from the owner's setting when execute builds this task, so later setCheckActivate
     * calls do not affect it.
     */
    private boolean checkActivate = false;
    
    /**
     * Holds the eleAccountId given to the owner's execute.
     */
    private String statusKey;
    
    private String ticketId;
    
    private SupwisdomQrscanCallback callback;
    
    final SupwisdomQrscanTask owner;
    
    public QrscanAsyncTask(SupwisdomQrscanTask task, Context context, String account, String merchantId, String token, 
            String deviceId, boolean checkActivate, String statusKey, String ticketId, SupwisdomQrscanCallback callback) {
        super();
        owner = task;
        
        this.context = context;
        
        this.account = account;
        
        this.merchantId = merchantId;
        
        this.token = token;
        
        this.deviceId = deviceId;
        
        this.checkActivate = checkActivate;
        
        this.statusKey = statusKey;
        
        this.ticketId = ticketId;
        
        this.callback = callback;
    }

    protected ResSupwisdomQrScan requestScan(Void... params) {
        ResSupwisdomQrScan result = null;
        
        if (checkActivate) {
            //开关查询
            ResSupwisdomQueryStatus temp = HceCoreUtil.supwisdomQueryStatus(context, account, merchantId, token, deviceId, statusKey);
            
            // A failed status query is passed on with its own code and message, and the scan is
            // not sent.
            if (temp.getRetcode() != IResponse.RESULT_SUCCESS.intValue()) {
                result = new ResSupwisdomQrScan(temp.getRetcode(), temp.getRetmsg());
                
                return result;
            } else {
                // Any status other than exactly "enable", including null, is reported as code
                // -11112 with a fixed message asking the user to activate first.
                if (!"enable".equals(temp.getStatus())) {
                    result = new ResSupwisdomQrScan(-11112, "功能未激活，请激活后使用！");
                    
                    return result;
                }
            }
        }
        
        //扫码
        return HceCoreUtil.supwisdomQrScanSubmit(context, account, merchantId, token, deviceId, statusKey, ticketId);
    }
    
    protected void deliverScan(ResSupwisdomQrScan scan) {
        // Removed before the callback, so the owner accepts a new execute from inside it.
        owner.removeTask(this);
        
        callback.onPostExecute(scan);
    }

    @Override
    protected ResSupwisdomQrScan doInBackground(Void... params) {
        return requestScan(params);
    }
    
    @Override
    protected void onCancelled() {
        super.onCancelled();
        
        callback.onCancelled();
        
        owner.removeTask(this);
    }
    
    @Override
    protected void onPostExecute(ResSupwisdomQrScan result) {
        deliverScan(result);
    }
}
