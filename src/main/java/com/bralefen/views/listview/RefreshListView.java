/*
 * A ListView with a pull-down refresh header and a pull-up load-more footer, driven by the
 * actionDown/actionMove/actionUp touch hooks and by its own scroll callbacks. Move events turn
 * finger travel into a damped delta that grows the header or the footer. On release, the header or
 * footer state picks a Scroller animation and records its kind in mScrollBack. computeScroll then
 * reads mScrollBack each frame to turn the Scroller's y value into a view height and to settle the
 * state when the animation ends. Load-more fires once per cycle until setFooterRefreshFinish
 * re-arms it.
 */
package com.bralefen.views.listview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.views.listview.footer.AbsFooter;
import com.bralefen.views.listview.footer.RefreshFooterExample;
import com.bralefen.views.listview.header.AbsRefreshHeader;
import com.bralefen.views.listview.header.HeaderFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * 支持页眉、页脚可下拉、上拉刷新的ListView.
 */
public class RefreshListView extends RefreshAbsListView implements AbsListView.OnScrollListener {

    public static final String TAG = RefreshListView.class.getSimpleName();
    // 真实的头部移动距离＝用户手指移动距离/1.3
    private final static float OFFSET_RADIO = 1.3f;

    private Context mContext = null;
    private Scroller mScroller = null;
    /**
     * Last first-visible position seen by onScroll; starting at -1 makes the first callback always
     * run updateFooterState, since positions are never negative.
     */
    private int firstViableItem = -1;

    private int mYCoordinateDeta; // 最新坐标y与最后坐标的差
    private int mYCoordinateCurrent; // 最新的y坐标
    /**
     * Zero acts as a "no previous point" marker: actionUp resets it, and actionMove then takes the
     * current y, so the first move gives a zero delta.
     */
    private int mYCoordinateLast; // 上一次的y坐标

    AbsRefreshHeader mRefreshHeader = null;
    private AbsFooter mRefreshFooter = null;

    /**
     * 头部高度
     */
    private int mHeadHeight = 0;
    private int mFooterHeight = 0;

    /**
     * Posts the delayed runnables that show the refresh result and then collapse the header.
     */
    Handler mHandler = null;

    /**
     * Kind of Scroller animation in progress; computeScroll uses it to decide whether the
     * Scroller's y drives the header height or the footer height, and how to clamp it.
     */
    ScrollBack mScrollBack = null;
    /**
     * Set during a move to header or footer, read in actionUp, and reset to RESET at the end of
     * every gesture.
     */
    private PullType mPullType = PullType.RESET;
    private FooterVisibleType mFooterVisibleType = FooterVisibleType.DEFAULT_NORMAL;
    private int mTotalItemCount;
    private OnScrollListener mScrollListener = null;
    /**
     * Guard so footerRefresh is called once per load; it stays false until setFooterRefreshFinish
     * sets it back.
     */
    private boolean mLoadMoreFinish = true;
    private boolean mShowTips = false;
    private PauseOnScrollListener mPauseOnScrollListener = null;
    /**
     * When false, dispatchTouchEvent swallows ACTION_MOVE events, so the list and the header or
     * footer stop following the finger.
     */
    public boolean canScroll = true;

