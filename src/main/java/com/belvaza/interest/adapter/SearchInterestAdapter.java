package com.belvaza.interest.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belvaza.interest.model.InterestInfo;
import com.belvaza.interest.widget.SearchInterestItemWidget;

import java.util.ArrayList;
import java.util.List;

/** The circles a search found, one SearchInterestItemWidget a row. */
public class SearchInterestAdapter extends BaseAdapter {
    private final Context context;
    private final List<InterestInfo> interests = new ArrayList<>();

    public SearchInterestAdapter(Context context) {
        this.context = context;
    }

    public void clear() {
        interests.clear();
        notifyDataSetChanged();
    }

    public void addInterests(List<InterestInfo> list) {
        interests.addAll(list);
    }

    @Override
    public int getCount() {
        return interests.size();
    }

    @Override
    public InterestInfo getItem(int position) {
        return interests.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchInterestItemWidget widget = convertView instanceof SearchInterestItemWidget
                ? (SearchInterestItemWidget) convertView : new SearchInterestItemWidget(context);
        widget.bindInfo(getItem(position));
        widget.setDividerVisible(position < getCount() - 1);
        return widget;
    }
}
