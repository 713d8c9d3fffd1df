package cn.drarara.hce.util.network.req.belvaza;

import com.alibaba.fastjson.JSON;

public class S06001Req implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String account;
	private String outid;
	private String sign;

	public S06001Req(String account, String outid, String sign) {
		this.account = account;
		this.outid = outid;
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
