/*
 * Video variant of the detail activity: it supplies a video header view, the video type text,
 * reply type and source name, and requests video play data only on the initial load. It ties
 * header playback to the lifecycle: resume on start, pause on stop, resume on onResume when the
 * header reports it should, and release on destroy. BaseProc is initialised in onCreate and
 * uninitialised in onDestroy, where the watch time since startTime is also recorded.
 */
package com.bralefen.sdk.liveplay.detail;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.detail.view.DetailHeaderVideoView;
import com.bralefen.sdk.liveplay.detail.view.DetailHeaderView;
import com.bralefen.sdk.liveplay.record.core.BaseProc;

/**
 *时间视频页面
 */
public class DetailVideoActivity extends DetailBaseActivity {

    @Override
    protected DetailHeaderView createHeaderView(Context context, Handler handler) {
        return new DetailHeaderVideoView(context, handler);
    }

    @Override
    protected void requestFeed(String relateid, boolean moreRefresh) {
        // Later refreshes, with moreRefresh true, skip this request, so play data is fetched once
        // per initial load.
        if (!moreRefresh) {
            // relateid videoid 等于视频的relateid
            ModelRequest request = new ModelRequest(HttpConstant.FEED.videoPlay, null);
            request.addGetParameter("relateid", relateid);
            request.addGetParameter("videoid", relateid);
            HttpClient.addRequest(request);
        }
    }

    @Override
    protected String getTypeText() {
        return getString(R.string.hj_ui_liveplay_detail_type_video);
    }

    @Override
    protected String getReplyType() {
        return HttpConstant.REPLY.reply_Type_video;
    }

    @Override
    protected String getSourceName() {
        return "video";
    }

    /**
     * Resumes playback in the video header; called from onStart.
     */
    public void scheduleScrollToReply() {
        if (headerView != null) {
            ((DetailHeaderVideoView) headerView).resumePlayback();
        }
    }

    /**
     * Pauses playback in the video header; called from onStop.
     */
    public void refreshReplyList() {
        if (headerView != null) {
            ((DetailHeaderVideoView) headerView).pausePlayback();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseProc.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (headerView != null) {
            ((DetailHeaderVideoView) headerView).releasePlayback();
        }
        BaseProc.uninit();
        // The duration is milliseconds from startTime to now; for example, startTime 10000 and now
        // 70000 records 60000.
        EventAgentWrapper.Record.onRecordWatchTimeEvent(this,
                UserUtils.getUserId(), relateId, (System.currentTimeMillis() - startTime));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only when the header asks for it, in addition to the unconditional resume
        // already done in onStart.
        if (((DetailHeaderVideoView) headerView).shouldResumePlayback()) {
            ((DetailHeaderVideoView) headerView).resumePlayback();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        scheduleScrollToReply();
    }

    @Override
    protected void onStop() {
        super.onStop();
        refreshReplyList();
    }

}
