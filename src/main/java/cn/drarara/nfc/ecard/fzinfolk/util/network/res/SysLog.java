package cn.drarara.nfc.ecard.fzinfolk.util.network.res;

import lombok.Getter;
import lombok.Setter;

/** A stored claim whose card write was not confirmed: content is the confirm request (JSON). */
@Getter
@Setter
public class SysLog {
    private String content;
}
