package cn.drarara.nfc.ecard.fzinfolk.util.task;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import cn.drarara.nfc.ecard.fzinfolk.util.network.HttpUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResGetNfcInductionBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/** Asks the claim server where this phone model has its NFC area; answers on the main thread. */
public class NfcInductionRequest {

    private volatile boolean cancelled;

    public void request(Context context, String customerCode, String unitCode, String mobile,
            final NfcInductionCallBack callBack) {
        final HttpUtil httpUtil = new HttpUtil(context, customerCode, unitCode, mobile);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject body = new JSONObject();
                body.put("model", Build.MODEL);
                ResData resData = httpUtil.request("GetNfcInduction", body.toJSONString());
                if (resData.getRESULT() != 100 || resData.getBODY() == null) {
                    return;
                }
                final ResGetNfcInductionBean info = JSON.parseObject(resData.getBODY(), ResGetNfcInductionBean.class);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!cancelled) {
                            callBack.onInduction(info);
                        }
                    }
                });
            }
        }, "NfcInduction").start();
    }

    public void cancel() {
        cancelled = true;
    }
}
