/*
 * Holds the request parameters for paying one order as a Serializable bean. These are merchant,
 * tenant and channel ids, the order number, goods name, amount, pass-through data, the
 * result-query URL, and the pay ways the order may use, each pairing a pay-way id with an account
 * id. Both classes render themselves as JSON through fastjson, which reads the getters.
 */
package net.drarara.pay.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * 订单支付请求参数Bean
 */
public class PayOrderParamsInfo implements Serializable {

    private String attachdata;// 透传数据
    private String channelno;// 渠道编号
    private String goodsname;// 商品名称
    private String journo; // 订单号
    private String merchantno;// 商户编号
    private String partnerid;// 租户编号
    private String payResultUrl;// 订单支付结果查询地址
    /**
     * The amount is kept as a String. This bean never parses or checks it.
     */
    private String txamt;// 支付金额
    /**
     * This list is null until setProjectPaywayList is called. fastjson's default output leaves
     * null fields out of toString.
     */
    private List<ProjectPaywayListBean> projectPaywayList;// 支付权限

    public String getAttachdata() {
        return attachdata;
    }

    public String getChannelno() {
        return channelno;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public String getJourno() {
        return journo;
    }

    public String getMerchantno() {
        return merchantno;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPayResultUrl() {
        return payResultUrl;
    }

    public List<ProjectPaywayListBean> getProjectPaywayList() {
        return projectPaywayList;
    }

    public String getTxamt() {
        return txamt;
    }

    public void setAttachdata(String attachdata) {
        this.attachdata = attachdata;
    }

    public void setChannelno(String channelno) {
        this.channelno = channelno;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public void setJourno(String journo) {
        this.journo = journo;
    }

    public void setMerchantno(String merchantno) {
        this.merchantno = merchantno;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setPayResultUrl(String payResultUrl) {
        this.payResultUrl = payResultUrl;
    }

    public void setProjectPaywayList(List<ProjectPaywayListBean> projectPaywayList) {
        this.projectPaywayList = projectPaywayList;
    }

    public void setTxamt(String txamt) {
        this.txamt = txamt;
    }

    @Override
    public String toString() {
        // Serialization goes through the getters, so every property with a getter appears in the
        // JSON.
        return JSONObject.toJSONString(this);
    }

    /**
     * One permitted pay way, with its pay-way id and the account id to charge through it.
     */
    public static class ProjectPaywayListBean implements Serializable {
        private String accountid;
        private String paywayid;

        public String getAccountid() {
            return accountid;
        }

        public String getPaywayid() {
            return paywayid;
        }

        public void setAccountid(String accountid) {
            this.accountid = accountid;
        }

        public void setPaywayid(String paywayid) {
            this.paywayid = paywayid;
        }

        @Override
        public String toString() {
            return JSONObject.toJSONString(this);
        }
    }
}
