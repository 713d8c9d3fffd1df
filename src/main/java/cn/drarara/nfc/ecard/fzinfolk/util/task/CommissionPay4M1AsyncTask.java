/*
 * Runs a subsidy zero-out for an M1 card on a background thread. It reads the card's ASN and
 * parses the subsidy sector, then asks the backend through the "CommissionPay" request to perform
 * the operation. It then writes the card with rechargeM1, re-reads the sector, and sends a second
 * "CommissionPay" request that confirms success or failure. The optional commissionPayBody picks
 * one of two field layouts, ISECARDE == 1 or otherwise, in both requests. Cancellation is checked
 * between steps and yields code 10006, and the final ResData reaches the callback in
 * onPostExecute.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task;

import android.content.Context;
import android.nfc.tech.MifareClassic;

import cn.drarara.nfc.ecard.fzinfolk.util.card.CardUidUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.HttpUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.base.response.IResponse;
import cn.drarara.nfc.ecard.fzinfolk.util.network.req.ReqCommissionPayBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.CommissionPayBodyBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResCommissionPayBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResParseM1SectorDataBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResRechargeM1Bean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.BaseNFCM1AsyncTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.IBaseCallBack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * M1卡补助冲零任务
 */

public class CommissionPay4M1AsyncTask extends BaseNFCM1AsyncTask {
    /**
     * May stay null; every ISECARDE check treats null the same as a value other than 1.
     */
    private CommissionPayBodyBean commissionPayBody; //补助冲零参数

    /**
     * Receives progress text during both backend requests, the final ResData, and the cancel
     * notice.
     */
    private IBaseCallBack callBack;

    /**
     * Stores the card handle and UID in the base class and builds the HttpUtil from the base URL,
     * app id and secret. It also hands the base class the message it uses for APDU errors.
     */
    public CommissionPay4M1AsyncTask(Context context, MifareClassic mfc, String cardUID, String baseUrl, String appId, String secret, IBaseCallBack callBack) {
        super.setMifareClassic(mfc);
        super.setCardUid(cardUID);
        super.setHttpUtil(new HttpUtil(context, baseUrl, appId, secret));
        this.callBack = callBack;
        this.setErrorApduException("补助冲零不成功，请将卡片放置在手机背后重试");
    }


    /**
     * 请求后台补助冲零
     *
     * @param asn                ASN
     * @param samCardNo          samCardNo
     * @param parseM1SectorData4M1Bean M1卡补助子扇区数据
     */
    private ResData requestCommissionPay(String asn, String samCardNo, ResParseM1SectorDataBean parseM1SectorData4M1Bean) {
        callBack.updateProgress("正在冲零，请稍候...", true);
        ReqCommissionPayBean reqCommissionPayBean = new ReqCommissionPayBean();
        reqCommissionPayBean.setImportid(-1);
        reqCommissionPayBean.setFid("EC12");
        reqCommissionPayBean.setAppid("09");
        reqCommissionPayBean.setIsm1(1);
        reqCommissionPayBean.setAsn(asn);
        reqCommissionPayBean.setOutid(parseM1SectorData4M1Bean.getOutid());
        // The delegate outid is copied from the outid set on the line above, so the two always
        // match in this request.
        reqCommissionPayBean.setDelegateoutid(reqCommissionPayBean.getOutid());
        reqCommissionPayBean.setCardsn(parseM1SectorData4M1Bean.getCardsn());
        reqCommissionPayBean.setCardno(parseM1SectorData4M1Bean.getCardno());
        reqCommissionPayBean.setCustomerid(parseM1SectorData4M1Bean.getCustomerid());
        reqCommissionPayBean.setNotecase(1);
        // The operation counter sent is the card's subsidy counter, not its main one.
        reqCommissionPayBean.setOpcount(parseM1SectorData4M1Bean.getSubopcount());
        // The random number, MAC2 and TAC are all zero in this first request; only the
        // confirmation carries the TAC read back from the card.
        reqCommissionPayBean.setRandomno(0L);
        reqCommissionPayBean.setSamcardno(samCardNo);
        reqCommissionPayBean.setAcccode(0xFD);
        reqCommissionPayBean.setMac2(0l);
        reqCommissionPayBean.setOperationtype(0);
        reqCommissionPayBean.setSumfare(parseM1SectorData4M1Bean.getSumfare());
        reqCommissionPayBean.setTac(0l);
        reqCommissionPayBean.setTradecardtype(126);
        // With ISECARDE == 1, opfare is 0, oddfare is the main balance, opdt is the current time
        // as yyyyMMddHHmmss, and the subsidy balance goes into subopfare. Otherwise opdt is empty
        // and the subsidy balance fills subidyoddfare, oddfare and opfare alike; for example,
        // suboddfareacc 500 puts 500 into all three.
        if (commissionPayBody != null && commissionPayBody.ISECARDE == 1) {
            reqCommissionPayBean.setOpfare(0);
            reqCommissionPayBean.setOddfare(parseM1SectorData4M1Bean.getOddfare());
            reqCommissionPayBean.setOpdt(new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(System.currentTimeMillis())));
            reqCommissionPayBean.setSubopfare(parseM1SectorData4M1Bean.getSuboddfareacc());
            reqCommissionPayBean.setSubidyoddfare(0l);
        } else {
            reqCommissionPayBean.setOpdt("");
            reqCommissionPayBean.setSubidyoddfare(parseM1SectorData4M1Bean.getSuboddfareacc());
            reqCommissionPayBean.setOddfare(parseM1SectorData4M1Bean.getSuboddfareacc());
            reqCommissionPayBean.setOpfare(parseM1SectorData4M1Bean.getSuboddfareacc());
        }
        // The same string is sent and later returned in BODY, so doInBackground can rebuild this
        // request object with json4Obj.
        String body = reqCommissionPayBean.toString();

