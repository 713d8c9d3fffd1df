package com.bralefen.sdk.liveinteract.ranklist.GiftRank;

/** A tap on one of the top three rows, which opens the profile card as any row does. */
class TopItemClickListener extends ListItemClickListener {
    TopItemClickListener(GiftRankAdapter adapter, RankGiftItemBean item) {
        super(adapter, item);
    }
}
