/*
 * Passes loader settings to native code through BeginLoad and reports 0 when it returns 0, or -1
 * otherwise.
 */
package com.ralrito.core;

import android.os.Build;

public class ConLoad {
	private static final String TAG="ConLoad";
	public native int BeginLoad(String initStr);
	public native int EndLoad();

	public int loadWithConfig(String livPath, int LogFunc, String Url, int LogCache) {
    	int nRet = -1;
        try {
        	// Each value, numbers included, goes in as a quoted JSON string, plus the running SDK
        	// level.
        	String temp_paths = "{\"LIBPATH\":\""+livPath+"\",\"LOGSTYLE\":\""+LogFunc+"\",\"LOGPATH\":\""+Url+"\",\"LOGCACHE\":\""+LogCache+"\",\"SDKINT\":\""+Build.VERSION.SDK_INT+"\"}";
			if(BeginLoad(temp_paths) == 0){
				nRet = 0;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
        return nRet;
	}

}
