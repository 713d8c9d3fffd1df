package cn.drarara.nfc.ecard.fzinfolk.util.task.bean;

import lombok.Getter;
import lombok.Setter;

/** Where an M1 card keeps its purse: the sector and its key A (hex). */
@Getter
@Setter
public class M1Secret {
    private int sector;
    private String keyA;
}
