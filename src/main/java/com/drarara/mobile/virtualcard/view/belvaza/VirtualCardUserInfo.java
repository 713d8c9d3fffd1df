package com.drarara.mobile.virtualcard.view.belvaza;

/** The user the host app hands the virtual card (extra userjson). */
public class VirtualCardUserInfo {

	private String customerCode;
	private String customerLogo;
	private String customerName;
	private String dpcode;
	private String ecardCustomerid;
	private String mobile;
	private String outid;
	private String token;
	private String xm;
	private long asn;
	private String ecardH5url;

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public String getCustomerLogo() {
		return customerLogo;
	}

	public void setCustomerLogo(String customerLogo) {
		this.customerLogo = customerLogo;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getDpcode() {
		return dpcode;
	}

	public void setDpcode(String dpcode) {
		this.dpcode = dpcode;
	}

	public String getEcardCustomerid() {
		return ecardCustomerid;
	}

	public void setEcardCustomerid(String ecardCustomerid) {
		this.ecardCustomerid = ecardCustomerid;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getOutid() {
		return outid;
	}

	public void setOutid(String outid) {
		this.outid = outid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getXm() {
		return xm;
	}

	public void setXm(String xm) {
		this.xm = xm;
	}

	public long getAsn() {
		return asn;
	}

	public void setAsn(long asn) {
		this.asn = asn;
	}

	public String getEcardH5url() {
		return ecardH5url;
	}

	public void setEcardH5url(String ecardH5url) {
		this.ecardH5url = ecardH5url;
	}
}
