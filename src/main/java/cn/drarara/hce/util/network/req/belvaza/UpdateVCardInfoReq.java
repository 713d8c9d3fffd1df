package cn.drarara.hce.util.network.req.belvaza;

import cn.drarara.hce.util.network.base.request.BaseReq;

public class UpdateVCardInfoReq extends BaseReq {

	private static final long serialVersionUID = 1L;

	private String customerCode;
	private String sessionId;
	private String sign;

	public UpdateVCardInfoReq(String customerCode, String sessionId, String sign) {
		super(SPTSM_UPDATEVCARDINFO_BELVAZA);
		this.customerCode = customerCode;
		this.sessionId = sessionId;
		this.sign = sign;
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

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

}
