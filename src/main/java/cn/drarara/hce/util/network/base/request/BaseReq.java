package cn.drarara.hce.util.network.base.request;

import com.alibaba.fastjson.JSON;

/** Common part of every TSM request; toString gives the JSON that is sent. */
public class BaseReq implements IRequest {

	private static final long serialVersionUID = 1L;

	private final String command;
	private Integer partner = 1;
	private String appCode = "hce";
	private Integer appVersion;
	private String imsi;
	private String iccid;
	private String imei;
	private String msisdn;
	private String deviceType = DEVICETYPE_MOBILE;

	public BaseReq(String command) {
		this.command = command;
	}

	@Override
	public Integer getPartner() {
		return partner;
	}

	@Override
	public String getAppCode() {
		return appCode;
	}

	@Override
	public Integer getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(Integer appVersion) {
		this.appVersion = appVersion;
	}

	@Override
	public String getCommand() {
		return command;
	}

	@Override
	public String getImsi() {
		return imsi;
	}

	@Override
	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	@Override
	public String getIccid() {
		return iccid;
	}

	public void setIccid(String iccid) {
		this.iccid = iccid;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public String getDeviceType() {
		return deviceType;
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
