package cn.drarara.nfc.ecard.fzinfolk.util.network.res;

import lombok.Getter;
import lombok.Setter;

/** Where the phone's NFC area is: 1 top, 2 middle, 3 bottom. */
@Getter
@Setter
public class ResGetNfcInductionBean {
    private int induction;
}
