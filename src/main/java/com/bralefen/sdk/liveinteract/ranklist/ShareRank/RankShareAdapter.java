/*
 * Binds RankShareItemBean rows into the holders supplied by RankItemAdapter. Both bind methods
 * draw the user's level, avatar, share count and trimmed verified name. Both cap the name width at
 * 135 dp and attach a click listener built from this adapter and the bean. bindListItem shows the
 * rank as a number, while bindTopItem picks an image for positions 0 to 2.
 */
package com.bralefen.sdk.liveinteract.ranklist.ShareRank;

import android.content.Context;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.DensityUtil;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.liveinteract.ranklist.RankItemAdapter;

import java.util.List;

public class RankShareAdapter extends RankItemAdapter<RankShareItemBean> {

	public RankShareAdapter(Context context, List<RankShareItemBean> items, String scoreUnit) {
		super(context, items, scoreUnit);
	}

	@Override
	public void bindListItem(final RankShareItemBean bean, RankItemHolder holder, int position) {
		holder.rootView.setOnClickListener(new ListItemClickListener(this, bean));
		// userInfo is read without a null check, so every bean must carry one.
		final AuthorBean userBean = bean.userInfo;
		holder.levelView.setLevel(userBean.level, userBean.isOfficial());
		// Rank is shown 1-based: position 0 displays "1".
		holder.rankNumTv.setText(String.valueOf(position + 1));
		String target;
		target = String.valueOf(bean.num);
		holder.scoreTv.setText(target);
		ImageHelper.displayImage(userBean.avatar, holder.headerRiv);
		holder.nameTv.setText(userBean.getVerifiedName().trim());
		// 135 dp is converted to pixels for the screen density, e.g. 270 px at density 2.0.
		int maxWidth = DensityUtil.dip2px(AppConfig.getAppContext(), 135);
		holder.nameTv.setMaxWidth(maxWidth);
	}

	@Override
	public void bindTopItem(final RankShareItemBean bean, TopThreeHolder topHolder, int position) {
		topHolder.rootView.setOnClickListener(new TopItemClickListener(this, bean));
		final AuthorBean userBean = bean.userInfo;
		// An exception while setting the level is printed, and the rest of the top item still
		// binds.
		try{
			topHolder.levelView.setLevel(userBean.level, userBean.isOfficial());
		}catch (Exception e){
			e.printStackTrace();
		}
		// Any position other than 0, 1 or 2 leaves the holder's rank image as it was.
		if (position == 0) {
			topHolder.rankNumIv.setImageResource(R.drawable.hj_ui_rank_top1_num_icon);
		} else if (position == 1) {
			topHolder.rankNumIv.setImageResource(R.drawable.hj_ui_rank_top2_num_icon);
		} else if (position == 2) {
			topHolder.rankNumIv.setImageResource(R.drawable.hj_ui_rank_top3_num_icon);
		}

		String target;
		target = String.valueOf(bean.num);
		topHolder.scoreTv.setText(target);
		ImageHelper.displayImage(userBean.avatar, topHolder.headerRiv);
		topHolder.nameTv.setText(userBean.getVerifiedName().trim());
		int maxWidth = DensityUtil.dip2px(AppConfig.getAppContext(), 135);
		topHolder.nameTv.setMaxWidth(maxWidth);
	}
}
