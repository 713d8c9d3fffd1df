/*
 * Feeds a pull-to-refresh list whose row 0 is a profile header widget and whose other rows show
 * the user's notes as a timeline grouped by day. getCount adds the header row, so list position p
 * shows item p - 1, and no rows appear until setUserInfo supplies the profile. While binding a
 * note row, getView stores that row in listItemView and today's date in fields. The helpers
 * updateDayCount, showDayHeader and the label methods then write into that same row by comparing
 * each item with its neighbours. They are therefore only meaningful during that bind, and they
 * assume notes of the same day sit next to each other. Binding row 0 records its header image as
 * headerView, which the pull callbacks resize and HeightAnimRunnable shrinks back after release.
 */
package com.belvaza.bbs.home;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.quanotra.MobileCampus.zzu.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.bbs.business.TipCallback;
import com.belvaza.bbs.widget.HomePageInfoWidget;
import com.belvaza.bbswidget.HomePageListView;
import com.belvaza.common.lib.pullrefresh.PullToRefreshListView;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.BbsUserInfoResult;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.widget.MarkImageView;

public class BbsInfoAdapter extends ArrayAdapter<BbsInfoResult> implements PullToRefreshListView.OnHeaderPullListener {
	/**
	 * Row types returned by getItemViewType: position 0 uses the info widget, and every other
	 * position uses the note row view.
	 */
	private static final int VIEW_TYPE_INFO = 0;
	private static final int VIEW_TYPE_LIST = 1;
	private static final int HOME_LIST_MODE = 2;
	private BbsUserInfoResult userInfo;

	/**
	 * Counts as ownership just like loginUser's id matching ownerId, and selects the owner wording
	 * in the header and end hint. Setting it does not notify the list, so the change shows on the
	 * next bind.
	 */
	private boolean isOwnProfile = false;

	public BbsUserInfoResult getUserInfo() {
		return userInfo;
	}

	private OnHeightChangeListener heightListener;

	/**
	 * Grows or shrinks the header image by the pull offset, never below 0. getHeight still reports
	 * the size from the last layout, so both the new height and the flag passed to onHeightChanged
	 * come from the height before this call. For example, a laid-out height of 500 with offset 20
	 * requests 520.
	 */
	@Override
	public void onHeaderPull(int offset) {
		if (headerView == null || headerView.getLayoutParams() == null)
			return;
		ViewGroup.LayoutParams lp = headerView.getLayoutParams();
		lp.height = headerView.getHeight() + offset;
		if (lp.height < 0) {
			lp.height = 0;
		}
		headerView.setLayoutParams(lp);
		if (heightListener != null) {
			heightListener.onHeightChanged(headerView.getHeight() > headerMaxHeight);
		}
	}

	/**
	 * Pixel height the header image settles back to. The constructor sets headerMaxHeight to this
	 * plus 180, so 300 gives 480, and a header taller than that counts as pulled past the limit.
	 */
	int imageHeight;
	private int headerMaxHeight;

	/**
	 * The listener fields are package-private so the click listener classes can read them at click
	 * time. A listener set after the rows were bound therefore still receives clicks.
	 */
	OnPositionClickListener positionListener;
	
	public void setPositionListener(OnPositionClickListener positionListener) {
		this.positionListener = positionListener;
	}

	OnDiaryClickListener diaryListener;
	
	public void setDiaryListener(OnDiaryClickListener diaryListener) {
		this.diaryListener = diaryListener;
	}

	public void setHeightListener(OnHeightChangeListener heightListener) {
		this.heightListener = heightListener;
	}

	OnInterestClickListener interestListener;
	
	public void setInterestListener(OnInterestClickListener interestListener) {
		this.interestListener = interestListener;
	}

	/**
	 * Notifies the list because getCount depends on userInfo: a null value hides every row,
	 * including the header.
	 */
	public void setUserInfo(BbsUserInfoResult userInfo) {
		this.userInfo = userInfo;
		notifyDataSetChanged();
	}

