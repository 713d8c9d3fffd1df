package cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.res;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/** One unclaimed trade of the DATALOOK scheme; txamt in fen. */
@Getter
@Setter
public class UnclaimedRecord implements Serializable {
    private String txid;
    private String txamt;
    private String txname;
}
