package cn.drarara.nfc.ecard.fzinfolk.util.task.bean;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** A claim's outcome as the success broadcast carries it (JSON). */
@Getter
@Setter
public class BelvaZaLKInfoBean {
    private String userId;
    private String cardUid;
    private List<BelvaZaLKInfoChildBean> lkMoneys = new ArrayList<>();

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
