package cn.drarara.hce.util.network.req.belvaza;

import com.alibaba.fastjson.JSON;

public class S06002Req implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String account;
	private String outid;
	private int status;
	private String sign;

	public S06002Req(String account, String outid, int status, String sign) {
		this.account = account;
		this.outid = outid;
		this.status = status;
		this.sign = sign;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getOutid() {
		return outid;
	}

	public void setOutid(String outid) {
		this.outid = outid;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}

}
