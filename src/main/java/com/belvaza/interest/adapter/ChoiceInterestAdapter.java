/*
 * Feeds choice-interest items into a RecyclerView, one InterestChoiceItemWidget per row. The
 * framework's onCreateViewHolder and onBindViewHolder delegate to the typed createItemViewHolder
 * and bindViewHolder. Each holder registers an ItemWidthListener on its cover view, so the cover
 * is sized from a dimension resource before drawing.
 */
package com.belvaza.interest.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belvaza.interest.model.ChoiceInterestItem;
import com.belvaza.interest.widget.InterestChoiceItemWidget;

import java.util.ArrayList;
import java.util.List;

public class ChoiceInterestAdapter extends RecyclerView.Adapter {
    private List<ChoiceInterestItem> items = new ArrayList<>();

    public class ChoiceItemViewHolder extends RecyclerView.ViewHolder {
        InterestChoiceItemWidget widget;

        public ChoiceItemViewHolder(View itemView) {
            super(itemView);
            widget = (InterestChoiceItemWidget) itemView;
            // The listener reads this adapter's context field to resolve the width dimension, so
            // each holder keeps both itself and the adapter.
            widget.getCoverView().getViewTreeObserver().addOnPreDrawListener(new ItemWidthListener(this, ChoiceInterestAdapter.this));
        }
    }

    Context context;

    public ChoiceInterestAdapter(Context context) {
        this.context = context;
    }

    public ChoiceItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ChoiceItemViewHolder(new InterestChoiceItemWidget(context));
    }

    public void bindViewHolder(ChoiceItemViewHolder holder, int position) {
        ChoiceInterestItem item = items.get(position);
        holder.widget.bindItem(item);
    }

    /**
     * Stores the caller's list reference as given; a null list yields a count of zero.
     */
    public void setItems(List<ChoiceInterestItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever produces ChoiceItemViewHolder
        // instances.
        bindViewHolder((ChoiceItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
