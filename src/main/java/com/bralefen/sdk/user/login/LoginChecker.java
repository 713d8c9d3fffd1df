/*
 * Starts the SDK login check for an Activity context and passes a successful result to the
 * caller's callback through LoginResultListener. A non-Activity context does nothing. An
 * HjSdkException is printed, and its message is shown as a short toast when it is not empty.
 */
package com.bralefen.sdk.user.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.shell.HJSDK;
import com.bralefen.sdk.shell.exception.HjSdkException;

/**
 * login一下，保证用户登录状态
 */

public class LoginChecker {
    /**
     * Called only when the SDK reports login result code 0.
     */
    public interface LoginCallback{
        void onLoginSuccess();
    }

    public static void checkLogin(Context context,LoginCallback callback){
        if(context instanceof Activity){
            try{
                HJSDK.Login.checkLogin((Activity)context,new LoginResultListener(callback));
            }catch(HjSdkException e){
                e.printStackTrace();
                if(!TextUtils.isEmpty(e.getMessage())){
                    ToastUtils.showShort(context,e.getMessage());
                }
            }
        }
    }
}
