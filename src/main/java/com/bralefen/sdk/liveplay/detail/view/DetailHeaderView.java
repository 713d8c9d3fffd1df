package com.bralefen.sdk.liveplay.detail.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralefen.sdk.hjbase.utils.TimeUtils;
import com.bralefen.sdk.hjdata.bean.FeedInfo;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.liveplay.R;
import com.makeramen.roundedimageview4hj.RoundedImageView;

/**
 * The head of a feed's detail list: its author, title, time and counts above the feed's own content
 * (a clip or a picture, which the subclass puts in the content frame). Its comment button asks the
 * screen's handler to open the reply bar (message 157).
 */
public abstract class DetailHeaderView extends LinearLayout implements View.OnClickListener {
    static final int MSG_REPLY = 157;
    protected final Handler handler;
    protected FocusInfo focusInfo;
    /** Where the subclass shows the feed's clip or picture. */
    protected final FrameLayout contentFrame;
    private final RoundedImageView avatar;
    private final TextView name, title, time, counts, followState;

    protected DetailHeaderView(Context context, Handler handler) {
        super(context);
        this.handler = handler;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.hj_ui_detail_header_view, this);
        avatar = (RoundedImageView) findViewById(R.id.detail_header_avatar);
        name = (TextView) findViewById(R.id.detail_header_name);
        title = (TextView) findViewById(R.id.detail_header_title);
        time = (TextView) findViewById(R.id.detail_header_time);
        counts = (TextView) findViewById(R.id.detail_header_counts);
        followState = (TextView) findViewById(R.id.detail_header_follow);
        contentFrame = (FrameLayout) findViewById(R.id.detail_header_content);
        findViewById(R.id.detail_header_comment).setOnClickListener(this);
    }

    /** Shows the feed; the subclass then shows its content. */
    public void setData(FocusInfo info) {
        focusInfo = info;
        if (info == null || info.feed == null) {
            return;
        }
        if (info.author != null) {
            ImageHelper.displayImage(info.author.avatar, avatar);
            name.setText(info.author.getVerifiedName());
            updateFocusState(info.author.followed);
        }
        FeedInfo feed = info.getRealFeed();
        title.setText(feed.title);
        time.setText(TimeUtils.getIntervalNew(feed.publishtime));
        showCounts();
        showContent(feed);
    }

    protected abstract void showContent(FeedInfo feed);

    public void updateFocusState(boolean followed) {
        followState.setText(followed ? R.string.hj_ui_liveplay_followed : R.string.hj_ui_liveplay_follow);
    }

    public void increaseForwardCount() {
        if (focusInfo != null && focusInfo.feed != null) {
            focusInfo.getRealFeed().reposts++;
            showCounts();
        }
    }

    public void markPraised() {
        if (focusInfo != null && focusInfo.feed != null) {
            focusInfo.getRealFeed().praises++;
            showCounts();
        }
    }

    private void showCounts() {
        FeedInfo feed = focusInfo.getRealFeed();
        counts.setText(getContext().getString(R.string.hj_ui_liveplay_detail_counts, feed.watches, feed.praises,
                feed.replies, feed.reposts));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.detail_header_comment && handler != null) {
            handler.sendEmptyMessage(MSG_REPLY);
        }
    }
}
