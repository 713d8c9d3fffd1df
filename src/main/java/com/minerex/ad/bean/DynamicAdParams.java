package com.minerex.ad.bean;

import com.minerex.extlib.helper.proto.AppSetting;

/** What the ad list is asked for, per plug-in: its package, version and ad group. */
public class DynamicAdParams {
    private final String pkgName;
    private final int verCode;
    private final String destGrpCode;

    public DynamicAdParams(AppSetting setting) {
        pkgName = setting.packageName;
        verCode = setting.versionCode;
        destGrpCode = setting.destGroupCode;
    }

    public String getPkgName() {
        return pkgName;
    }

    public int getVerCode() {
        return verCode;
    }

    public String getDestGrpCode() {
        return destGrpCode;
    }
}