    private void initView(final Context context, AttributeSet attrs) {
        // In the layout editor nothing is built, so the header, footer and Scroller stay null;
        // computeScroll checks edit mode for the same reason.
        if (isInEditMode()) {
            return;
        }
        if (Build.VERSION.SDK_INT > 9) {
            // Turns off the platform over-scroll effect so only the header and footer stretch at
            // the list ends.
            setOverScrollMode(OVER_SCROLL_NEVER);
        }
        // The list is its own scroll listener; outside listeners go through setOnMyScrollListener
        // and are forwarded. Calling setOnScrollListener from outside replaces this registration
        // and stops footer updates.
        setOnScrollListener(this);
        this.mContext = context;
        mHandler = new Handler();
        mScroller = new Scroller(mContext, new LinearInterpolator());
        // With Universal Image Loader, loading keeps going during a normal scroll and pauses only
        // during a fling.
        mPauseOnScrollListener = new PauseOnScrollListener(ImageLoader.getInstance(),
                false, true);

        if (attrs != null) {
            TypedArray styledAttrs = mContext.obtainStyledAttributes(attrs, R.styleable.hj_ui_REFRESH_LISTVIEW);
            if (styledAttrs != null) {
                if (styledAttrs.hasValue(R.styleable.hj_ui_REFRESH_LISTVIEW_hj_ui_show_tips)) {
                    mShowTips = styledAttrs.getBoolean(R.styleable.hj_ui_REFRESH_LISTVIEW_hj_ui_show_tips, false);
                }
                styledAttrs.recycle();
            }
        }

        mRefreshHeader = HeaderFactory.getMum(context);
        // The header is measured before it is added so its natural height becomes the normal
        // height, where it rests while refreshing; then it is collapsed to zero.
        measureView(mRefreshHeader);
        mHeadHeight = mRefreshHeader.getMeasuredHeight();
        mRefreshHeader.setHeaderNormalHeight(mHeadHeight);
        addHeaderView(mRefreshHeader);
        mRefreshHeader.setVisiableHeight(0);
        mRefreshHeader.setShowTips(mShowTips);

        mRefreshFooter = new RefreshFooterExample(context);
        // The footer gets the same treatment: measured height becomes its normal height, then it
        // starts hidden.
        measureView(mRefreshFooter);
        mFooterHeight = mRefreshFooter.getMeasuredHeight();
        mRefreshFooter.setFooterNormalHeight(mFooterHeight);
        addFooterView(mRefreshFooter);
        mRefreshFooter.setVisiableHeight(0);
    }

