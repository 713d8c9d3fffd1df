package com.belvaza.ui.activity.ecard;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.ecard.model.BindEcardResponseDataNew;
import com.belvaza.rest.entities.ecard.BindEcardResult;
import com.belvaza.rest.entities.login.LoginUserResult;

/**
 * The bind answer: a bound card marks the user bound to it and saved, starts the HCE door and shows the
 * success dialog; a refusal shows its message with the help link, and the form can be sent again.
 */
class BindRequestCallback extends TextTaskCallback<BindEcardResult> {
    final EcardBindActivity activity;

    BindRequestCallback(final EcardBindActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ResponseData<BindEcardResult> createResponseData(final String s) {
        return new BindEcardResponseDataNew();
    }

    @Override
    protected void success(final BindEcardResult result) {
        LoginUserResult user = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
        user.setName(activity.nameEdit.getText().toString());
        user.setEcardOutid(activity.cardNoEdit.getText().toString());
        user.setBindCard(true);
        user.setIsBindEcard(true);
        activity.getApplicationPreference().saveLoginUser(user);
        activity.bindSuccess = true;
        activity.startHceDoor();
        activity.showBindResultDialog(result);
    }

    @Override
    protected void failed(final String s) {
        activity.showMessageDialog(s);
    }

    @Override
    public void closeUI() {
        activity.closeProgressDialog();
        activity.submitButton.setEnabled(true);
    }
}
