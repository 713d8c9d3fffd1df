package cn.drarara.nfc.ecard.fzinfolk.util.task;

import android.content.Context;
import android.nfc.tech.MifareClassic;

import cn.drarara.nfc.ecard.fzinfolk.util.network.HttpUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResCommissionPayBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResParseM1SectorDataBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResRechargeM1Bean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResReplacementBean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.BaseNFCM1AsyncTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.IBaseCallBack;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.BelvaZaLKInfoBean;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Claims items onto an M1 card one by one: server approval, sector write, confirmation. */
public class FZinfoLK4M1AsyncTask extends BaseNFCM1AsyncTask {

    private final List<ResReplacementBean> items;
    private final IBaseCallBack callBack;
    private final LKProgress progress;

    public FZinfoLK4M1AsyncTask(Context context, MifareClassic mfc, String cardUid, String customerCode,
            String unitCode, String mobile, List<ResReplacementBean> items, IBaseCallBack callBack) {
        setMifareClassic(mfc);
        setCardUid(cardUid);
        setHttpUtil(new HttpUtil(context, customerCode, unitCode, mobile));
        this.items = items;
        this.callBack = callBack;
        this.progress = new LKProgress(cardUid, items);
    }

    @Override
    protected ResData doInBackground(Integer... params) {
        String asn = getAsn().getBODY();
        for (ResReplacementBean item : items) {
            if (isTaskCancelled()) {
                return new ResData(10006, "操作已取消！");
            }
            callBack.updateProgress("正在领取" + item.NAME + "，不要移动卡片哦", true);
            ResData resData = doParseM1SectorData();
            if (resData.getRESULT() != 100) {
                return resData;
            }
            ResParseM1SectorDataBean sector = (ResParseM1SectorDataBean) resData.getTransParam();
            resData = progress.pay(getHttpUtil(), asn, sector.getOutid(), item, 1, null);
            if (resData.getRESULT() != 100) {
                return resData;
            }
            ResCommissionPayBean pay = (ResCommissionPayBean) resData.getTransParam();
            ResRechargeM1Bean m1Bean = rechargeM1(sector.getSectorData(), asn, 0, item.OPFARE, pay.getOPDT(),
                    sector.getResetdate().replaceAll("-", ""), -1L);
            boolean written = m1Bean.getResultCode() == 100;
            progress.confirm(getHttpUtil(), asn, item, pay, m1Bean.getTac(), written);
            if (!written) {
                return new ResData(m1Bean.getResultCode(), m1Bean.getResultMessage());
            }
        }
        return new ResData(100, "领款成功！");
    }

    @Override
    protected void onPostExecute(ResData resData) {
        callBack.doFinish(resData);
    }

    @Override
    protected void onCancelled() {
        callBack.doCancel();
    }

    public List<ResReplacementBean> getReplacementsSuccess() {
        return progress.success;
    }

    public BelvaZaLKInfoBean getBelvaZaLKInfoBean() {
        return progress.info;
    }
}
