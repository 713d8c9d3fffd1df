package com.belvaza.ui.activity.ecard;

import android.content.Context;
import android.content.Intent;

import com.belvaza.broadcast.PayBroadcastReceiver;

import net.drarara.pay.DrararaPay;
import net.drarara.pay.PayMainActivity;
import net.drarara.pay.PayNewActivity;

/**
 * The pay way screen opened the top-up order ("order": the pay module's order JSON, "money": the amount):
 * the top-up screen hands it over to the pay module (its new pay screen in the new payment mode, for a card
 * paid at the cash desk), whose result comes back on request 7701.
 */
class PayResultReceiverCallback implements PayBroadcastReceiver.Callback {
    final EcardChargePayJineActivity activity;

    PayResultReceiverCallback(final EcardChargePayJineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        activity.chargeMoney = intent.getStringExtra("money");
        activity.showProgressDialog("正在打开支付···");
        // A card the server marks as paid at the cash desk (cashDesk) pays in the new payment mode.
        DrararaPay.isNewPayment = activity.selectedCard != null && activity.selectedCard.isCashDesk();
        activity.startActivityForResult(new Intent(activity,
                DrararaPay.isNewPayment ? PayNewActivity.class : PayMainActivity.class)
                .putExtra(DrararaPay.NCPPayIntentExtraOrderParam, intent.getStringExtra("order")), 7701);
    }
}
