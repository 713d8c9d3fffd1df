/*
 * Lists banned users of a circle, binding one InterestCircleBanned record per position.
 * InterestGagUserItemWidget rows are reused when a recycled view is offered.
 */
package com.belvaza.interest.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.belvaza.interest.model.InterestCircleBanned;
import com.belvaza.interest.widget.InterestGagUserItemWidget;

public class InterestGagUserAdapter extends ArrayAdapter<InterestCircleBanned> {

  public InterestGagUserAdapter(Context context) {
    super(context, 0);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    if (convertView == null) {
      convertView = new InterestGagUserItemWidget(getContext());
    }
    InterestGagUserItemWidget widget = (InterestGagUserItemWidget) convertView;
    widget.bindBanned(getItem(position));
    // Only the final position, getCount() - 1, hides its divider.
    widget.setDividerVisible(position != getCount() - 1);

    return convertView;
  }
}
