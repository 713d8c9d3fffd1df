package cn.drarara.nfc.ecard.fzinfolk.util.network.res;

import lombok.Getter;
import lombok.Setter;

/** Outcome of writing a purse change onto an M1 card; tac is hex. */
@Getter
@Setter
public class ResRechargeM1Bean {
    private Integer resultCode;
    private String resultMessage;
    private String tac;
    private String sectorData;
}
