/*
 * Backs a post list that keeps three kinds of rows (posts, topic cards and ads) in one untyped
 * data list and picks each row's view by the item's class. Callers load rows with addBbsInfos or
 * addMixedItems, then edit them in place by id (remove, replace, mark failed) or insert topic
 * cards at positions the cards choose. Edits that change anything end with notifyDataSetChanged.
 * The list type string given at construction decides which topic cards are shown and which pin
 * flag shows the top badge.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.beldatix.mobile.app.ui.BaseListAdapter;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.advert.AdLoader;
import com.belvaza.bbs.model.TopicCardResult.TopicCardItem;
import com.belvaza.bbs.widget.BbsAdWidget;
import com.belvaza.bbs.widget.TopicCardWidget;
import com.belvaza.bbswidget.BbsListItemView;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.support.UserPreferences;
import com.belvaza.ui.fragment.FragmentBbsListItem.Bbs_Type;

import java.util.List;

public class BbsListAdapter extends BaseListAdapter<Object> {

	/**
	 * These view type ids must stay below TYPE_COUNT. getViewTypeCount reports that count, so the
	 * list keeps one recycle pool per type.
	 */
	public static final int TYPE_BBS_INFO = 0;
	public static final int TYPE_TOPIC_CARD = 1;
	public static final int TYPE_AD = 2;
	public static final int TYPE_COUNT = 3;
	
	BbsInfoCallback listener;
	
	Context context;
	
	private String bbsType;
	
	/**
	 * Preferences bean taken from the bean factory; here it is read only for the ids of topic
	 * cards the user has closed.
	 */
	UserPreferences topicCardCache;

	public interface BbsInfoCallback {
		public void onBbsInfoSelected(BbsInfoResult bbs);
	}
	
	public BbsListAdapter(Context context, String bbsType) {
		super(context);
		this.context = context;
		this.bbsType = bbsType;
		topicCardCache = BeanFactoryHelper.getFactory().getBean(UserPreferences.class);
	}
	
	/**
	 * Runs a 300 ms collapse from the view's current measured height, so the view must already be
	 * laid out. The listener, when given, hears when it ends.
	 */
	private void collapseView(final View v, Animation.AnimationListener listener) {
		final int initialHeight = v.getMeasuredHeight();

		Animation a = new CollapseAnimation(this, v, initialHeight);
		if (listener != null) {
			a.setAnimationListener(listener);
		}
		a.setDuration(300);
		v.startAnimation(a);
	}
	
	/**
	 * Scans from the end, so ads and cards after the last post are skipped: [post 5, post 9, ad]
	 * gives 9. Returns 0 when no row is a post.
	 */
	public long getLastBbsId() {
		int count = getCount();
		for (int i = count - 1; i >= 0; --i) {
			Object obj = getData().get(i);
			if (obj instanceof BbsInfoResult) {
				return ((BbsInfoResult)obj).getId();
			}
		}
		return 0;
	}
	
	public void removeBbsInfo(long bbsId) {
		// The count is read anew as items go, and the index steps back after each removal so the
		// next item, shifted down, is still checked.
		for (int i = 0; i < getCount(); ++i) {
			Object obj = getItem(i);
			if (obj instanceof BbsInfoResult) {
				BbsInfoResult info = (BbsInfoResult)obj;
				if (info.getId() == bbsId) {
					getData().remove(i);
					--i;
				}
			}
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Uses the same in-place walk as removeBbsInfo but matches on author id, so every post by that
	 * user is removed.
	 */
	public void removeBbsInfoByUserId(long userId) {
		for (int i = 0; i < getCount(); ++i) {
			Object obj = getItem(i);
			if (obj instanceof BbsInfoResult) {
				BbsInfoResult info = (BbsInfoResult)obj;
				if (info.getUserId() == userId) {
					getData().remove(i);
					--i;
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Stops at the first post with the id. The list is refreshed only when such a post is found.
	 */
	public void markPublishFailed(long bbsId, String message) {
		for (int i=0; i<getData().size(); i++) {
			Object obj = getData().get(i);
			if (obj instanceof BbsInfoResult) {
				BbsInfoResult info = (BbsInfoResult)obj;
				if (info.getId() == bbsId) {
					info.setIsAsyncPublishFailed(true);
					info.setAsyncPublishFailesMsg(message);
					notifyDataSetChanged();
					break;
				}				
			}
		}
	}

	public void dismissTopicCard(TopicCardWidget card, TopicCardItem c) {
		collapseView(card, new CardDismissAnimationListener(this, c, card));
	}

	/**
	 * Keeps the row's place: the old post leaves and the new one goes in at the same index. Only
	 * the first match is replaced, and with no match nothing is refreshed.
	 */
	public void replaceBbsInfo(BbsInfoResult info, long originBbsId) {
		for (int i = 0; i < getData().size(); i++) {
			Object obj = getData().get(i);
			if (obj instanceof BbsInfoResult) {
				if (((BbsInfoResult) obj).getId() == originBbsId) {
					getData().remove(obj);
					getData().add(i, info);
					notifyDataSetChanged();
					break;
				}
			}
		}
	}

	public void setOnBbsInfoCallback(BbsInfoCallback callback) {
		this.listener = callback;
	}

	/**
	 * All topic cards already in the list are removed first, so each call replaces the whole set.
	 */
	public void insertTopicCards(List<TopicCardItem> items) {

		for (int i = 0; i < getCount(); ++i) {
			Object obj = getItem(i);
			if (obj instanceof TopicCardItem) {				
				getData().remove(i);
				--i;
			}
		}
		
		// cards whose id is already cached are not shown again
		boolean cacheInserted;
		JSONArray ids = topicCardCache.getClosedTopicCardIds();
		// Cards are inserted in the given order, so each insert shifts the later rows and moves
		// the positions that later cards land on.
		for (TopicCardItem item : items) {
			cacheInserted = false;
			for (int i = 0; i < ids.size(); i++) {
				long id = ids.getLongValue(i);
				if (id == item.getTopicCardId()) {
					cacheInserted = true;
					break;
				}
			}
			if (!cacheInserted) {
				// A card shows only when its show type matches this list (0 for the hot list, 1
				// for the all list) and its position is within the current size. With 10 rows,
				// position 10 appends and position 11 is dropped.
				if (((item.getShowType() == 0 && bbsType.equals(Bbs_Type.HOT.getTypeValue())) || (item.getShowType() == 1 && bbsType.equals(Bbs_Type.ALL.getTypeValue()))) && item.getShowPosition() <= getData().size()) {
					getData().add(item.getShowPosition(), item);
				}
			}
		}
		notifyDataSetChanged();
	}

	public void addBbsInfos(List<BbsInfoResult> results) {
		for (BbsInfoResult r: results) {
			addItem(r);
		}
	}

	public void addMixedItems(List<Object> items) {
		for (Object o: items) {
			addItem(o);
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Anything that is neither a post nor a topic card counts as an ad, and getView casts it
		// to AdLoader.
		Object obj = getItem(position);
		if (obj instanceof BbsInfoResult) {
			return TYPE_BBS_INFO;
		} else if (obj instanceof TopicCardItem) {
			return TYPE_TOPIC_CARD;
		} else {
			return TYPE_AD;
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// With no rows, the convertView passed in is returned unchanged.
		if (list.size() > 0) {
			int itemViewType = getItemViewType(position);
			if (itemViewType == TYPE_BBS_INFO) {
				if (convertView == null) {
					convertView = new BbsListItemView(context);
				}
				BbsListItemView bbsView = (BbsListItemView) convertView;
				final BbsInfoResult item = (BbsInfoResult) list.get(position);
				bbsView.setData(item, position);
				bbsView.setSource("同学圈" + bbsType);
				bbsView.setClickable(true);
				bbsView.setOnClickListener(new BbsItemClickListener(this, item));
				//置顶标识
				if (this.bbsType.equals(Bbs_Type.ALL.getTypeValue())) {
					bbsView.setTopVisible(item.getAllTop() > 0 ? true: false);;
				} else if (this.bbsType.equals(Bbs_Type.HOT.getTypeValue())) {
					bbsView.setTopVisible(item.getHotTop() > 0 ? true: false);;
				} else if (this.bbsType.equals(Bbs_Type.SCHOOL.getTypeValue())) {
					bbsView.setTopVisible(item.getSchoolTop() > 0 ? true: false);;
				}
				bbsView.setOnLongPressListener(new BbsLongPressListener(this, item));
				return bbsView;
			} else if (itemViewType == TYPE_TOPIC_CARD) {
				if (convertView == null) {
					convertView = new TopicCardWidget(context);
				}
				// A widget tagged Boolean true has been closed, so a new one is built instead of
				// reusing it.
				if (convertView.getTag() instanceof Boolean 
						&& ((Boolean) convertView.getTag()).booleanValue()) {
					convertView = new TopicCardWidget(context);
				}
				TopicCardWidget topicCardView = (TopicCardWidget) convertView;
				final TopicCardItem item = (TopicCardItem) list.get(position);
				topicCardView.setData(item);
				topicCardView.setOnCardClickListener(new TopicCardClickListener(this, item, topicCardView));
				return topicCardView;
			} else {
				if (convertView == null) {
					convertView = new BbsAdWidget(context);
				}
				if (convertView.getTag() instanceof Boolean 
						&& ((Boolean) convertView.getTag()).booleanValue()) {
					convertView = new BbsAdWidget(context);
				}
				BbsAdWidget adView = (BbsAdWidget) convertView;
				LinearLayout content = adView.getAdContainer();
				AdLoader advert = (AdLoader) list.get(position);
				adView.setAdvert(advert);
				advert.bindAdView(content);
				// One listener class serves both the ad body and its close button; the flag picks
				// the action.
				adView.setOnAdClickListener(new AdClickListener(advert, false, position, adView));
				adView.setOnCloseClickListener(new AdClickListener(advert, true, position, adView));
				return adView;
			}
		}
		return convertView;
	}
	
	/**
	 * Handles clicks on an ad row. The row index is captured when the view is bound.
	 */
	public class AdClickListener implements View.OnClickListener {

		private AdLoader advert;
		private boolean closeOnly;
		private int position;
		private BbsAdWidget adWidget;
		
		public AdClickListener(AdLoader advert, boolean closeOnly, int position, BbsAdWidget adWidget) {
			this.advert = advert;
			this.closeOnly = closeOnly;
			this.position = position;
			this.adWidget = adWidget;
		}
		
		@Override
		public void onClick(View v) {
			if (closeOnly) {
				// the tag marks the closed widget so it is not reused
				getData().remove(position);
				adWidget.setTag(true);
				notifyDataSetChanged();
			} else {
				advert.onAdClicked(3, advert.getAdData(), closeOnly);
			}
		}
		
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	@Override
	public boolean isEmpty() {
		// A null or empty list counts as empty without asking the base class.
		return list == null || list.size() == 0 ?  true: super.isEmpty();
	}

}
