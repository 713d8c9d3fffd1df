package com.bralefen.sdk.liveinteract.ranklist.ShareRank;

/** A tap on one of the top three rows, which opens the profile card as any row does. */
class TopItemClickListener extends ListItemClickListener {
    TopItemClickListener(RankShareAdapter adapter, RankShareItemBean item) {
        super(adapter, item);
    }
}
