package cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.res;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** DATALOOK answer to an unclaimed query: the card holder and the unclaimed trades. */
@Getter
@Setter
public class ResQueryUnclaimedDetail4DL implements Serializable {
    private String idserial;
    private String username;
    private List<UnclaimedRecord> tradelist;
}
