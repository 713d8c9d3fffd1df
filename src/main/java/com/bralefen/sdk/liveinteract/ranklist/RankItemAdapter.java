/*
 * Generic ListView adapter for rank lists that keeps its own copy of the rows and offers two row
 * layouts: the first three positions use a top-three layout, the rest a numbered row. getView
 * inflates or recycles a row and caches its child views in a holder stored as the view tag. It
 * then hands the item to bindTopItem or bindListItem, which subclasses implement. The score title
 * text is written once, when a row is first inflated.
 */
package com.bralefen.sdk.liveinteract.ranklist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.liveinteract.chat.UserLevelView;
import com.makeramen.roundedimageview4hj.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public abstract class RankItemAdapter<T> extends BaseAdapter {


    /**
     * View cache for a numbered row from position 3 on, filled once at inflation.
     */
    public static class RankItemHolder {

        public View rootView;
        public TextView rankNumTv;
        public RoundedImageView headerRiv;
        public TextView nameTv;
        public TextView scoreTitle;
        public TextView scoreTv;
        public UserLevelView levelView;

    }

    /**
     * View cache for a top-three row, which shows a rank image instead of a number.
     */
    public static class TopThreeHolder {
        public View rootView;
        public ImageView rankNumIv;
        public RoundedImageView headerRiv;
        public ImageView headerBottomIv;
        public TextView nameTv;
        public UserLevelView levelView;
        public TextView scoreTv;
        public TextView scoreTitle;
    }

    public Context context;
    private LayoutInflater inflater = null;
    private ArrayList<T> items = new ArrayList<T>();

    private Animation animation = null;

    private String scoreTitle;

    /**
     * Copies the given rows instead of keeping the caller's list, so later additions to that list
     * show only after setItems.
     */
    public RankItemAdapter(Context context, List<T> items, String scoreTitle) {
        this.context = context;
        animation = AnimationUtils.loadAnimation(context, R.anim.hj_ui_add_follow_anim);
        inflater = LayoutInflater.from(context);
        this.scoreTitle = scoreTitle;
        if(this.items.size() > 0) {
            this.items.clear();
        }
        this.items.addAll(items);
    }

    public void onUidChanged(String uid) {

    }

    /**
     * Returns the live internal list, not a copy; edits to it or to its beans show after
     * notifyDataSetChanged.
     */
    public ArrayList<T> getItems() {
        return items;
    }

    /**
     * Replaces the rows with a copy of the given list and redraws. Passing the list from getItems
     * empties it before the copy, which leaves the adapter empty.
     */
    public void setItems(ArrayList<T> items) {
        if(this.items.size() > 0) {
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items == null ? null : items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they are not stable across refreshes.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Two types let ListView recycle top-three rows only into top-three positions and numbered
        // rows only into numbered ones.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // the first three ranks use the top-three layout
        if(position < 3) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int i, View convertView, ViewGroup parent) {
        RankItemHolder holder = null;
        TopThreeHolder topHolder = null;
        int type = getItemViewType(i);
        // A recycled view always matches the type of position i, so its tag can be cast to the
        // holder for that type.
        if (convertView == null) {
            if(type == 0) {
                topHolder = new TopThreeHolder();
                convertView = inflater.inflate(R.layout.hj_ui_live_interact_host_rank_top3_list_item_view, null);
                topHolder.rootView = convertView;
                topHolder.rankNumIv = (ImageView) convertView.findViewById(R.id.rank_num_iv);
                topHolder.headerRiv = (RoundedImageView) convertView.findViewById(R.id.header_riv);
                topHolder.headerBottomIv = (ImageView) convertView.findViewById(R.id.header_bottom_iv);
                topHolder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
                topHolder.scoreTv = (TextView) convertView.findViewById(R.id.score_tv);
                topHolder.scoreTitle = (TextView) convertView.findViewById(R.id.score_title);
                // The title is set only at inflation, since it is the same for every row of this
                // adapter.
                topHolder.scoreTitle.setText(scoreTitle);
                topHolder.levelView = (UserLevelView) convertView.findViewById(R.id.user_level_view);
                convertView.setTag(topHolder);
            } else {
                holder = new RankItemHolder();
                convertView = inflater.inflate(R.layout.hj_ui_live_interact_host_rank_list_item_view, null);
                holder.rootView = convertView;
                holder.rankNumTv = (TextView) convertView.findViewById(R.id.rank_num_tv);
                holder.headerRiv = (RoundedImageView) convertView.findViewById(R.id.header_riv);
                holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
                holder.scoreTv = (TextView) convertView.findViewById(R.id.score_tv);
                holder.scoreTitle = (TextView) convertView.findViewById(R.id.score_title);
                holder.scoreTitle.setText(scoreTitle);
                holder.levelView = (UserLevelView) convertView.findViewById(R.id.user_level_view);
                convertView.setTag(holder);
            }
        } else {
            if(type == 0) {
                topHolder = (TopThreeHolder) convertView.getTag();
            } else {
                holder = (RankItemHolder) convertView.getTag();
            }
        }
        // Position i is passed on so the subclass can choose the medal image or print i + 1.
        final T item = items.get(i);
        if(type == 0){
            bindTopItem(item, topHolder, i);
        } else {
            bindListItem(item, holder, i);
        }
        return convertView;
    }


    public abstract void bindTopItem(final T item, TopThreeHolder holder, int position);
    public abstract void bindListItem(final T item, RankItemHolder holder, int position);



}
