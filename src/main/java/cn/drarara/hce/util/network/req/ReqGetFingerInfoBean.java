package cn.drarara.hce.util.network.req;

import com.alibaba.fastjson.JSON;

public class ReqGetFingerInfoBean implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String asn;
	private String idno;
	private String sign;
	private String sessionId;

	public ReqGetFingerInfoBean(String asn, String idno, String sign) {
		this.asn = asn;
		this.idno = idno;
		this.sign = sign;
	}

	public String getAsn() {
		return asn;
	}

	public void setAsn(String asn) {
		this.asn = asn;
	}

	public String getIdno() {
		return idno;
	}

	public void setIdno(String idno) {
		this.idno = idno;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}

}
