/*
 * Passes a click on the "show more" footer, with its view, to the interest list adapter's
 * moreClickListener if one is set at click time.
 */
package com.belvaza.interest.adapter;

import android.view.View;

/**
 *
 * <pre>转发"显示更多"的点击事件</pre>
 *
 */
class MoreClickForwarder implements View.OnClickListener {
  final InterestListAdapter adapter;

  MoreClickForwarder(InterestListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View v) {
    if (adapter.moreClickListener != null) {
      adapter.moreClickListener.onClick(v);
    }
  }
}
