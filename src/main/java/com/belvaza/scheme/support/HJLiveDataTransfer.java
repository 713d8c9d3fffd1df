/*
 * Opens a live-stream room or a web page from a scheme payload. transfer first wires UI and
 * partner callbacks onto a live interface created for the host activity. It then parses a JSON
 * object with "type" and "data": type "0" watches by liveID or by hjUID, or opens a url, and type
 * "2" opens a url in the web view and closes the host. When Wi-Fi is off, watching waits behind a
 * confirm dialog whose continue button repeats the same watch call. The progress and confirm
 * dialogs are kept in fields and reused. Most exits finish the host, so the context must be an
 * Activity.
 */
package com.belvaza.scheme.support;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bralefen.live.LiveInterface;
import com.bralefen.live.LiveListener;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.live.LiveFactory;
import com.belvaza.live.activity.LiveShareActivity;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.scheme.AbsSchemeDataTransfer;
import com.belvaza.ui.widget.ConfirmDialog;
import com.belvaza.webview.activity.WXWebViewActivity;

import java.net.URLDecoder;
import java.util.HashMap;

public class HJLiveDataTransfer extends AbsSchemeDataTransfer {
    /**
     * Compared as strings against the payload's "type" value; "1" and any unknown value do
     * nothing.
     */
    private static final String TYPE_LIVE_ID = "0";
    private static final String TYPE_UNUSED = "1";
    private static final String TYPE_URL = "2";

    /**
     * Passed to showDataWarning so its continue button knows which lookup (by hjUID or by liveID)
     * to repeat.
     */
    private static final int WATCH_BY_UID = 11;
    private static final int WATCH_BY_ID = 12;

    /**
     * Created lazily by showProgress and then re-shown rather than rebuilt; dismissProgress is a
     * no-op until it exists.
     */
    public ProgressDialog progressDialog;
    LiveInterface liveInterface;
    ConfirmDialog trafficDialog;
    //login user info
    LoginUserResult user = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
    ApplicationPreference preference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
    String nickname = user.getNickname();
    String sex = user.getSex();
    String signature = user.getPersionSignature();
    String picPath = user.getCustomPicPath();

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public boolean transfer(final HashMap<String, Object> context, String js) {
        // Progress is shown up front only on Wi-Fi; off Wi-Fi the data warning comes first, and
        // its continue button shows progress instead.
        if (isWifiConnected(this.context))
            showProgress(this.context);
        try {

            // Every callback below finishes this same activity, so this.context is cast to
            // Activity throughout.
            liveInterface = LiveFactory.createLive((Activity) this.context);
            liveInterface.netWorkWarn(false);
            liveInterface.downControlUI(new LiveInterface.UIControl() {
                @Override
                public void onCancel() {
                    ((Activity) HJLiveDataTransfer.this.context).finish();
                }

                @Override
                public void onComplete(int currentPlayer) {
                    // Only player index 0 completing hides the progress dialog; any other index
                    // leaves it showing.
                    if (currentPlayer == 0) dismissProgress();
                }

                @Override
                public void onStart() {
                    showProgress(HJLiveDataTransfer.this.context);
                }
            });

            liveInterface.setPartnerMessage(new LiveInterface.PartnerMessage() {
                @Override
                public void onCreateLivePlayChannel() {
                    // The dialog is dismissed before the host activity finishes once a play or
                    // replay channel exists.
                    dismissProgress();
                    ((Activity) HJLiveDataTransfer.this.context).finish();
                }

                @Override
                public void onCreateReplayChannel() {
                    dismissProgress();
                    ((Activity) HJLiveDataTransfer.this.context).finish();
                }

                @Override
                public void onDestroyChannel() {
                    ((Activity) HJLiveDataTransfer.this.context).finish();
                }
            });


            // "data" is read as text and parsed a second time, so it may be an embedded object or
            // a JSON-encoded string.
            JSONObject root = JSON.parseObject(js);
            String type = root.getString("type");
            final JSONObject payload = JSON.parseObject(root.getString("data"));

            // Switching on a null type throws NullPointerException, which the catch below turns
            // into finishing the activity.
            switch (type) {
                case TYPE_LIVE_ID:
                    // Keys are tried in order liveID, hjUID, url, and only the first one present
                    // is used.
                    if (payload.containsKey("liveID")) {
                        final String liveId = payload.getString("liveID");
                        // The break leaves the outer switch, so the share listener below is still
                        // registered while the warning is open.
                        if (!isWifiConnected(this.context)) {
                            showDataWarning(liveId, WATCH_BY_ID);
                            break;
                        }
                        // The user id is sent as text together with the session token; the
                        // callback starts playback with whatever bundle it receives, ignoring
                        // currentPlayer.
                        liveInterface.watchLiveToid(nickname, sex, signature, picPath, user.getId() + "", preference.getSession(), liveId, new LiveInterface.watchListener() {
                            @Override
                            public void watchlistener(Bundle watchBundle, int currentPlayer) {
                                liveInterface.watchLive(watchBundle);
                            }
                        });

                    } else if (payload.containsKey("hjUID")) {
                        final String hjUid = payload.getString("hjUID");
                        // Unlike the liveID path, Wi-Fi is checked inside the callback, because
                        // currentPlayer decides whether playback happens at all.
                        liveInterface.watchLiveToUid(nickname, sex, signature, picPath, user.getId() + "", preference.getSession(), hjUid, new LiveInterface.watchListener() {
                            @Override
                            public void watchlistener(Bundle watchBundle, int currentPlayer) {
                                // For example, currentPlayer 2 with a "url" key opens the decoded
                                // url and closes the host; without the key, on Wi-Fi it plays, off
                                // Wi-Fi it warns.
                                switch (currentPlayer) {
                                    case 1:
                                        if (!isWifiConnected(HJLiveDataTransfer.this.context)) {
                                            showDataWarning(hjUid, WATCH_BY_UID);
                                            break;
                                        }
                                        liveInterface.watchLive(watchBundle);
                                        break;
                                    case 2:
                                        if (payload.containsKey("url")) {
                                            // The one-argument URLDecoder.decode uses the platform
                                            // default charset.
                                            String url = URLDecoder.decode(payload.getString("url"));
                                            WXWebViewActivity.launch(HJLiveDataTransfer.this.context, "", url);
                                            ((Activity)HJLiveDataTransfer.this.context).finish();
                                        } else if (!isWifiConnected(HJLiveDataTransfer.this.context)) {
                                            showDataWarning(hjUid, WATCH_BY_UID);
                                            break;
                                        } else {
                                            liveInterface.watchLive(watchBundle);
                                            break;
                                        }
                                        break;
                                    // Any other player value never plays: it opens the url if one
                                    // is given, otherwise it just closes the host.
                                    default:
                                        if (payload.containsKey("url")) {
                                            String url = URLDecoder.decode(payload.getString("url"));
                                            WXWebViewActivity.launch(HJLiveDataTransfer.this.context, "", url);
                                            ((Activity)HJLiveDataTransfer.this.context).finish();
                                        } else {
                                            ((Activity)HJLiveDataTransfer.this.context).finish();
                                        }
                                        break;
                                }
                            }
                        });
                    } else if (payload.containsKey("url")) {
                        String url = URLDecoder.decode(payload.getString("url"));
                        WXWebViewActivity.launch(this.context, "", url);
                        ((Activity) this.context).finish();
                    }
                    break;
                case TYPE_URL:
                    // Type "2" reads "url" directly from data, with no containsKey check as in the
                    // type "0" branch.
                    String url = URLDecoder.decode(payload.getString("url"));
                    WXWebViewActivity.launch(this.context, "", url);
                    ((Activity) this.context).finish();
                    break;
                case TYPE_UNUSED:
                default:
                    break;
            }

            // Registered after the dispatch on every path that did not throw, including paths that
            // already finished the activity.
            liveInterface.share(new LiveListener() {
                @Override
                public void share(String shareUrl, String shareImgUrl, String shareLiveTopic) {

                    // The three values from the live interface are forwarded unchanged as extras
                    // under their own parameter names.
                    Intent shareIntent = new Intent(HJLiveDataTransfer.this.context, LiveShareActivity.class);
                    shareIntent.putExtra("shareUrl", shareUrl);
                    shareIntent.putExtra("shareImgUrl", shareImgUrl);
                    shareIntent.putExtra("shareLiveTopic", shareLiveTopic);
                    HJLiveDataTransfer.this.context.startActivity(shareIntent);
                }
            });
        } catch (Exception e) {
            ((Activity) this.context).finish();
        }

        // Returns false on every path.
        return false;
    }

