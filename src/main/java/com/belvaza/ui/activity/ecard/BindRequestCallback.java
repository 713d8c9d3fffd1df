package com.belvaza.ui.activity.ecard;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.ecard.model.BindEcardResponseDataNew;
import com.belvaza.rest.entities.ecard.BindEcardResult;
import com.belvaza.rest.entities.login.LoginUserResult;

/**
 * The bind answer: the card fields of the user it carries (holder, numbers, bindings) go to the held user, who is
 * saved; the HCE door starts and the success dialog shows. A refusal shows its message with the help link, and the
 * form can be sent again.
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
        LoginUserResult bound = result.getUser();
        user.setName(bound.getName());
        user.setEcardOutid(bound.getEcardOutid());
        user.setUserSn(bound.getUserSn());
        user.setEcardCustomerid(bound.getEcardCustomerid());
        user.setDefaultEcardAsn(bound.getDefaultEcardAsn());
        user.setDefaultEcardOutId(bound.getDefaultEcardOutId());
        user.setBindCard(bound.getBindCard());
        user.setIsBindEcard(bound.getIsBindEcard());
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
