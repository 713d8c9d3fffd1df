package com.drarara.mobile.virtualcard.view;

/** A bank card the code can pay with, and whether it is the chosen one. */
public class UnionPayWayBean {

	private final String issInsName;
	private final long payid;
	private final String bankCode;
	private final String accNo;
	private final String icon;
	private boolean check;

	public UnionPayWayBean(String issInsName, long payid, String bankCode, String accNo, String icon, boolean check) {
		this.issInsName = issInsName;
		this.payid = payid;
		this.bankCode = bankCode;
		this.accNo = accNo;
		this.icon = icon;
		this.check = check;
	}

	public String getIssInsName() {
		return issInsName;
	}

	public long getPayid() {
		return payid;
	}

	public String getBankCode() {
		return bankCode;
	}

	public String getAccNo() {
		return accNo;
	}

	public String getIcon() {
		return icon;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
