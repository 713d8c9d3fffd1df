package cn.drarara.hce.util.network.req.supwisdom;

import com.alibaba.fastjson.JSON;

public class SupwisdomActivate implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String customercode;
	private String outid;
	private String pwd;
	private String uuid;
	private String msisdn;
	private String clientpubkey;

	public SupwisdomActivate(String customercode, String outid, String pwd, String uuid, String msisdn, String clientpubkey) {
		this.customercode = customercode;
		this.outid = outid;
		this.pwd = pwd;
		this.uuid = uuid;
		this.msisdn = msisdn;
		this.clientpubkey = clientpubkey;
	}

	public SupwisdomActivate() {
	}

	public String getCustomercode() {
		return customercode;
	}

	public void setCustomercode(String customercode) {
		this.customercode = customercode;
	}

	public String getOutid() {
		return outid;
	}

	public void setOutid(String outid) {
		this.outid = outid;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public String getClientpubkey() {
		return clientpubkey;
	}

	public void setClientpubkey(String clientpubkey) {
		this.clientpubkey = clientpubkey;
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}

}
