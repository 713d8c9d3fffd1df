/*
 * Holds fixed permission-name strings as compile-time constants, grouped in the nested Permissions
 * class so other code can reference them.
 */
package com.quanotra.MobileCampus.config;

public final class Constants {
    
    /**
     * 应用程序权限
     */
    public static final class Permissions {
    	
        public static final String jpushMessagePermission = "com.quanotra.MobileCampus.zzu.permission.JPUSH_MESSAGE";
        public static final String mipushReceivePermission = "com.drarara.mobile.ncp.permission.MIPUSH_RECEIVE";
    }
}