    public RefreshListView(Context context) {
        super(context);
        initView(context, null);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * Shows success or failure right away, then after getFinishStayTime collapses the header to
     * zero; computeScroll returns it to normal once that animation ends.
     */
    final void refreshFinishToHidden(boolean refreshSuccess) {
        if (refreshSuccess) {
            mRefreshHeader.setStateSuccess();
        } else {
            mRefreshHeader.setStateFailed();
        }
        Runnable mHideRun = new Runnable() {
            @Override
            public void run() {
                mRefreshHeader.setStateNormal();
                int visiableHeight = mRefreshHeader.getVisiableHeight();
                if (visiableHeight > 0) {
                    mScrollBack = ScrollBack.HEADER_REFRESH_TO_HIDDEN;
                    startScroll(visiableHeight, -visiableHeight);// 折叠到隐藏
                }
            }
        };

        mHandler.postDelayed(mHideRun, getFinishStayTime());
    }

    // 是否是处于可以加载更多的状态
    private boolean isAttendToLoadMore() {
        // True when the list is scrolled off the top and the end is near. Example: 20 rows, 1
        // header and 1 footer give a total of 22; a last visible position of 20 gives 20+1+1=22,
        // which is at least 22, so it holds.
        return getFirstVisiblePosition() > 0
                && (getLastVisiblePosition() + getHeaderViewsCount() + getFooterViewsCount()) >= mTotalItemCount;
    }

    // 是否是处于可以刷新的状态
    private boolean isAttendToRefresh() {
        // True at the top when the header is already showing or the finger is moving down; the
        // raw, undamped delta is tested here.
        return (getFirstVisiblePosition() == 0 && (mRefreshHeader.getVisiableHeight() > 0 || mYCoordinateDeta > 0));
    }

    /**
     * 根据摩擦力影响，缩小用户手指移动的距离.
     */

    private void resetHeaderDetaCoordinate() {
        // Large moves are halved and small ones divided by 1.3, with integer truncation toward
        // zero: 40 becomes 20, 13 becomes 10, and 1 becomes 0, so a one-pixel move does not change
        // the height.
        if (Math.abs(mYCoordinateDeta) >= 30) {
            mYCoordinateDeta = mYCoordinateDeta / 2;
        } else {
            mYCoordinateDeta = (int) (mYCoordinateDeta / OFFSET_RADIO);
        }
    }

    private void startLoadMore() {
        // A second trigger before setFooterRefreshFinish is ignored.
        if (mLoadMoreFinish) {
            mLoadMoreFinish = false;
            if (mOnRefreshListener != null) {
                mOnRefreshListener.footerRefresh();
            }
        }
    }

    /**
     * 开始滚动.
     *
     * @param startY   起始位置
     * @param distance 偏移量
     */
    final void startScroll(int startY, int distance) {
        startScroll(startY, distance, getScrollBackTime());
    }

    /**
     * 开始滚动.
     *
     * @param startY 起始位置
     * @param dy     偏移量
     * @param time   滚动时间
     */
    private void startScroll(int startY, int dy, int time) {
        // Any running animation is stopped first so the new one starts exactly from startY.
        if (!mScroller.isFinished()) {
            mScroller.forceFinished(true);
        }
        // Only y is animated, and it is read as a height rather than a scroll offset:
        // startScroll(300, -300) runs the height from 300 to 0.
        mScroller.startScroll(0, startY, 0, dy, time);

        // Redrawing makes the framework call computeScroll, which applies each step.
        invalidate();
    }

    // 根据滚动位置更新footer的显示状态
    private void updateFooterState() {
        if (isAttendToLoadMore()) {
            if (mFooterVisibleType == FooterVisibleType.FORCE_HIDDEN) {
                if (mRefreshFooter.getVisiableHeight() != 0) {
                    mRefreshFooter.setVisiableHeight(0);// 设置高度
                }
            } else if (mRefreshFooter.getVisiableHeight() < mRefreshFooter.getFooterNormalHeight()) {
                mRefreshFooter.setVisiableHeight(mRefreshFooter.getFooterNormalHeight());// 设置高度
            }
            // This only shows the loading look when the end is reached; the load itself starts in
            // actionUp or when scrolling goes idle.
            if (mRefreshFooter.isStateNormal()) {
                mRefreshFooter.setStateRefresh();
            }
        } else {
            if (mFooterVisibleType == FooterVisibleType.DEFAULT_NORMAL) {// 默认
                // In default mode the footer height is left alone during a scroll and cleared only
                // once the list is back at the first position.
                if (getFirstVisiblePosition() == 0) {
                    if (mRefreshFooter.getVisiableHeight() != 0) {
                        mRefreshFooter.setVisiableHeight(0);
                    }
                }
            } else if (mFooterVisibleType == FooterVisibleType.FORCE_SHOW) {// 强制显示

                if (mRefreshFooter.getFooterNormalHeight() != mRefreshFooter.getVisiableHeight()) {
                    mRefreshFooter.setVisiableHeight(mRefreshFooter.getFooterNormalHeight());// 设置高度
                }
            } else if (mFooterVisibleType == FooterVisibleType.FORCE_HIDDEN) {// 强制隐藏

                if (mRefreshFooter.getVisiableHeight() != 0) {
                    mRefreshFooter.setVisiableHeight(0);// 设置高度
                }
            }
        }

    }

    @Override
    protected void actionDown(MotionEvent ev) {
        // Only the first pointer is followed.
        mYCoordinateLast = (int) ev.getY(0);
    }

    @Override
    protected void actionMove(MotionEvent ev) {
        mYCoordinateCurrent = (int) ev.getY(0);
        if (mYCoordinateLast == 0) {
            mYCoordinateLast = mYCoordinateCurrent;
        }

        mYCoordinateDeta = mYCoordinateCurrent - mYCoordinateLast;
        mYCoordinateLast = mYCoordinateCurrent;
        if (getHeaderRefreshEnable()) {

            if (isAttendToRefresh()) {
                //下拉
                if (mPullType != PullType.PULL_HEADER && mFirstPullCallBackInterface != null) {
                    mFirstPullCallBackInterface.action();
                }
                mPullType = PullType.PULL_HEADER;
                resetHeaderDetaCoordinate();

                // After a failure or finish the header does not follow the finger; only once it is
                // fully collapsed does it go back to normal, so the next pull works.
                if (mRefreshHeader.isStateFailed() || mRefreshHeader.isStateFinish()) {
                    if (mRefreshHeader.getVisiableHeight() == 0) {// 刷新失败后，再次下拉
                        mRefreshHeader.setStateNormal();
                    }
                } else if (!mRefreshHeader.isStateRefresh()) {
                    // 头部不在刷新的状态中
                    mRefreshHeader.updateHeaderHeight(mYCoordinateDeta);
                    // Keeps the list pinned to the top while the header grows.
                    setSelection(0);
                } else {
                    mRefreshHeader.updateHeaderHeight(mYCoordinateDeta);
                }

                if (mOnTouchGestureMode != null) {
                    // A non-negative delta means the finger is moving down.
                    if (mYCoordinateDeta >= 0) {
                        mOnTouchGestureMode.touchToBottom(mRefreshHeader.getVisiableHeight());
                    } else {
                        mOnTouchGestureMode.touchToTop(mRefreshHeader.getVisiableHeight());
                    }
                }
            }
        }
        //上滑
        if (getFooterRefreshEnable() && isAttendToLoadMore()) {
            //页脚可见
            mPullType = PullType.PULL_FOOTER;
            if (mFooterVisibleType == FooterVisibleType.FORCE_HIDDEN) {
                mRefreshFooter.setVisiableHeight(0);
            } else {
                // The footer uses the same damping as the header.
                resetHeaderDetaCoordinate();
                mRefreshFooter.updateFooterHeight(mYCoordinateDeta);
            }
            if (mRefreshFooter.isStateNormal()) {
                mRefreshFooter.setStateRefresh();
            }
        }
    }

    @Override
    protected void actionUp(MotionEvent ev) {
        if (mOnTouchGestureMode != null) {
            mOnTouchGestureMode.touchActionUp(mRefreshHeader.getVisiableHeight());
        }
        // Clears the last-y marker so the next gesture starts with a zero delta.
        mYCoordinateLast = 0;
        if (getHeaderRefreshEnable()) {
            if (mPullType == PullType.PULL_HEADER) {
                // A header pull hides a partly shown footer unless the footer is forced visible; a
                // no-more state is kept.
                if (mFooterVisibleType != FooterVisibleType.FORCE_SHOW && mRefreshFooter.getVisiableHeight() > 0) {
                    mRefreshFooter.setVisiableHeight(0);
                    if (!mRefreshFooter.isStateNoMore()) {
                        mRefreshFooter.setStateNormal();
                    }
                }
            }

            if (mRefreshHeader.isStateReady()) {// 准备刷新

                mScrollBack = ScrollBack.HEADER_READY_TO_REFRESH;
                // 默认折叠显示有损失的距离
                startScroll(mRefreshHeader.getVisiableHeight(), -(mRefreshHeader.getVisiableHeight() - mHeadHeight));
                mRefreshHeader.setStateRefresh();
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.headerRefresh();
                }
            } else if (mRefreshHeader.isStateNormal()) {// normal
                if (mRefreshHeader.getVisiableHeight() > 0) {
                    mScrollBack = ScrollBack.HEADER_NORMAL_TO_HIDDEN;
                    startScroll(mRefreshHeader.getVisiableHeight(), -mRefreshHeader.getVisiableHeight());// 折叠到隐藏
                }
            } else if (mRefreshHeader.isStateRefresh()) {// 刷新中
                // While refreshing, only a header pulled past its normal height snaps back; at or
                // below normal it stays as it is.
                if (mRefreshHeader.getVisiableHeight() > mHeadHeight) {
                    mScrollBack = ScrollBack.HEADER_REFRESH_TO_REFRESH;
                    startScroll(mRefreshHeader.getVisiableHeight(), -(mRefreshHeader.getVisiableHeight() - mHeadHeight));// 折叠到显示
                }
            }
        }
        if (getFooterRefreshEnable()) {
            if (mPullType == PullType.PULL_FOOTER) {
                // A footer pull clears any header that was showing.
                if (mRefreshHeader.getVisiableHeight() > 0) {
                    mRefreshHeader.setVisiableHeight(0);
                    mRefreshHeader.setStateNormal();
                }
            }
            // footer超过正常高度，设置折叠动画
            if (mRefreshFooter.getVisiableHeight() > mFooterHeight) {
                mScrollBack = ScrollBack.FOOTER_CALL_BACK;
                startScroll(mRefreshFooter.getVisiableHeight(), -(mRefreshFooter.getVisiableHeight() - mFooterHeight));// 折叠到显示
            } else if (mRefreshFooter.getVisiableHeight() > 0 && mRefreshFooter.getVisiableHeight() < mFooterHeight) {
                mScrollBack = ScrollBack.FOOTER_CALL_BACK;
                startScroll(mRefreshFooter.getVisiableHeight(), -(mRefreshFooter.getVisiableHeight()));// 折叠到隐藏
            }
            // Releasing with the footer in its refresh state starts the load.
            if (mRefreshFooter.isStateRefresh()) {
                startLoadMore();
            }
        }
        mPullType = PullType.RESET;
    }

