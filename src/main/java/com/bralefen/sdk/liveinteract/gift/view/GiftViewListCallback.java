/*
 * Applies gift list results from GiftListLoader to a GiftView. Cached gifts fill the pages only
 * once, guarded by the view's hasRecharged flag. Updated lists set pendingRefresh, rebind the
 * selected gift in the shared send state to its fresh object, reset the view if that gift
 * vanished, and redraw the pages when the loader asks. A failed load clears loadingGifts and shows
 * a toast only if no cached list was applied.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.text.TextUtils;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.imchat.push.bean.GiftBean;
import com.bralefen.sdk.liveinteract.gift.GiftListLoader;

import java.util.Iterator;
import java.util.List;

class GiftViewListCallback
    implements GiftListLoader.GiftListCallback
{

    final GiftView giftView;

    GiftViewListCallback(GiftView giftview)
    {
        super();
        giftView = giftview;
    }

    @Override
    public void onCachedGifts(List<GiftBean> list)
    {
        // Null or empty caches are ignored, and after the first non-empty cache hasRecharged
        // blocks further cached updates.
        if (!giftView.isContextGone() && !giftView.hasRecharged && list != null && list.size() != 0)
        {
            giftView.hasRecharged = true;
            giftView.updatePages(list);
        }
    }

    @Override
    public void onGiftsUpdated(List<GiftBean> list, boolean flag)
    {
        // With the host gone, only the loading flag is cleared and nothing else is touched.
        if (giftView.isContextGone())
        {
            giftView.loadingGifts = false;
        } else
        if (list != null)
        {
            if (list.size() == 0)
            {
                giftView.pendingRefresh = false;
                giftView.onReset();
            } else
            {
                giftView.pendingRefresh = true;
                // Matches by giftid so an ongoing send works with the new GiftBean. E.g. if the
                // selected id "g7" is in the list, that entry is swapped in; if absent, the view
                // resets.
                if (!TextUtils.isEmpty(giftView.sendState.giftId))
                {
                    boolean flag2 = false;
                    Iterator<GiftBean> iterator = list.iterator();
                    while (iterator.hasNext())
                    {
                        GiftBean giftbean = iterator.next();
                        if (TextUtils.equals(giftView.sendState.giftId, giftbean.giftid))
                        {
                            giftView.sendState.gift = giftbean;
                            flag2 = true;
                            break;
                        }
                    }
                    if (!flag2)
                    {
                        giftView.onReset();
                    }
                }
            }
            // The loader's flag decides whether pages are rebuilt; an empty list with flag true
            // rebuilds them empty after the reset.
            if (flag)
            {
                giftView.updatePages(list);
                return;
            }
        }
    }

    @Override
    public void onLoadFailed()
    {
        if (!giftView.isContextGone())
        {
            giftView.loadingGifts = false;
            // The toast shows only while the panel is on screen and no cached list has been
            // applied.
            if (giftView.isShowing() && !giftView.hasRecharged)
            {
                ToastUtils.showShort(AppConfig.getAppContext(), "\u793c\u7269\u5217\u8868\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                return;
            }
        }
    }
}
