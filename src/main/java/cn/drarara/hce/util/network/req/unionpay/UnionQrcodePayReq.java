package cn.drarara.hce.util.network.req.unionpay;

import cn.drarara.hce.util.network.base.request.BaseReq;

public class UnionQrcodePayReq extends BaseReq {

	private static final long serialVersionUID = 1L;

	private String customerCode;
	private String sessionId;
	private String qrCode;
	private String orderId;
	private String amount;
	private String remark;

	public UnionQrcodePayReq(String customerCode, String sessionId, String qrCode, String orderId, String imei, String amount, String remark) {
		super(UNIONPAY_QRCODEPAY);
		this.customerCode = customerCode;
		this.sessionId = sessionId;
		this.qrCode = qrCode;
		this.orderId = orderId;
		setImei(imei);
		this.amount = amount;
		this.remark = remark;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getQrCode() {
		return qrCode;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
