package cn.drarara.nfc.ecard.fzinfolk.util.network.res;

import lombok.Getter;
import lombok.Setter;

/** An M1 card's subsidy sector as the server reads it; sectorData is the raw blocks in hex. */
@Getter
@Setter
public class ResParseM1SectorDataBean {
    private String outid;
    private String username;
    private int cardsn;
    private long cardno;
    private long customerid;
    private long subopcount;
    private long sumfare;
    private int oddfare;
    private int suboddfareacc;
    private String resetdate;
    private String sectorData;
}
