package cn.drarara.nfc.ecard.fzinfolk.util.task;

import android.content.Context;
import android.nfc.tech.IsoDep;

import cn.drarara.nfc.ecard.fzinfolk.db.SysLogDbHelper;
import cn.drarara.nfc.ecard.fzinfolk.util.CodeUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.codec.ApduUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.HttpUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.res.ResQueryUnclaimedDetail4DL;
import cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.res.UnclaimedRecord;
import cn.drarara.nfc.ecard.fzinfolk.util.network.req.ReqCommissionPayBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResCommissionPayBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResReplacementBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.SysLog;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.BaseNFCAsyncTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.IBaseCallBack;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.BelvaZaLKInfoBean;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Claims items onto a CPU card: per item the main purse (EC11) is readied for a load, the server
 * approves with the MAC, the card credits and the server is told. With stored logs instead of
 * items, it writes the zero-charges the card did not take before.
 */
public class FZinfoLKAsyncTask extends BaseNFCAsyncTask {

    private final Context context;
    private final IBaseCallBack callBack;
    private final List<ResReplacementBean> items;
    private final LKProgress progress;
    private List<SysLog> records;
    private String progressDialogTitle = "正在领款，不要移动卡片哦";
    private boolean progressDialogCancelable = true;

    /** ECODE_CAP_T. */
    public FZinfoLKAsyncTask(Context context, IsoDep isoDep, String cardUid, String customerCode, String unitCode,
            String mobile, String swpCardId, List<ResReplacementBean> items, IBaseCallBack callBack) {
        this.context = context.getApplicationContext();
        setIdCpu(isoDep);
        setCardUid(cardUid);
        setHttpUtil(new HttpUtil(context, customerCode, unitCode, mobile));
        this.items = items;
        this.callBack = callBack;
        this.progress = new LKProgress(cardUid, items);
    }

    /** ECODE_DATALOOK: the items are the unclaimed trades of the query. */
    public FZinfoLKAsyncTask(Context context, IsoDep isoDep, String cardUid, ResQueryUnclaimedDetail4DL detail,
            String customerCode, String unitCode, String mobile, IBaseCallBack callBack) {
        this(context, isoDep, cardUid, customerCode, unitCode, mobile, null, toItems(detail), callBack);
    }

    /** ECODE_SUPWISDOM. */
    public FZinfoLKAsyncTask(Context context, String cardUid, IsoDep isoDep, String customerCode, String unitCode,
            String mobile, List<ResReplacementBean> items, IBaseCallBack callBack) {
        this(context, isoDep, cardUid, customerCode, unitCode, mobile, null, items, callBack);
    }

    /** Writes the stored zero-charges of this card. */
    public FZinfoLKAsyncTask(Context context, IsoDep isoDep, String cardUid, String customerCode, String unitCode,
            String mobile, String swpCardId, IBaseCallBack callBack, List<SysLog> records) {
        this(context, isoDep, cardUid, customerCode, unitCode, mobile, swpCardId, new ArrayList<ResReplacementBean>(),
                callBack);
        this.records = records;
    }

    private static List<ResReplacementBean> toItems(ResQueryUnclaimedDetail4DL detail) {
        List<ResReplacementBean> items = new ArrayList<>();
        if (detail != null && detail.getTradelist() != null) {
            for (UnclaimedRecord record : detail.getTradelist()) {
                items.add(new ResReplacementBean(record.getTxid(), Integer.parseInt(record.getTxamt()), record.getTxname()));
            }
        }
        return items;
    }

    @Override
    protected ResData doInBackground(Integer... params) {
        callBack.updateProgress(progressDialogTitle, progressDialogCancelable);
        try {
            String asn = readAsn();
            if (asn == null) {
                return new ResData(2109, getErrorApduException());
            }
            // the server knows the card as the query named it: CAP_T by its number, the others by its UID
            boolean byNumber = CodeUtil.encode(getEcardCode()).equals(CodeUtil.encode(EcardCodeEnum.ECODE_CAP_T.toString()));
            return records != null ? replay(asn) : claim(byNumber ? asn : getCardUid());
        } catch (IOException e) {
            getHttpUtil().reportException("FZinfoLK", e);
            return new ResData(2109, getErrorApduException());
        } finally {
            closeSEConnection();
        }
    }

    private ResData claim(String asn) throws IOException {
        for (ResReplacementBean item : items) {
            if (isTaskCancelled()) {
                return new ResData(10006, "操作已取消！");
            }
            byte[] load = ApduUtil.isSuccess(transceiveAPDU("00A4000002EC11"))
                    ? transceiveAPDU(String.format(Locale.US, "805000020B01%08X000000000001", item.OPFARE)) : null;
            if (!ApduUtil.isSuccess(load)) {
                return new ResData(2109, getErrorApduException());
            }
            String data = ApduUtil.dataToString(load);
            JSONObject card = new JSONObject();
            card.put("balance", Long.parseLong(data.substring(0, 8), 16));
            card.put("onlineseq", Integer.parseInt(data.substring(8, 12), 16));
            card.put("random", data.substring(16, 24));
            card.put("mac1", data.substring(24, 32));
            ResData resData = progress.pay(getHttpUtil(), asn, null, item, 0, card);
            if (resData.getRESULT() != 100) {
                return resData;
            }
            ResCommissionPayBean pay = (ResCommissionPayBean) resData.getTransParam();
            String tac = null;
            try {
                byte[] credit = transceiveAPDU("805200000B" + pay.getOPDT() + pay.MAC2);
                tac = ApduUtil.isSuccess(credit) ? ApduUtil.dataToString(credit) : null;
            } finally {
                progress.confirm(getHttpUtil(), asn, item, pay, tac, tac != null);
            }
            if (tac == null) {
                return new ResData(2108, "领款未写入卡片，请重新放卡");
            }
        }
        return new ResData(100, "领款成功！");
    }

    private ResData replay(String asn) throws IOException {
        SysLogDbHelper helper = new SysLogDbHelper(context);
        helper.open();
        try {
            for (SysLog record : records) {
                ReqCommissionPayBean req = json4Obj(record.getContent(), ReqCommissionPayBean.class);
                String tac = debitSubsidy(req.getOpfare(), req.getOpdt(), String.format(Locale.US, "%08X", req.getMac2()));
                CommissionPayAsyncTask.confirm(getHttpUtil(), req, tac);
                if (tac == null) {
                    return new ResData(2108, "补助冲零日期写入失败，请重新放卡");
                }
                helper.delete(getCardUid().concat(asn), record.getContent());
            }
        } finally {
            helper.close();
        }
        return new ResData(100, "补助冲零日期已写入！");
    }

    @Override
    protected void onPostExecute(ResData resData) {
        callBack.doFinish(resData);
    }

    @Override
    protected void onCancelled() {
        callBack.doCancel();
    }

    public void setProgressDialogTitle(String progressDialogTitle) {
        if (progressDialogTitle != null) {
            this.progressDialogTitle = progressDialogTitle;
        }
    }

    public void setProgressDialogCancelable(boolean progressDialogCancelable) {
        this.progressDialogCancelable = progressDialogCancelable;
    }

    public List<ResReplacementBean> getReplacementsSuccess() {
        return progress.success;
    }

    public BelvaZaLKInfoBean getBelvaZaLKInfoBean() {
        return progress.info;
    }
}
