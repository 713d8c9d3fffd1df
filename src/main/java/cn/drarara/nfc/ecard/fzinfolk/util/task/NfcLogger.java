package cn.drarara.nfc.ecard.fzinfolk.util.task;

import android.content.Context;
import android.os.Build;

import cn.drarara.nfc.ecard.fzinfolk.util.network.HttpUtil;

import com.alibaba.fastjson.JSONObject;

/** Sends what a card read met (for phones that don't take a card) to the claim server. */
public class NfcLogger {

    private final HttpUtil httpUtil;
    private final String swpCardId;

    public NfcLogger(Context context, String customerCode, String unitCode, String mobile, String swpCardId) {
        this.httpUtil = new HttpUtil(context, customerCode, unitCode, mobile);
        this.swpCardId = swpCardId;
    }

    public void log(String tag, String message) {
        final JSONObject body = new JSONObject();
        body.put("tag", tag);
        body.put("message", message);
        body.put("model", Build.MODEL);
        body.put("swpcardid", swpCardId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                httpUtil.request("NfcLog", body.toJSONString());
            }
        }, "NfcLogger").start();
    }
}
