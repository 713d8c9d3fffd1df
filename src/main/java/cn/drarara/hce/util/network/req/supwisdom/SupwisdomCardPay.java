package cn.drarara.hce.util.network.req.supwisdom;

import com.alibaba.fastjson.JSON;

public class SupwisdomCardPay implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String customercode;
	private String outid;
	private String gid;
	private String pwd;
	private String extdata;
	private int amount;

	public SupwisdomCardPay(String customercode, String outid, String gid, String pwd, String extdata, int amount) {
		this.customercode = customercode;
		this.outid = outid;
		this.gid = gid;
		this.pwd = pwd;
		this.extdata = extdata;
		this.amount = amount;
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

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getExtdata() {
		return extdata;
	}

	public void setExtdata(String extdata) {
		this.extdata = extdata;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}

}
