package cn.drarara.hce.util.network.req;

import cn.drarara.hce.util.network.base.request.BaseReq;

public class HceGetDraraRaKeyReq extends BaseReq {

	private static final long serialVersionUID = 1L;

	private String customerCode;
	private String sessionId;

	public HceGetDraraRaKeyReq(String customerCode, String imei, String sessionId) {
		super(SPTSM_HCE_GETNEWCAPECKEY);
		this.customerCode = customerCode;
		setImei(imei);
		this.sessionId = sessionId;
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

}