    /**
     * Asks ConnectivityManager for the Wi-Fi network info and reports whether it is connected;
     * mobile data or no network both give false.
     */
    static boolean isWifiConnected(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiNetworkInfo.isConnected();
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 显示进度条
     */
    public void showProgress(Context context) {
        // The first call fixes the dialog's context; later calls re-show the same dialog even if a
        // different context is passed.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(context, "",
                    "正在打开直播间...");
            // Back can cancel the dialog, but a touch outside it cannot.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(true);
        } else {
            progressDialog.show();
        }
    }

    /**
     * liveId holds a live id or an hjUID, depending on watchType.
     */
    private void showDataWarning(final String liveId, final int watchType) {

        // The dialog is reused, but its text and listeners are reset on every call, so the buttons
        // capture the current liveId and watchType.
        if (trafficDialog == null) {
            trafficDialog = new ConfirmDialog(context);
        }
        // Together with the key listener below, the user must pick one of the two buttons to leave
        // the dialog.
        trafficDialog.setCancelable(false);
        trafficDialog.setMessageCentered(true);

        trafficDialog.setTitle("流量提示");
        trafficDialog.setMessage("当前未连接Wi-Fi，观看直播将会消耗您的数据流量");
        trafficDialog.setTitleVisible(true);
        trafficDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining closes the host activity, which ends the whole scheme flow.
                trafficDialog.dismiss();
                ((Activity) context).finish();
            }
        });
        trafficDialog.setPositiveButton("继续观看", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trafficDialog.dismiss();
                showProgress(context);
                // The repeated lookup skips the Wi-Fi check and the currentPlayer branching;
                // whatever player is reported, its bundle is played.
                switch (watchType) {
                    case WATCH_BY_UID:
                        liveInterface.watchLiveToUid(nickname, sex, signature, picPath, user.getId() + "", preference.getSession(), liveId, new LiveInterface.watchListener() {
                            @Override
                            public void watchlistener(Bundle watchBundle, int currentPlayer) {
                                liveInterface.watchLive(watchBundle);
                            }
                        });
                        break;
                    case WATCH_BY_ID:
                        liveInterface.watchLiveToid(nickname, sex, signature, picPath, user.getId() + "", preference.getSession(), liveId, new LiveInterface.watchListener() {
                            @Override
                            public void watchlistener(Bundle watchBundle, int currentPlayer) {
                                liveInterface.watchLive(watchBundle);
                            }
                        });
                        break;
                }

            }
        });
        trafficDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key so the dialog stays open.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        trafficDialog.show();
    }
}