	public void setOwnProfile(boolean isOwnProfile) {
		this.isOwnProfile = isOwnProfile;
	}
	
	private long ownerId;
	private LoginUserResult loginUser;

	/**
	 * Set only when row 0 is bound. getMarkImageView and getHeaderImage dereference it, so they
	 * need the header row to have been bound first.
	 */
	private HomePageInfoWidget infoWidget;
	
	public MarkImageView getMarkImageView() {
		return infoWidget.getMarkImageView();
	}
	
	public ImageView getHeaderImage() {
		return infoWidget.getHeaderImage();
	}
	
	/**
	 * The layout resource 0 given to ArrayAdapter is never inflated, because getView builds every
	 * row itself. loginUser is looked up once here and used for all ownership checks.
	 */
	public BbsInfoAdapter(Context context,long ownerId) {
		super(context, 0);

		this.ownerId = ownerId;
		this.loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
		
		imageHeight = context.getResources().getDimensionPixelSize(R.dimen.homepage_image_height);
		headerMaxHeight = imageHeight + 180;

	}
	
	/**
	 * True when the header image's laid-out height exceeds the resting image height, meaning it is
	 * currently pulled out.
	 */
	@Override
	public boolean isHeaderStretched() {
		return headerView != null && headerView.getHeight() > imageHeight;
	}

	/**
	 * Reports onHeightExceeded only when the release happens above headerMaxHeight. It then posts
	 * HeightAnimRunnable on a Handler tied to the calling thread's looper, so the header shrinks
	 * back in repeated steps.
	 */
	@Override
	public void onHeaderRelease() {
		
		if(headerView != null) {
			
			if(headerView.getHeight() > headerMaxHeight && heightListener != null)
				heightListener.onHeightExceeded();
			
			// shrink the header back to the image height step by step
			Handler handler = new Handler();
			handler.post(new HeightAnimRunnable(this, handler));
		}
	}
	
	/**
	 * Header image of the most recently bound row 0. While it is null, the pull and release
	 * callbacks do nothing.
	 */
	View headerView;

	/**
	 * Row currently being bound by getView, which the label and count helpers write into.
	 * groupStart, groupEnd, dayCount and the current date fields are scratch state for that same
	 * bind.
	 */
	private HomePageListView listItemView;
	private int groupStart = 0;
	private int groupEnd = 0;
	private String nowMillis;
	private int currentYear;
	private int currentMonth;
	private int currentDate;

	/**
	 * Takes item indices, which are list positions minus one, and returns true when the year,
	 * month or day of month differ.
	 */
	public boolean isDifferentDay(int i, int j){
		
		return getItem(i).getYear() != getItem(j).getYear()||getItem(i).getMonth() != getItem(j).getMonth() || getItem(i).getDate() != getItem(j).getDate();
	}
	
	/**
	 * Compares item location with item location - 1, so location must be at least 1. A new month
	 * or day of month shows a date header with month and day. The same day hides the header and
	 * continues the timeline with a dot. Year is not compared here.
	 */
	public void showDateLabel(int location){

		if(getItem(location).getMonth() != getItem(location-1).getMonth()){
			listItemView.setDateHeaderVisible(true);
			listItemView.setTimelineVisible(false);
			listItemView.setTimelineDotVisible(false);
			listItemView.setDate(getItem(location).getMonth()+"", getItem(location).getDate()+"");
		}
		else {
			if(getItem(location).getDate() != getItem(location-1).getDate()){
				listItemView.setDateHeaderVisible(true);
				listItemView.setTimelineVisible(false);
				listItemView.setTimelineDotVisible(false);
				listItemView.setDate(getItem(location).getMonth()+"", getItem(location).getDate()+"");
			}
			else {
				listItemView.setDateHeaderVisible(false);
				listItemView.setTimelineVisible(true);
				listItemView.setTimelineDotVisible(true);
			}
		}
	}
	
