package com.bralefen.sdk.liveinteract.ranklist.DurationRank;

/** A tap on one of the top three rows, which opens the profile card as any row does. */
class DurationTopItemClickListener extends DurationListItemClickListener {
    DurationTopItemClickListener(DurationRankAdapter adapter, RankDurationItemBean item) {
        super(adapter, item);
    }
}
