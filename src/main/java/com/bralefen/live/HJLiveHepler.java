package com.bralefen.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.bralefen.sdk.hjbase.env.PartnerResultCallback;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.env.ShareActionCallback;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.JsonRequest;
import com.bralefen.sdk.hjbase.network.Request.JsonRequestListener;
import com.bralefen.sdk.hjbase.network.parser.BeanParser;
import com.bralefen.sdk.hjbase.partner.PartnerInitInfo;
import com.bralefen.sdk.hjbase.partner.PartnerLivePlayMessageCallback;
import com.bralefen.sdk.hjbase.partner.PartnerMsgChannel;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.login.LoginDialog;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.user.UserManager;
import com.bralefen.sdk.user.login.bean.ThirdPartyUserBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The live SDK as the host app's LiveInterface: hands the host's logged-in user to the SDK as its partner
 * user, logs in silently, finds the live to open and starts its screen.
 */
public class HJLiveHepler implements LiveInterface {

    static final int PLAYER_NONE = 0;
    static final int PLAYER_LIVE = 1;
    static final int PLAYER_REPLAY = 2;
    static final String LIVE_ACTIVITY = "com.bralefen.sdk.liveplay.liveplay.LivePlayActivity";
    static final String REPLAY_ACTIVITY = "com.bralefen.sdk.liveplay.replay.ReplayActivity";

    private final Activity activity;
    private UIControl uiControl;

    public HJLiveHepler(Activity activity) {
        this.activity = activity;
        com.bralefen.sdk.liveplay.HJLivePlaySDK.Record.showRecord(true); // the host offers clip recording in the live room
    }

    @Override
    public void netWorkWarn(boolean show) {
        SDKCore.getInstance().isShowNetworkWarn = show;
    }

    @Override
    public void downControlUI(UIControl control) {
        uiControl = control;
    }

    @Override
    public void setPartnerMessage(final PartnerMessage message) {
        SDKCore.getInstance().mPartnerLivePlayMessageCallback = message == null ? null : new PartnerLivePlayMessageCallback() {
            @Override
            public void onCreateLivePlayChannel(PartnerInitInfo info, PartnerMsgChannel channel) {
                message.onCreateLivePlayChannel();
            }

            @Override
            public void onCreateReplayChannel(PartnerInitInfo info, PartnerMsgChannel channel) {
                message.onCreateReplayChannel();
            }

            @Override
            public void onDestroyChannel() {
                message.onDestroyChannel();
            }

            @Override
            public View onGetPartnerCustomizedView(Activity activity, ViewGroup root) {
                return null;
            }

            @Override
            public void onGetSDKMessage(com.bralefen.sdk.hjbase.partner.PartnerMessage msg) {
            }
        };
    }

    @Override
    public void watchLiveToid(String nickname, String sex, String signature, String avatar, String uid, String session,
            final String liveId, final watchListener listener) {
        loginThen(uid, session, new Runnable() {
            @Override
            public void run() {
                // The live's own feed is the bundle, as for an author's latest: a private live's is_privacy
                // (the room's gate), its sn and relay, or an ended live's replayId.
                JsonRequest request = new JsonRequest(HttpConstant.FEED.getFeed, new JsonRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONObject data = response.optJSONObject("data");
                        int type = data == null ? PLAYER_NONE : data.optInt("type");
                        if (type == PLAYER_LIVE || type == PLAYER_REPLAY) {
                            answer(listener, new BeanParser<FocusInfo>().parse(data.toString(), FocusInfo.class).getContentBundle(), type);
                        } else {
                            onFailure(null, response.optInt("errno"), response.optString("errmsg"));
                        }
                    }

                    @Override
                    public void onFailure(HttpError error, int errno, String msg) {
                        // Without its feed the room opens on the id alone and looks the live up itself.
                        Bundle bundle = new Bundle();
                        bundle.putString("liveId", liveId);
                        answer(listener, bundle, PLAYER_LIVE);
                    }
                });
                request.addGetParameter("relateid", liveId);
                HttpClient.addRequest(request);
            }
        });
    }

    @Override
    public void watchLiveToUid(String nickname, String sex, String signature, String avatar, String uid, String session,
            final String authorUid, final watchListener listener) {
        loginThen(uid, session, new Runnable() {
            @Override
            public void run() {
                findLatestFeed(authorUid, listener);
            }
        });
    }

    /** The host's user becomes the SDK's partner user; the action runs once the silent login succeeds. */
    private void loginThen(String uid, String session, final Runnable action) {
        ThirdPartyUserBean partner = new ThirdPartyUserBean();
        partner.thirdPartyID = uid;
        partner.thirdPartyToken = session;
        UserManager.getInstance().setPartnerInfo(partner);
        if (uiControl != null) {
            uiControl.onStart();
        }
        LoginDialog.silentLogin(new com.bralefen.sdk.login.LoginListener() {
            @Override
            public void onLoginResult(int code) {
                if (code == 0) {
                    action.run();
                } else if (uiControl != null) {
                    uiControl.onCancel();
                }
            }
        });
    }

    /** The author's latest feed decides what to open: a live, a replay or nothing. */
    private void findLatestFeed(final String authorUid, final watchListener listener) {
        JsonRequest request = new JsonRequest(HttpConstant.FEED.getUserFeeds, new JsonRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                JSONArray feeds = data == null ? null : data.optJSONArray("feeds");
                JSONObject latest = feeds == null ? null : feeds.optJSONObject(0);
                int type = latest == null ? PLAYER_NONE : latest.optInt("type");
                // The feed's own bundle: a replay needs its replayId, a private live its is_privacy.
                Bundle bundle = latest == null ? new Bundle()
                        : new BeanParser<FocusInfo>().parse(latest.toString(), FocusInfo.class).getContentBundle();
                answer(listener, bundle, type == PLAYER_LIVE || type == PLAYER_REPLAY ? type : PLAYER_NONE);
            }

            @Override
            public void onFailure(HttpError error, int errno, String msg) {
                answer(listener, new Bundle(), PLAYER_NONE);
            }
        });
        request.addGetParameter("uid", authorUid);
        request.addGetParameter("num", "1");
        HttpClient.addRequest(request);
    }

    private void answer(watchListener listener, Bundle bundle, int currentPlayer) {
        bundle.putInt("type", currentPlayer);
        if (uiControl != null) {
            uiControl.onComplete(currentPlayer);
        }
        if (listener != null) {
            listener.watchlistener(bundle, currentPlayer);
        }
    }

    /** Opens the live (or the replay) the bundle names. */
    @Override
    public void watchLive(Bundle watchBundle) {
        String screen = watchBundle.getInt("type") == PLAYER_REPLAY ? REPLAY_ACTIVITY : LIVE_ACTIVITY;
        activity.startActivity(new Intent().setClassName(activity, screen).putExtras(watchBundle));
    }

    /** The SDK's share button hands the live's page (its share link), cover and title to the host's listener. */
    @Override
    public void share(final LiveListener listener) {
        SDKCore.getInstance().mShareActionCallback = listener == null ? null : new ShareActionCallback() {
            @Override
            public void onCustomShare(Activity activity, Bundle shareInfo, PartnerResultCallback result) {
                String page = "http://h.live.example/l/index?liveid=" + shareInfo.getString("liveID") + "&author="
                        + shareInfo.getString("authorUID");
                listener.share(page, shareInfo.getString("cover"), shareInfo.getString("title"));
            }
        };
    }

    @Override
    public void logout() {
        UserManager.getInstance().loginOut(0);
        UserUtils.clearUser(0);
    }
}
