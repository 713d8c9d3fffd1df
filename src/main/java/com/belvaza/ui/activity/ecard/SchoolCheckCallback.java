package com.belvaza.ui.activity.ecard;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.common.LineCardHelper;
import com.belvaza.rest.entities.ecard.EcardServiceCheckResponseData;
import com.belvaza.rest.entities.ecard.EcardServiceCheckResult;

/** The card service of a newly added card's school: when it is down (status 1) the user is told so. */
class SchoolCheckCallback extends TextTaskCallback<EcardServiceCheckResult> {
    final EcardChargePayJineActivity activity;
    final String name;

    SchoolCheckCallback(final EcardChargePayJineActivity activity, final String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    protected ResponseData<EcardServiceCheckResult> createResponseData(final String s) {
        return new EcardServiceCheckResponseData();
    }

    @Override
    protected void success(final EcardServiceCheckResult result) {
        if (result != null && result.getData() != null && result.getData().getStatus() == 1) {
            LineCardHelper helper = new LineCardHelper();
            helper.setMessage("由于" + name + "的网络问题，暂时无法为该学校同学进行充值");
            helper.show(activity);
        }
    }
}
