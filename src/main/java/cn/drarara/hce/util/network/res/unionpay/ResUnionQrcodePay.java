/*
 * Response to a QR-code payment. It adds only the order number string to BaseResp's result code
 * and message, and orderno stays null until set.
 */
package cn.drarara.hce.util.network.res.unionpay;

import cn.drarara.hce.util.network.base.response.BaseResp;

/**
 * 通过二维码支付
 *
 */
public class ResUnionQrcodePay extends BaseResp {

	private static final long serialVersionUID = 4162611895164461639L;

	private String orderno;

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}
	public ResUnionQrcodePay(Integer resultCode, String resultMessage) {
		super(resultCode, resultMessage);
	}

	public ResUnionQrcodePay() {
		super();
	}
}
