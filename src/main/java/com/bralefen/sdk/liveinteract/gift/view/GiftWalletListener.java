/*
 * Applies a wallet reply to a GiftView. The account balance goes into the view's shared balance
 * and into the balance text when that view exists. Balance and income are both saved per account
 * uid. Failures are ignored, so the previous balance stays.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjpay.wallet.WalletBalanceStore;
import com.bralefen.sdk.hjpay.wallet.WalletBean;

// Referenced classes of package com.bralefen.sdk.liveinteract.gift.view:
//            GiftView

class GiftWalletListener
    implements ModelRequestListener
{

    final GiftView giftView;

    GiftWalletListener(GiftView giftview)
    {
        super();
        giftView = giftview;
    }

    public void handleWalletResponse(WalletBean walletbean)
    {
        // Replies for a closed host or without account data are skipped.
        if (!giftView.isContextGone() && walletbean != null && walletbean.account != null)
        {
            giftView.balance.set(walletbean.account.balance);
            if (giftView.balanceText != null)
            {
                // Formats the balance as a plain decimal number, e.g. 480 shows "480".
                giftView.balanceText.setText(String.format("%d", Long.valueOf(giftView.balance.get())));
            }
            WalletBalanceStore.saveBalance(walletbean.account.uid, giftView.balance.get());
            WalletBalanceStore.saveIncome(walletbean.account.uid, walletbean.account.income);
        }
    }

    @Override
    public void onFailure(HttpError httperror, int i, String s)
    {
    }

    @Override
    public void onResponse(Object obj)
    {
        handleWalletResponse((WalletBean)obj);
    }
}
