/*
 * Request for registering through a third-party account with no phone or school. The constructor
 * captures device, system, network, version, channel, carrier and app-code data from Build and the
 * application instance. Callers then set nickname, avatar URL, type and unionid. toJsonString
 * turns the whole object into the request body that sendRequest posts to the returned action path.
 */
package com.belvaza.basebusiness.model;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.belvaza.support.SystemApplication;

public class ThirdLoginNoPhoneNoSchoolReqData implements JsonTransfer, RequestData {

    private String nickname;
    private String thirdImgUrl;
    private String type;
    private String unionid;
    private String netWork;
    /**
     * Held as a string, so the version code is serialised as JSON text, for example "42" rather
     * than 42.
     */
    private String belvazaVersion;
    private String deviceId;  // 设备id
    private String telephoneModel; // Build.MODEL 手机型号
    private String telephoneInfo; // Build.VERSION.RELEASE 手机当前版本
    private String systemType;  // 系统类型，Android
    private String qudao;  //渠道
    private String yunyingshang; // AppUtils.getServiceProviders(SystemApplication.getAppInstance())  运营商
    private String shebeixinghao;  // Build.PRODUCT  设备型号
    private String appCode;

    /**
     * Nickname, thirdImgUrl, type and unionid are not set here and stay null until their setters
     * run.
     */
    public ThirdLoginNoPhoneNoSchoolReqData() {
        super();
        netWork = AppUtils.getNetworkType(SystemApplication.getAppInstance()); // 当前网络
        // String.valueOf turns the int version code into its decimal text.
        belvazaVersion = String.valueOf(AppUtils.getVersionCode(SystemApplication.getAppInstance()));
        telephoneModel = android.os.Build.MODEL;
        telephoneInfo = android.os.Build.VERSION.RELEASE;
        // Fixed platform label, always the same for every request built on this device.
        systemType = "android";
        deviceId = AppUtils.getDeviceId(SystemApplication.getAppInstance());
        // Both qudao and appCode come from manifest meta-data entries read through AppUtils.
        qudao = AppUtils.getMetaData(SystemApplication.getAppInstance(), "UMENG_CHANNEL");
        yunyingshang = AppUtils.getServiceProviders(SystemApplication.getAppInstance());
        shebeixinghao = android.os.Build.PRODUCT;
        appCode = AppUtils.getMetaData(SystemApplication.getAppInstance(), "APP_CODE");
    }

    @Override
    public String toJsonString() {
        // fastjson serialises through the public getters, so each getter name is a JSON key and
        // renaming one changes what the server receives. By default, fields that are still null
        // are left out.
        return JSON.toJSONString(this);
    }

    @Override
    public String getRequestMethod() {
        // Relative action path used by sendRequest as the request target.
        return "cam_iface40/registerUsersByThirdNew.action";
    }

    public String getAppCode() {
        return appCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getNetWork() {
        return netWork;
    }

    public String getNickname() {
        return nickname;
    }

    public String getQudao() {
        return qudao;
    }

    public String getShebeixinghao() {
        return shebeixinghao;
    }

    public String getSystemType() {
        return systemType;
    }

    public String getTelephoneInfo() {
        return telephoneInfo;
    }

    public String getTelephoneModel() {
        return telephoneModel;
    }

    public String getThirdImgUrl() {
        return thirdImgUrl;
    }

    public String getType() {
        return type;
    }

    public String getUnionid() {
        return unionid;
    }


    public String getBelvazaVersion() {
        return belvazaVersion;
    }

    public String getYunyingshang() {
        return yunyingshang;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setNetWork(String netWork) {
        this.netWork = netWork;
    }

    /**
     * These four caller-supplied values carry the third-party account details; the other fields
     * are already filled by the constructor.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setQudao(String qudao) {
        this.qudao = qudao;
    }

    public void setShebeixinghao(String shebeixinghao) {
        this.shebeixinghao = shebeixinghao;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public void setTelephoneInfo(String telephoneInfo) {
        this.telephoneInfo = telephoneInfo;
    }

    public void setTelephoneModel(String telephoneModel) {
        this.telephoneModel = telephoneModel;
    }

    public void setThirdImgUrl(String thirdImgUrl) {
        this.thirdImgUrl = thirdImgUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setBelvazaVersion(String belvazaVersion) {
        this.belvazaVersion = belvazaVersion;
    }

    public void setYunyingshang(String yunyingshang) {
        this.yunyingshang = yunyingshang;
    }


}
