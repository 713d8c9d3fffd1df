package com.bralefen.sdk.hjbase.location;

/**
 * The user's place as the SDK reports it with each request. Nothing in the SDK locates the device, so it
 * stays unknown: 0,0 and empty names.
 */
public class Location {
    private static double latitude;
    private static double longitude;
    private static String province = "";
    private static String city = "";
    private static String district = "";

    public static double getLatitude() {
        return latitude;
    }

    public static double getLongtitude() {
        return longitude;
    }

    public static String getLocationProvince() {
        return province;
    }

    public static String getLocationCity() {
        return city;
    }

    public static String getLocationDistrict() {
        return district;
    }

    public static String getLocationLoc() {
        return province + city + district;
    }
}
