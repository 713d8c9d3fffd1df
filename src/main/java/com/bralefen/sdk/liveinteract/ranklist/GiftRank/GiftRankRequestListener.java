/*
 * Handles the result of one gift-rank page request for GiftRankFragment. On success it saves the
 * page's offset and more flag, merges the rows into the fragment's shared item list (clearing the
 * list first on a refresh), ends the header and footer refresh states, and shows either the list
 * or the empty view. It may then chain another request. On failure it keeps any rows already
 * shown; if there are none, it shows the error view. Both paths clear the fragment's loading flag,
 * which requestData checks before sending.
 */
package com.bralefen.sdk.liveinteract.ranklist.GiftRank;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;

import java.util.ArrayList;

class GiftRankRequestListener implements ModelRequestListener<RankGiftDataBean> {
  final GiftRankFragment host;
  final boolean refresh;

  GiftRankRequestListener(GiftRankFragment host, boolean refresh) {
    this.host = host;
    this.refresh = refresh;
  }

  @Override
  public void onResponse(RankGiftDataBean bean) {
    // A result that arrives after the fragment is detached changes nothing on the fragment.
    if (!host.isAdded()) {
      return;
    }

    host.loading = false;

    ArrayList<RankGiftItemBean> list = new ArrayList<>();
    // A null body leaves offset and hasMore unchanged and is handled as an empty page.
    if (bean != null) {
      host.offset = bean.offset;
      // rank may be null. It is only added after the null and empty check below.
      list = bean.rank;
      host.hasMore = bean.more;
    }
    // Clearing first makes a refresh replace the rows instead of appending to them. An empty
    // refresh therefore ends in the empty view.
    if (refresh) {
      host.items.clear();
      host.adapter.setItems(host.items);
    }
    if (list != null && !list.isEmpty()) {
      host.items.addAll(list);
      host.adapter.setItems(host.items);
    }
    host.listView.setHeaderRefreshFinish(true);
    host.listView.setFooterRefreshFinish();

    if (host.hasMore) {
      host.listView.setFooterRefreshNoMore(false);
    } else {
      host.listView.setFooterRefreshNoMore(true);
    }
    if (host.adapter.getCount() == 0) {
      host.showEmpty();
    } else {
      host.showContent();
    }
    // A short first page is topped up automatically. If 12 rows arrive and more is true, another
    // page is requested. This repeats until 20 rows are loaded, more is false or a page adds no rows.
    if (host.adapter.getCount() < 20 && host.hasMore && list != null && !list.isEmpty()) {
      host.requestData(false);
    }
  }

  @Override
  public void onFailure(HttpError error, int errno, String errmsg) {
    if (!host.isAdded()) {
      return;
    }

    host.loading = false;

    host.listView.setHeaderRefreshFinish(true);
    // With no rows, the footer is disabled and the error view replaces the list. With rows, the
    // list stays and the footer follows hasMore.
    if (host.adapter.getCount() == 0) {
      host.listView.setFooterRefreshEnable(false);
      host.listView.setFooterRefreshNoMore(true);
      host.showError();
    } else {
      host.showContent();
      host.updateFooter();
    }
    host.listView.setFooterRefreshFinish();
  }
}
