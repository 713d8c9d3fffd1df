package cn.drarara.hce.util.network.req;

import com.alibaba.fastjson.JSON;

public class ReqExternalAuthBean implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String keyData;
	private String cardNo;
	private String random;
	private String suffix;
	private String paySate;

	public ReqExternalAuthBean(String keyData, String cardNo, String random, String suffix, String paySate) {
		this.keyData = keyData;
		this.cardNo = cardNo;
		this.random = random;
		this.suffix = suffix;
		this.paySate = paySate;
	}

	public String getKeyData() {
		return keyData;
	}

	public void setKeyData(String keyData) {
		this.keyData = keyData;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getRandom() {
		return random;
	}

	public void setRandom(String random) {
		this.random = random;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public String getPaySate() {
		return paySate;
	}

	public void setPaySate(String paySate) {
		this.paySate = paySate;
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}

}
