/*
 * Handles the result of one share-rank page request for a RankShareFragment by writing paging
 * state (offset, more, loading) straight into the fragment's package-visible fields, then updating
 * its items, adapter, footer and visible panel. A refresh listener empties the list before
 * appending the new page. A non-empty page that still leaves fewer than 20 rows chains another
 * request. A failure keeps any rows already shown.
 */
package com.bralefen.sdk.liveinteract.ranklist.ShareRank;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;

import java.util.ArrayList;

class RankDataListener implements ModelRequestListener<RankShareDataBean> {
	final RankShareFragment fragment;
	final boolean refresh;

	RankDataListener(RankShareFragment fragment, boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}

	public void handleData(RankShareDataBean data) {
		// Results that arrive after the fragment is detached are dropped without touching its
		// views.
		if (fragment.isAdded()) {
			// Cleared first, because the chained requestData below is ignored while loading is
			// still true.
			fragment.loading = false;
			ArrayList<RankShareItemBean> datas = new ArrayList<RankShareItemBean>();
			if (data != null) {
				// A null response keeps the previous offset and more values and adds no rows.
				fragment.offset = data.offset;
				datas = data.rank;
				fragment.more = data.more;
			}
			if (this.refresh) {
				fragment.items.clear();
				fragment.adapter.setItems(fragment.items);
			}
			if (datas != null && !datas.isEmpty()) {
				fragment.items.addAll(datas);
				fragment.adapter.setItems(fragment.items);
			}
			fragment.listView.setHeaderRefreshFinish(true);
			fragment.listView.setFooterRefreshFinish();
			if (fragment.more) {
				fragment.listView.setFooterRefreshNoMore(false);
			} else {
				fragment.listView.setFooterRefreshNoMore(true);
			}
			if (fragment.adapter.getCount() == 0) {
				fragment.showEmpty();
			} else {
				fragment.showList();
			}
			// keep loading pages until the list has at least 20 entries
			if (fragment.adapter.getCount() < 20 && fragment.more && datas != null && !datas.isEmpty()) {
				// The page must be non-empty, so a server that reports more but sends nothing
				// cannot cause endless requests.
				fragment.requestData(false);
			}
		}

	}

	@Override
	public void onFailure(HttpError error, int statusCode, String statusMsg) {
		if (fragment.isAdded()) {
			fragment.loading = false;
			fragment.listView.setHeaderRefreshFinish(true);
			// With no rows the footer is disabled and the error panel shown; otherwise the list
			// stays and the footer follows the last known more flag.
			if (fragment.adapter.getCount() == 0) {
				fragment.listView.setFooterRefreshEnable(false);
				fragment.listView.setFooterRefreshNoMore(true);
				fragment.showError();
			} else {
				fragment.showList();
				fragment.updateFooter();
			}
			fragment.listView.setFooterRefreshFinish();
		}
	}

	@Override
	public void onResponse(RankShareDataBean data) {
		handleData(data);
	}
}
