package cn.drarara.nfc.ecard.fzinfolk.util.task;

import android.content.Context;
import android.nfc.tech.IsoDep;

import cn.drarara.nfc.ecard.fzinfolk.util.network.HttpUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.res.ResQueryUnclaimedDetail4DL;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResReplacementBean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.BaseNFCAsyncTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.IBaseCallBack;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Asks the claim server what is waiting for a CPU card: by the card number it reads (CAP_T), or by
 * the card UID (DATALOOK: the holder and the unclaimed trades; SUPWISDOM: the items).
 */
public class GetFZinfoAsyncTask extends BaseNFCAsyncTask {

    private final IBaseCallBack callBack;
    private String swpCardId;

    /** ECODE_CAP_T. */
    public GetFZinfoAsyncTask(Context context, IsoDep isoDep, String customerCode, String unitCode, String mobile,
            String swpCardId, IBaseCallBack callBack) {
        this(context, null, isoDep, customerCode, unitCode, mobile, callBack);
        this.swpCardId = swpCardId;
    }

    /** ECODE_DATALOOK. */
    public GetFZinfoAsyncTask(Context context, String cardUid, IsoDep isoDep, String customerCode, String unitCode,
            String mobile, IBaseCallBack callBack) {
        setCardUid(cardUid);
        setIdCpu(isoDep);
        setHttpUtil(new HttpUtil(context, customerCode, unitCode, mobile));
        this.callBack = callBack;
    }

    /** ECODE_SUPWISDOM. */
    public GetFZinfoAsyncTask(Context context, String cardUid, String customerCode, String unitCode, String mobile,
            IBaseCallBack callBack) {
        this(context, cardUid, null, customerCode, unitCode, mobile, callBack);
    }

    @Override
    protected ResData doInBackground(Integer... params) {
        callBack.updateProgress("正在查询未领款，不要移开哦", false);
        ResData resData;
        JSONObject body = new JSONObject();
        if (getCardUid() == null) {
            String asn;
            try {
                asn = readAsn();
            } catch (Exception e) {
                asn = null;
            } finally {
                closeSEConnection();
            }
            if (asn == null) {
                resData = new ResData(-1, "读卡失败，请重新放卡（2109）");
                resData.setEcardCode(getEcardCode());
                return resData;
            }
            body.put("asn", asn);
            body.put("swpcardid", swpCardId);
            body.put("ism1", 0);
            resData = getHttpUtil().request("QueryReplacement", body.toJSONString());
        } else if (getIdCpu() != null) {
            body.put("asn", getCardUid());
            resData = getHttpUtil().request("QueryUnclaimedDetail", body.toJSONString());
            if (resData.getRESULT() == 100) {
                resData.setTransParam(JSON.parseObject(resData.getBODY(), ResQueryUnclaimedDetail4DL.class));
            }
        } else {
            body.put("asn", getCardUid());
            resData = getHttpUtil().request("QueryReplacement", body.toJSONString());
            if (resData.getRESULT() == 100) {
                resData.setTransSparams(JSON.parseArray(resData.getBODY(), ResReplacementBean.class));
            }
        }
        resData.setEcardCode(getEcardCode());
        return resData;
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
