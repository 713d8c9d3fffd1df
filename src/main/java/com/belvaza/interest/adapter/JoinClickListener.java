/*
 * Click handler for the private-circle notice strip. It reports the row position captured at bind
 * time to the adapter's circle listener when one is set.
 */
package com.belvaza.interest.adapter;

import android.view.View;

/**
 *
 * <pre>未加入兴趣圈时点击</pre>
 *
 */
class JoinClickListener implements View.OnClickListener {
  final InterestCircleAdapter adapter;
  final int position;
  JoinClickListener(InterestCircleAdapter adapter, int position) {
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
