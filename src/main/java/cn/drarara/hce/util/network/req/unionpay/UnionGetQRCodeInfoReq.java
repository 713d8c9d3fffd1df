package cn.drarara.hce.util.network.req.unionpay;

import cn.drarara.hce.util.network.base.request.BaseReq;

public class UnionGetQRCodeInfoReq extends BaseReq {

	private static final long serialVersionUID = 1L;

	private String customerCode;
	private String sessionId;
	private String qrCode;

	public UnionGetQRCodeInfoReq(String customerCode, String sessionId, String qrCode) {
		super("getQRCodeInfo");
		this.customerCode = customerCode;
		this.sessionId = sessionId;
		this.qrCode = qrCode;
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

}
