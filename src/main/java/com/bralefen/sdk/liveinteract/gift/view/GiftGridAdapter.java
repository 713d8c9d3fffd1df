/*
 * Fills one page of the gift grid, always ten cells, from a list of gift beans. getView inflates
 * and sizes a cell once and keeps a GiftGridViewHolder in its tag for reuse. It then binds either
 * a locked placeholder or the gift's icon, badges and texts. The pager view's selected marker
 * decides which cell is drawn selected, and the holder of that cell is stored back into the
 * marker.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.theme.ThemeManager;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.imchat.push.bean.GiftBean;
import com.bralefen.sdk.imchat.push.bean.GiftPropertyBean;
import com.bralefen.sdk.liveinteract.gift.GiftLayoutUtils;

import java.util.List;

public class GiftGridAdapter extends BaseAdapter {

	private Activity activity = null;
	private LayoutInflater inflater = null;
	private List<GiftBean> gifts = null;
	private int itemWidth;
	int itemHeight;
	private GiftPagerView pagerView = null;
	
	public GiftGridAdapter(Activity activity, List<GiftBean> list, GiftPagerView pagerView) {
		this.activity = activity;
		this.inflater = activity.getLayoutInflater();
		this.gifts = list;
		itemWidth = GiftLayoutUtils.getItemWidth();
        itemHeight = GiftLayoutUtils.getItemHeight();
        this.pagerView = pagerView;
	}

	/**
	 * Returns null for a null list or for any position at or past the list's end, and getView
	 * draws those positions as locked cells.
	 */
	public GiftBean getGift(int position) {
		if (gifts != null && position < gifts.size()) {
			return gifts.get(position);
		} else {
			return null;
		}
	}
	
	/**
	 * The count is fixed at ten whatever the list size. A list of 6 gifts leaves positions 6 to 9
	 * as placeholders, and gifts past index 9 are never shown.
	 */
	@Override
	public int getCount() {
		return 10;
	}

	@Override
	public Object getItem(int position) {
		return getGift(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		GiftGridViewHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.hj_ui_live_interact_grid_item_send_gift, null);
			// The cell size comes from GiftLayoutUtils and is set only when the view is first
			// inflated; recycled views keep it.
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(itemWidth, itemHeight);
			view.setLayoutParams(lp);
			holder = new GiftGridViewHolder(view);
			view.setTag(holder);

			// The icon frame is a square two thirds of the cell width in integer math, e.g. an
			// itemWidth of 100 gives 66 by 66.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(2* itemWidth/3,
					2* itemWidth/3);
			holder.photoContainer.setLayoutParams(params);
		} else {
			holder = (GiftGridViewHolder) view.getTag();
		}

		GiftBean gift = getGift(position);
		// Every branch sets the selection, both badges and both texts, so a recycled cell never
		// keeps state from the gift it showed before.
		if (gift == null) {
			holder.giftImage.setImageResource(R.drawable.hj_ui_live_present_locked);
			holder.descriptionText.setText("敬请期待");
			holder.titleText.setText("0");
			holder.deselect();
			holder.burstsImage.setVisibility(View.GONE);
			holder.activityImage.setVisibility(View.GONE);
		} else {
			String url = gift.icon;
			ImageHelper.displayImage(url, holder.giftImage);
			// The marker keeps the holder of the cell whose gift id matches its selectedGiftId.
			if (TextUtils.equals(pagerView.getSelectedMarker().selectedGiftId, gift.giftid)) {
				pagerView.getSelectedMarker().selectedTag = holder;
				holder.select();
			} else {
				holder.deselect();
			}
			
			if (gift.isSupportRepeatSendGift()) {
				holder.burstsImage.setVisibility(View.VISIBLE);
			} else {
				holder.burstsImage.setVisibility(View.GONE);
			}
			
			if (gift.isActivity()) {
				holder.activityImage.setVisibility(View.VISIBLE);
			} else {
				holder.activityImage.setVisibility(View.GONE);
			}
			
			GiftPropertyBean property = gift.property;
			// Red packets show their name as title and the pack name as description. Other gifts
			// show desctop, or else the amount, as title. Their description is the amount with the
			// theme's currency unit when the amount is above 0, then desc, then the gift name.
			if (gift.isRedPacket()) {
				holder.titleText.setText(gift.giftname);
				if (property != null && !TextUtils.isEmpty(property.packname)) {
					holder.descriptionText.setText(property.packname);
				} else {
					holder.descriptionText.setText("");
				}
			} else {
				if (property != null && !TextUtils.isEmpty(property.desctop)) {
					holder.titleText.setText(property.desctop);
				} else {
					holder.titleText.setText(String.valueOf(gift.amount));
				}
				
				long amount = gift.amount;
				if (amount > 0) {
					holder.descriptionText.setText(amount + ThemeManager.getInstance().getCurrencyUnit());
				} else if (property != null && !TextUtils.isEmpty(property.desc)) {
					holder.descriptionText.setText(property.desc);
				} else {
					holder.descriptionText.setText(gift.giftname);
				}
			}
		}

		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {
		super.notifyDataSetInvalidated();
	}

	/**
	 * Caches one cell's child views. select and deselect set the selected state of the icon frame
	 * and both texts together.
	 */
	public static class GiftGridViewHolder {

		ImageView giftImage;

		TextView descriptionText;
		
		TextView titleText;

		ImageView burstsImage;

		RelativeLayout photoContainer;
		
		ImageView activityImage;
		
		public GiftGridViewHolder(View view) {
			giftImage = (ImageView) view.findViewById(R.id.img_gift);
			descriptionText = (TextView) view.findViewById(R.id.tv_description);
			titleText = (TextView) view.findViewById(R.id.tv_title);
			
			burstsImage = (ImageView) view.findViewById(R.id.img_bursts);
			photoContainer = (RelativeLayout) view.findViewById(R.id.layout_photo_container);
			activityImage = (ImageView)view.findViewById(R.id.img_activity);
			
		}
		
		public void select() {
			photoContainer.setSelected(true);
			descriptionText.setSelected(true);
			titleText.setSelected(true);
		}
		
		public void deselect() {
			photoContainer.setSelected(false);
			descriptionText.setSelected(false);
			titleText.setSelected(false);
		}
	}

}
