package cn.drarara.nfc.ecard.fzinfolk.util.task;

import android.content.Context;
import android.nfc.tech.IsoDep;

import cn.drarara.nfc.ecard.fzinfolk.db.SysLogDbHelper;
import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.codec.ApduUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.codec.HexUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.codec.UidCodec;
import cn.drarara.nfc.ecard.fzinfolk.util.network.HttpUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.req.ReqCommissionPayBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResCommissionPayBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.BaseNFCAsyncTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.IBaseCallBack;

import java.io.IOException;

/**
 * CPU card zero-charge: the subsidy purse's balance goes to the server, which approves; the purse is
 * then cleared on the card and the server told. A write the card did not take is kept in
 * SysLogDbHelper for the card's next read.
 */
public class CommissionPayAsyncTask extends BaseNFCAsyncTask {

    private final Context context;
    private final IBaseCallBack callBack;

    public CommissionPayAsyncTask(Context context, IsoDep isoDep, String customerCode, String unitCode, String mobile,
            String swpCardId, IBaseCallBack callBack) {
        this.context = context.getApplicationContext();
        setIdCpu(isoDep);
        setHttpUtil(new HttpUtil(context, customerCode, unitCode, mobile));
        this.callBack = callBack;
        setErrorApduException("补助冲零不成功，请将卡片放置在手机背后重试");
    }

    @Override
    protected ResData doInBackground(Integer... params) {
        callBack.updateProgress("正在冲零，请稍候...", true);
        ReqCommissionPayBean req = new ReqCommissionPayBean();
        String logKey;
        try {
            String asn = readAsn();
            byte[] balance = asn == null || !ApduUtil.isSuccess(transceiveAPDU("00A4000002EC12")) ? null
                    : transceiveAPDU("805C000204");
            if (!ApduUtil.isSuccess(balance)) {
                return new ResData(2109, getErrorApduException());
            }
            byte[] id = getIdCpu().getTag() != null ? getIdCpu().getTag().getId() : null;
            logKey = (id != null ? HexUtil.toHexString(UidCodec.toUidBytes(id)) : "").concat(asn);
            long subsidy = UidCodec.toInt(ApduUtil.getData(balance));
            req.setImportid(-1);
            req.setFid("EC12");
            req.setAppid("09");
            req.setAsn(asn);
            req.setNotecase(1);
            req.setSamcardno("0");
            req.setAcccode(0xFD);
            req.setTradecardtype(126);
            req.setOpfare(subsidy);
            req.setSubidyoddfare(subsidy);
            req.setOddfare(subsidy);
            req.setOpdt("");
        } catch (IOException e) {
            return new ResData(2109, getErrorApduException());
        }
        if (isTaskCancelled()) {
            return new ResData(10006, "操作已取消！");
        }
        ResData resData = getHttpUtil().request("CommissionPay", req.toString());
        if (resData.getRESULT() != 100) {
            return new ResData(-8, StringUtil.isNotEmpty(resData.getMSG()) ? resData.getMSG() : "抱歉，冲零失败了！");
        }
        ResCommissionPayBean pay = json4Obj(resData.getBODY(), ResCommissionPayBean.class);
        req.setFareid(pay.getFAREID());
        req.setOpdt(pay.getOPDT());
        req.setMac2(Long.parseLong(pay.MAC2, 16));
        try {
            String tac = debitSubsidy(req.getOpfare(), req.getOpdt(), pay.MAC2);
            confirm(getHttpUtil(), req, tac);
            return tac != null ? new ResData(100, "补助冲零成功！") : new ResData(2108, getErrorApduException());
        } catch (IOException e) {
            SysLogDbHelper helper = new SysLogDbHelper(context);
            helper.open();
            helper.insert(logKey, req.toString());
            helper.close();
            return new ResData(2108, getErrorApduException());
        } finally {
            closeSEConnection();
        }
    }

    /** Tells the server whether the card took the zero-charge (operationtype 1) or refused it (2). */
    static void confirm(HttpUtil httpUtil, ReqCommissionPayBean req, String tac) {
        req.setOperationtype(tac != null ? 1 : 2);
        req.setTac(tac != null ? Long.parseLong(tac, 16) : 0L);
        httpUtil.request("CommissionPay", req.toString());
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
