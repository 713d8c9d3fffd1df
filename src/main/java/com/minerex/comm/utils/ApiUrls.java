package com.minerex.comm.utils;

/** The ad server's endpoints. */
public class ApiUrls {
    public static final String GET_DYNAMIC_AD_LIST = "http://api.adservice.example/advise/dynamic/list";
    public static final String splashAdUrl = "http://api.adservice.example/advise/splash/list";
    public static final String REPORT = "http://api.adservice.example/advise/report";
    public static final String UPLOAD_DYNAMIC_AD = "http://api.adservice.example/advise/dynamic/collect";
}
