package cn.drarara.nfc.ecard.fzinfolk.util.network.res;

/** One unclaimed item: its id, amount in fen and name. */
public class ResReplacementBean {
    public String ID;
    public int OPFARE;
    public String NAME;

    public ResReplacementBean() {
    }

    public ResReplacementBean(String id, int opfare, String name) {
        ID = id;
        OPFARE = opfare;
        NAME = name;
    }
}
