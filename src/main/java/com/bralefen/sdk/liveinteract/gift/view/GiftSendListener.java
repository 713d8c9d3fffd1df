/*
 * Handles the server reply to one gift send from a GiftView. A successful reply, after decoding,
 * lowers the shared balance by the gift price, refreshes the balance text and the stored balance,
 * and passes chat beans to the view's listener. Any other outcome goes through onFailure, which
 * takes back one counted repeat and shows a message chosen by the error code. The gift and count
 * are fixed at construction, so each request needs its own instance.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.text.TextUtils;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.JsonRequestListener;
import com.bralefen.sdk.hjbase.network.codec.ResponseDecoder;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjpay.wallet.WalletBalanceStore;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.imchat.push.bean.GiftBean;

import java.util.HashMap;

import org.json.JSONObject;

// Referenced classes of package com.bralefen.sdk.liveinteract.gift.view:
//            GiftView

class GiftSendListener
    implements JsonRequestListener
{

    final GiftView giftView;
    /**
     * Number of gifts this request sent; it decides whether a success toast appears and goes into
     * the built chat beans.
     */
    final int count;
    final GiftBean gift;

    GiftSendListener(GiftView giftview, GiftBean giftbean, int i)
    {
        super();
        giftView = giftview;
        gift = giftbean;
        count = i;
    }

    /**
     * The reply JSON is turned back into text, run through ResponseDecoder, and parsed again to
     * read errno, errmsg and data.
     */
    public void handleSendResponse(JSONObject jsonobject)
    {
        // A host view whose context is gone gets no update at all, neither success nor failure.
        if (giftView.isContextGone())
        {
            return;
        }
        // These defaults, -1 and an empty message, are what onFailure receives when the reply is
        // null, empty or fails to parse.
        int i = -1;
        String s = "";
        if (jsonobject != null)
        {
            String s1 = jsonobject.toString();
            if (!TextUtils.isEmpty(s1))
            {
                String s2 = ResponseDecoder.decode(s1);
                try
                {
                    JSONObject jsonobject1 = new JSONObject(s2);
                    // getInt and getString throw on missing keys, which lands in the catch and
                    // then in onFailure with whatever code had been read so far.
                    i = jsonobject1.getInt("errno");
                    s = jsonobject1.getString("errmsg");
                    if (i == 0)
                    {
                        JSONObject data = jsonobject1.getJSONObject("data");
                        data.optString("dcsn");
                        HashMap<String, String> hashmap = new HashMap<String, String>();
                        hashmap.put("account", String.valueOf(gift.getPrice()));
                        EventAgentWrapper.onEvent(AppConfig.getAppContext(), "audience_gift_send_success", hashmap);
                        // The balance drops by gift.getPrice(); e.g. 500 with a price of 20
                        // becomes 480, which is then shown and saved for the current user.
                        giftView.balance.set(giftView.balance.get() - gift.getPrice());
                        giftView.balanceText.setText(String.valueOf(giftView.balance.get()));
                        WalletBalanceStore.saveBalance(UserUtils.getUserId(), giftView.balance.get());
                        // Only a count of 0 or 1 gets the fixed success toast; larger counts get
                        // none.
                        if (count <= 1)
                        {
                            ToastUtils.showShort(AppConfig.getAppContext(), "\u793c\u7269\u53d1\u9001\u6210\u529f");
                        }
                        ChatBean chatbean = giftView.buildChatBean(gift, count, 30);
                        if (giftView.listener != null)
                        {
                            giftView.listener.onChatSent(chatbean);
                        }
                        // World gifts also produce a second chat bean carrying ts_id and the world
                        // message text and duration, with the duration defaulting to 5. It is
                        // delivered only when both ts_id and the text are non-empty.
                        if (gift.isWorldGift() && giftView.listener != null)
                        {
                            String tsId = data.optString("ts_id");
                            JSONObject worldMessage = data.optJSONObject("world_message");
                            ChatBean worldBean = giftView.buildChatBean(gift, count, 68);
                            worldBean.ts_id = tsId;
                            if (worldMessage != null)
                            {
                                worldBean.worldMessage = worldMessage.optString("text", "");
                                worldBean.worldDuration = (float)worldMessage.optDouble("duration", 5D);
                            }
                            if (!TextUtils.isEmpty(tsId) && !TextUtils.isEmpty(worldBean.worldMessage))
                            {
                                giftView.listener.onChatReceived(worldBean);
                            }
                        }
                        // Gifts without repeat support are reported as sent right here, with a
                        // count of 1 and an empty repeat id. Repeatable ones are reported by the
                        // countdown timer's onFinish.
                        if (!gift.isSupportRepeatSendGift() && giftView.listener != null)
                        {
                            giftView.listener.onGiftSent(gift, 1, "", chatbean);
                        }
                        // This return keeps a successful reply from falling through to onFailure
                        // below.
                        return;
                    }
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                }
            }
        }
        onFailure(null, i, s);
    }

    /**
     * Also called directly by handleSendResponse with a null HttpError. If the failed gift is the
     * one in the shared send state, one counted repeat is taken back, so the failed send is not in
     * the total reported later. Each listed error code then leads to its own dialog or fixed
     * toast, and any other code to a general fixed toast.
     */
    @Override
    public void onFailure(HttpError httperror, int i, String s)
    {
        if (giftView.isContextGone())
        {
            return;
        }
        if (TextUtils.equals(gift.giftid, giftView.sendState.giftId))
        {
            giftView.sendState.repeatCount = giftView.sendState.repeatCount - 1;
        }
        // This code opens the view's not-enough-balance dialog instead of showing a toast.
        if (i == 2202)
        {
            giftView.showNotEnoughBalanceDialog();
            return;
        }
        if (i == 2210)
        {
            ToastUtils.showShort(AppConfig.getAppContext(), "\u8d26\u53f7\u7531\u4e8e\u5b89\u5168\u95ee\u9898\u88ab\u51bb\u7ed3\u6216\u9501\u5b9a\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d");
            return;
        }
        if (i == 2211)
        {
            ToastUtils.showShort(AppConfig.getAppContext(), "\u5bf9\u65b9\u8d26\u53f7\u5f02\u5e38\uff0c\u793c\u7269\u53d1\u9001\u5931\u8d25");
            return;
        }
        // For 2703 and 2212 the server's message is shown when present, otherwise a fixed fallback
        // toast.
        if (i == 2703)
        {
            if (TextUtils.isEmpty(s))
            {
                ToastUtils.showShort(AppConfig.getAppContext(), "\u793c\u7269\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                return;
            } else
            {
                ToastUtils.showShort(AppConfig.getAppContext(), s);
                return;
            }
        }
        if (i == 1104)
        {
            ToastUtils.showShort(AppConfig.getAppContext(), "\u767b\u5f55\u4fe1\u606f\u65e0\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
            return;
        }
        if (i == 2212)
        {
            if (TextUtils.isEmpty(s))
            {
                ToastUtils.showShort(AppConfig.getAppContext(), "\u793c\u7269\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                return;
            } else
            {
                ToastUtils.showShort(AppConfig.getAppContext(), s);
                return;
            }
        } else
        {
            ToastUtils.showShort(AppConfig.getAppContext(), "\u793c\u7269\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            return;
        }
    }

    @Override
    public void onResponse(JSONObject obj)
    {
        handleSendResponse((JSONObject)obj);
    }
}
