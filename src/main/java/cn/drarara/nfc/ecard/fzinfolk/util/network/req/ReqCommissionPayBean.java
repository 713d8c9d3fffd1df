package cn.drarara.nfc.ecard.fzinfolk.util.network.req;

import com.alibaba.fastjson.JSON;

import lombok.Getter;
import lombok.Setter;

/** CommissionPay request: the card's subsidy purse state before (operationtype 0) or after (1 done, 2 failed) the write. */
@Getter
@Setter
public class ReqCommissionPayBean {
    private long importid;
    private String fid;
    private String appid;
    private int ism1;
    private String asn;
    private String outid;
    private String delegateoutid;
    private int cardsn;
    private long cardno;
    private long customerid;
    private int notecase;
    private long opcount;
    private long randomno;
    private String samcardno;
    private int acccode;
    private long mac2;
    private int operationtype;
    private long sumfare;
    private long tac;
    private int tradecardtype;
    private long opfare;
    private long oddfare;
    private String opdt;
    private long subopfare;
    private long subidyoddfare;
    private long fareid;

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
