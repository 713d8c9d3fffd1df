/*
 * Binds duration-rank rows into the shared rank list, with one method per layout. Ranks 1 to 3 use
 * the top-three layout with a medal image, and later ranks use a numbered row. Both paths fill
 * level, score, avatar and name from the item's author and attach a click handler built from the
 * adapter and the item.
 */
package com.bralefen.sdk.liveinteract.ranklist.DurationRank;

import android.content.Context;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.DensityUtil;
import com.bralefen.sdk.hjbase.utils.TimeUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.liveinteract.ranklist.RankItemAdapter;

import java.util.List;

public class DurationRankAdapter extends RankItemAdapter<RankDurationItemBean> {

    public DurationRankAdapter(Context context, List<RankDurationItemBean> items, String scoreTitle) {
        super(context, items, scoreTitle);
    }

    @Override
    public void bindListItem(final RankDurationItemBean item, final RankItemHolder holder, final int position) {
        // The click handler is set before the null check, so a row without author data is still
        // clickable but keeps the texts and images already in its view.
        holder.rootView.setOnClickListener(new DurationListItemClickListener(this, item));
        AuthorBean userinfo = item.userinfo;
        if (userinfo != null) {
            holder.levelView.setLevel(userinfo.level, userinfo.isOfficial());
            // Positions start at 0 and the first three go to bindTopItem, so the row at position 3
            // shows "4".
            holder.rankNumTv.setText(String.valueOf(position + 1));
            long score = 0l;
            try {
                // score is in milliseconds
                score = Long.parseLong(item.score) / 1000;
                // Example: a score of "90000" becomes 90 before formatting. A null or non-numeric
                // score throws, the exception is swallowed, and the earlier text stays in place.
                holder.scoreTv.setText((TimeUtils.getCountDownYMDHMTime(score)));
            } catch (Exception ignore) {
            }
            ImageHelper.displayImage(userinfo.avatar, holder.headerRiv);
            holder.nameTv.setText(userinfo.getVerifiedName().trim());
            // The 135 dp cap is converted to pixels with the app context, so the name view never
            // grows wider than 135 dp on any screen density.
            holder.nameTv.setMaxWidth(DensityUtil.dip2px(AppConfig.getAppContext(), 135));
        }
    }

    @Override
    public void bindTopItem(final RankDurationItemBean item, TopThreeHolder holder, int position) {
        holder.rootView.setOnClickListener(new DurationTopItemClickListener(this, item));
        AuthorBean userinfo = item.userinfo;
        if (userinfo != null) {
            holder.levelView.setLevel(userinfo.level, userinfo.isOfficial());
            // Positions 0, 1 and 2 map to the first, second and third medal images;
            // getItemViewType sends only these positions here.
            if (position == 0) {
                holder.rankNumIv.setImageResource(R.drawable.hj_ui_rank_top1_num_icon);
            } else if (position == 1) {
                holder.rankNumIv.setImageResource(R.drawable.hj_ui_rank_top2_num_icon);
            } else if (position == 2) {
                holder.rankNumIv.setImageResource(R.drawable.hj_ui_rank_top3_num_icon);
            }
            long score = 0l;
            try {
                score = Long.parseLong(item.score) / 1000;
                holder.scoreTv.setText((TimeUtils.getCountDownYMDHMTime(score)));
            } catch (Exception ignore) {
            }
            ImageHelper.displayImage(userinfo.avatar, holder.headerRiv);
            holder.nameTv.setText(userinfo.getVerifiedName().trim());
            holder.nameTv.setMaxWidth(DensityUtil.dip2px(AppConfig.getAppContext(), 135));
        }
    }
}
