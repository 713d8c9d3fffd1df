package cn.drarara.nfc.ecard.fzinfolk.util.task.base;

import android.nfc.tech.IsoDep;
import android.os.AsyncTask;

import cn.drarara.nfc.ecard.fzinfolk.util.codec.ApduUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.codec.HexUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.HttpUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.Locale;

/**
 * Card task base: the CPU card connection (IsoDep) and its APDUs, the claim server, the cancel flag.
 * Used alone (never executed) by the screen for its own card reads.
 */
public class BaseNFCAsyncTask extends AsyncTask<Integer, Integer, ResData> {

    private IsoDep idCpu;
    private HttpUtil httpUtil;
    private String cardUid;
    private volatile boolean taskCancelled;
    private String ecardCode;
    private boolean debug_time_consuming;
    private String errorApduException = "读卡失败，请重新放卡（2109）";

    public void setIdCpu(IsoDep idCpu) {
        this.idCpu = idCpu;
    }

    public IsoDep getIdCpu() {
        return idCpu;
    }

    public void openSEConnection() throws IOException {
        if (!idCpu.isConnected()) {
            idCpu.connect();
        }
    }

    public void closeSEConnection() {
        try {
            if (idCpu != null) {
                idCpu.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Sends one APDU given in hex and returns the card's answer (data + SW1 SW2). */
    public byte[] transceiveAPDU(String hex) throws IOException {
        openSEConnection();
        return idCpu.transceive(HexUtil.toBytes(hex));
    }

    /** Selects the card's root file (MF 3F00). */
    public ResData transceiveAPDU4SelRoot() throws IOException {
        if (ApduUtil.isSuccess(transceiveAPDU("00A40000023F00"))) {
            return new ResData(100, "");
        }
        return new ResData(2109, errorApduException);
    }

    /** The card number (ASN) of a CPU card, from its root's file 15; null when the card does not answer. */
    protected String readAsn() throws IOException {
        if (transceiveAPDU4SelRoot().getRESULT() != 100) {
            return null;
        }
        byte[] asn = transceiveAPDU("00B0950A0A");
        return ApduUtil.isSuccess(asn) ? ApduUtil.dataToString(asn) : null;
    }

    /**
     * Zero-charge write on a CPU card: a purchase of the whole subsidy purse (EC12) at the server's time
     * (yyyyMMddHHmmss) with its MAC. Returns the card's TAC, or null when the card refuses.
     */
    protected String debitSubsidy(long amount, String opdt, String mac) throws IOException {
        if (!ApduUtil.isSuccess(transceiveAPDU("00A4000002EC12"))
                || !ApduUtil.isSuccess(transceiveAPDU(String.format(Locale.US, "805001020B01%08X000000000001", amount)))) {
            return null;
        }
        byte[] debit = transceiveAPDU("805401000F00000001" + opdt + mac);
        return ApduUtil.isSuccess(debit) ? ApduUtil.dataToString(debit).substring(0, 8) : null;
    }

    protected <T> T json4Obj(String json, Class<T> type) {
        return JSON.parseObject(json, type);
    }

    @Override
    protected ResData doInBackground(Integer... params) {
        return new ResData(-1, "");
    }

    public void setHttpUtil(HttpUtil httpUtil) {
        this.httpUtil = httpUtil;
    }

    public HttpUtil getHttpUtil() {
        return httpUtil;
    }

    public void setCardUid(String cardUid) {
        this.cardUid = cardUid;
    }

    public String getCardUid() {
        return cardUid;
    }

    public boolean isTaskCancelled() {
        return taskCancelled;
    }

    public void setTaskCancelled(boolean taskCancelled) {
        this.taskCancelled = taskCancelled;
    }

    public String getEcardCode() {
        return ecardCode;
    }

    public void setEcardCode(String ecardCode) {
        this.ecardCode = ecardCode;
    }

    public boolean isDebug_time_consuming() {
        return debug_time_consuming;
    }

    public void setDebug_time_consuming(boolean debug_time_consuming) {
        this.debug_time_consuming = debug_time_consuming;
    }

    public String getErrorApduException() {
        return errorApduException;
    }

    public void setErrorApduException(String errorApduException) {
        this.errorApduException = errorApduException;
    }
}
