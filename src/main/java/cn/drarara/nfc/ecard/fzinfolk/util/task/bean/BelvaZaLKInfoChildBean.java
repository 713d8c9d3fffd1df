package cn.drarara.nfc.ecard.fzinfolk.util.task.bean;

import lombok.Getter;
import lombok.Setter;

/** One item of a claim: status 0 still to claim, 1 claimed. */
@Getter
@Setter
public class BelvaZaLKInfoChildBean {
    private String id;
    private String name;
    private int money;
    private int status;
}
