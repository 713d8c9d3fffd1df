/*
 * Turns app actions such as follows, shares, playback, notifications and payments into named
 * analytics events sent through the QHStatAgent reporting library. Most public methods pack their
 * arguments into a fresh string-keyed HashMap and hand it to onEvent with a fixed or formatted
 * event id. The nested Live, LivePlay, Replay and Record classes go through onEventEx instead,
 * which calls a longer QHStatAgent overload. Both senders drop the event when the context is null,
 * while the page, pause, resume and push calls skip that check and forward straight to
 * QHStatAgent. No state is kept between calls, and every map is built per call.
 */
package com.bralefen.sdk.hjbase.eventbus;

import android.content.Context;
import android.content.Intent;

import com.bralefen.sdk.base.utils.LogUtils;
import com.qihoo.sdk.report.QHStatAgent;

import java.util.Calendar;
import java.util.HashMap;

public class EventAgentWrapper {
    /**
     * Gate read by onEvent and onEventEx; as a compile-time true constant it leaves a null context
     * as the only condition that suppresses sending.
     */
    public static final boolean QHC = true;
    public static final String NAME_DIVIDER = "_";
    public static final String NOTIFICATION_TRACEID = "notification_traceid";
    public static final String NOTIFICATION_TYPE = "notification_type";

    /**
     * Push events carry the id as its decimal string, so 42 becomes "42"; the type codes passed in
     * by this class are 1 for received and 2 for displayed.
     */
    private static void sendPushEvent(Context context, int id, int type) {
        QHStatAgent.onPushEvent(context, String.valueOf(id), type);
    }

    /**
     * Records a follow with the followed uid and a live id; onFocuseMultiEvent reuses it with
     * liveid "0".
     */
    public static void onFocuseEvent(Context context, String uid, String liveid) {
        HashMap<String, String> extendMap = new HashMap<String, String>();
        extendMap.put("uid", uid);
        extendMap.put("liveid", liveid);
        onEvent(context, "focuse_event", extendMap);
    }

    public static void onCloseRecordVideoClick(Context context, String liveid, String uid) {
        HashMap<String, String> extendMap = new HashMap<String, String>();
        extendMap.put("liveid", liveid);
        extendMap.put("uid", uid);
        onEvent(context, "play_recording_close_btn_click", extendMap);
    }

    /**
     * Sends one follow event per non-empty comma-separated part, each with liveid "0". For "7,,9"
     * split yields "7", "" and "9", so two events go out; a trailing empty part, as in "7,9,", is
     * already dropped by String.split.
     */
    public static void onFocuseMultiEvent(Context context, String uids) {
        String[] split_uids = uids.split(",");
        for (String uid : split_uids) {
            if (uid.length() > 0) {
                EventAgentWrapper.onFocuseEvent(context, uid, "0");
            }
        }
    }

