package com.belvaza.interest.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belvaza.interest.model.InterestType;
import com.belvaza.interest.widget.InterestTypeItemWidget;

import java.util.ArrayList;
import java.util.List;

/** The circle types to create a circle under; one of them may be selected (-1: none). */
public class InterestTypeAdapter extends BaseAdapter {
    private final Context context;
    private final List<InterestType> types = new ArrayList<>();
    private int selectedPosition = -1;

    public InterestTypeAdapter(Context context) {
        this.context = context;
    }

    public void addTypes(List<InterestType> list) {
        types.addAll(list);
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public InterestType getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InterestTypeItemWidget widget = convertView instanceof InterestTypeItemWidget
                ? (InterestTypeItemWidget) convertView : new InterestTypeItemWidget(context);
        widget.bindType(getItem(position));
        widget.setSelected(position == selectedPosition);
        return widget;
    }
}
