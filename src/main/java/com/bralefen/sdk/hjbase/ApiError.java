package com.bralefen.sdk.hjbase;

import android.content.Context;
import android.text.TextUtils;

import com.bralefen.sdk.base.utils.ToastUtils;

/** The API's error codes as the user reads them. */
public class ApiError {

    public static String getMessage(int errno) {
        switch (errno) {
            case 400:
                return "参数错误";
            case 1104:
                return "登录已过期，请重新登录";
            case 2104:
                return "操作太频繁，请稍后再试";
            case 2202:
                return "余额不足";
            default:
                return "请求失败(" + errno + ")";
        }
    }

    /** Shows the server's message, or the code's own when the server gave none. */
    public static void showToast(Context context, int errno, String msg) {
        ToastUtils.showShort(context, TextUtils.isEmpty(msg) ? getMessage(errno) : msg);
    }
}
