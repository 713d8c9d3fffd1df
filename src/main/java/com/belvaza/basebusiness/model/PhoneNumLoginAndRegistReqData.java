/*
 * Login request for phone-number registration and login. It adds mobile and school id to
 * LoginReqData, and its constructor reads the network type and app version code from the
 * application instance. The overridden getters and setters let callers read or replace those
 * captured values.
 */
package com.belvaza.basebusiness.model;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.rest.entities.login.LoginReqData;
import com.belvaza.support.SystemApplication;

public class PhoneNumLoginAndRegistReqData extends LoginReqData {

    private String mobile;
    private String schoolId;
    private String netWork;
    private int belvazaVersion;

    public PhoneNumLoginAndRegistReqData() {
        // Captured once at construction, so a network change afterwards is not reflected unless
        // setNetWork is called.
        netWork = AppUtils.getNetworkType(SystemApplication.getAppInstance()); // 当前网络
        belvazaVersion = AppUtils.getVersionCode(SystemApplication.getAppInstance());
    }

    @Override
    public String getRequestMethod() {
        // Relative action path, which sendRequest passes to the remote accessor as the request
        // target.
        return "cam_iface40/registerUsersByTelAndLoginNew.action";
    }

    public String getMobile() {
        return this.mobile;
    }

    @Override
    public String getNetWork() {
        return this.netWork;
    }

    public String getSchoolId() {
        return this.schoolId;
    }

    @Override
    public int getBelvazaVersion() {
        return this.belvazaVersion;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public void setNetWork(String netWork) {
        this.netWork = netWork;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    /**
     * Kept as an int here, so the version code stays a number rather than text.
     */
    @Override
    public void setBelvazaVersion(int belvazaVersion) {
        this.belvazaVersion = belvazaVersion;
    }

}
