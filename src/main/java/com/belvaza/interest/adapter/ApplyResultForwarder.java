/*
 * Relays a pass-or-reject result from an apply row widget to the listener the owning adapter holds
 * when the result fires. Nothing happens when no listener is set, and a later setListener call
 * takes effect for rows already bound.
 */
package com.belvaza.interest.adapter;

import com.belvaza.interest.model.InterestCircleUserApply;
import com.belvaza.interest.widget.InterestCircleUserApplyWidget;

class ApplyResultForwarder implements InterestCircleUserApplyWidget.ApplyResultListener {
  final InterestCircleApplyAdapter adapter;

  ApplyResultForwarder(InterestCircleApplyAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onApplyResult(InterestCircleUserApply apply, boolean isPass, String reason) {
    if (adapter.listener != null) {
      adapter.listener.onApplyResult(apply, isPass, reason);
    }
  }
}