	/**
	 * Follows the same rule as showDateLabel, but the header shows the label for today;
	 * showYesterdayLabel below does the same with the label for yesterday.
	 */
	public void showTodayLabel(int location){
		
		if(getItem(location).getMonth() != getItem(location-1).getMonth()){
			listItemView.setDateHeaderVisible(true);
			listItemView.setTimelineVisible(false);
			listItemView.setTimelineDotVisible(false);
			listItemView.setDayLabel("今天");
		}
		else {
			if(getItem(location).getDate() != getItem(location-1).getDate()){
				listItemView.setDateHeaderVisible(true);
				listItemView.setTimelineVisible(false);
				listItemView.setTimelineDotVisible(false);
				listItemView.setDayLabel("今天");
			}
			else {
				listItemView.setDateHeaderVisible(false);
				listItemView.setTimelineVisible(true);
				listItemView.setTimelineDotVisible(true);
			}
		}
	}
	
	public void showYesterdayLabel(int location){
	
		if(getItem(location).getMonth() != getItem(location-1).getMonth()){
			listItemView.setDateHeaderVisible(true);
			listItemView.setTimelineVisible(false);
			listItemView.setTimelineDotVisible(false);
			listItemView.setDayLabel("昨天");
		}
		else {
			if(getItem(location).getDate() != getItem(location-1).getDate()){
				listItemView.setDateHeaderVisible(true);
				listItemView.setTimelineVisible(false);
				listItemView.setTimelineDotVisible(false);
				listItemView.setDayLabel("昨天");
			}
			else {

				listItemView.setDateHeaderVisible(false);
				listItemView.setTimelineVisible(true);
				listItemView.setTimelineDotVisible(true);
			}
		}
	}
	
	/**
	 * Chooses the header for a non-first item using the date fields set in getView. In the current
	 * year the label is today for the same month and day, yesterday when the item's day + 1 equals
	 * today's day in the same month, and the plain date otherwise; the year label is hidden in all
	 * three cases. For example, if today is 5 March, 4 March gets yesterday but 28 February gets
	 * the date. Each helper still hides the header when the previous item is the same day. For
	 * other years, the year label and date header appear only when the item's year differs from
	 * the previous item's year.
	 */
	public void showDayHeader(int location){
		
		if(getItem(location).getYear() == currentYear){
			if(getItem(location).getMonth() == currentMonth){
				if(getItem(location).getDate() == currentDate){
					showTodayLabel(location);
					listItemView.setYearVisible(false);
				}
				else{
					if(getItem(location).getDate() + 1 == currentDate){
						showYesterdayLabel(location);
						listItemView.setYearVisible(false);
					}
					else{
						if(!(getItem(location).getDate() == currentDate)
						&& !(getItem(location).getDate() + 1 == currentDate)){
							showDateLabel(location);
							listItemView.setYearVisible(false);
						}
					}
				}
			}
			else{
				showDateLabel(location);
				listItemView.setYearVisible(false);
			}
		}
		else {
			if(!(getItem(location).getYear() == currentYear)
			&& !(getItem(location).getYear() == getItem(location-1).getYear())){
			
				listItemView.setYearVisible(true);
				listItemView.setDateHeaderVisible(true);
				listItemView.setDate(getItem(location).getMonth()+"",getItem(location).getDate()+"");
				listItemView.setTimelineDotVisible(false);
				listItemView.setTimelineVisible(false);
			}
			else {
				showDateLabel(location);
				listItemView.setYearVisible(false);
			}
		}
	}

	/**
	 * The stored value is handed to OnPositionClickListener whenever the action button is clicked.
	 */
	public void setHeaderType(int headerType) {
		this.headerType = headerType;
	}

