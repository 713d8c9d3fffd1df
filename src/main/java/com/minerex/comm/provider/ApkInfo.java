/*
 * Holds one app package's record (package name, app name, icon and download URLs, version code and
 * name, category, intro, a security value and three filter flags) as plain getters and setters
 * with no checks, on top of the download state inherited from DownloadBean. ApkInfoHelper copies
 * these fields, plus the inherited org, channel and length, into a down_info row and rebuilds an
 * instance from one.
 */
package com.minerex.comm.provider;

import com.minerex.comm.download.DownloadBean;

public class ApkInfo extends DownloadBean{

	/**
	 * The key ApkInfoHelper matches on: a null or empty name makes a save return false without
	 * touching the table.
	 */
	private String pkgName;
	
	private String appName;
	
	private String iconUrl;
	
	private String apkUrl;
	
	/**
	 * Defaults to 0 when never set; a delete compares it as quoted text, so 3 becomes '3'.
	 */
	private int verCode;
	
	private String verName;
	
	private String cateName;
	
	private String intro;
	
	/**
	 * The int values here default to 0 and are stored unchanged; only empty string fields are
	 * replaced with "" on save.
	 */
	private int securityCheck;
	
	private int filterInstall;
	
	private int filterWindow;
	
	private int filterNotify;

	public String getPkgName() {
		return pkgName;
	}

	public void setVerCode(int verCode) {
		this.verCode = verCode;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public String getApkUrl() {
		return apkUrl;
	}

	public void setSecurityCheck(int securityCheck) {
		this.securityCheck = securityCheck;
	}

	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}

	public int getVerCode() {
		return verCode;
	}

	public void setFilterInstall(int filterInstall) {
		this.filterInstall = filterInstall;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public int getSecurityCheck() {
		return securityCheck;
	}

	public void setFilterWindow(int filterWindow) {
		this.filterWindow = filterWindow;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public int getFilterInstall() {
		return filterInstall;
	}

	public void setFilterNotify(int filterNotify) {
		this.filterNotify = filterNotify;
	}

	public void setVerName(String verName) {
		this.verName = verName;
	}

	public int getFilterWindow() {
		return filterWindow;
	}

	public void setCateName(String cateName) {
		this.cateName = cateName;
	}

	public int getFilterNotify() {
		return filterNotify;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getAppName() {
		return appName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getVerName() {
		return verName;
	}

	public String getCateName() {
		return cateName;
	}

	public String getIntro() {
		return intro;
	}
	
}
