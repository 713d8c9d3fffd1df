package cn.drarara.nfc.ecard.fzinfolk.util.network.res;

/** BODY of a "zero-charge due" (99) answer: ISECARDE 1 when the subsidy goes to the e-card purse. */
public class CommissionPayBodyBean {
    public int ISECARDE;
}