    public static void onFocuseCancelEvent(Context context, String uid) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        onEvent(context, "cancel_focuse_event", map);
    }

    /**
     * The action becomes part of the event id rather than a map value, so action "like" yields
     * "feed_list_action_like"; a null action is formatted as the text "null".
     */
    public static void onFeedActionEvent(Context context, String action, String type, String id) {
        String event = String.format("feed_list_action_%s", action);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("contentType", type);
        map.put("relateId", id);
        onEvent(context, event, map);
    }

    public static void onTopicLivingpickcoverClickevent(Context context, String tid) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("tid", tid);
        onEvent(context, "topic_livingpickcover_click", map);
    }

    /**
     * Sends no attribute map, so onEvent takes its id-only path; the account type is folded into
     * the id after the "login_success_" prefix, and onActiveSuccessEvent below does the same with
     * "active_success_".
     */
    public static void onLogingSuccessEvent(Context context, String accountType) {
        String event_name = String.format("login_success_%s", accountType);
        onEvent(context, event_name);
    }

    public static void onActiveSuccessEvent(Context context, String accountType) {
        String event_name = String.format("active_success_%s", accountType);
        onEvent(context, event_name);
    }

    public static void onLiveBusiness(Context context, String url) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("url", url);
        onEvent(context, Events.LIVE_HUODONGBIAO, map);
    }

    /**
     * String.valueOf on a String argument stores a null tid as the text "null" rather than a null
     * value; the same holds wherever the methods here wrap a String in String.valueOf.
     */
    public static void onNormalTopicEvent(Context context, String tid) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("tid", String.valueOf(tid));
        onEvent(context, "normal_topic_click", map);
    }

    public static void onRecordAddBlacklist(Context context, String uid, String viewerID) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        map.put("viewerID", viewerID);
        onEvent(context, "record_add_blacklist", map);
    }

    public static void onRecordCommentsBlock(Context context, String liveID, String uid, String viewerID) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("liveID", liveID);
        map.put("uid", uid);
        map.put("viewerID", viewerID);
        onEvent(context, "record_comments_block", map);
    }

    public static void onRecordFeipingSend(Context context, String liveID, String uid, String viewerID) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("liveID", liveID);
        map.put("uid", uid);
        map.put("viewerID", viewerID);
        onEvent(context, "record_feiping_send", map);
    }

    /**
     * Type codes accepted by onFlyViewClick to choose between the host and viewer event ids.
     */
    public static final int FLY_VIEW_CLICK_LIVE = 1;
    public static final int FLY_VIEW_CLICK_WATCH = 2;

    /**
     * Any type other than FLY_VIEW_CLICK_LIVE or FLY_VIEW_CLICK_WATCH leaves event null, so
     * nothing is sent; both known types carry the same three attributes.
     */
    public static void onFlyViewClick(Context context, int type, String liveID, String uid, String viewerID) {
        String event = null;
        switch (type) {
            case FLY_VIEW_CLICK_LIVE:
                event = "record_host_click_feiping";
                break;
            case FLY_VIEW_CLICK_WATCH:
                event = "record_viewer_click_feiping";
                break;
        }
        if (event != null) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("liveID", liveID);
            map.put("uid", uid);
            map.put("viewerID", viewerID);
            onEvent(context, event, map);
        }
    }

    /**
     * Reports a push as received, type 1, using the caller's numeric id.
     */
    public static void onLiveMessageReceived(Context context, int uniqueID) {
        sendPushEvent(context, uniqueID, 1);
    }

    /**
     * Reads the id from the "live_message_live_id" intent extra; a missing extra defaults to 0,
     * and 0 is treated as absent, so no displayed event (type 2) is sent.
     */
    public static void onLiveMessageDisplayed(Context context, Intent intent) {
        int uniqueID = intent.getIntExtra("live_message_live_id", 0);
        if (uniqueID != 0) {
            sendPushEvent(context, uniqueID, 2);
        }
    }

    /**
     * Payment events go out only when both enums are non-null; their constant names, via name(),
     * become the channel and status values.
     */
    public static class Payment {
        public static void onPaymentEvent(Context context, Events.PaymentChannel channel, Events.PaymentStatus status) {
            if (channel != null && status != null) {
                HashMap<String, String> extendMap = new HashMap<String, String>();
                extendMap.put("channel", channel.name());
                extendMap.put("status", status.name());
                onEvent(context, Events.Payment.PAYMENT_EVENT, extendMap);
            }
        }
    }

    /**
     * The int err is sent under the key "from" as a decimal string; the three notification methods
     * differ only in event id and share the "from" and "traceID" keys.
     */
    public static void onEnterFromNotification(Context context, int err, String traceID) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("from", String.valueOf(err));
        map.put("traceID", traceID);
        onEvent(context, "enter_from_notification", map);
    }

    public static void onReceiveNotification(Context context, int err, String traceID) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("from", String.valueOf(err));
        map.put("traceID", traceID);
        onEvent(context, "receive_notification", map);
    }

    public static void onDisplayNotification(Context context, int err, String traceID) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("from", String.valueOf(err));
        map.put("traceID", traceID);
        onEvent(context, "display_notification", map);
    }
    /**
     * The caller supplies the event id itself; time is sent as a decimal string under "duration".
     */
    public static void onSecretLiveEvent(Context context,String event,String uid,String liveId,long time){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        map.put("phone", liveId);
        map.put("duration", String.valueOf(time));
        onEvent(context, event, map);
    }
    /**
     * Start and watch times are sent as raw decimal numbers with no unit conversion, unlike the
     * nested watch-time classes below that divide by 1000.
     */
    public static void onLivingWatchTimeEvent(Context context, long startTime, long watchTime, String liveid){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("startTime", String.valueOf(startTime));
        map.put("watchTime", String.valueOf(watchTime));
        map.put("liveid", liveid);
        onEvent(context,"living_watch_time_event",map);
    }
    public static void onReplayWatchTimeEvent(Context context, long startTime, long watchTime, String replayid){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("startTime", String.valueOf(startTime));
        map.put("watchTime", String.valueOf(watchTime));
        map.put("replayid", String.valueOf(replayid));
        onEvent(context,"replay_watch_time_event",map);
    }

    public static void onVideoOverShareEvent(Context context, String uid,String type){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("relateid", uid);
        map.put("type", type);
        EventAgentWrapper.onEvent(context, Events.VIDEO_OVER_SHARE, map);
    }

    public static void onSelectTopicStat(Context context, String topic){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("topic", topic);
        EventAgentWrapper.onEvent(context, "local_record_video_select_topic", map);
    }

    public static void onSelectTotalTopicStat(Context context, String total_select_topic){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("totalTopic", String.valueOf(total_select_topic));
        EventAgentWrapper.onEvent(context, "local_record_video_total_select_topic", map);
    }
    /**
     * Older share overload: takes an int from and reports "share_content_event"; the overload
     * below takes from as a string plus a type and reports "share_event" instead.
     */
    @Deprecated
    public static void onContentShare(Context context, String channel, String relateId,int from){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("channel", channel);
        map.put("relatedId", relateId);
        map.put("from", String.valueOf(from));
        EventAgentWrapper.onEvent(context, "share_content_event", map);
    }
    public static void onContentShare(Context context, String channel, String relateId, String from, String type){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("channel", channel);
        map.put("relatedId", relateId);
        map.put("from", from);
        map.put("type", type);
        EventAgentWrapper.onEvent(context, "share_event", map);
    }
    /**
     * The success, failure and cancel reports share the channel, relatedId and from keys, with the
     * int from sent as a decimal string; only onShareFailed adds errCode.
     */
    public static void onShareSuccess(Context context, String channel, String relateId,int from){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("channel", channel);
        map.put("relatedId", relateId);
        map.put("from", String.valueOf(from));
        EventAgentWrapper.onEvent(context, Events.SHARE_CONTENT_SUCESS, map);
    }
    public static void onShareFailed(Context context, String channel, String relateId,int from,String errCode){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("channel", channel);
        map.put("relatedId", relateId);
        map.put("from", String.valueOf(from));
        map.put("errCode",errCode);
        EventAgentWrapper.onEvent(context, Events.SHARE_CONTENT_FAILED, map);
    }
    public static void onShareCancel(Context context, String channel, String relateId,int from){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("channel", channel);
        map.put("relatedId", relateId);
        map.put("from", String.valueOf(from));
        EventAgentWrapper.onEvent(context, Events.SHARE_CONTENT_CANCEL, map);
    }
    public static void onShareCopyLink(Context context,String relateId,int from){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("relatedId",relateId);
        map.put("from", String.valueOf(from));
        EventAgentWrapper.onEvent(context,Events.SHARE_COPY_LINK,map);
    }
    public static void onShareForward(Context context,String relateId,int from){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("relatedId",relateId);
        map.put("from", String.valueOf(from));
        EventAgentWrapper.onEvent(context,Events.SHARE_FORWARD,map);
    }

    public static void onEnterVideoEvent(Context context,String relateId){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("relateId",relateId);
        onEvent(context,"enter_video_event",map);
    }
    public static void onEnterImageEvent(Context context,String relateId){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("relateId",relateId);
        onEvent(context,"enter_image_event",map);
    }
    // 详情页统计上报
    public static void onEnterDetailEvent(Context context, String type,String relateid,String uid,String times) {
        // times arrives as a string and is stored unchanged, unlike the numeric values elsewhere
        // that go through String.valueOf.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", type);
        map.put("relateid", relateid);
        map.put("uid",uid);
        map.put("times",times);
        onEvent(context, "detail_enter_event", map);
    }
    /**
     * The time cost is stored as a decimal string; network and liveID are passed through as given.
     */
    public static void onLivePlayStartTimecost(Context context, String network,long timecost,String liveID){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("timecost", String.valueOf(timecost));
        map.put("network", network);
        map.put("liveID",liveID);
        onEvent(context,"live_play_start_timecost",map);
    }
    public static void onHomeTabClickEvent(Context context,String tabName){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("tabname", String.valueOf(tabName));
        onEvent(context, "home_tab_click", map);
    }
    /**
     * Topic click and reward topic click differ only in event id; both store tid through
     * String.valueOf.
     */
    public static void onTopicClickEvent(Context context, String tid){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("tid", String.valueOf(tid));
        onEvent(context, "topic_click", map);
    }
    public static void onRewardTopicEvent(Context context, String tid){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("tid", String.valueOf(tid));
        onEvent(context, "reward_topic_click", map);
    }
    public static void onLivingClickPraiseEvent(Context context, String liveid){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("liveid", liveid);
        onEvent(context, "living_click_praise", map);
    }

    /**
     * Live-stream duration report routed through onEventEx; the boolean becomes "true" or "false",
     * and review_result is stored under the key "secret".
     */
    public static class Live {
        public static void onLiveLiveTimeEvent(Context context, String uid, String relateId, boolean did_open_hardware, int review_result, long stream_duration) {
            HashMap<String, String> extendMap = new HashMap<String, String>();
            extendMap.put("uid", uid);
            extendMap.put("relate_id", relateId);
            extendMap.put("hardware", String.valueOf(did_open_hardware));
            extendMap.put("secret", String.valueOf(review_result));
            extendMap.put("duration", String.valueOf(stream_duration));
            onEventEx(context, Events.Live.LIVE_LIVE_TIME, extendMap);
        }
    }

    public static class LivePlay {
        /**
         * Integer division drops the remainder before sending, so a watch_time of 2999 is sent as
         * "2" and any value under 1000 as "0"; Replay and Record use the same conversion.
         */
        public static void onLivePlayWatchTimeEvent(Context context, String uid, String relateId, long watch_time) {
            HashMap<String, String> extendMap = new HashMap<String, String>();
            extendMap.put("uid", uid);
            extendMap.put("relate_id", relateId);
            extendMap.put("duration", String.valueOf(watch_time / 1000));
            onEventEx(context, Events.LivePlay.LIVEPLAY_WATCH_TIME, extendMap);
        }
    }

    public static class Replay {
        public static void onReplayWatchTimeEvent(Context context, String uid, String relateId, long watch_time) {
            HashMap<String, String> extendMap = new HashMap<String, String>();
            extendMap.put("uid", uid);
            extendMap.put("relate_id", relateId);
            extendMap.put("duration", String.valueOf(watch_time / 1000));
            onEventEx(context, Events.Replay.REPLAY_WATCH_TIME, extendMap);
        }

    }

    public static class Record {
        public static void onRecordWatchTimeEvent(Context context, String uid, String relateId, long watch_time) {
            HashMap<String, String> extendMap = new HashMap<String, String>();
            extendMap.put("uid", uid);
            extendMap.put("relate_id", relateId);
            extendMap.put("duration", String.valueOf(watch_time / 1000));
            onEventEx(context, "record_watch_time", extendMap);
        }
    }

    /**
     * Adds the hour of day from Calendar in the device's default time zone, 0 to 23, taken when
     * the event is built; the timecost argument is stored under "position" and opuid under
     * "viewerid".
     */
    public static void onLivePlayEvent(Context context, String type, String id, String uid, String opuid,int timecost,String coverURL) {
        String eventId = "live_play_success_event";
        HashMap<String, String> extendMap = new HashMap<String, String>();
        extendMap.put("from", type);
        extendMap.put("playId", id);
        extendMap.put("uid", uid);
        extendMap.put("viewerid", opuid);
        extendMap.put("position", String.valueOf(timecost));
        extendMap.put("coverURL", coverURL);
        extendMap.put("hour", String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)));
        onEvent(context, eventId, extendMap);
    }

    /**
     * A null type or id leaves its key out of the map instead of storing null; the map itself is
     * always passed, even when empty, so onEvent uses its map path.
     */
    public static void onReplayEvent(Context context, String type, String id) {
        String eventId = "replay_success_event";
        HashMap<String, String> extendMap = new HashMap<String, String>();
        if (type != null)
            extendMap.put("from", type);
        if (id != null)
            extendMap.put("playId", String.valueOf(id));
        onEvent(context, eventId, extendMap);
    }

    /**
     * The int position is sent as a decimal string alongside the ad id.
     */
    public static void onAdsClick(Context context, String aid, int position) {
        HashMap<String, String> extendMap = new HashMap<String, String>();
        extendMap.put("aid", aid);
        extendMap.put("position", String.valueOf(position));
        onEvent(context, "ads_click", extendMap);
    }

    public static void onCommonRecordShareClick(Context context, String channel) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("channel", channel);
        onEvent(context, "local_record_video_share_button_click", map);
    }

    public static void onCommonRecordShareSuccessClick(Context context, String channel) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("channel", channel);
        onEvent(context, "local_record_video_share_success", map);
    }

    /**
     * Play-record click, success and snapshot reports all carry only liveid and uid.
     */
    public static void onPlayRecordClick(Context context, String liveid, String uid) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("liveid", liveid);
        map.put("uid", uid);
        onEvent(context, "play_record_new_btn_click", map);
    }

    public static void onPlayRecordMomentClick(Context context, String liveid, String uid) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("liveid", liveid);
        map.put("uid", uid);
        onEvent(context, "play_record_mement_click", map);
    }

    public static void onPlayRecordClearScreenClick(Context context, String liveid, String uid, String clear) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("liveid", liveid);
        map.put("uid", uid);
        map.put("clear", clear);
        onEvent(context, "play_record_mement_click", map);
    }

    public static void onPlayRecordSubClick(Context context, String liveid, String uid) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("liveid", liveid);
        map.put("uid", uid);
        onEvent(context, "play_record_clear_screen_click", map);
    }

    public static void onPlayRecordFlySend(Context context, String liveid, String uid, String clear) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("liveid", liveid);
        map.put("uid", uid);
        map.put("videoid", clear);
        onEvent(context, "play_record_fly_send", map);
    }

    /**
     * Upload user and video ids are stored under "videouserid" and "videoid".
     */
    public static void onPlayRecordFlyClick(Context context, String liveid, String uid, String uploaduserid, String uploadvideoid) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("liveid", liveid);
        map.put("uid", uid);
        map.put("videouserid", uploaduserid);
        map.put("videoid", uploadvideoid);
        onEvent(context, "play_record_fly_click", map);
    }

    public static void onPlayRecordSuccess(Context context, String liveid, String uid) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("liveid", liveid);
        map.put("uid", uid);
        onEvent(context, "play_record_success", map);
    }

    public static void onSnapshotClick(Context context, String liveid, String uid) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("liveid", liveid);
        map.put("uid", uid);
        onEvent(context, "snapshot_btn_click", map);
    }

    public static void onLivingPrepareShare(Context context, String type) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", type);
        onEvent(context, "livingprepare_share_content_event", map);
    }

    /**
     * Logs the page name under the "pathTracer start" tag before forwarding; unlike onEvent there
     * is no null check on context.
     */
    public static void onPageStart(Context context, String pageName) {
        LogUtils.d("pathTracer start", pageName);
        QHStatAgent.onPageStart(context, pageName);
    }

    /**
     * Counterpart of onPageStart, logged under the "pathTracer end" tag.
     */
    public static void onPageEnd(Context context, String pageName) {
        LogUtils.d("pathTracer end", pageName);
        QHStatAgent.onPageEnd(context, pageName);
    }

    /**
     * Passes a null map, which routes to the id-only QHStatAgent call.
     */
    public static void onEvent(Context context, String id) {
        onEvent(context, id, null);
    }

    /**
     * Central sender used by most methods here: a null context drops the event silently; a null
     * map selects the id-only overload, and any other map, even an empty one, is sent with the
     * event.
     */
    public static void onEvent(Context context, String id, HashMap<String, String> map) {
        if (context != null && QHC) {
            if (map == null) {
                QHStatAgent.onEvent(context, id);
            } else {
                QHStatAgent.onEvent(context, id, map);
            }
        }
    }

    /**
     * Used by the nested duration classes; it calls the QHStatAgent overload that also takes 1,
     * DataUploadLevel.L5 and SamplingPlan.B, so every event sent here shares that level and plan.
     * A null map passes an empty string in its place.
     */
    public static void onEventEx(Context context, String id, HashMap<String, String> map) {
        if (context != null && QHC) {
            if (map == null) {
                QHStatAgent.onEvent(context, id, "", 1, QHStatAgent.DataUploadLevel.L5, QHStatAgent.SamplingPlan.B);
            } else {
                QHStatAgent.onEvent(context, id, map, 1, QHStatAgent.DataUploadLevel.L5, QHStatAgent.SamplingPlan.B);
            }
        }
    }

    /**
     * Forwards the pause directly with no context check; onResume below does the same.
     */
    public static void onPause(Context context) {
        QHStatAgent.onPause(context);
    }

    /**
     * Public push forwarder that, unlike sendPushEvent, takes a string id and an extra value.
     */
    public static void onPushEvent(Context context, String uniqueID, int type, String extra) {
        QHStatAgent.onPushEvent(context, uniqueID, type, extra);
    }

    public static void onResume(Context context) {
        QHStatAgent.onResume(context);
    }

}
