package cn.drarara.hce.util.network.req;

import cn.drarara.hce.util.network.base.request.BaseReq;

public class VirtualCardUserReq extends BaseReq {

	private static final long serialVersionUID = 1L;

	private String sessionId;
	private String customerCode;
	private String name;
	private String number;
	private String type;
	private int status;

	public VirtualCardUserReq(String sessionId, String customerCode, String name, String number, String type, int status) {
		super(SPTSM_HCE_VIRTUALCARDUSER);
		this.sessionId = sessionId;
		this.customerCode = customerCode;
		this.name = name;
		this.number = number;
		this.type = type;
		this.status = status;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
