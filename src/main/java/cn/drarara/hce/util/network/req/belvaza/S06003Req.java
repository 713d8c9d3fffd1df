package cn.drarara.hce.util.network.req.belvaza;

import com.alibaba.fastjson.JSON;

public class S06003Req implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String account;
	private String outid;
	private int lossFlag;

	public S06003Req(String account, String outid, int lossFlag) {
		this.account = account;
		this.outid = outid;
		this.lossFlag = lossFlag;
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

	public int getLossFlag() {
		return lossFlag;
	}

	public void setLossFlag(int lossFlag) {
		this.lossFlag = lossFlag;
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}

}