    @Override
    public void computeScroll() {
        if (isInEditMode()) {
            return;
        }
        // 判断Scroller是否执行完毕：
        if (mScroller.computeScrollOffset()) {
            if (getHeaderRefreshEnable()) {
                if (mScrollBack == ScrollBack.HEADER_READY_TO_REFRESH
                        || mScrollBack == ScrollBack.HEADER_REFRESH_TO_REFRESH) {// 往上滑
                    // Clamping at the normal height keeps the header from dropping below it as it
                    // shrinks toward that height.
                    mRefreshHeader.setVisiableHeight(Math.max(mScroller.getCurrY(), mHeadHeight));
                } else if (mScrollBack == ScrollBack.HEADER_NORMAL_TO_HIDDEN
                        || mScrollBack == ScrollBack.HEADER_REFRESH_TO_HIDDEN) {// 滑动到隐藏
                    // These animations end at zero, so the height is clamped at zero.
                    mRefreshHeader.setVisiableHeight(Math.max(mScroller.getCurrY(), 0));
                } else if (mScrollBack == ScrollBack.HEADER_NORMAL_TO_REFRESH) {
                    // The expand started by refreshByClick is capped at the normal height.
                    mRefreshHeader.setVisiableHeight(Math.min(mHeadHeight, mScroller.getCurrY()));
                }
            }

            if (getFooterRefreshEnable()) {
                if (mScrollBack == ScrollBack.FOOTER_CALL_BACK) {
                    mRefreshFooter.setVisiableHeight(Math.max(0, mScroller.getCurrY()));
                }
            }
            // 滚动未结束，继续重绘
            postInvalidate();
        } else {
            // 滚动结束后更新头部状态
            if (getHeaderRefreshEnable()) {
                if (mScrollBack == ScrollBack.HEADER_REFRESH_TO_HIDDEN) {
                    mScrollBack = ScrollBack.RESET;
                    mRefreshHeader.setStateNormal();
                } else if (mScrollBack == ScrollBack.HEADER_NORMAL_TO_REFRESH) {
                    // mScrollBack is reset first so this end-of-animation step runs once; refresh
                    // starts only if the header reached its normal height and is still normal.
                    mScrollBack = ScrollBack.RESET;
                    // 默认折叠到显示
                    if (mRefreshHeader.getVisiableHeight() >= mHeadHeight) {
                        if (mRefreshHeader.isStateNormal()) {
                            // 进入刷新中状态
                            mRefreshHeader.setStateRefresh();
                            if (mOnRefreshListener != null) {
                                mOnRefreshListener.headerRefresh();
                            }
                        }
                    }
                }
            }
        }
        super.computeScroll();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Down, up and other events always pass through, so a gesture can still start and end
        // while moving is blocked.
        if (canScroll || ev.getAction() != MotionEvent.ACTION_MOVE) {
            return super.dispatchTouchEvent(ev);
        }
        return true;
    }

