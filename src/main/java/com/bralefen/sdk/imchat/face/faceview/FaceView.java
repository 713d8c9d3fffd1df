/*
 * Emoji and gif panel that inflates its layout, then turns FaceManager.groups into one grid page
 * per face set, shown in a ViewPager with a row of tab icons and a dot indicator for the pages of
 * the current tab. When FaceManager is already loaded at construction, loadFaces(true) builds the
 * pages at once, unless the first tab is missing. In that case a reload message goes to a
 * background HandlerThread, whose reloadFaces calls FaceManager.reload and sends 1203 through
 * weakHandler, and handleMessage answers 1203 with loadFaces(false). The page and tab listeners
 * read the package fields viewPager, gridViews, dotIndicator, currentGroupIndex and
 * gifTouchListener directly.
 */
package com.bralefen.sdk.imchat.face.faceview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bralefen.detail.view.ScrollController;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.hjbase.utils.IHandler;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjbase.utils.WeakHandler;
import com.bralefen.sdk.imchat.util.DensityUtils;
import com.bralefen.sdk.imchat.face.adapter.pager.EmojiViewPagerAdapter;
import com.bralefen.sdk.imchat.face.manager.EmojiOnSendListener;
import com.bralefen.sdk.imchat.face.manager.FaceManager;
import com.bralefen.sdk.imchat.face.manager.GifTouchListener;
import com.bralefen.sdk.imchat.face.model.FaceGroup;
import com.bralefen.sdk.imchat.face.model.FaceInfo;
import com.bralefen.sdk.imchat.face.model.FaceSet;
import com.bralefen.sdk.imchat.face.model.FaceTab;
import com.bralefen.sdk.imchat.face.view.GifGridView;
import com.bralefen.sdk.liveinteract.gift.GiftLayoutUtils;
import com.bralefen.sdk.liveinteract.gift.view.ViewPagerDotIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FaceView extends RelativeLayout implements View.OnClickListener, IHandler {
	/**
	 * Snapshot of the user level, taken in init.
	 */
	public int userLevel =   0;
	/**
	 * 0 shows the tab row and gif sets; 1 hides the tab row and builds only type-0 groups.
	 */
	public  int viewType = 0;
    ViewPager viewPager;
    EmojiOnSendListener emojiSendListener;
    GifTouchListener gifTouchListener;
    private LinearLayout tabLayout;
    /**
     * Pages in pager order; FacePageChangeListener indexes this list by pager position.
     */
    ArrayList<GridView> gridViews;
    private ArrayList<FaceAdapter> adapters;
    private FaceViewHandler emojiHandler;
    private HandlerThread handlerThread;
    /**
     * Tab-row icons, one per non-null tab in FaceManager.tabs order; selectTab highlights them by
     * index.
     */
    private ArrayList<ImageView> dotIcons = new ArrayList<ImageView>();
    ViewPagerDotIndicator dotIndicator = null;
    private WeakHandler weakHandler = new WeakHandler(this);
    private int gridSpacing = 0;
    /**
     * Tab index of the page selected last; loadFaces resets it to 0.
     */
    int currentGroupIndex = 0;

    public FaceView(Context context) {
        super(context);

        init(context);
    }

    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.hj_ui_FaceView);
        // Read before init, because init uses viewType to decide whether to hide the tab row.
        viewType = typedArray.getInt(R.styleable.hj_ui_FaceView_hj_ui_viewtype, 0);
        init(context);

    }

    /**
     * This constructor does not read the styled attribute, so viewType stays 0.
     */
    public FaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);


        init(context);
    }

    /**
     * Gives the icon at sel the bar colour and every other icon a transparent background; an
     * out-of-range sel changes nothing.
     */
    void selectTab(int sel) {
        if (dotIcons.size() > sel) {
            for (int i = 0; i < dotIcons.size(); i++) {
                if (sel == i) {
                    dotIcons.get(i).setBackgroundResource(R.color.hj_ui_chat_bar_back_color);
                } else {
                    dotIcons.get(i).setBackgroundResource(R.color.hj_ui_transparent);
                }
            }
        }
    }

    private void init(Context context) {
        inflate(context, R.layout.hj_ui_view_faceadapterview, this);
        // In the layout editor only the inflated layout is shown; the handler thread, FaceManager
        // and sizing are skipped.
        if (isInEditMode()) {
            return;
        }

        // Started before loadFaces, which may post a reload message to this thread.
        initHandlerThread();
        userLevel = UserUtils.getUserLevel();

        gridSpacing = DensityUtils.dpToPx(AppConfig.getAppContext(), 23.0F);

        viewPager = (ViewPager) this.findViewById(R.id.chat_enjimotion_viewpager);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        tabLayout = (LinearLayout) this.findViewById(R.id.chat_enjimotion_viewpager_tab);
        dotIndicator = (ViewPagerDotIndicator) this.findViewById(R.id.chat_enjimotion_viewpager_coucor);
        dotIndicator.setType(1);
        dotIndicator.setDotSizes(GiftLayoutUtils.getUnit() / 2, GiftLayoutUtils.getUnit() * 2);
        dotIndicator.setCurrentPage(0, 0);
        // With the tab row hidden, the dot indicator gets a 30 dp bottom margin instead.
        if (viewType == 1) {
            tabLayout.setVisibility(View.GONE);
            LayoutParams params = (LayoutParams)dotIndicator.getLayoutParams();
            params.bottomMargin = DensityUtils.dpToPx(AppConfig.getAppContext(), 30.0F);
            dotIndicator.setLayoutParams(params);
        }
        FaceManager.getInstance();
        // Faces are built here only when FaceManager reports loaded; otherwise init leaves the
        // pager without an adapter.
        if (FaceManager.loaded) {
            loadFaces(true);
        }
    }


    private void addGroup(FaceGroup group) {

        // A missing group, or one with no sets, adds no pages.
        if (group == null || group.sets == null || group.sets.size() <= 0) {
            return;
        }

        for (int j = 0; j < group.sets.size(); j++) {
            FaceSet set = group.sets.get(j);
            // Each set of a type-0 group becomes a page of its own.
            if (group.type == 0) {
                GridView gridView = new GridView(this.getContext());
                FaceAdapter adapter = new FaceAdapter(this.getContext(), set.faces, group.groupId);
                gridView.setAdapter(adapter);
                adapters.add(adapter);
                gridView.setOnItemClickListener(new NormalFaceClickListener(this, gridView));

                // Uses a third of columns plus one, so 20 columns give 7 per row, while gif pages
                // use half, so 8 give 4.
                gridView.setNumColumns((group.columns + 1) / 3);
                gridView.setBackgroundColor(0);
                gridView.setHorizontalSpacing(1);
                gridView.setVerticalSpacing(gridSpacing);
                gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
                gridView.setCacheColorHint(0);
                gridView.setSelector(R.color.hj_ui_transparent);
                gridView.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
                gridView.setGravity(Gravity.CENTER);
                gridViews.add(gridView);
            }


            // Gif sets are built only in viewType 0, in set order, until a set needs a higher face
            // level.
            if (viewType == 0) {
                if (group.type == 1) {
                    // a gif set above the face level ends the whole group
                    if (FaceManager.getInstance().getFaceLevel() < set.level) {
                        return;
                    }
                    addGifGroup(group, set);
                }
            }
        }
    }

    /**
     * Builds one gif page from a set. If the face level is within the user level, all faces are
     * kept; otherwise only faces whose requiredLevel is at most the face level are kept. For
     * example, face level 5, user level 3 and required levels 2, 5 and 7 keep the first two faces.
     */
    private void addGifGroup(FaceGroup group, FaceSet set) {
        final GifGridView gridView = new GifGridView(this.getContext());
        int level = FaceManager.getInstance()
                .getFaceLevel();
        List<FaceInfo> list = new ArrayList<FaceInfo>();
        if (level <= UserUtils.getUserLevel()) {
            list.addAll(set.faces);
        } else {
            for (int i = 0; i < set.faces.size(); i++) {
                if (set.faces.get(i).requiredLevel <= level) {
                    list.add(set.faces.get(i));
                }
            }
        }
        // An empty filtered list adds no page for this set.
        if (list != null && list.size() > 0) {
            FaceAdapter adapter = new FaceAdapter(this.getContext(), list,
                    group.groupId);
            gridView.setAdapter(adapter);
            adapters.add(adapter);
            // The click, long-click and drag listeners all read this grid's adapter.
            gridView.setOnItemClickListener(new GifFaceClickListener(this, gridView));

            gridView.setOnItemLongClickListener(new GifFaceLongClickListener(this, gridView));

            gridView.setGifGridViewTouchMoveListener(new GifTouchMoveListener(this, gridView));
            gridView.setNumColumns(group.columns / 2);
            gridView.setBackgroundColor(0);
            gridView.setHorizontalSpacing(1);
            gridView.setVerticalSpacing(gridSpacing);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setCacheColorHint(0);
            gridView.setSelector(R.color.hj_ui_transparent);
            gridView.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            gridView.setGravity(Gravity.CENTER);
            gridViews.add(gridView);
        }
    }

    /**
     * With lazy true, a null first tab defers the build to the background reload; with lazy false,
     * tabs and pages are always rebuilt from FaceManager.
     */
    private void loadFaces(boolean lazy) {
        currentGroupIndex = 0;
        if (FaceManager.tabs.get(currentGroupIndex) == null && lazy) {
            // 加载数据
            this.emojiHandler.sendEmptyMessage(FaceViewHandler.MSG_TYPE_RELOAD);
        } else {
            resetTabs();

            // Fresh lists are made before the loop, because addGroup and addGifGroup append to
            // these fields.
            gridViews = new ArrayList<GridView>();
            adapters = new ArrayList<FaceAdapter>();
            for (int i = 0; i < FaceManager.groups.size(); i++) {
                FaceGroup group = FaceManager.groups.get(i);
                addGroup(group);
            }
            // The pager adapter receives the same list that FacePageChangeListener indexes by
            // position.
            EmojiViewPagerAdapter emojiViewPageAdapter = new EmojiViewPagerAdapter(gridViews);
            viewPager.setAdapter(emojiViewPageAdapter);
            viewPager.setOnPageChangeListener(new FacePageChangeListener(this));
        }
    }

    /**
     * Clears the earlier icons first so repeated loads do not duplicate tabs; the first tab starts
     * highlighted, and the dots show its startPage of pageCount.
     */
    private void resetTabs() {
        if (tabLayout.getChildCount() > 0) {
            tabLayout.removeAllViews();
        }
        if (dotIcons.size() > 0) {
            dotIcons.clear();
        }

        if (FaceManager.tabs.size() > 0) {
            final int padding = DensityUtils.dpToPx(AppConfig.getAppContext(), 6.0F);
            final int itemWidth = DensityUtils.dpToPx(AppConfig.getAppContext(), 50.0F);
            for (int i = 0; i < FaceManager.tabs.size(); i++) {
                final FaceTab tab = FaceManager.tabs.get(i);
                if (tab == null) {
                    continue;
                }
                ImageView iv = new ImageView(this.getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                iv.setPadding(padding, padding, padding, padding);
                iv.setLayoutParams(params);
                iv.setTag(tab);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iv.setImageResource(tab.iconRes);
                iv.setOnClickListener(new FaceItemClickListener(this));
                if (i == 0) {
                    iv.setBackgroundResource(R.color.hj_ui_chat_bar_back_color);
                } else {
                    iv.setBackgroundResource(R.color.hj_ui_transparent);
                }
                this.dotIcons.add(iv);
                tabLayout.addView(iv);
                if (i == 0) {
                    int len = tab.pageCount;
                    int current = tab.startPage;
                    dotIndicator.setCurrentPage(current, len);
                }
            }
        }
    }

    /**
     * Runs on emojiThread through FaceViewHandler; handleMessage then answers message 1203, sent
     * through weakHandler, with loadFaces(false).
     */
    private void reloadFaces() {
        FaceManager.getInstance().reload();
        weakHandler.sendEmptyMessage(1203);

    }

    /**
     * Each call starts a new HandlerThread; it is quit when the view is detached and started
     * again when it is attached.
     */
    public void initHandlerThread() {
        this.handlerThread = new HandlerThread("emojiThread");
        this.handlerThread.start();
        // getLooper waits until the new thread's looper exists, so reloadFaces runs off the
        // calling thread.
        this.emojiHandler = new FaceViewHandler(this,
                this.handlerThread.getLooper());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recreates the thread only after onDetachedFromWindow has cleared it.
        if (!isInEditMode() && handlerThread == null) {
            initHandlerThread();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (handlerThread != null) {
            // quit drops any pending reload messages; setting the field to null lets the next
            // attach start a new thread.
            handlerThread.quit();
            handlerThread = null;
        }
        super.onDetachedFromWindow();
    }

    private ScrollController scrollController = null;

    /**
     * While a gesture is down or moving in the panel, the outer ScrollController is told not to
     * intercept; up or cancel releases it. The normal interception result is still returned.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollController != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    scrollController.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    scrollController.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                    scrollController.requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    scrollController.requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Also stops outer scrolling from down until up; this method sees every event before the
     * children do.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (scrollController != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    scrollController.setCanScroll(false);
                    scrollController.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    scrollController.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                    scrollController.setCanScroll(true);
                    scrollController.requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    scrollController.requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Holds the view weakly so a queued message does not keep it alive; once the view is
     * collected, messages are ignored.
     */
    private static class FaceViewHandler extends Handler {
        public static final int MSG_TYPE_RELOAD = 301;
        private WeakReference<FaceView> view;

        public FaceViewHandler(FaceView view, Looper looper) {
            super(looper);
            this.view = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            FaceView faceView = view.get();
            if (faceView == null) {
                return;
            }
            switch (msg.what) {
                case MSG_TYPE_RELOAD:
                    faceView.reloadFaces();
                    break;
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1203:
                loadFaces(false);
                break;
        }

    }

    public void setEmojiOnSendListener(EmojiOnSendListener emojiSendListener) {
        this.emojiSendListener = emojiSendListener;
    }

    public void setGitTouchListener(GifTouchListener gifTouchListener) {
        this.gifTouchListener = gifTouchListener;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Needs layout params to be assigned already, because getLayoutParams is not checked for null.
     */
    public void setParams(int pheight) {
        ViewGroup.LayoutParams params = getLayoutParams();

        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = pheight;
        setLayoutParams(params);
    }

    /**
     * A null controller turns off the touch forwarding in the two touch methods.
     */
    public void setScrollController(ScrollController controller) {
        this.scrollController = controller;
    }
}
