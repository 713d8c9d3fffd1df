package cn.drarara.hce.util.network.req.unionpay;

import cn.drarara.hce.util.network.base.request.BaseReq;

public class UnionGetUserPayTypeReq extends BaseReq {

	private static final long serialVersionUID = 1L;

	private String customerCode;
	private String sessionId;

	public UnionGetUserPayTypeReq(String customerCode, String sessionId) {
		super(UNIONPAY_GETUSERPAYTYPE);
		this.customerCode = customerCode;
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