    /**
     * 获得头部正常的高度.
     */
    public int getHeaderNormalHeight() {
        return mHeadHeight;
    }

    public int getHeaderVisibleHeight() {
        if (mRefreshHeader != null) {
            return mRefreshHeader.getVisiableHeight();
        }
        return 0;
    }

    public TextView getTipsContentTv() {
        return mRefreshHeader == null ? null : mRefreshHeader.getTipsContentTv();
    }

    public TextView getTipsStatusTv() {
        return mRefreshHeader == null ? null : mRefreshHeader.getTipsStatusTv();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mContext = null;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Kept for isAttendToLoadMore, which compares positions against this total.
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
        // The footer is recomputed only when the first visible position changes, not on every
        // scroll callback.
        if (firstViableItem != firstVisibleItem) {// 第一个可见项变化时更新footer

            firstViableItem = firstVisibleItem;
            if (getFooterRefreshEnable() && mRefreshFooter != null) {
                updateFooterState();
            }
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
        if (mPauseOnScrollListener != null) {
            mPauseOnScrollListener.onScrollStateChanged(view, scrollState);
        }
        // Scrolling that comes to rest near the end also starts a load, without a pull.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && getFooterRefreshEnable() && isAttendToLoadMore()) {
            startLoadMore();
        }
    }

    /*************************
     * public methods
     ********************/
    @Override
    public void refreshByClick() {
        // Works only from the normal state. The header is animated from its current height up to
        // its normal height, and computeScroll starts the refresh when that ends.
        if (mRefreshHeader.isStateNormal() && getHeaderRefreshEnable()) {
            if (mFirstPullCallBackInterface != null) {
                mFirstPullCallBackInterface.action();
            }
            mScrollBack = ScrollBack.HEADER_NORMAL_TO_REFRESH;
            setSelection(0);
            startScroll(mRefreshHeader.getVisiableHeight(), mHeadHeight - mRefreshHeader.getVisiableHeight());
        }
    }

    public void setFootLoadingText(String footLoadingText) {
        if (mRefreshFooter != null) {
            mRefreshFooter.setFootLoadingText(footLoadingText);
        }
    }

