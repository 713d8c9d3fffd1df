package com.minerex.comm.provider;

import lombok.Getter;
import lombok.Setter;

/** A plug-in app's row of ProviderContract.AppInfoTable. */
@Getter
@Setter
public class AppInfo2 {
    private String pkgName;
    private String appName;
    private String iconUrl;
    private String apkMd5;
    private String signMd5;
    private String apkUrl;
    private int apkVerCode;
    private String apkVerName;
    private int apkSize;
    private String apkChanName;
    private int createIconType;
    private int appType;
    private int installStatus;
    private int installOpen;
    private int firstOpen;
}