        ResData commissionPayResData = getHttpUtil().request("CommissionPay", body);
        String errMsg = "抱歉，冲零失败了！";
        // Result 100 is success, 10001 maps to -6 (no network) and 10003 maps to -7. Any other
        // result becomes -8, using the server MSG when it is not empty.
        switch (commissionPayResData.getRESULT()) {
            case 100:
                try {
                    //解析补助冲零结果对象
                    ResCommissionPayBean commissionPayResBean = json4Obj(commissionPayResData.getBODY(), ResCommissionPayBean.class);
                    commissionPayResData.setTransParam(commissionPayResBean);
                    // BODY is overwritten with the request body, while the parsed response travels
                    // in transParam, so the caller gets both.
                    commissionPayResData.setBODY(body);//将请求体原路返回
                    return commissionPayResData;
                } catch (Exception e) {
                    e.printStackTrace();
                    // A response body that fails to parse still counts as failure (-9), even
                    // though the server returned 100.
                    return new ResData(-9, StringUtil.isNotEmpty(commissionPayResData.getMSG()) ? commissionPayResData.getMSG() : "抱歉，冲零失败了！");
                }
            case 10001:
                return new ResData(-6, "没有检测到可用网络，请检查网络是否开启！");
            case 10003:
                return new ResData(-7, "抱歉，服务开小差了~");
            default:
                return new ResData(-8, StringUtil.isNotEmpty(commissionPayResData.getMSG()) ? commissionPayResData.getMSG() : errMsg);
        }
    }

    /**
     * 补助冲零确认请求
     *
     * @param confirmSectorBean M1卡补助子扇区数据
     */
    private void confirmCommissionPay(ResParseM1SectorDataBean confirmSectorBean, ResCommissionPayBean commissionPayResBean,
                                      ReqCommissionPayBean commissionPayReqBean,
                                      long tac, long mac2, boolean isSuccess) {
        //验证完卡片后，向后台消费确认
        callBack.updateProgress("正在冲零确认，请稍候...", true);

        // Identity fields are copied from the first request, so the confirmation refers to the
        // same card, ASN and SAM number.
        ReqCommissionPayBean reqConfirmCommissionPayBean = new ReqCommissionPayBean();
        reqConfirmCommissionPayBean.setImportid(commissionPayReqBean.getImportid());
        reqConfirmCommissionPayBean.setAppid(commissionPayReqBean.getAppid());
        // FAREID falls back to 0 when there is no parsed response.
        reqConfirmCommissionPayBean.setFareid(commissionPayResBean != null ? commissionPayResBean.getFAREID() : 0);
        reqConfirmCommissionPayBean.setAcccode(commissionPayReqBean.getAcccode());
        reqConfirmCommissionPayBean.setIsm1(1);
        reqConfirmCommissionPayBean.setAsn(commissionPayReqBean.getAsn());
        reqConfirmCommissionPayBean.setCardno(commissionPayReqBean.getCardno());
        reqConfirmCommissionPayBean.setCardsn(commissionPayReqBean.getCardsn());
        reqConfirmCommissionPayBean.setCustomerid(commissionPayReqBean.getCustomerid());
        reqConfirmCommissionPayBean.setOutid(commissionPayReqBean.getOutid());
        reqConfirmCommissionPayBean.setDelegateoutid(commissionPayReqBean.getDelegateoutid());
        reqConfirmCommissionPayBean.setSamcardno(commissionPayReqBean.getSamcardno());
        // Operation type 1 confirms success and 2 reports failure; the first request used 0.
        if (isSuccess)
            reqConfirmCommissionPayBean.setOperationtype(1);
        else
            reqConfirmCommissionPayBean.setOperationtype(2);
        // When the sector could be re-read after the write, balances and counter are taken from
        // the card as it now is.
        if (confirmSectorBean != null) {
            reqConfirmCommissionPayBean.setSumfare(confirmSectorBean.getSumfare());
            reqConfirmCommissionPayBean.setOpcount(confirmSectorBean.getSubopcount());
            reqConfirmCommissionPayBean.setSubidyoddfare(confirmSectorBean.getSuboddfareacc());
            if (commissionPayBody != null && commissionPayBody.ISECARDE == 1)
                reqConfirmCommissionPayBean.setOddfare(confirmSectorBean.getOddfare());
            else
                reqConfirmCommissionPayBean.setOddfare(confirmSectorBean.getSuboddfareacc());
        } else {
            // Without a re-read, the values are derived from the first request. On success the
            // counter goes up by one (7 becomes 8), the subsidy balance becomes 0, and oddfare is
            // kept (ISECARDE) or zeroed. On failure the original values are resent unchanged.
            reqConfirmCommissionPayBean.setSumfare(commissionPayReqBean.getSumfare());
            if (isSuccess) {
                reqConfirmCommissionPayBean.setOpcount(commissionPayReqBean.getOpcount() + 1);
                reqConfirmCommissionPayBean.setSubidyoddfare(0l);
                if (commissionPayBody != null && commissionPayBody.ISECARDE == 1)
                    reqConfirmCommissionPayBean.setOddfare(commissionPayReqBean.getOddfare());
                else
                    reqConfirmCommissionPayBean.setOddfare(0l);
            } else {
                reqConfirmCommissionPayBean.setOddfare(commissionPayReqBean.getOddfare());
                reqConfirmCommissionPayBean.setSubidyoddfare(commissionPayReqBean.getSubidyoddfare());
                reqConfirmCommissionPayBean.setOpcount(commissionPayReqBean.getOpcount());
            }
        }
        reqConfirmCommissionPayBean.setMac2(mac2);
        reqConfirmCommissionPayBean.setNotecase(1);
        reqConfirmCommissionPayBean.setRandomno(commissionPayReqBean.getRandomno());
        reqConfirmCommissionPayBean.setTac(tac);
        reqConfirmCommissionPayBean.setTradecardtype(126);
        // The ISECARDE layout sends a fresh timestamp; the other layout echoes the OPDT from the
        // server's first response, or an empty string.
        if (commissionPayBody != null && commissionPayBody.ISECARDE == 1) {
            reqConfirmCommissionPayBean.setOpfare(0);
            reqConfirmCommissionPayBean.setOpdt(new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(System.currentTimeMillis())));
            reqConfirmCommissionPayBean.setSubopfare(commissionPayReqBean.getSubopfare());
        } else {
            reqConfirmCommissionPayBean.setOpdt(commissionPayResBean != null ? commissionPayResBean.getOPDT() : "");
            reqConfirmCommissionPayBean.setOpfare(commissionPayReqBean.getOpfare());
        }
        // The confirmation's response is not read, so the result shown to the user depends only on
        // the card write.
        getHttpUtil().request("CommissionPay", reqConfirmCommissionPayBean.toString());

    }

    @Override
    protected ResData doInBackground(Integer... params) {
        ResData resData;
        try {
            //1，获取ASN
            resData = getAsn();
            // Each step runs only if the previous one returned RESULT_SUCCESS; otherwise that
            // step's ResData is returned as is.
            if (resData.getRESULT() == IResponse.RESULT_SUCCESS.intValue()) {
                String asn = resData.getBODY();
                //任务已取消则返回
                if (isTaskCancelled()) return new ResData(10006, "操作已取消！");
                //2，读取并解析M1卡补助子扇区数据
                resData = doParseM1SectorData();
                if (resData.getRESULT() == IResponse.RESULT_SUCCESS.intValue()) {
                    ResParseM1SectorDataBean parseM1SectorData4M1Bean = (ResParseM1SectorDataBean) resData.getTransParam();
                    //任务已取消则返回
                    if (isTaskCancelled()) return new ResData(10006, "操作已取消！");
                    //3，请求服务器补助冲零
                    //服务器返回目标对象
                    resData = requestCommissionPay(asn, "0", parseM1SectorData4M1Bean);
                    if (resData.getRESULT() == 100) {
                        //任务已取消则返回
                        if (isTaskCancelled()) return new ResData(10006, "操作已取消！");
                        ResCommissionPayBean commissionPayResBean = (ResCommissionPayBean) resData.getTransParam();
                        //第三次请求的SAMCARDNO传CommissionPay接口定义的 0
                        ReqCommissionPayBean commissionPayReqBean = json4Obj(resData.getBODY(), ReqCommissionPayBean.class);
                        //5，再次获取ASN
                        String asn2 = getCardUid();
                        //根据本次返回的ASN唯一性判断，是否需要重新获取ASN
                        if (!asn.equals(asn2)) {
                            // When the current card UID differs from the ASN read earlier, it is
                            // converted with CardUidUtil.toAsn before the write.
                            asn2 = CardUidUtil.toAsn(getCardUid());
                        }
                        //4，发送csp指令
                        String opdt = commissionPayResBean.getOPDT();
                        //发送补助
                        ResRechargeM1Bean m1Bean = rechargeM1(parseM1SectorData4M1Bean.getSectorData(), asn2, 1, 0, opdt,
                                parseM1SectorData4M1Bean.getResetdate().replaceAll("-", ""), -1L);

                        // The sector is re-read whether or not the write succeeded; if the re-read
                        // fails, the bean stays null and the confirmation uses derived values.
                        resData = doParseM1SectorData();
                        ResParseM1SectorDataBean parseM1SectorData4M1Bean2 = null;
                        if (resData.getRESULT() == IResponse.RESULT_SUCCESS.intValue()) {
                            parseM1SectorData4M1Bean2 = (ResParseM1SectorDataBean) resData.getTransParam();
                        }
                        if (m1Bean.getResultCode() != IResponse.RESULT_SUCCESS) {
                            //6，抛错后，执行消费确认，并通知外部界面操作失败
                            confirmCommissionPay(parseM1SectorData4M1Bean2, commissionPayResBean, commissionPayReqBean, 0, 0, false);
                            // A failed write is reported with the code and message from
                            // rechargeM1, after the failure confirmation has been sent.
                            resData = new ResData(m1Bean.getResultCode().intValue(), m1Bean.getResultMessage());
                        } else {
                            //6，验证成功后，执行消费确认，并通知外部界面操作成功
                            confirmCommissionPay(parseM1SectorData4M1Bean2, commissionPayResBean, commissionPayReqBean, Long.valueOf(m1Bean.getTac(), 16).longValue(), 0, true);
                            //通知外部界面操作成功
                            resData = new ResData(100, "补助冲零成功！");
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including card I/O or JSON parsing errors, is reported under the
            // "CommissionPay4M1" tag and turned into code 2107.
            e.printStackTrace();
            getHttpUtil().reportException("CommissionPay4M1", e);
            resData = new ResData(2107, "该手机暂不支持（2107）");
        }
        return resData;
    }

    @Override
    protected void onCancelled() {
        // Cancelling notifies the callback through doCancel instead of doFinish.
        super.onCancelled();
        if (callBack != null) {
            callBack.doCancel();
        }
    }

    @Override
    protected void onPostExecute(ResData data) {
        // Delivers the final ResData, success or failure, to the callback for the UI refresh.
        super.onPostExecute(data);
        //此处做界面刷新
        if (callBack != null) callBack.doFinish(data);
    }

    /**
     * Read during doInBackground, so it must be set before the task runs to affect which layout is
     * used.
     */
    public void setCommissionPayBody(CommissionPayBodyBean commissionPayBody) {
        this.commissionPayBody = commissionPayBody;
    }
}