	// counts the notes of the day that ends at the given position
	public void updateDayCount(int endOfgroup){
		
		// Walks back from endOfgroup to the first item whose day differs from the item before it.
		// With days A, A, B, B, B and endOfgroup 4, i = 4 and i = 3 match their predecessors and i
		// = 2 differs, so groupStart is 2 and the count is 3. If the walk reaches i = 1 without a
		// change, the whole range from item 0 counts. With endOfgroup 0 the loop never runs and
		// nothing is written.
		for (int i = endOfgroup; i > 0; i--) {
			if (isDifferentDay(i,i-1)) {
				
				groupStart = i;
				groupEnd = endOfgroup;
				dayCount = groupEnd - groupStart + 1;
				listItemView.setNoteCount(dayCount + "条日记");
				break;
			}
			
			if (i == 1) {
				dayCount = endOfgroup + 1;
				listItemView.setNoteCount(dayCount + "条日记");
				break;
			}
		}

	}
	
	private int dayCount;
	private boolean showTopHint;
	private boolean showBottomHint;

	public void setShowTopHint(boolean showTopHint) {
		this.showTopHint = showTopHint;
	}

	public void setShowBottomHint(boolean showBottomHint) {
		this.showBottomHint = showBottomHint;
	}

	/**
	 * Set by the caller. Values below 10 enable the note count and the end hint on the last row.
	 */
	private int recentDays;
	
	public void setRecentDays(int recentDays) {
		this.recentDays = recentDays;
	}
	
	// one extra row for the profile header
	@Override
	public int getCount() {
		return userInfo == null ? 0 : super.getCount() + 1;
	}

	/**
	 * Together with getViewTypeCount returning 2, this keeps recycled views matched to their row
	 * type, so the casts in getView receive the class they expect.
	 */
	@Override
	public int getItemViewType(int position){
		return position == 0 ? VIEW_TYPE_INFO : VIEW_TYPE_LIST;
	}

	/**
	 * Of the three constants below, only HEADER_TYPE_EDIT is compared in this class.
	 */
	int headerType;
	private static final int HEADER_TYPE_GUEST = 1;
	private static final int HEADER_TYPE_OWNER = 2;
	private static final int HEADER_TYPE_EDIT = 3;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int viewType = getItemViewType(position);

