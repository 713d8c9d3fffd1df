/*
 * Click handler for a circle row's recent-update strip. It reports the row position captured at
 * bind time to the adapter's circle listener when one is set.
 */
package com.belvaza.interest.adapter;

import android.view.View;

/**
 *
 * <pre>有最近更新时点击</pre>
 *
 */
class ContentClickListener implements View.OnClickListener {
  final InterestCircleAdapter adapter;
  final int position;
  ContentClickListener(InterestCircleAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }
  @Override
  public void onClick(View v) {
    if (adapter.listener != null) {
      adapter.listener.onCircleClick(position);
    }
  }
}
