package cn.drarara.nfc.ecard.fzinfolk.util.network.res;

/**
 * One answer of the claim server or of a card step: RESULT code, MSG and BODY (JSON text), plus the
 * parsed object a task hands on and the card scheme it was read under.
 */
public class ResData {

    public int RESULT;
    public String MSG;
    public String BODY;
    private Object transParam;
    private Object transSparams;
    private String ecardCode;

    public ResData() {
    }

    public ResData(int result, String msg) {
        RESULT = result;
        MSG = msg;
    }

    public int getRESULT() {
        return RESULT;
    }

    public String getMSG() {
        return MSG;
    }

    public String getBODY() {
        return BODY;
    }

    public void setBODY(String body) {
        BODY = body;
    }

    public Object getTransParam() {
        return transParam;
    }

    public void setTransParam(Object transParam) {
        this.transParam = transParam;
    }

    public Object getTransSparams() {
        return transSparams;
    }

    public void setTransSparams(Object transSparams) {
        this.transSparams = transSparams;
    }

    public String getEcardCode() {
        return ecardCode;
    }

    public void setEcardCode(String ecardCode) {
        this.ecardCode = ecardCode;
    }
}
