/*
 * Holds the process-wide ChatroomHelper that ChatRoomJoiner reads through getChatroomHelper. It
 * stays null until init or youkeInit creates one. init applies the stored pull-message switch
 * level and the log directory, builds account info with visitor fallbacks, creates the helper and
 * starts its IM service. youkeInit replaces the helper with a visitor identity and does not start
 * the service. The connected flag is only stored and read here.
 */
package com.bralefen.sdk.imchat.push;

import android.text.TextUtils;

import com.bralefen.comm.chatroom.ChatroomHelper;
import com.bralefen.comm.common.AccountInfo;
import com.bralefen.comm.common.FeatureConfig;
import com.bralefen.comm.common.ImLog;
import com.bralefen.comm.im.api.ImService;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.utils.DeviceUtils;
import com.bralefen.sdk.hjbase.utils.HJDirUtils;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.hjbase.utils.UserUtils;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

/**
 * 消息推送管理类
 */
public class PushHelper {

    /**
     * 聊天室消息帮助类
     */
    private static ChatroomHelper chatroomHelper = null;

    private static FileOutputStream logStream = null;

    private static OutputStreamWriter logWriter = null;

    private static BufferedWriter logBufferedWriter = null;

    /**
     * 消息推送管理类的实例
     */
    private static volatile PushHelper instance = null;

    /**
     * 获取聊天室消息帮助类
     *
     * @return 聊天室消息帮助类
     */
    public static ChatroomHelper getChatroomHelper() {
        // Returns whichever helper init or youkeInit built last, or null before either runs.
        return chatroomHelper;
    }

    /**
     * 实例化消息推送
     *
     * @return 消息推送实例
     */
    public static synchronized PushHelper getInstance() {
        // Synchronized on the class, so concurrent first calls still create a single instance.
        if (instance == null) {
            instance = new PushHelper();
        }
        return instance;
    }

    public static void writeLog(final String s, final String name, final boolean isClear) {
    }

    private final String tag = "PushHelper";

    // 判断是否连接
    private boolean connected = false;

    /**
     * 消息推送管理类的构造函数
     */
    private PushHelper() {
    }

    // 初始化
    public void init() {
        // 获取聊天推送拉取消息的默认开关等级
        int level = PreferenceManager.getInt("chat_pull_message_switch", 7);
        // 设置拉取消息开关等级
        setFeatureSwitch(level);
        // The pull-message level defaults to 7 when no preference is stored.
        ImLog.setLogDir(HJDirUtils.getChatLogDir());
        // 获取用户id，无效时使用游客id
        String userid = String.valueOf(UserUtils.getUserId());
        // getUserId returns a String, so a null id becomes "null" through String.valueOf. That is
        // four characters and fails the length check, as does any id shorter than five characters;
        // either case uses the visitor id.
        if (TextUtils.isEmpty(userid) || userid.length() < 5) {
            userid = UserUtils.getYoukeUid();
        }
        // 获取用户的token
        String token = UserUtils.getUserToken();
        if (TextUtils.isEmpty(token)) {
            // Without a token, the user id stands in for it, so the token is never empty when the
            // user id isn't.
            token = userid;
        }
        // 获取用户的token签名
        String tokenSignature = UserUtils.getUserTokenSignature();
        if (TextUtils.isEmpty(tokenSignature)) {
            // An empty signature becomes null, matching the visitor account built in youkeInit.
            tokenSignature = null;
        }
        String deviceId = DeviceUtils.getDeviceId();
        LogUtils.d(tag, "init:userid:", userid);
        // Secrets are logged only as "***", or as empty/null when absent.
        LogUtils.d(tag, "init:token:", TextUtils.isEmpty(token) ? "" : "***");
        LogUtils.d(tag, "init:tokenSignature:", tokenSignature == null ? null : "***");
        LogUtils.d(tag, "init:deviceId:", deviceId);
        // Replaces any earlier helper; ChatRoomJoiner fetches it again on each join and switch, so
        // it picks up the new one.
        chatroomHelper = new ChatroomHelper(AppConfig.getAppContext(), new AccountInfo(userid, token, deviceId, tokenSignature), AppIdConfig.APP_ID);
        ImService ims = chatroomHelper.getImService();
        // The service is started only when the helper supplies one.
        if (ims != null) {
            ims.start();
        }
    }

    /**
     * 是否已经连接
     *
     * @return true：表示已经连接 false：表示未连接
     */
    public boolean isConnected() {
        return connected;
    }

    /**
     * 设置连接状态
     *
     * @param connected true：表示已经连接 false：表示未连接
     */
    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * 设置拉取消息开关等级
     *
     * @param level 开关等级
     */
    public void setFeatureSwitch(int level) {
        FeatureConfig.setFeatureSwitch(level);
    }

    /**
     * 游客模式初始化
     */
    public void youkeInit() {
        final String fuid = UserUtils.getYoukeUid();
        // The visitor uid serves as both user id and token, with no signature.
        chatroomHelper = new ChatroomHelper(AppConfig.getAppContext(), new AccountInfo(fuid, fuid, DeviceUtils.getDeviceId(), null), AppIdConfig.APP_ID);
    }
}
