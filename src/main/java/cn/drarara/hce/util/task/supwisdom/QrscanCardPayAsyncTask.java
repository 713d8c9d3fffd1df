/*
 * Pays for a scanned QR ticket off the main thread and reports the outcome as a
 * ResSupwisdomQrScan. A non-blank password selects the password confirmation request; otherwise a
 * card payment is sent with limitAmount. In both branches, codes 10003 and 10004 trigger a
 * follow-up supwisdomCardPayCheck whose code and message become the result. A success copies
 * amount, reference number and pay time, and any other code is passed on. The task removes itself
 * from its SupwisdomQrscanCardPayTask owner when it completes or is cancelled.
 */
package cn.drarara.hce.util.task.supwisdom;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.StringUtils;
import cn.drarara.hce.util.network.base.response.IResponse;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomCardPay;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomCardPayCheck;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomCardPayPwdConfirm;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomQrScan;

class QrscanCardPayAsyncTask extends AsyncTask<Void, Integer, ResSupwisdomQrScan> {
    private Context context;
    
    private String account;
    
    private String merchantId;
    
    private String token;
    
    private String deviceId;
    
    private String statusKey;
    
    private String password;
    
    private String server;
    
    private String ticket;
    
    /**
     * Read only on the branch without a password; the owner's password overload sets it to 0.
     */
    private int limitAmount;
    
    private SupwisdomQrscanCallback callback;
    
    final SupwisdomQrscanCardPayTask owner;
    
    public QrscanCardPayAsyncTask(SupwisdomQrscanCardPayTask task, Context context, String account, String merchantId, String token, String deviceId, String statusKey, String password, 
            String server, String ticket, int limit, SupwisdomQrscanCallback callback) {
        super();
        owner = task;
        
        this.context = context;
        
        this.account = account;
        
        this.merchantId = merchantId;
        
        this.token = token;
        
        this.deviceId = deviceId;
        
        this.statusKey = statusKey;
        
        this.password = password;
        
        this.server = server;
        
        this.ticket = ticket;
        
        this.limitAmount = limit;
        
        this.callback = callback;
    }
    
    protected ResSupwisdomQrScan requestPayment(Void... params) {
        ResSupwisdomQrScan result = null;
        
        Log.d("mtcle", "server=" + server);
        
        // The owner's execute overload that takes an amount passes a null password, while the one
        // that takes a password passes 0 as the limit.
        if (StringUtils.isNotBlank(password)) {
            //卡密支付
            ResSupwisdomCardPayPwdConfirm crspc = HceCoreUtil.supwisdomCardPayPwdConfirm(context, account, merchantId, token, deviceId, statusKey, server, ticket, password);
            
            // For 10003 and 10004, a check for the same ticket is sent. Its code and message
            // replace the confirmation's, and no amount, reference or pay time is set.
            if (crspc.getRetcode() == 10003 || crspc.getRetcode() == 10004) {
                ResSupwisdomCardPayCheck temp = HceCoreUtil.supwisdomCardPayCheck(context, account, merchantId, token, deviceId, statusKey, server, ticket);
                
                result = new ResSupwisdomQrScan(temp.getRetcode(), temp.getRetmsg());
            } else {
                // Only a success copies amount, refno and paytime. A code such as 10002 yields
                // just that code and message.
                if (crspc.getRetcode() == IResponse.RESULT_SUCCESS.intValue()) {
                    result = new ResSupwisdomQrScan(crspc.getRetcode(), crspc.getRetmsg());
                    result.setTotal_amount(crspc.getAmount());
                    result.setRefno(crspc.getRefno());
                    result.setPaytime(crspc.getPaytime());
                } else {
                    result = new ResSupwisdomQrScan(crspc.getRetcode(), crspc.getRetmsg());
                }
            }
            
        } else {
            //无密码支付
            ResSupwisdomCardPay temp = HceCoreUtil.supwisdomCardPay(context, account, merchantId, token, deviceId, statusKey, server, ticket, limitAmount);
            // Logs the whole card pay response, through its toString, under the tag mtcle.
            Log.d("mtcle", "卡片支付:" + temp);
            // Checked before the return code, so a response that needs password confirmation
            // becomes -11114 with its message whatever its code. The owner's password overload
            // then offers the confirmation route.
            if (temp.isNeedpwdconfirm()) {
                result = new ResSupwisdomQrScan(-11114, temp.getRetmsg());
            } else {
                // Same handling as the password branch: 10003 or 10004 triggers
                // supwisdomCardPayCheck, and a success copies the payment details.
                if (temp.getRetcode() == 10003 || temp.getRetcode() == 10004) {
                    ResSupwisdomCardPayCheck temp3 = HceCoreUtil.supwisdomCardPayCheck(context, account, merchantId, token, deviceId, statusKey, server, ticket);
                    
                    result = new ResSupwisdomQrScan(temp3.getRetcode(), temp3.getRetmsg());
                } else {
                    if (temp.getRetcode() == IResponse.RESULT_SUCCESS.intValue()) {
                        result = new ResSupwisdomQrScan(temp.getRetcode(), temp.getRetmsg());
                        result.setTotal_amount(temp.getAmount());
                        result.setRefno(temp.getRefno());
                        result.setPaytime(temp.getPaytime());
                    } else {
                        result = new ResSupwisdomQrScan(temp.getRetcode(), temp.getRetmsg());
                    }
                }
            }
        }
        
        return result;
    }
    
    protected void deliverPayment(ResSupwisdomQrScan scan) {
        // Removed before the callback, so the owner can start another payment from it.
        owner.removeTask(this);
        
        callback.onPostExecute(scan);
    }

    @Override
    protected ResSupwisdomQrScan doInBackground(Void... params) {
        return requestPayment(params);
    }
    
    @Override
    protected void onCancelled() {
        super.onCancelled();
        
        callback.onCancelled();
        
        owner.removeTask(this);
    }
    
    @Override
    protected void onPostExecute(ResSupwisdomQrScan result) {
        deliverPayment(result);
    }
}
