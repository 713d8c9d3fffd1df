package cn.drarara.hce.util.network.req.belvaza;

import com.alibaba.fastjson.JSON;

public class S01006Req implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String account;
	private String nums;
	private String pwd;
	private int isModify;

	public S01006Req(String account, String nums, String pwd, int isModify) {
		this.account = account;
		this.nums = nums;
		this.pwd = pwd;
		this.isModify = isModify;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getNums() {
		return nums;
	}

	public void setNums(String nums) {
		this.nums = nums;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public int getIsModify() {
		return isModify;
	}

	public void setIsModify(int isModify) {
		this.isModify = isModify;
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}

}
