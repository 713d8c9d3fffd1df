/*
 * Reads verified-identity info from the server reply, stores its two hide flags through UserUtils
 * and posts it as a type-24 UserBean. Failure posts the same type with errno and the localized
 * message, and leaves the stored flags as they were.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.user.bean.UserBean;
import com.bralefen.sdk.user.bean.VerifiedInfoData;

class VerifiedInfoRequestListener implements ModelRequestListener<VerifiedInfoData> {

    final UserHttpManager httpManager;

    VerifiedInfoRequestListener(UserHttpManager httpManager) {
        this.httpManager = httpManager;
    }

    public void handleVerifiedInfoResponse(VerifiedInfoData response) {
        if (response != null) {
            UserBean bean = new UserBean(24);
            bean.errno = response.errno;
            // The nested object is taken by reference and becomes the bean's verifiedInfo.
            bean.verifiedInfo = response.verifiedinfo;

            // When verifiedinfo is null both stored flags keep their earlier values, and the bean
            // is still posted with a null verifiedInfo.
            if (bean.verifiedInfo != null) {
                // The check ignores case, so "y" also counts; any other value, an empty string
                // included, gives false. A null hide_realname also gives false.
                if ("Y".equalsIgnoreCase(bean.verifiedInfo
                        .hide_realname)) {
                    UserUtils.setVerifiedHideRealName(true);
                } else {
                    UserUtils.setVerifiedHideRealName(false);
                }

                // hide_credentials follows the same rule, and a null value also gives false.
                if ("Y".equalsIgnoreCase(bean.verifiedInfo
                        .hide_credentials)) {
                    UserUtils.setVerifiedHideCerdentials(true);
                } else {
                    UserUtils.setVerifiedHideCerdentials(false);
                }
            }
            // The flags are written before posting, so subscribers reading UserUtils see the new
            // values.
            EventBusManager.post(bean);
        }
    }

    @Override
    public void onFailure(HttpError e, int errno, String msg) {
        httpManager.checkTokenInvalid(errno);
        String errMsg = httpManager.localizeErrorMessage(errno, msg);
        UserBean bean = new UserBean(24);
        bean.errno = errno;
        bean.errmsg = errMsg;
        EventBusManager.post(bean);
    }

    @Override
    public void onResponse(VerifiedInfoData result) {
        handleVerifiedInfoResponse(result);
    }
}
