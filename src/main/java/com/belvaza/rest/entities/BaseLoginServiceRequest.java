/*
 * Builds the JSON body for a service request and serializes the whole object with fastjson. The
 * constructor fetches the SystemApplication and LoginUserResult beans, then init fills device data
 * (model, OS release, screen size, NFC support, device id), app data (app code, version name and
 * code, channel) and the logged-in user's customer id, name and id. Subclasses supply the service
 * name through getServiceData, read once during init, and the payload through getDataValue, read
 * on every toJsonString. Every instance reports the same endpoint, SERVICE_REQUEST_URL.
 */
package com.belvaza.rest.entities;

import android.graphics.Point;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.DensityUtils;
import com.belvaza.utils.Logger2;

public abstract class BaseLoginServiceRequest implements JsonTransfer,RequestData {
    private String appcode;
    
    private Long customerid;
    private JSON data;
    private String deviceId;
    private String name;
    private boolean nfcEnable;
    private String qudao;
    private int screenHeight;
    private int screenWidth;
    private String service;
    private String systemType;
    private String telphoneinfo;
    private String telphonemodel;
    private Long userid;
    private String versioncode;
    private String versionname;
    private SystemApplication mSystemApplication;
    private LoginUserResult mLoginUserResult;
    
    /**
     * Both beans must be fetched before init, which reads from each. init runs inside this
     * superclass constructor, so a subclass getServiceData override runs before the subclass's own
     * field initializers and sees their default values.
     */
    public BaseLoginServiceRequest(){
    	mSystemApplication = BeanFactoryHelper.getFactory().getBean(SystemApplication.class);
    	mLoginUserResult = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
        init();
    }

	public String getAppcode() {
		return appcode;
	}

	public Long getCustomerid() {
		return customerid;
	}

	/**
	 * Called on every toJsonString, and its result replaces data, so a value given to setData is
	 * overwritten when the request is serialized.
	 */
	protected abstract JSON getDataValue();

	public JSON getData(){
		return data;
	}
	
	public String getDeviceId() {
		return deviceId;
	}

	public String getName() {
		return name;
	}

	public String getQudao() {
		return qudao;
	}

	/**
	 * The service name taken from getServiceData travels in the body, not in this path.
	 */
	@Override
	public String getRequestMethod() {
		return ApiUrls.SERVICE_REQUEST_URL;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public String getService() {
		return service;
	}

	protected abstract String getServiceData();

	public String getSystemType() {
		return systemType;
	}

	public String getTelphoneinfo() {
		return telphoneinfo;
	}

	public String getTelphonemodel() {
		return telphonemodel;
	}

	public Long getUserid() {
		return userid;
	}

	public String getVersioncode() {
		return versioncode;
	}

	public String getVersionname() {
		return versionname;
	}

	protected void init() {
		telphonemodel = Build.MODEL;
		telphoneinfo = Build.VERSION.RELEASE;
		systemType = "android";
		// The service name is fixed here at construction; only setService changes it later.
		service = getServiceData();
		appcode = mSystemApplication.getAppPath("APP_CODE");
		versionname = AppUtils.getVersionName(mSystemApplication);
		versioncode =String.valueOf( AppUtils.getVersionCode(mSystemApplication));
		// The user fields are a snapshot of the login bean at construction. A request built before
		// login keeps whatever the bean held at that moment.
		customerid = mLoginUserResult.getCustomId();
		name = mLoginUserResult.getName();
		userid = mLoginUserResult.getId();
		qudao = mSystemApplication.getAppPath("UMENG_CHANNEL");

		// The width and height come straight from the point's x and y, in whatever units
		// DensityUtils reports.
		Point point = DensityUtils.getScreenSize();

		screenWidth = point.x;
		screenHeight = point.y;
                nfcEnable = DensityUtils.isNfcSupported();
                deviceId = AppUtils.getDeviceId(SystemApplication.getAppInstance());

	}



        public boolean isNfcEnable() {
            return nfcEnable;
        }

        public void setAppcode(String appcode) {
		this.appcode = appcode;
	}

	public void setCustomerid(Long customerid) {
		this.customerid = customerid;
	}

	public void setData(JSONObject data) {
		this.data = data;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setName(String name) {
		this.name = name;
	}

        public void setNfcEnable(boolean nfcEnable) {
            this.nfcEnable = nfcEnable;
        }

    public void setQudao(String qudao) {
		this.qudao = qudao;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public void setService(String service) {
		this.service = service;
	}

	public void setSystemType(String systemType) {
		this.systemType = systemType;
	}

	public void setTelphoneinfo(String telphoneinfo) {
		this.telphoneinfo = telphoneinfo;
	}

	public void setTelphonemodel(String telphonemodel) {
		this.telphonemodel = telphonemodel;
	}

	public void setUserid(Long userid) {
		this.userid = userid;
	}

	public void setVersioncode(String versioncode) {
		this.versioncode = versioncode;
	}

	public void setVersionname(String versionname) {
		this.versionname = versionname;
	}
	

	@Override
	public String toJsonString() {
		// Refreshes data from the subclass just before output. fastjson builds the JSON from
		// public getters, so the body carries every getXxx and isXxx property, requestMethod
		// included, and leaves out the private bean fields, which have no getters. The object is
		// serialized twice, once for the log and once for the return value.
		data =getDataValue();
		Logger2.info("请求数据为------>"+JSON.toJSONString(this));
		return JSON.toJSONString(this);

	}
	
	
}
