/*
 * Shows join applications in a list, one InterestCircleUserApplyWidget per row, and hides the
 * divider under the last row. Each bind gives the widget a fresh ApplyResultForwarder, so pass or
 * reject results reach whatever listener this adapter holds when they fire.
 */
package com.belvaza.interest.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.belvaza.interest.model.InterestCircleUserApply;
import com.belvaza.interest.widget.InterestCircleUserApplyWidget;

public class InterestCircleApplyAdapter extends ArrayAdapter<InterestCircleUserApply> {

  InterestCircleUserApplyWidget.ApplyResultListener listener;

  public void setListener(InterestCircleUserApplyWidget.ApplyResultListener listener) {
    this.listener = listener;
  }

  public InterestCircleApplyAdapter(Context context) {
    super(context, 0);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    if (convertView == null) {
      convertView = new InterestCircleUserApplyWidget(getContext());
    }
    InterestCircleUserApplyWidget widget = (InterestCircleUserApplyWidget) convertView;
    widget.bindApply(getItem(position));
    // With 3 items, rows 0 and 1 show a divider and row 2 does not.
    widget.setDividerVisible(position != getCount() - 1);
    widget.setApplyResultListener(new ApplyResultForwarder(this));

    return convertView;
  }
}
