/*
 * Shows one forum reply at the top of a paged list of its sub-replies, and lets the user post,
 * delete and view images of sub-replies. onCreate sets up the window, builds the header and list
 * in initViews, wires the input bar and emoji panel in initInputBar, and reads the ids and the
 * reply item from the Intent. It then binds the header and slides the panel in. loadSubReplies
 * sends a page request, and onSubReplyListLoaded either replaces or extends replySubList depending
 * on loadType, which also picks the stop call in stopListLoading. replySubId holds the sub-reply
 * being answered and is cleared again by resetReplyInput and by Back.
 */
package com.belvaza.bbs.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.quanotra.MobileCampus.zzu.R;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.basebusiness.business.KeyboardPanelBusiness;
import com.belvaza.bbs.business.BbsRequestBusiness;
import com.belvaza.bbs.home.BbsReplyAdapter;
import com.belvaza.bbs.widget.TouchEventViewGroup;
import com.belvaza.emoji.EmojiContentFormatter;
import com.belvaza.emoji.EmojiEditText;
import com.belvaza.emoji.EmojiPanelHelper;
import com.belvaza.emoji.FaceRelativeLayout;
import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;
import com.belvaza.rest.entities.bbs.BbsReplaySubItemInfo;
import com.belvaza.rest.entities.bbs.BbsSubReplayListRequest;
import com.belvaza.rest.entities.bbs.BbsSubReplayListResult;
import com.belvaza.rest.entities.bbs.DeleteBbsReqData;
import com.belvaza.rest.entities.bbs.ReplyBbsReqData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.format.TimeFormatter;
import com.belvaza.ui.image.ImageViewPagerActivity;
import com.belvaza.ui.image.PhotoActivity;
import com.belvaza.ui.image.PhotoDataHolder;
import com.belvaza.ui.image.ThumbViewInfo;
import com.belvaza.ui.widget.MarkImageView;
import com.belvaza.ui.widget.TitleView;
import com.belvaza.ui.widget.ToastUtils2;
import com.belvaza.utils.ImageLoader;
import com.belvaza.utils.Logger2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BBsReplyDetailsNewActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Appended after the first photo's file name, so photosPath "img/" with photo "a.jpg" gives
	 * "img/a.jpg-200_200".
	 */
	private static final String IMAGE_SIZE_SUFFIX = "-200_200";
	/**
	 * Values of loadType: refresh replaces replySubList, while load-more appends to it and sends
	 * lastReplySubId as the cursor.
	 */
	private final static int TYPE_REFRESH = 1;
	private final static int TYPE_LOAD_MORE = 2;
	/**
	 * Intent extra keys: reply id and share id as longs, and EXTRA_DATA as a serialized
	 * BbsReplayItemInfo for the header.
	 */
	public static final String EXTRA_REPLY_ID = "BUNDLE_KEY_REPLAYID";
	public static final String EXTRA_SHARE_ID = "BUNDLE_KEY_SHAREID";
	public static final String EXTRA_DATA = "BUNDLE_KEY_DATA";
	/**
	 * Read by loadSubReplies, onSubReplyListLoaded and stopListLoading; -1 and any value other
	 * than the two TYPE constants make stopListLoading do nothing.
	 */
	int loadType;
	EditText postEdit;
	long loginUserId;
	String loginNickname;
	private long replyId;
	private long shareId;
	long replyUserId;
	String authorName;
	String draftText;
	private TouchEventViewGroup touchView;
	View spaceView;
	private View statusBar;
	protected ImageButton emojiButton;
	private LinearLayout headerLayout;
	LinearLayout rootLayout;
	private LinearLayout windowLayout;
	BbsReplyAdapter replyAdapter;
	private LinearLayout authorContainer;
	private MarkImageView avatarImage;
	private TextView nameText;
	private TextView schoolText;
	private ImageView sexIcon;
	private TextView timeText;
	private TextView contentText;
	private TextView floorText;
	private View headerView;
	ImageView floorPicture;

	XListView listView;
	protected FaceRelativeLayout faceLayout;
	/**
	 * Zeroed together with replySubId when Back closes the emoji panel.
	 */
	long replyTargetId;
	/**
	 * Sent as the reply target by sendReply; resetReplyInput and Back on an open panel set it back
	 * to 0.
	 */
	long replySubId;
	/**
	 * Id of the last row of the most recent non-empty page, sent as lastId on load-more only.
	 */
	private long lastReplySubId;
	private TitleView titleView;
	private EmojiPanelHelper panelHelper;
	private Button sendButton;

	/**
	 * Time in ms of the last accepted Back press, compared in onBackPressed.
	 */
	private long lastBackPressTime = 0;
	/**
	 * Reused on every openPhoto call and cleared first, so it never holds more than one entry.
	 */
	private ArrayList<ThumbViewInfo> thumbInfos = new ArrayList<>();

	private XListView.RefreshListener refreshListener = new ReplyListRefreshListener(this);

	private LinearLayout emptyContainer;


	private void openImagePager(int index, final String[] urls) {
		ImageViewPagerActivity.start(this, index, urls);
	}

	/**
	 * Builds a one-entry thumbnail list with the default picture as its bitmap and the thumbnail's
	 * screen bounds. It stores the list in PhotoDataHolder before PhotoActivity.start, and index 0
	 * names that single entry.
	 */
	final void openPhoto(final int index, final String url, final ImageView view) {
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_default_picture);
		thumbInfos.clear();
		thumbInfos.add(new ThumbViewInfo(url));
		thumbInfos.get(0).setBitmap(bitmap);
		// Screen bounds of the thumbnail, used for the zoom-in transition
		Rect rect = new Rect();
		view.getGlobalVisibleRect(rect);
		thumbInfos.get(0).setBounds(rect);
		PhotoDataHolder.setThumbViewInfos(thumbInfos);
		PhotoActivity.start(this, 0);
	}
	/**
	 * Fills the header from the item and attaches headerView to listView. It needs listView,
	 * emojiFormatter and the header views from initViews, and each call adds the header to the
	 * list again.
	 */
	private void bindReplyHeader(BbsReplayItemInfo itemInfo) {
		if (itemInfo.getFloor() != null) {
            titleView.setTitle(itemInfo.getFloor() + "楼的回复");

		} else {
			titleView.setTitle("回复详情");
		}

		// The picture shows only when both the path and the photos JSON array string are non-empty
		// and the array has at least one element. Only the first element is used.
		if (!TextUtils.isEmpty(itemInfo.getPhotosPath()) && !TextUtils.isEmpty(itemInfo.getPhotos())) {
			floorPicture.setVisibility(View.VISIBLE);
			JSONArray pictures = JSONArray.parseArray(itemInfo.getPhotos());
			if (pictures.size() > 0) {
				final String url = itemInfo.getPhotosPath() + pictures.get(0).toString() + IMAGE_SIZE_SUFFIX;
				ImageLoader.load(this, url).placeholder(R.drawable.icon_default_picture).into(floorPicture);
				floorPicture.setOnClickListener(new ReplyToClickListener(this, url));
			} else {
				floorPicture.setVisibility(View.GONE);
			}
		} else {
			floorPicture.setVisibility(View.GONE);
		}

		// A null vip and a false vip both clear the badge with -1.
		if (itemInfo.getVip() != null) {
			if (itemInfo.getVip()) {
				avatarImage.setMark(R.drawable.icon_real_v_bigger);
			} else {
				avatarImage.setMark(-1);
			}
		} else {
			avatarImage.setMark(-1);
		}

		ImageLoader.load(this, itemInfo.getIcon()).circle(true).into(avatarImage);
		avatarImage.setOnClickListener(new ReplierClickListener(this,itemInfo));
		nameText.setText(itemInfo.getName());
        schoolText.setText(itemInfo.getSchoolName());
		// Any value other than that exact literal, including an empty one, selects the female
		// icon.
		if (itemInfo.getSex().equals("男")) {
			sexIcon.setImageResource(R.drawable.icon_male);
		} else {
			sexIcon.setImageResource(R.drawable.icon_femal);
		}
		// getTime must hold a decimal number string; otherwise Long.valueOf throws
		// NumberFormatException.
		timeText.setText(TimeFormatter.formatTime(Long.valueOf(itemInfo.getTime())));
		if (itemInfo.getFloor() != null) {
			floorText.setText(itemInfo.getFloor() + "楼");
		} else {
			floorText.setVisibility(View.GONE);
		}

		// The formatter is keyed by the author's user id.
		contentText.setText(emojiFormatter.format(itemInfo.getUserId(), itemInfo.getContent()));
		listView.addHeaderView(headerView);
	}
    /**
     * Sends a reply-type delete for the sub-reply's id under the current shareId, and passes the
     * item to ReplyDeleteCallback with the result.
     */
    void deleteSubReply(final BbsReplaySubItemInfo itemInfo) {
		DeleteBbsReqData data = new DeleteBbsReqData();
		data.setType(DeleteBbsReqData.DeleteType.reply);
		data.setShareId(shareId);
		data.setId(itemInfo.getId());
		BbsRequestBusiness business = new BbsRequestBusiness();
        business.request(data.getRequestMethod(), data.toJsonString(), new ReplyDeleteCallback(this, itemInfo));
	}
    void onSubReplyListLoaded(BbsSubReplayListResult resp) {
		// The page rows may be null. On refresh replySubList then becomes null, and on load-more
		// a null page is skipped.
		List<BbsReplaySubItemInfo> list = resp.getReplySub().getRows();
		if (loadType == TYPE_REFRESH) {
			replySubList = list;
		} else if (list != null) {
			replySubList.addAll(list);
		}
		// The cursor only moves on a non-empty page, so an empty load-more keeps the previous
		// lastReplySubId.
		if (list != null && list.size() > 0) {
			lastReplySubId = list.get(list.size() - 1).getId();
		}
		// A full page means more items may follow
		if ((resp.getReplySub().getRows() == null)
				|| (resp.getReplySub().getRows().size() < resp.getReplySub().getPageSize().intValue())) {
			listView.showLoadFinished("没有更多评论了");
		} else {
			listView.setPullLoadEnable(true);
		}
		// The reply's author id and name come from every response and overwrite the previous
		// values.
		replyUserId = resp.getUserId();
		authorName = resp.getName();
		replyAdapter.setData(replySubList);
		replyAdapter.notifyDataSetChanged();
	}

	/**
	 * A positive height difference hides the status bar spacer and zero or less shows it. Below
	 * API 21 nothing changes, because the spacer is GONE there.
	 */
	void handleSpaceHeightChanged(int heightDifference) {
		if (Build.VERSION.SDK_INT >= 21) {
			Logger2.debug("view_spance：height = " + heightDifference);
			if (heightDifference > 0) {
				statusBar.setVisibility(View.INVISIBLE);
			} else {
				statusBar.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * A missing extra leaves the id at its field default of 0.
	 */
	private void readIntentExtras() {
		if (getIntent().hasExtra(EXTRA_SHARE_ID)) {
			shareId = getIntent().getLongExtra(EXTRA_SHARE_ID, 0);
		}
		if (getIntent().hasExtra(EXTRA_REPLY_ID)) {
			replyId = getIntent().getLongExtra(EXTRA_REPLY_ID, 0);
		}
	}

	private void initViews() {
        // Inflated without a parent; it is attached to the list later by bindReplyHeader.
        headerView = LayoutInflater.from(this).inflate(R.layout.item_bbs_reply_floor_new, null);
        authorContainer = (LinearLayout) headerView.findViewById(R.id.bbs_author_container);
        authorContainer.setBackgroundResource(com.minerex.extlib.R.color.white);
        avatarImage = (MarkImageView) headerView.findViewById(R.id.bbs_author_img);
        nameText = (TextView) headerView.findViewById(R.id.bbs_note_author);
        schoolText = (TextView) headerView.findViewById(R.id.bbs_note_author_customname);
        timeText = (TextView) headerView.findViewById(R.id.bbs_note_time_note);
        sexIcon = (ImageView) headerView.findViewById(R.id.iv_sex);
        emojiFormatter = new EmojiContentFormatter<>(this);
        floorText = (TextView) headerView.findViewById(R.id.bbs_reply_floor_num);
		floorText.setVisibility(View.VISIBLE);
        contentText = (TextView) headerView.findViewById(R.id.bbs_reply_floor_content);
        floorPicture = (ImageView) headerView.findViewById(R.id.bbs_replay_floor_picture);

		headerLayout = (LinearLayout) findViewById(R.id.ll_header);
		rootLayout = (LinearLayout) findViewById(net.drarara.pay.R.id.ll_root);
		windowLayout = (LinearLayout) findViewById(R.id.ll_window);
		// Both layouts stay hidden until playEnterAnimation makes them visible.
		rootLayout.setVisibility(View.GONE);
		windowLayout.setVisibility(View.GONE);

        titleView = (TitleView) findViewById(R.id.bbs_subply_title);
        titleView.setTitle("回复详情");
        titleView.getLeftImage().setImageResource(R.drawable.bbs_reply_detail_close);
        titleView.getLeftLayout().setOnClickListener(new ReplyDetailsClickListener(this));
        titleView.getTitleLayout().setBackgroundColor(Color.WHITE);

        postEdit = (EditText) findViewById(R.id.bbs_note_post_edit);

		listView = (XListView) findViewById(R.id.xflash_list);
		listView.setBackgroundResource(com.minerex.extlib.R.color.white);
		// Pull-to-load starts off and is turned on by onSubReplyListLoaded only after a full page.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		replyAdapter = new BbsReplyAdapter(this);
		listView.setAdapter(replyAdapter);
		listView.setRefreshListener(refreshListener);
		replySubList = new ArrayList<>();
		// The logged-in user is fetched twice from the bean factory, once for the id and once for
		// the nickname.
		loginUserId = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class).getId();
		loginNickname = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class).getNickname();

		replyAdapter.setOnReplyActionListener(new ReplyActionListener(this));
		listView.setLoadListener(new RefreshLoadListener(this));

		touchView = (TouchEventViewGroup) findViewById(R.id.touchView);
		touchView.setScrollChecker(new ReplyScrollChecker(this));
		touchView.setDragListener(new ReplyDragListener(this));
		spaceView = findViewById(R.id.view_space);
		statusBar = findViewById(R.id.status);
		statusBar.setVisibility(View.INVISIBLE);
		if (Build.VERSION.SDK_INT >= 21) {
			ViewGroup.LayoutParams params = statusBar.getLayoutParams();
			// The spacer takes the system status bar height because onCreate lays content out
			// under the status bar.
			params.height = getStatusBarHeight();
			// The light-status-bar flag set in onCreate takes effect only from API 23, so below
			// that the icons stay light and a white strip would hide them.
			if (Build.VERSION.SDK_INT >= 23) {
				statusBar.setBackgroundColor(Color.WHITE);
			} else {
				statusBar.setBackgroundColor(Color.GRAY);
			}
		} else {
			statusBar.setVisibility(View.GONE);
		}
	}

	private void initInputBar() {
    	sendButton = (Button) findViewById(R.id.btnSendContent);
    	sendButton.setOnClickListener(this);
        // Looks up the same view as initViews, this time cast to EmojiEditText, so the lookup
        // fails with a ClassCastException if the layout uses a plain EditText.
        postEdit = (EmojiEditText)findViewById(R.id.bbs_note_post_edit);
        postEdit.setHint("发表回复");

        postEdit.setFocusable(true);
		postEdit.setFocusableInTouchMode(true);
		postEdit.requestFocus();
        postEdit.setOnEditorActionListener(new EditorSendListener(this));
	    postEdit.addTextChangedListener(new ReplyTextWatcher(this));

        findView(R.id.bottom_pic_onclick).setVisibility(View.GONE);
        emojiButton = (ImageButton) findViewById(R.id.bottom_emoji_onclick);
	    faceLayout = (FaceRelativeLayout) findViewById(R.id.layout_keyboard_container);
		// The emoji panel is bound only when both views exist, and it starts hidden.
		if(postEdit != null && faceLayout != null) {
			faceLayout.bindEditText(postEdit);
			faceLayout.bindEmojiButton(emojiButton);
			faceLayout.setOnPanelToggleListener(new EmojiToggleListener(this));

			faceLayout.getSwitchContainer().setVisibility(View.VISIBLE);
			faceLayout.getSwitchButton().setOnClickListener(new KeyboardToggleClickListener(this));
			faceLayout.setVisibility(View.GONE);
		}
    }

	/**
	 * Requests page currPage of pageSize rows for this share and reply. The lastId cursor is added
	 * only when loadType is TYPE_LOAD_MORE, and the result goes to ReplyListCallback.
	 */
	final void loadSubReplies() {
		BbsSubReplayListRequest request = new BbsSubReplayListRequest();
		request.setCurrPage(currPage);
		request.setPageSize(pageSize);
		request.setShareId(shareId);
		request.setReplayId(replyId);
		if (loadType == TYPE_LOAD_MORE) {
			request.setLastId(lastReplySubId);
		}
		BbsRequestBusiness business = new BbsRequestBusiness();
		business.request(request.getRequestMethod(), request.toJsonString(), new ReplyListCallback(this));
	}

    /**
     * The root slides up from one full height of itself (y from 1 to 0) in 300 ms while the window
     * layer fades in. AnimationEndListener is told when the fade ends.
     */
    private void playEnterAnimation() {
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		animation.setDuration(300);
		rootLayout.startAnimation(animation);
		rootLayout.setVisibility(View.VISIBLE);

		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setAnimationListener(new AnimationEndListener(this));
		alphaAnimation.setDuration(300);
		windowLayout.startAnimation(alphaAnimation);
		windowLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * The root slides down by its own height in 200 ms. fillAfter keeps it off-screen once the
	 * slide ends, and ExitAnimationListener gets the end event. The window layer fades out over
	 * 300 ms.
	 */
	final void playExitAnimation() {
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);

		animation.setDuration(200);
		animation.setFillAfter(true);
		rootLayout.startAnimation(animation);
		animation.setAnimationListener(new ExitAnimationListener(this));

		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(300);
		windowLayout.startAnimation(alphaAnimation);
	}

	private void stopListLoading() {
		if (loadType != -1) {
			switch (loadType) {
				case TYPE_REFRESH:
					listView.stopRefresh();
					break;
				case TYPE_LOAD_MORE:
					listView.stopLoadMore();
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Hides the emoji panel and keyboard and clears the reply target, so the next send goes to the
	 * reply itself.
	 */
	final void resetReplyInput() {
		faceLayout.setVisibility(View.GONE);
		hideSoftInput();
		replySubId = 0;
		postEdit.setHint("发表回复");
	}

	/**
	 * Sends the edit text as typed, together with shareId, replyId and the current replySubId, to
	 * ReplySendCallback.
	 */
	void sendReply() {
		ReplyBbsReqData request = new ReplyBbsReqData();
		request.setShareId(shareId);
		request.setReplyId(replyId);
		request.setReplySubId(replySubId);
		request.setContent(postEdit.getText().toString());
		BbsRequestBusiness business = new BbsRequestBusiness();
		business.request(request.getRequestMethod(), request.toJsonString(), new ReplySendCallback(this));
	}

    final void toggleSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Listens to layout passes of the decor view from API 21 only, matching the API check in
	 * handleSpaceHeightChanged.
	 */
	private void listenKeyboardLayout() {
		if (Build.VERSION.SDK_INT >= 21) {
			final View decorView = getWindow().getDecorView();
			ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
			viewTreeObserver.addOnGlobalLayoutListener(new KeyboardLayoutListener(this,decorView));
		}
	}

	/**
	 * Full height in pixels of the default display as reported by getMetrics.
	 */
	final int getScreenHeight() {
		WindowManager windowManager = getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	/**
	 * Returns 0 when the platform dimension resource is not found.
	 */
	public int getStatusBarHeight() {
		int result = 0;
		int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resId > 0) {
			result = getResources().getDimensionPixelSize(resId);
		}
		return result;
	}

	public void applyStatusBarColor(int color) {
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(color);
		}
	}

	public void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(postEdit.getWindowToken(), 0);
	}
	/**
	 * Same call as hideSoftInput, but it returns the InputMethodManager result so the caller can
	 * act on it.
	 */
	public boolean tryHideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		return imm.hideSoftInputFromWindow(postEdit.getWindowToken(), 0);
	}

	/**
	 * The student-circle case shows a toast and stops the send, so sendReply runs only in the
	 * other case.
	 */
	public void submitReply() {
		LoginUserResult loginUserResult = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
		if (loginUserResult.isStudentCircle()) {
			ToastUtils2.show(this, R.string.isStudentCircle);
			return;
		}
		sendReply();
	}
	
    @Override
	public void finish() {
		super.finish();
		   // Called after super.finish so the close animation applies to this exit.
		   overridePendingTransition(R.anim.bbs_replydetails_close,0);    
	}

	@Override
	public void onBackPressed() {
		// Ignore repeated presses within 300 ms so the exit animation runs once
		if(Calendar.getInstance().getTimeInMillis() - lastBackPressTime > 300) {
			playExitAnimation();
			lastBackPressTime = Calendar.getInstance().getTimeInMillis();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back view and the send button are handled; other ids are ignored.
		switch (v.getId()) {
			case R.id.activity_head_linea_back:
				finish();
				break;
			case R.id.btnSendContent:
				submitReply();
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Color 0 is fully transparent, so the decor view draws no background of its own.
		getWindow().getDecorView().setBackgroundColor(0);
		setContentView(R.layout.bbs_activity_reply_detail);
		setSwipeBackEnable(false);
		// Content is laid out under a transparent status bar with dark icons, which is why
		// initViews sizes the status spacer.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		}
		initViews();
		initInputBar();
		readIntentExtras();
		// Without EXTRA_DATA no header is bound and the title stays at its default.
		if (getIntent().hasExtra(EXTRA_DATA)) {
			BbsReplayItemInfo itemInfo = (BbsReplayItemInfo) getIntent().getSerializableExtra(EXTRA_DATA);
			bindReplyHeader(itemInfo);
		}
		playEnterAnimation();
		new KeyboardPanelBusiness(this, windowLayout, faceLayout, postEdit, emojiButton);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = true;
		// Back closes an open emoji panel before leaving the screen
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && faceLayout.getVisibility() == View.VISIBLE) {
			faceLayout.setVisibility(View.GONE);
			replyTargetId = 0;
			replySubId = 0;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	private EmojiContentFormatter<Long> emojiFormatter;

	/**
	 * First page number for paged loading; currPage starts at the same value and is sent by
	 * loadSubReplies.
	 */
	private int startPage = 1;
	int currPage = 1;
	private int pageSize = 20;
	RemoteAccessor remoteAccessor = BeanFactoryHelper.getFactory().getBean(RemoteAccessor.class);
	/**
	 * Created empty in initViews, replaced on refresh and extended on load-more, then handed to
	 * replyAdapter.
	 */
	List<BbsReplaySubItemInfo> replySubList;

}
