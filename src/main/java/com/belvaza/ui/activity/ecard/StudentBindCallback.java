/*
 * Handles the student bind reply for StudentBindActivity. On success it stores the returned login
 * user in the factory and in the preferences, broadcasts the user change and a catalog refresh,
 * sets RESULT_OK and finishes. On failure it closes the progress dialog, re-enables the bind
 * button and shows the message; closeUI does the same cleanup.
 */
package com.belvaza.ui.activity.ecard;

import android.content.Intent;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.login.LoginResponseData;
import com.belvaza.rest.entities.login.LoginUserResult;

class StudentBindCallback extends TextTaskCallback {
    final StudentBindActivity activity;

    StudentBindCallback(final StudentBindActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected ResponseData<LoginUserResult> createResponseData(final String s) {
        return new LoginResponseData();
    }

    @Override
    protected void failed(final String s) {
        this.activity.closeProgressDialog();
        // Re-enabling bindButton lets the user try binding again.
        this.activity.bindButton.setEnabled(true);
        this.activity.showErrorMessage(s);
    }

    protected void handleLoginResult(final LoginUserResult loginUserResult) {
        this.activity.addLoginUserBeanToFactory(loginUserResult);
        this.activity.getApplicationPreference().loginResult(loginUserResult);
        this.activity.setUserInfoChangeBroadcast();
        this.activity.setResult(-1, new Intent());
        this.activity.sendBroadcast(new Intent("ACTION_REFRESH_CATALOG_GROUP"));
        // The flag is set before finish() so it is already true when the activity's teardown runs.
        this.activity.bindSucceeded = true;
        this.activity.finish();
    }

    @Override
    protected void success(final Object o) {
        this.handleLoginResult((LoginUserResult) o);
    }

    @Override
    public void closeUI() {
        // closeUI repeats the cleanup from failed, so the dialog and button are restored on that
        // path as well.
        super.closeUI();
        this.activity.closeProgressDialog();
        this.activity.bindButton.setEnabled(true);
    }
}
