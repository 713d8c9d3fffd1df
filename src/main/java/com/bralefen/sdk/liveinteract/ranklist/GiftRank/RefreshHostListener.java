/*
 * Connects the list's pull gestures to GiftRankFragment. A footer pull loads the next page only
 * while hasMore is true, and otherwise just ends the footer state. A header pull starts a refresh
 * unless a request is already running.
 */
package com.bralefen.sdk.liveinteract.ranklist.GiftRank;

import com.bralefen.views.listview.RefreshAbsListView;

class RefreshHostListener implements RefreshAbsListView.OnRefreshListener {
  final GiftRankFragment host;

  RefreshHostListener(GiftRankFragment host) {
    this.host = host;
  }

  @Override
  public void footerRefresh() {
    if (host.hasMore) {
      host.requestData(false);
    } else {
      host.listView.setFooterRefreshFinish();
    }
  }

  @Override
  public void headerRefresh() {
    if (!host.loading) {
      host.requestData(true);
    }
  }
}
