/*
 * Feeds a RecyclerView a flat list that mixes String group titles with SubApp entries. Each
 * element's class decides its view type, the holder created and its span width: a String becomes a
 * full-width group title, and anything else is bound as a SubApp tile with icon, name, red dot and
 * click handler.
 */
package com.belvaza.basebusiness.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belvaza.basebusiness.widget.SubAppGroupItem;
import com.belvaza.basebusiness.widget.SubAppListItem;
import com.belvaza.rest.entities.index.SubApp;
import com.belvaza.ui.fragment.RedDotHelper;

import java.util.ArrayList;
import java.util.List;

public class SubAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * String elements are group titles; all other elements must be SubApp, or the cast in
     * onBindViewHolder fails.
     */
    private List<Object> items = new ArrayList<Object>();

    /**
     * Package-private so SubAppClickListener can build its helper from it.
     */
    Context context;

    public SubAppAdapter(Context context) {
        this.context = context;
    }

    public SubAppAdapter(Context context, List<Object> items) {
        this.context = context;
        // Stores the caller's list itself, so later changes to it show once the adapter is
        // notified.
        this.items = items;
    }

    public void setItems(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public boolean isGroupAt(int position) {
        // Any String counts as a group; the position must lie within getItemCount.
        Object item = items.get(position);
        return item instanceof String;
    }

    /** A group's title takes the whole row of the four-column grid. */
    public int getSpanSize(int position) {
        return isGroupAt(position) ? 4 : 1;
    }

    @Override
    public int getItemCount() {
        // A null list passed to setItems reads as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isGroupAt(position) ? TYPE_GROUP : TYPE_APP;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SubAppListHolder) {
            final SubApp subApp = (SubApp) items.get(position);
            SubAppListItem listItem = ((SubAppListHolder)holder).listItem;
            listItem.loadIcon(subApp.getIcon());
            listItem.setTitle(subApp.getName());

            //是否显示红点
            boolean showRedDot = subApp.getIsRedDotShow()
                    && !RedDotHelper.isRedDotRead(subApp.getRedDotId());
            listItem.setRedPointVisible(showRedDot);

            // A fresh listener on every bind ties a recycled row to the app it now shows.
            listItem.setOnClickListener(new SubAppClickListener(this,subApp));
        } else {
            String groupTitle = String.valueOf(items.get(position));
            ((SubAppGroupHolder) holder).groupItem.setTitle(groupTitle);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any type other than TYPE_APP gets a group holder, matching the two values
        // getItemViewType returns.
        if(viewType == TYPE_APP) {
            return new SubAppListHolder(new SubAppListItem(context));
        }else{
            return new SubAppGroupHolder(new SubAppGroupItem(context));
        }
    }

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_APP = 1;

    public static class SubAppListHolder extends RecyclerView.ViewHolder {
        SubAppListItem listItem;
        public SubAppListHolder(View itemView) {
            super(itemView);
            listItem = (SubAppListItem) itemView;
        }
    }

    public static class SubAppGroupHolder extends RecyclerView.ViewHolder {
        SubAppGroupItem groupItem;
        public SubAppGroupHolder(View itemView) {
            super(itemView);
            groupItem = (SubAppGroupItem)itemView;
        }
    }

}
