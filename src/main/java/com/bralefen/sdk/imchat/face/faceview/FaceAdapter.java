/*
 * Supplies grid cells for one page of faces, where each FaceInfo picks view type 0 (a face cell
 * sized by FaceManager.faceSize and itemSize) or type 1 (a gif cell sized by the gif width and
 * height fields). getView inflates one layout for both types and resizes it once, when it is
 * created. It keeps a ViewHolder in the view tag so the cell can be reused. The picture comes from
 * FaceBitmapCache, keyed by the face text, with iconRes as the fallback. Type-1 cells that need
 * more than the user's level show a VIP badge.
 */
package com.bralefen.sdk.imchat.face.faceview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.imchat.face.manager.FaceBitmapCache;
import com.bralefen.sdk.imchat.face.manager.FaceManager;
import com.bralefen.sdk.imchat.face.model.FaceInfo;

import java.util.List;

public class FaceAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<FaceInfo> items;
	/**
	 * Index passed in by FaceView as a group id; FacePageChangeListener reads it as an index into
	 * FaceManager.tabs.
	 */
	public int pageIndex ;
	/**
	 * Size taken once at construction; getCount keeps returning it even if the list later changes.
	 */
	public int count = 0;
	/**
	 * Reassigned on every getView call, so it only refers to the cell being bound at that moment.
	 */
	private ViewHolder holder = null;
	private Context context;

	public FaceAdapter(Context context, List<FaceInfo> items, int index) {
		inflater = LayoutInflater.from(context);
		this.items = items;
		pageIndex = index;
		count = items.size();
		this.context = context;
	}
	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public synchronized int getItemViewType(int position) {
		// Positions past the end of the list fall back to type 0 instead of throwing.
		if (items.size() > position) {
			FaceInfo info = items.get(position);
			return info.viewType;
		}
		return  0;
	}

	@Override
	public int getViewTypeCount() {
		// Each FaceInfo.viewType must be 0 or 1, because recycled views are handed back per type
		// within this count.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final FaceInfo info = items.get(position);
		int viewType = getItemViewType(position);
		if (convertView == null) {
			if(viewType == 0)
			{
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.hj_ui_item_face, null);
				holder.image = (ImageView)convertView.findViewById(R.id.face_imageview);
				holder.layout = convertView.findViewById(R.id.face_layout);
				holder.vipBadge = (ImageView) convertView.findViewById(R.id.face_imageview_vip);
				// The casts assume face_imageview and face_layout are children of a RelativeLayout
				// in hj_ui_item_face.
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder.image.getLayoutParams();
				layoutParams.width = FaceManager.faceSize;
				layoutParams.height = FaceManager.faceSize;
				holder.image.setLayoutParams(layoutParams);
				RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams)holder.layout.getLayoutParams();
				layoutParams2.width = FaceManager.itemSize;
				layoutParams2.height =FaceManager.itemSize;
				holder.layout.setLayoutParams(layoutParams2);
				convertView.setTag(holder);
			}else if(viewType == 1)
			{
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.hj_ui_item_face, null);
				holder.image = (ImageView)convertView.findViewById(R.id.face_imageview);
				holder.layout = convertView.findViewById(R.id.face_layout);
				holder.vipBadge = (ImageView) convertView.findViewById(R.id.face_imageview_vip);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder.image.getLayoutParams();
				layoutParams.width = FaceManager.gifWidth;
				layoutParams.height = FaceManager.gifHeight;
				holder.image.setLayoutParams(layoutParams);
				RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams)holder.layout.getLayoutParams();
				layoutParams2.width = FaceManager.gifItemWidth;
				layoutParams2.height =FaceManager.gifItemHeight;
				holder.layout.setLayoutParams(layoutParams2);
				convertView.setTag(holder);
			}

		}else
		{
			// List recycling only hands back views of the same type, so the holder's sizes already
			// fit this cell.
			holder = (ViewHolder)convertView.getTag();

		}
		if(viewType == 0)
		{

			holder.vipBadge.setVisibility(View.GONE);
			// The delete button shows its resource directly and skips the bitmap cache.
			if (info.iconRes == R.drawable.hj_ui_delete_button) {
				holder.image.setImageResource(info.iconRes);
			}else{
				// A face with no text clears the image, which leaves the cell blank.
				if(TextUtils.isEmpty(info.text)){
					holder.image.setImageDrawable(null);
				}else {
					holder.image.setTag(info);
					// A cached bitmap is used first; when the cache has no entry for the text, the
					// bundled iconRes is shown.
					if (FaceBitmapCache.getBitmap(info.text) != null) {
						holder.image.setImageBitmap(FaceBitmapCache.getBitmap(info.text));
					} else {
						holder.image.setImageResource(info.iconRes);
					}
				}
			}
		}else if(viewType == 1)
		{
			// The user level is read on each bind, so a level change appears at the next redraw.
			if(info.requiredLevel <= UserUtils.getUserLevel())
			{

				holder.vipBadge.setVisibility(View.GONE);
				if (info.iconRes == R.drawable.hj_ui_delete_button) {
					holder.image.setImageResource(info.iconRes);
				}else{
					if(TextUtils.isEmpty(info.text)){
						holder.image.setImageDrawable(null);
					}else {
						holder.image.setTag(info);
						if (FaceBitmapCache.getBitmap(info.text) != null) {
							holder.image.setImageBitmap(FaceBitmapCache.getBitmap(info.text));
						} else {
							holder.image.setImageResource(info.iconRes);
						}
					}
				}
			}else {
				holder.vipBadge.setVisibility(View.VISIBLE);
				if (info.iconRes == R.drawable.hj_ui_delete_button) {
					holder.image.setImageResource(info.iconRes);
				}else {
					if(TextUtils.isEmpty(info.text)){
						holder.image.setImageDrawable(null);
					}else {
						holder.image.setTag(info);
						if (FaceBitmapCache.getBitmap(info.text) != null) {
							holder.image.setImageBitmap(FaceBitmapCache.getBitmap(info.text));
						} else {
							holder.image.setImageResource(info.iconRes);
						}
						// Locked gifs that have text are drawn at 40% opacity.
						holder.image.setAlpha(0.4f);
					}
				}
			}
		}
		return convertView;
	}

	/**
	 * Views cached in a cell's tag; layout is the cell background that GifTouchMoveListener marks
	 * as selected while the user drags.
	 */
	public static class ViewHolder{
		public View  layout;
		public ImageView  vipBadge;
		public ImageView image;
	}
}
