package cn.drarara.nfc.ecard.fzinfolk.util.task;

import cn.drarara.nfc.ecard.fzinfolk.util.network.HttpUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResCommissionPayBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResReplacementBean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.BelvaZaLKInfoBean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.BelvaZaLKInfoChildBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A claim's server side, shared by the CPU and M1 claim tasks: approval, confirmation and the items done. */
class LKProgress {

    final List<ResReplacementBean> success = new ArrayList<>();
    final BelvaZaLKInfoBean info = new BelvaZaLKInfoBean();

    LKProgress(String cardUid, List<ResReplacementBean> items) {
        info.setCardUid(cardUid);
        for (ResReplacementBean item : items) {
            BelvaZaLKInfoChildBean child = new BelvaZaLKInfoChildBean();
            child.setId(item.ID);
            child.setName(item.NAME);
            child.setMoney(item.OPFARE);
            info.getLkMoneys().add(child);
        }
    }

    /** Asks the server to approve one item; the card's load data goes along for a CPU card. */
    ResData pay(HttpUtil httpUtil, String asn, String outId, ResReplacementBean item, int ism1, JSONObject load) {
        JSONObject body = load != null ? load : new JSONObject();
        body.put("asn", asn);
        body.put("outid", outId);
        body.put("id", item.ID);
        body.put("opfare", item.OPFARE);
        body.put("ism1", ism1);
        ResData resData = httpUtil.request("ReplacementPay", body.toJSONString());
        if (resData.getRESULT() == 100) {
            resData.setTransParam(JSON.parseObject(resData.getBODY(), ResCommissionPayBean.class));
        } else if (resData.getRESULT() != 10001 && resData.getRESULT() != 10003) {
            resData = new ResData(-8, resData.getMSG() != null ? resData.getMSG() : "抱歉，领款失败了！");
        }
        return resData;
    }

    /** Tells the server whether the card took the item (operationtype 1) or not (2). */
    void confirm(HttpUtil httpUtil, String asn, ResReplacementBean item, ResCommissionPayBean pay, String tac, boolean written) {
        JSONObject body = new JSONObject();
        body.put("asn", asn);
        body.put("id", item.ID);
        body.put("fareid", pay.getFAREID());
        body.put("tac", tac);
        body.put("operationtype", written ? 1 : 2);
        httpUtil.request("ReplacementConfirm", body.toJSONString());
        if (written) {
            success.add(item);
            for (BelvaZaLKInfoChildBean child : info.getLkMoneys()) {
                if (child.getId() != null && child.getId().equals(item.ID)) {
                    child.setStatus(1);
                }
            }
        }
    }
}
