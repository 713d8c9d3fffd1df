/*
 * Shows circle members in a list and binds one user into each row. An
 * InterestCircleMemberItemWidget is created only when no recycled view is offered.
 */
package com.belvaza.interest.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.belvaza.interest.model.InterestCircleUser;
import com.belvaza.interest.widget.InterestCircleMemberItemWidget;

public class InterestCircleUserAdapter extends ArrayAdapter<InterestCircleUser> {

  public InterestCircleUserAdapter(Context context) {
    super(context, 0);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    if (convertView == null) {
      convertView = new InterestCircleMemberItemWidget(getContext());
    }
    InterestCircleMemberItemWidget widget = (InterestCircleMemberItemWidget) convertView;
    widget.bindUser(getItem(position));
    // The divider is hidden only on the last row, so the list ends without a trailing line.
    widget.setDividerVisible(position != getCount() - 1);

    return convertView;
  }
}
