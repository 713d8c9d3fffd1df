/*
 * Forwards a click to the interest list adapter's empty-click listener. The listener is looked up
 * when the click happens, and the click is ignored when none is registered.
 */
package com.belvaza.interest.adapter;

import android.view.View;

/**
 *
 * <pre>转发空事件</pre>
 *
 */
class EmptyClickForwarder implements View.OnClickListener {
  final InterestListAdapter adapter;

  EmptyClickForwarder(InterestListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View v) {
    if (adapter.emptyClickListener != null) {
      adapter.emptyClickListener.onEmptyClick();
    }
  }
}