		if (viewType == VIEW_TYPE_INFO){
			
			if (convertView == null) {
				convertView = new HomePageInfoWidget(getContext());
			}
			infoWidget = (HomePageInfoWidget) convertView;
			infoWidget.setTag("interest_info");

			infoWidget.bindUserInfo(userInfo);
			
			infoWidget.getMarkImageView().setOnClickListener(new InterestClickListener(this));
			
			infoWidget.getHeaderImage().setOnClickListener(new DiaryClickListener(this));
			
            if (showTopHint) {
            	
				infoWidget.setTopHintVisible(showTopHint);
			} else {
				infoWidget.setTopHintVisible(showTopHint);
			}

			if (showBottomHint) {
				infoWidget.setBottomHintVisible(showBottomHint);
			} else {
				infoWidget.setBottomHintVisible(showBottomHint);
			}
			
			// The owner, meaning loginUser's id equals ownerId or isOwnProfile is set, gets
			// first-person empty text. Visitors get third-person text chosen by userInfo's sex,
			// and any value other than the two checked falls back to the male wording.
			if(loginUser.getId() == ownerId || isOwnProfile){
				infoWidget.setEmptyHint("我从未在这里留下痕迹");
			}
			else{
				if(userInfo.getSex().equals("男")){ 
					infoWidget.setEmptyHint("他从未在这里留下痕迹");
				}
				else if(userInfo.getSex().equals("女")){
					infoWidget.setEmptyHint("她从未在这里留下痕迹");
				}
				else{
					infoWidget.setEmptyHint("他从未在这里留下痕迹");
				}
				
			}
			
			// For the owner, the action button gets the edit-profile text and its visibility is
			// left unchanged. For a visitor, it is shown only when userInfo's isDefault is 0 or
			// less, loginUser's id is not 66 and headerType is HEADER_TYPE_EDIT. Otherwise it is
			// hidden.
			if(loginUser.getId() == ownerId || isOwnProfile){
				infoWidget.setActionText("修改资料");
			}
			else{
				if(!(userInfo.getIsDefault() > 0 || loginUser.getId() == 66)){
					if (headerType == HEADER_TYPE_EDIT) {
						infoWidget.setActionText("修改资料");
						infoWidget.getActionButton().setVisibility(View.VISIBLE);
					}
					else {
						infoWidget.getActionButton().setVisibility(View.GONE);
					}
				}
				else
					infoWidget.getActionButton().setVisibility(View.GONE);
			}

			infoWidget.getActionButton().setOnClickListener(new PositionClickListener(this));
			
			// The pull and release callbacks resize this image, so they act on whichever header
			// was bound last.
			headerView = infoWidget.getHeaderImage();
			
		}else if (viewType == VIEW_TYPE_LIST){
			
			if (convertView == null) {
				convertView = new HomePageListView(getContext());
			}
			listItemView = (HomePageListView) convertView;

			// Position p shows item p - 1 because row 0 is the header.
			final BbsInfoResult note = getItem(position - 1);
			listItemView.bindNote(note,position);

			listItemView.setTopSpaceVisible(false);
			listItemView.setMode(2);
			listItemView.setDividerVisible(false);

			// Today's year, month and day are recomputed on every bind from the current time, and
			// showDayHeader reads them.
			nowMillis = String.valueOf(System.currentTimeMillis());
			
			currentYear = TipCallback.getYear(nowMillis);
			currentMonth = TipCallback.getMonth(nowMillis);
			currentDate = TipCallback.getDate(nowMillis);
			
			// The first item is a one-note day when it is also the last item or the next item
			// falls on another day. Otherwise its count is left to updateDayCount when the group's
			// last row is bound.
			if(position - 1 == 0){
				
				groupStart = 0;

				if(position == getCount() - 1){
					listItemView.setNoteCount("1条日记");
				}else{
					if (isDifferentDay(position - 1, position)) {
						listItemView.setNoteCount("1条日记");
					}else{
						groupStart = 0;
					}
				}
				

			}
			
			// Counts are written on the last row of each day, where the next item is on another
			// day. On the final row, updateDayCount runs only when recentDays is below 10.
			if (position < getCount() - 1) {
				
				if (isDifferentDay(position - 1, position)) {

					updateDayCount(position-1);

				}
			}
			else{
				if(recentDays < 10){
					updateDayCount(position-1);
				}
			}
			// The first item has no predecessor, so it always shows a date header with no timeline
			// or dot, plus the year label when it is not from the current year. Yesterday matches
			// only within the same month.
			if(position - 1 == 0){
				
				listItemView.setYearDividerVisible(false);
				
				if(getItem(position - 1).getYear() != currentYear){
					listItemView.setYearVisible(true);
					listItemView.setTimelineVisible(false);
					listItemView.setTimelineDotVisible(false);
				}
				else{
					listItemView.setYearVisible(false);
				}
				if(getItem(position - 1).getYear() == currentYear){
					if(getItem(position - 1).getMonth() == currentMonth){
						
						if(getItem(position - 1).getDate() == currentDate){

							listItemView.setTimelineDotVisible(false);
							listItemView.setDateHeaderVisible(true);
							listItemView.setTimelineVisible(false);
							listItemView.setDayLabel("今天");
						}
						else{

							if(getItem(position - 1).getDate() + 1 == currentDate){
								listItemView.setTimelineDotVisible(false);
								listItemView.setDateHeaderVisible(true);
								listItemView.setTimelineVisible(false);
								listItemView.setDayLabel("昨天");
							}
							else{
								if(!(getItem(position - 1).getDate() == currentDate)
								&& !(getItem(position - 1).getDate() + 1 == currentDate)){
									listItemView.setTimelineDotVisible(false);
									listItemView.setDateHeaderVisible(true);
									listItemView.setTimelineVisible(false);
									listItemView.setDate(getItem(position - 1).getMonth() + "", getItem(position - 1).getDate() + "");
								}
							}
						}
					}
					else{
						listItemView.setTimelineDotVisible(false);
						listItemView.setDateHeaderVisible(true);
						listItemView.setTimelineVisible(false);
						listItemView.setDate(getItem(position - 1).getMonth() + "", getItem(position - 1).getDate() + "");
					}
				}
				else{
					listItemView.setTimelineDotVisible(false);
					listItemView.setDateHeaderVisible(true);
					listItemView.setTimelineVisible(false);
					listItemView.setDate(getItem(position - 1).getMonth() + "", getItem(position - 1).getDate() + "");
				}
			}
			else if (position == getCount() - 1) {

				// The year divider appears when the item is not from the current year and its year
				// differs from the previous item's year.
				listItemView.setYearDividerVisible(getItem(position - 1).getYear() != currentYear && !(getItem(position - 1).getYear() == getItem(position - 2).getYear()));
				
				showDayHeader(position - 1);
				
				if(recentDays < 10){
					listItemView.setNoteCountVisible(true);
					listItemView.setBottomSpaceVisible(true);
				}
				else{
					listItemView.setNoteCountVisible(false);
					listItemView.setBottomSpaceVisible(true);
				}
				
			}
			else{
				Log.i("getcount", getCount()+"");
				listItemView.setYearDividerVisible(getItem(position - 1).getYear() != currentYear && !(getItem(position - 1).getYear() == getItem(position - 2).getYear()));
				showDayHeader(position - 1);
				// Middle rows show the count and bottom space only at the end of a day group.
				listItemView.setNoteCountVisible(isDifferentDay(position-1, position));
				listItemView.setBottomSpaceVisible(isDifferentDay(position-1, position));
			}
			
			// Replaces the first-row flags set above. A single-item list always shows count and
			// bottom space; otherwise they depend on whether the next item starts a new day.
			if (position - 1 == 0 && position == getCount()-1){
				
				listItemView.setBottomSpaceVisible(true);
				listItemView.setNoteCountVisible(true);
			}else if(position - 1 == 0 && position < getCount()-1 ){
				listItemView.setNoteCountVisible(isDifferentDay(position-1, position));
				listItemView.setBottomSpaceVisible(isDifferentDay(position-1, position));
			}
			
			// On the last row, when recentDays is below 10, an end hint worded for owner or
			// visitor shows getTimeStamp as the number of days, or 1 when it is empty.
			if(position == getCount()-1 && recentDays < 10){
				
				String stamp = getItem(position - 1).getTimeStamp();

				if(stamp.equals("")){
					if(loginUser.getId() == ownerId || isOwnProfile){
						listItemView.setEndHint("回忆结束，已浏览1天的日记");
					}
					else{
						listItemView.setEndHint("探索结束，已浏览1天的日记");
					}
				}
				else{
					if(loginUser.getId() == ownerId || isOwnProfile){
						listItemView.setEndHint("回忆结束，已浏览"+stamp+"天的日记");
					}
					else{
						listItemView.setEndHint("探索结束，已浏览"+stamp+"天的日记");
					}
				}
				listItemView.setEndHintVisible(true);
				listItemView.setBottomSpaceVisible(true);
				
			}
			else {
				// Cleared explicitly because row views are recycled and may still carry the hint
				// from an earlier last row.
				listItemView.setEndHintVisible(false);
			}
			
			listItemView.setClickable(true);
			// A new listener is attached on every bind, so a recycled row opens the note it now
			// shows.
			convertView.setOnClickListener(new NoteOpenClickListener(this, note));
		}

		return convertView;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	public interface OnHeightChangeListener{
		public void onHeightChanged(boolean scrollToTop);
		public void onHeightExceeded();
	}
	
	public interface OnInterestClickListener{
		public void onClick();
	}
	
	public interface OnDiaryClickListener{
		public void onClick();
	}
	
	public interface OnPositionClickListener{
		public void onClick(int headerType);
	}
}
