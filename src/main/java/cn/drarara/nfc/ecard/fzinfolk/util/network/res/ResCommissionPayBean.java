package cn.drarara.nfc.ecard.fzinfolk.util.network.res;

/** BODY of a CommissionPay answer: the server's fare record and its time, written to the card. */
public class ResCommissionPayBean {
    public long FAREID;
    public String OPDT;
    /** For a CPU card load: the MAC the card checks before it credits. */
    public String MAC2;

    public long getFAREID() {
        return FAREID;
    }

    public String getOPDT() {
        return OPDT;
    }
}
