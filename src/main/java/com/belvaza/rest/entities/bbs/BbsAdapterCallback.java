package com.belvaza.rest.entities.bbs;

import android.view.View;

/** What a post's detail list hands to its screen: taps on the author, the praise count, the sort and a reply. */
public interface BbsAdapterCallback {

	void onAuthorClick(long userId);

	void onPraiseClick(BbsInfoResult bbsInfo);

	void onSortChanged(boolean sortDesc);

	void replyTo(long shareId, BbsReplayItemInfo reply);

	void onReplyClick(View view, BbsInfoResult bbsInfo, BbsReplayItemInfo reply, int position);
}
