/*
 * A serializable value object that carries one user's card and account data: card serial, card
 * status, HCE binding status, school details, student number, name, session and mobile. Its fields
 * are read and written only through plain getters and setters. toString renders the whole object
 * as JSON by way of those getters.
 */
package cn.drarara.hce.vo;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class UserInfoVo  implements Serializable{
	/**
	 * Fixed at 1L, so serialized instances stay compatible as long as this value is left
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private long asn;
	public final static byte CARDSTATUS_DISABLE=-1;//-1：注销、禁用,卡片无法使用
	/**
	 * Both card status codes are stored as signed bytes, so the enabled code -15 fits within
	 * byte's range of -128 to 127.
	 */
	public final static byte CARDSTATUS_ENABLE=-15;//-15:正常、启用，卡片可以使用;
	// HCE绑卡成功
	public static final int HCE_STATUS_SUCCESS = 0;
	// APP未登录
	public static final int HCE_STATUS_BELVAZA_NOT_LOGGED_IN = 1;
	// APP登录凭证过期
	public static final int HCE_STATUS_BELVAZA_LOGIN_TIMEOUT = 2;
	// HCE未开通
	public static final int HCE_STATUS_BELVAZA_NOT_OPENED = 3;
	// 账户下的卡未绑定HCE
	public static final int HCE_STATUS_BELVAZA_CARD_NOTBIND = 4;

	// 学校HCE功能被禁用
	public static final int HCE_STATUS_DISABLE = 5;
	private String customerid;	
    /**
     * New instances start with this placeholder mobile number until setMobile overwrites it.
     */
    private String mobile="15100000002";
    private String outId;//学号,工号
    private String userName;//用户名
    private String sessionId;//sessionid
    /**
     * Left unset, an int defaults to 0, which equals HCE_STATUS_SUCCESS, so a freshly built object
     * already reads as bound.
     */
    private int hceStatus;
	/**
	 * New objects start enabled, not disabled, unless setCardStatus is called.
	 */
	private byte cardStatus=CARDSTATUS_ENABLE;
	private String customerCode;//学校代码
	private String customerName;//学校名称
	private String customerLogo;//学校logo
	private String unitCode;//单位代码	
	private String ecardCode;
	private String extend;
	public long getAsn() {
		return asn;
	}

	public byte getCardStatus() {
		return cardStatus;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public String getCustomerLogo() {
		return customerLogo;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getCustomerid() {
		return customerid;
	}

	public String getEcardCode() {
		return ecardCode;
	}

	public String getExtend() {
		return extend;
	}

	public int getHceStatus() {
		return hceStatus;
	}

	public String getMobile() {
		return mobile;
	}

	public String getOutId() {
		return outId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getUnitCode() {
		return unitCode;
	}

	
	public String getUserName() {
		return userName;
	}

	public void setAsn(long asn) {
		this.asn = asn;
	}

	public void setCardStatus(byte cardStatus) {
		this.cardStatus = cardStatus;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public void setCustomerLogo(String customerLogo) {
		this.customerLogo = customerLogo;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setCustomerid(String customerid) {
		this.customerid = customerid;
	}

	public void setEcardCode(String ecardCode) {
		this.ecardCode = ecardCode;
	}

	public void setExtend(String extend) {
		this.extend = extend;
	}

	public void setHceStatus(int hceStatus) {
		this.hceStatus = hceStatus;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setOutId(String outId) {
		this.outId = outId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setUnitCode(String unitCode) {
		this.unitCode = unitCode;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public String toString() {
		// fastjson serializes through the public getters, so a field added without a getter would
		// not appear in this output.
		return JSONObject.toJSONString(this);
	}
    

}