    public void setFootTextViewText(String text) {
        if (mRefreshFooter != null) {
            mRefreshFooter.setFootText(text);
        }
    }

    @Override
    public void setFooterRefreshEnable(boolean footerRefreshEnable) {
        super.setFooterRefreshEnable(footerRefreshEnable);
        // Turning footer refresh off hides the footer at once.
        if (!footerRefreshEnable) {
            mRefreshFooter.setVisiableHeight(0);
        }
    }

    @Override
    public void setFooterRefreshFinish() {
        // Re-arms startLoadMore for the next load.
        mLoadMoreFinish = true;
        // refresh和normal的情况，显示footerview并折叠到正常位置
        if (mRefreshFooter.isStateRefresh() || mRefreshFooter.isStateNormal()) {
            mRefreshFooter.setStateNormal();
            if (mFooterVisibleType == FooterVisibleType.DEFAULT_NORMAL) {
                // In default mode the footer is collapsed only when the last item is visible and
                // the list is scrolled off the top.
                if (((getLastVisiblePosition() == getCount() - 1) && getFirstVisiblePosition() > 0 && mRefreshFooter.getVisiableHeight() > 0)) {
                    mScrollBack = ScrollBack.FOOTER_CALL_BACK;
                    startScroll(mRefreshFooter.getVisiableHeight(), -(mRefreshFooter.getVisiableHeight()));// 折叠到隐藏
                }
            } else if (mFooterVisibleType == FooterVisibleType.FORCE_SHOW) {

            } else if (mFooterVisibleType == FooterVisibleType.FORCE_HIDDEN) {
                // A forced-hidden footer is cleared at once, with no animation.
                mRefreshFooter.setVisiableHeight(0);

            }

        }
    }

    @Override
    public void setFooterRefreshNoMore(boolean noMore) {
        if (noMore) {
            // Leaving no-more returns the footer to normal, so it can enter the refresh state
            // again.
            mRefreshFooter.setStateNoMore();
        } else {
            mRefreshFooter.setStateNormal();
        }
    }

    public void setFooterVisibleType(FooterVisibleType footerVisibleType) {
        mFooterVisibleType = footerVisibleType;
        // The new mode is applied right away, without waiting for a scroll.
        updateFooterState();
    }

    @Override
    public void setHeaderRefreshFinish(boolean refreshSuccess) {
        if (mRefreshHeader.isStateRefresh() && !mRefreshHeader.isStateNormal()) {// 刷新中

            // The refreshing state is kept for at least getRefreshMinTime. Example: minimum 1000
            // ms and 300 ms elapsed means the result is shown after 700 ms; with 1200 ms elapsed
            // it is shown at once, then held for the finish stay time.
            long delta = System.currentTimeMillis() - mRefreshHeader.getBeginMillis();
            long startHideDelay = getRefreshMinTime() - delta > 0 ? getRefreshMinTime()
                    - delta : 0;
            if (startHideDelay > 0) {
                Runnable mHideRun = new Runnable() {
                    @Override
                    public void run() {
                        refreshFinishToHidden(refreshSuccess);
                    }

                };
                mHandler.postDelayed(mHideRun, startHideDelay);

            } else {
                refreshFinishToHidden(refreshSuccess);
            }
        }
    }

    public void setHeaderShowTips(boolean showTips) {
        this.mShowTips = showTips;
        if (mRefreshHeader != null) {
            // The flag is stored and also passed to the header, which shows or hides its tips.
            mRefreshHeader.setShowTips(mShowTips);
        }
    }

    /**
     * This listener receives the forwarded onScroll and onScrollStateChanged calls.
     */
    public final void setOnMyScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        super.setOnScrollListener(l);
    }

    public void setPauseOnScrollListener(PauseOnScrollListener pauseOnScrollListener) {
        // Replaces the image-loader pause behaviour; null turns it off.
        this.mPauseOnScrollListener = pauseOnScrollListener;
    }

    @Override
    public void setShowFooterIgnoreAnyCase(boolean showFooterIgnoreAnyCase) {
        // true forces the footer visible; false goes back to default mode, not to forced hidden.
        if (showFooterIgnoreAnyCase) {
            setFooterVisibleType(FooterVisibleType.FORCE_SHOW);
        } else {
            setFooterVisibleType(FooterVisibleType.DEFAULT_NORMAL);
        }
    }

}
