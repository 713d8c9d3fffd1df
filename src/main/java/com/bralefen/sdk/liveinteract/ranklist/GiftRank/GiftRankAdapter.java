/*
 * Fills the rows of a gift ranking list from RankGiftItemBean entries through two bind paths that
 * RankItemAdapter calls, one for a plain list row and one for a top-three card. Both paths read
 * the nested user for level, avatar and verified name, show the score as plain text, cap the name
 * width, and attach a click listener that carries the item.
 */
package com.bralefen.sdk.liveinteract.ranklist.GiftRank;

import android.content.Context;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.DensityUtil;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.liveinteract.ranklist.RankItemAdapter;

import java.util.List;

public class GiftRankAdapter extends RankItemAdapter<RankGiftItemBean> {


  public GiftRankAdapter(Context context, List<RankGiftItemBean> items, String scoreTitle) {
    super(context, items, scoreTitle);
  }

  @Override
  public void bindListItem(final RankGiftItemBean item, RankItemHolder holder,
      final int position) {
    holder.rootView.setOnClickListener(new ListItemClickListener(this, item));
    // item.user must be non-null, because it is read here for level, avatar and name.
    AuthorBean authorBean = item.user;
    holder.levelView.setLevel(authorBean.level, authorBean.isOfficial());
    // The shown rank is position plus one, so position 0 displays 1 and position 9 displays 10.
    int pos = position + 1;
    holder.rankNumTv.setText(String.valueOf(pos));
    holder.scoreTv.setText(String.valueOf(item.score));
    ImageHelper.displayImage(authorBean.avatar, holder.headerRiv);
    holder.nameTv.setText(authorBean.getVerifiedName().trim());
    // 135 dp is converted to pixels with the application context, so the name's maximum width
    // grows with screen density, and longer names stop at that width.
    int maxNameWidth = DensityUtil.dip2px(AppConfig.getAppContext(), 135F);
    holder.nameTv.setMaxWidth(maxNameWidth);
  }

  @Override
  public void bindTopItem(final RankGiftItemBean item, TopThreeHolder holder, final int position) {
    holder.rootView.setOnClickListener(new TopItemClickListener(this, item));
    AuthorBean authorBean = item.user;
    holder.levelView.setLevel(authorBean.level, authorBean.isOfficial());
    // Only positions 0, 1 and 2 set a medal image. For any other position rankNumIv is left as it
    // was.
    if (position == 0) {
      holder.rankNumIv.setImageResource(R.drawable.hj_ui_rank_top1_num_icon);
    } else if (position == 1) {
      holder.rankNumIv.setImageResource(R.drawable.hj_ui_rank_top2_num_icon);
    } else if (position == 2) {
      holder.rankNumIv.setImageResource(R.drawable.hj_ui_rank_top3_num_icon);
    }
    holder.scoreTv.setText(String.valueOf(item.score));
    ImageHelper.displayImage(authorBean.avatar, holder.headerRiv);
    holder.nameTv.setText(authorBean.getVerifiedName().trim());
    int maxNameWidth = DensityUtil.dip2px(AppConfig.getAppContext(), 135F);
    holder.nameTv.setMaxWidth(maxNameWidth);
  }
}
