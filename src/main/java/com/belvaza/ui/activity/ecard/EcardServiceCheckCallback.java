/*
 * Finishes card selection in ChooseEcardActivity after a service status check. When the request
 * fails or a result with data arrives, it puts the chosen card and a status flag into the result
 * and finishes the activity. ecardServiceState becomes 1 on failure or reply status 1, and 0 for
 * any other status. The card is taken from cards at position, both fixed when the callback is
 * created.
 */
package com.belvaza.ui.activity.ecard;

import android.content.Intent;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.ecard.EcardServiceCheckResponseData;
import com.belvaza.rest.entities.ecard.EcardServiceCheckResult;
import com.beldatix.mobile.core.util.LogUtils;

import java.io.Serializable;
import java.util.List;

class EcardServiceCheckCallback extends TextTaskCallback {
    final ChooseEcardActivity activity;

    /**
     * Raw list whose element at position must be Serializable, because it is put into the Intent
     * under "card_modle".
     */
    final List cards;

    final int position;

    EcardServiceCheckCallback(final ChooseEcardActivity activity, final List cards, final int position) {
        super();
        this.activity = activity;
        this.cards = cards;
        this.position = position;
    }

    @Override
    protected ResponseData<EcardServiceCheckResult> createResponseData(final String s) {
        // Logs the raw reply text before it is parsed.
        LogUtils.debug("----\u4e00\u5361\u901a\u524d\u7f6e\u8fd4\u56de\u72b6\u6001\uff1a" + s);
        return new EcardServiceCheckResponseData();
    }

    @Override
    protected void failed(final String s) {
        super.failed(s);
        LogUtils.debug("----------\u8bbf\u95ee\u4e00\u5361\u901a\u524d\u7f6e\u5931\u8d25\uff1a" + s);
        // A failed request is handled like status 1: flag 1 and the card are returned with result
        // code -1 (Activity.RESULT_OK), so the caller still gets the selection.
        this.activity.ecardServiceState = 1;
        final Intent intent = new Intent();
        intent.putExtra("card_modle", (Serializable) this.cards.get(this.position));
        intent.putExtra("isok", this.activity.ecardServiceState);
        this.activity.setResult(-1, intent);
        this.activity.activity.finish();
    }

    protected void handleCheckResult(final EcardServiceCheckResult ecardServiceCheckResult) {
        // A null result or null data stops here without setting a result or finishing, so the
        // activity stays open.
        if (ecardServiceCheckResult != null && ecardServiceCheckResult.getData() != null) {
            // Status 1 maps to ecardServiceState 1; any other value, such as 0 or 2, maps to 0.
            // Both branches send "card_modle" and "isok" with RESULT_OK and then finish.
            if (1 == ecardServiceCheckResult.getData().getStatus()) {
                LogUtils.debug("----------一卡通前置不可用-----------");
                this.activity.ecardServiceState = 1;
                final Intent intent = new Intent();
                intent.putExtra("card_modle", (Serializable) this.cards.get(this.position));
                intent.putExtra("isok", this.activity.ecardServiceState);
                this.activity.setResult(-1, intent);
                this.activity.activity.finish();
            } else {
                LogUtils.debug("----------一卡通前置可用-----------");
                this.activity.ecardServiceState = 0;
                final Intent intent2 = new Intent();
                intent2.putExtra("card_modle", (Serializable) this.cards.get(this.position));
                intent2.putExtra("isok", this.activity.ecardServiceState);
                this.activity.setResult(-1, intent2);
                this.activity.activity.finish();
            }
        }
    }

    @Override
    protected void success(final Object o) {
        this.handleCheckResult((EcardServiceCheckResult) o);
    }
}
