package com.belvaza.interest.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.belvaza.interest.adapter.ChoiceInterestAdapter;
import com.belvaza.interest.model.ChoiceInterestItem;

import java.util.List;

/** The chosen circles, side by side in one scrolling row. */
public class InterestChoiceListItemWidget extends RecyclerView {
    private final ChoiceInterestAdapter adapter;

    public InterestChoiceListItemWidget(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new ChoiceInterestAdapter(context);
        setAdapter(adapter);
    }

    public void setItems(List<ChoiceInterestItem> items) {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }
}
