package cn.drarara.hce.util.network.req.supwisdom;

import com.alibaba.fastjson.JSON;

public class SupwisdomCardPwdPayStatus implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String customercode;
	private String outid;
	private String gid;
	private String t;
	private String sign;

	public SupwisdomCardPwdPayStatus(String customercode, String outid, String gid, String t) {
		this.customercode = customercode;
		this.outid = outid;
		this.gid = gid;
		this.t = t;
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

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getT() {
		return t;
	}

	public void setT(String t) {
		this.t = t;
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
