package com.bralefen.sdk.liveinteract.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class GradualListView extends ListView {
    public GradualListView(Context context) {
        super(context);
        init(context);
    }
    OnScrollToEndListener scrollToEndListener;
    private OnScrollToTopListener scrollToTopListener;
    public GradualListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GradualListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    private OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                if (scrollToEndListener != null) {
                    scrollToEndListener.onScrollToEnd(true);
                }
                setTranscriptMode(TRANSCRIPT_MODE_ALWAYS_SCROLL);
            } else {
                if (scrollToEndListener != null) {
                    scrollToEndListener.onScrollToEnd(false);
                }
                setTranscriptMode(TRANSCRIPT_MODE_NORMAL);
            }
        }
    };

    private void init(Context context) {
        setOnScrollListener(scrollListener);
        setTranscriptMode(TRANSCRIPT_MODE_ALWAYS_SCROLL);
    }

    public boolean isAutoScrolling() {
        return getTranscriptMode() == TRANSCRIPT_MODE_ALWAYS_SCROLL;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        super.setOnScrollListener(l);
    }

    public void setOnScrollToEndListener(OnScrollToEndListener listener) {
        scrollToEndListener = listener;
    }

    public static interface OnScrollToEndListener {
        /**
         * 是否滴到底部
         * @param end
         */
        void onScrollToEnd(boolean end);
    }
    public static interface OnScrollToTopListener {
    }

    public void setOnScrollToTopListener(OnScrollToTopListener scrollToTopListener) {
        this.scrollToTopListener = scrollToTopListener;
    }
}
