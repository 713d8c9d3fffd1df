package cn.drarara.hce.util.network.req.unionpay;

import cn.drarara.hce.util.network.base.request.BaseReq;

public class UnionDefaultUserPayTypeReq extends BaseReq {

	private static final long serialVersionUID = 1L;

	private String customerCode;
	private String sessionId;
	private String userPayType;

	public UnionDefaultUserPayTypeReq(String customerCode, String sessionId, String userPayType) {
		super(UNIONPAY_DEFAULTUSERPAYTYPE);
		this.customerCode = customerCode;
		this.sessionId = sessionId;
		this.userPayType = userPayType;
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

	public String getUserPayType() {
		return userPayType;
	}

	public void setUserPayType(String userPayType) {
		this.userPayType = userPayType;
	}

}
