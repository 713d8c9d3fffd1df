package com.tencent.mm.sdk.modelpay;

import android.os.Bundle;

/**
 * Stand-in for the WeChat SDK's pay response (payment app, can't be had here), read back from a Bundle.
 */
public class PayResp {
    public static final int TYPE = 5;
    public int errCode;
    public String errStr;
    public String returnKey;

    public int getType() {
        return TYPE;
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("errCode");
        errStr = bundle.getString("errStr");
        returnKey = bundle.getString("returnKey");
    }
}
