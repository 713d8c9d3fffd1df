package cn.drarara.hce.util.network.req;

import cn.drarara.hce.util.network.base.request.BaseReq;

public class ReqVerifyWXSessionBean extends BaseReq {

	private static final long serialVersionUID = 1L;

	private String customerCode;
	private String asn;
	private String sessionId;

	public ReqVerifyWXSessionBean(String customerCode, String asn, String sessionId) {
		super(SPTSM_VERIFYWXSESSION_BELVAZA);
		this.customerCode = customerCode;
		this.asn = asn;
		this.sessionId = sessionId;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public String getAsn() {
		return asn;
	}

	public void setAsn(String asn) {
		this.asn = asn;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

}
