package cn.drarara.hce.util.network.req.supwisdom;

import com.alibaba.fastjson.JSON;

public class SupwisdomCardPayPwdConfirm implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String customercode;
	private String outid;
	private String gid;
	private String extdata;
	private String pwd;

	public SupwisdomCardPayPwdConfirm(String customercode, String outid, String gid, String extdata, String pwd) {
		this.customercode = customercode;
		this.outid = outid;
		this.gid = gid;
		this.extdata = extdata;
		this.pwd = pwd;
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

	public String getExtdata() {
		return extdata;
	}

	public void setExtdata(String extdata) {
		this.extdata = extdata;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}

}
