/*
 * Response listing which payment methods the client supports, as three independent boolean flags
 * on top of BaseResp's result fields.
 */
package cn.drarara.hce.util.network.res.unionpay;

import cn.drarara.hce.util.network.base.response.BaseResp;

/**
 * 获取客户端支持的支付方式
 */
public class ResUnionGetCustomerPayType extends BaseResp {

    private static final long serialVersionUID = 4162611895164461639L;

    /**
     * Each flag defaults to false until its setter is called, so an unset method reads as
     * unsupported.
     */
    private boolean unionpay;
    private boolean wechatpay;
    private boolean alipay;

    public boolean isAlipay() {
        return alipay;
    }

    public boolean isUnionpay() {
        return unionpay;
    }

    public boolean isWechatpay() {
        return wechatpay;
    }

    public void setAlipay(boolean alipay) {
        this.alipay = alipay;
    }

    public void setUnionpay(boolean unionpay) {
        this.unionpay = unionpay;
    }

    public void setWechatpay(boolean wechatpay) {
        this.wechatpay = wechatpay;
    }

    /**
     * The two-argument constructor sets only the result fields and leaves all three flags false.
     */
    public ResUnionGetCustomerPayType(Integer resultCode, String resultMessage) {
		super(resultCode, resultMessage);
	}

	public ResUnionGetCustomerPayType() {
		super();
	}
}
