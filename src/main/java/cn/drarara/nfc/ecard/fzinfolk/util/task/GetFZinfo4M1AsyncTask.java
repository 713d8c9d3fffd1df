package cn.drarara.nfc.ecard.fzinfolk.util.task;

import android.content.Context;
import android.nfc.tech.MifareClassic;

import cn.drarara.nfc.ecard.fzinfolk.util.network.HttpUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResParseM1SectorDataBean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.BaseNFCM1AsyncTask;

import com.alibaba.fastjson.JSONObject;

/** Reads an M1 card's holder and purses, then asks the server what is waiting for it. */
public class GetFZinfo4M1AsyncTask extends BaseNFCM1AsyncTask {

    private final M1ReadCallBack callBack;

    public GetFZinfo4M1AsyncTask(Context context, String cardUid, MifareClassic mfc, String customerCode,
            String unitCode, String mobile, M1ReadCallBack callBack) {
        setCardUid(cardUid);
        setMifareClassic(mfc);
        setHttpUtil(new HttpUtil(context, customerCode, unitCode, mobile));
        this.callBack = callBack;
    }

    @Override
    protected ResData doInBackground(Integer... params) {
        callBack.onDisableReQuery();
        ResData resData = doParseM1SectorData();
        callBack.onSecret(getM1Secret());
        if (resData.getRESULT() != 100) {
            callBack.onCleanUserInfo();
            resData = new ResData(-1, resData.getMSG());
        } else {
            ResParseM1SectorDataBean sector = (ResParseM1SectorDataBean) resData.getTransParam();
            callBack.onParsed(sector);
            callBack.updateProgress("正在查询未领款，不要移开哦", false);
            resData = query(getAsn().getBODY(), sector.getOutid(), 1);
        }
        resData.setEcardCode(getEcardCode());
        return resData;
    }

    /** The server's answer to "what is waiting for this card": 100/102 list, 101 not due, 99 zero-charge due. */
    ResData query(String asn, String outId, int ism1) {
        JSONObject body = new JSONObject();
        body.put("asn", asn);
        body.put("outid", outId);
        body.put("ism1", ism1);
        return getHttpUtil().request("QueryReplacement", body.toJSONString());
    }

    @Override
    protected void onPostExecute(ResData resData) {
        callBack.doFinish(resData);
    }

    @Override
    protected void onCancelled() {
        callBack.doCancel();
    }
}
