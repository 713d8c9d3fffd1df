package com.bralefen.sdk.liveplay.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.liveplay.LiveTests;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.record.moment.MomentActivity;
import com.bralefen.sdk.user.blacklist.BlackManager;
import com.ralrito.core.ShadowConLoad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A clip's detail, opened from the moment list: its replies (sent with a quote, deleted by their writer, refused to a banned writer), favorite, share, delete and plays. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DetailVideoActivityTest {

    /** Opens the live's moments and taps its first clip, as a viewer does; answers the detail screen it starts. */
    static DetailVideoActivity openFirstClip(String liveId) throws Exception {
        Intent moments = new Intent(RuntimeEnvironment.getApplication(), MomentActivity.class).putExtra("relateid", liveId);
        MomentActivity list = Robolectric.buildActivity(MomentActivity.class, moments).setup().get();
        ListView rows = list.findViewById(R.id.listview);
        LiveTests.await(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + 1);
        rows.getAdapter().getView(rows.getHeaderViewsCount() + 1, null, rows).findViewById(R.id.moment_item_layout).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        DetailVideoActivity activity = Robolectric.buildActivity(DetailVideoActivity.class, detail).setup().get();
        LiveTests.await(() -> activity.focusInfo != null && activity.replyInfo.replies != null);
        return activity;
    }

    static void send(DetailVideoActivity activity, String text) {
        ((TextView) activity.editFragment.findViewById(R.id.edit)).setText(text);
        activity.editFragment.findViewById(R.id.btn_send).performClick();
    }

    static void deleteFromMoreMenu(DetailVideoActivity activity) throws Exception {
        activity.topBar.moreButton.performClick();
        LiveTests.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.video_action_report).performClick();
    }

    static View row(DetailVideoActivity activity, int i) {
        return activity.adapter.getView(i + 1, null, activity.listView);
    }

    @Test
    public void clipDetailTakesQuotedReplyAndItsWriterDeletesIt() throws Exception {
        LiveTests.loginByLiveLink("20170301", "live-d1");
        LiveTests.publishClip("live-d1", 0);
        DetailVideoActivity activity = openFirstClip("live-d1");
        assertTrue(activity.focusInfo.feed.mp4.endsWith("live-d1-0.mp4"));
        // BaseProc.init loaded the media engine's libraries and went on to its core (ContextCtrl)
        assertEquals(1, ShadowConLoad.activeCores());

        send(activity, "第一条");
        LiveTests.await(() -> activity.adapter.getItemCountInSection(0) == 1);
        row(activity, 0).findViewById(R.id.replay_comment_reply).performClick();
        send(activity, "回复你");
        LiveTests.await(() -> activity.adapter.getItemCountInSection(0) == 2);
        String shown = ((TextView) row(activity, 0).findViewById(R.id.replay_comment_content)).getText().toString();
        assertTrue(shown, shown.contains("回复你") && shown.endsWith(":第一条"));

        View delete = row(activity, 1).findViewById(R.id.replay_comment_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        LiveTests.await(() -> activity.adapter.getItemCountInSection(0) == 1);
        assertEquals("回复你", activity.replyInfo.replies.get(0).content);
    }

    @Test
    public void writerBannedByTheAuthorIsRefusedAndCannotDeleteOthersRepliesNorTheClip() throws Exception {
        LiveTests.loginByLiveLink("20170302", "live-d2");
        String banned = UserUtils.getUserId();
        UserUtils.clearUser(0);
        LiveTests.loginByLiveLink("20170303", "live-d2");
        LiveTests.publishClip("live-d2", 0);
        DetailVideoActivity own = openFirstClip("live-d2");
        send(own, "作者的话");
        LiveTests.await(() -> own.adapter.getItemCountInSection(0) == 1);
        BlackManager.getInstance().blackUser(banned, false);
        LiveTests.await(() -> BlackManager.getInstance().isUserBlackedByMeFromSet(banned));

        UserUtils.clearUser(0);
        LiveTests.loginByLiveLink("20170302", "live-d2");
        DetailVideoActivity activity = openFirstClip("live-d2");
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.replay_comment_delete).getVisibility());
        send(activity, "我想说");
        LiveTests.await(() -> "你已被禁言，不能评论".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("我想说", ((TextView) activity.editFragment.findViewById(R.id.edit)).getText().toString());
        assertEquals(1, activity.adapter.getItemCountInSection(0));

        deleteFromMoreMenu(activity);
        LiveTests.await(() -> "视频删除失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void authorFavoritesSharesAndDeletesTheClipThatThenClosesItsPlaysCounted() throws Exception {
        LiveTests.loginByLiveLink("20170304", "live-d3");
        LiveTests.publishClip("live-d3", 0);
        openFirstClip("live-d3");
        DetailVideoActivity activity = openFirstClip("live-d3");
        assertEquals(1, activity.focusInfo.feed.watches);

        activity.editFragment.mDetailPraise.performClick();
        LiveTests.await(() -> activity.editFragment.mDetailPraise.isSelected());
        Bundle[] shared = new Bundle[1];
        SDKCore.getInstance().mShareActionCallback = (host, info, result) -> shared[0] = info;
        activity.editFragment.mDetailShare.performClick();
        SDKCore.getInstance().mShareActionCallback = null;
        assertEquals(activity.relateId, shared[0].getString("liveID"));

        deleteFromMoreMenu(activity);
        LiveTests.await(activity::isFinishing);
        DetailVideoActivity again = Robolectric.buildActivity(DetailVideoActivity.class, activity.getIntent()).setup().get();
        LiveTests.await(again::isFinishing);
        assertEquals("视频已被删除", ShadowToast.getTextOfLatestToast());
    }
}
