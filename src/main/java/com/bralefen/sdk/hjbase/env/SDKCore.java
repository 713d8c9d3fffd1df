/*
 * Holds process-wide SDK settings: partner callbacks, the login screen style, display toggles and
 * a debug-only test label. getInstance() creates the single instance lazily with double-checked
 * locking on a volatile field. The live and replay UI is driven by the bit mask uiShowFlag, built
 * from the UI_SHOW_ constants, each a separate bit, and changed through setUIFlag, addUIFlag and
 * removeUIFlag.
 */
package com.bralefen.sdk.hjbase.env;

import com.bralefen.sdk.base.download.DownloadCallback;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.hjbase.partner.PartnerLiveMessageCallback;
import com.bralefen.sdk.hjbase.partner.PartnerLivePlayMessageCallback;
import com.bralefen.sdk.hjbase.plugin.PluginCallback;

public class SDKCore {

	public static final String DEBUG_TAG = "BRALEFEN_DEBUG";
	/**
	 * The field is volatile so that a thread which sees a non-null reference in getInstance() also
	 * sees a fully constructed object.
	 */
	private static volatile SDKCore instace;

	public static final int LOGIN_STYLE_ORIGINAL = 0;
	public static final int LOGIN_STYLE_BLACK_FULL = 1;


	/**
	 * Defaults to LOGIN_STYLE_ORIGINAL; LOGIN_STYLE_BLACK_FULL is the other defined style.
	 */
	public int loginStyle = LOGIN_STYLE_ORIGINAL;//登录界面的样式
	/**
	 * The callback fields are volatile, so an assignment on one thread, including the nulls set by
	 * clearAllCallbacks(), is visible to threads that read them later.
	 */
	public volatile PartnerLoginCallback mPartnerLoginCallback;
	public volatile ShareActionCallback  mShareActionCallback;
	public volatile PartnerExchangeCallback mPartnerExchangeCallback;
	public volatile PartnerPaymentCallback  mPartnerPaymentCallback;
	public volatile CustomizedProfileCardCallback mProfileCardCallback;
	public volatile PartnerLiveMessageCallback mPartnerLiveMessageCallback;
	public volatile PartnerLivePlayMessageCallback mPartnerLivePlayMessageCallback;
	public volatile PluginCallback mPluginCallback;
	public volatile PartnerNotifyCallback mPartnerNotifyCallback;
	public volatile DownloadCallback  mDownloadCallback;

	public boolean showSecretLive = false;//是否显示私密直播

	public static long UI_SHOW_GIFT_VIEW= 0b000000000000001;//直播，回放：是否显示礼物按钮
	public static long UI_SHOW_POCKET_VIEW = 0b000000000000010;//直播，回放：是否显示口袋
	public static long UI_SHOW_SHARE_BUTTON = 0b000000000000100;//直播，回放：分享按钮
	public static long UI_SHOW_ACTIVITY_LABEL = 0b000000000001000;//直播：是否显示活动icon
	public static long UI_SHOW_RED_PACK_COMMENT = 0b000000000010000;//直播，回放：红包消息
	public static long UI_SHOW_COMMENT_VIEW_IN_LIVEPLAY = 0b000000000100000;//回放：是否显示评论，仅显示房间号
	public static long UI_SHOW_FOLLOW_VIEW = 0b000000001000000;//直播，回放：关注按钮
	public static long UI_SHOW_AUDIENCE_LIST_VIEW = 0b000000010000000;//直播，回放：观众列表
	public static long UI_SHOW_ANCHOR_VIEW = 0b000000100000000;//直播：主播信息
	public static long UI_SHOW_CLOSE_BTN = 0b000001000000000;//直播里，回放：是否显示关闭直播按钮
	public static long UI_SHOW_ClEAR_SCREEN_BTN = 0b000010000000000;//直播里，回放：是否显示清屏按钮
	public static long UI_SHOW_LIVING_TOOLBAR = 0b000100000000000;//直播：是否显示工具栏icon
	public static long UI_SHOW_REPLAY_PLAY_CONTROL = 0b001000000000000;//回放：是否显示显示播放按钮，进度条等控件
	public static long UI_SHOW_REPLAY_FAVORITE_BTN = 0b010000000000000;//回放：是否显示收藏按钮
	public static long UI_SHOW_DANMU_BTN = 0b100000000000000;//直播 回放：是否显示弹幕按钮


	/**
	 * Occupies bit 15, one past UI_SHOW_DANMU_BTN at bit 14, so every flag fits in the low 16 bits
	 * of the long.
	 */
	public static long UI_SHOW_GIFT_RED_PACK_BTN = 0b1000000000000000;//直播：控制显示 礼物红包

	public static boolean isDebugMode() {
		return AppConfig.DEBUG;
	}
	public static void setDebugMode(boolean debug) {
		AppConfig.DEBUG = debug;
	}

	public String testLabelImage;
	public String testLabelUrl;
	private boolean labelTestEnabled = false;

	/**
	 * The default enables every UI_SHOW_ flag except UI_SHOW_LIVING_TOOLBAR: the sixteen low bits
	 * give 65535, and clearing the toolbar bit (2048) leaves 63487.
	 */
	public long uiShowFlag = UI_SHOW_GIFT_VIEW | UI_SHOW_POCKET_VIEW | UI_SHOW_SHARE_BUTTON | UI_SHOW_ACTIVITY_LABEL
			| UI_SHOW_RED_PACK_COMMENT | UI_SHOW_COMMENT_VIEW_IN_LIVEPLAY | UI_SHOW_FOLLOW_VIEW | UI_SHOW_AUDIENCE_LIST_VIEW
			| UI_SHOW_ANCHOR_VIEW | UI_SHOW_CLOSE_BTN | UI_SHOW_ClEAR_SCREEN_BTN | UI_SHOW_REPLAY_PLAY_CONTROL
			| UI_SHOW_REPLAY_FAVORITE_BTN | UI_SHOW_DANMU_BTN | UI_SHOW_GIFT_RED_PACK_BTN;


	/**
	 * 是否是眼镜模式
	 */
	public boolean isGlassesMode = false;

	/**
	 * 是否显示非Wifi的提示
	 */
	public boolean isShowNetworkWarn = true;


	private SDKCore(){}

	public static SDKCore getInstance() {
		if (instace == null) {
			synchronized (SDKCore.class) {
				if (instace == null) {
					instace = new SDKCore();
				}
			}
		}
		return instace;
	}

	/**
	 * 设置UI显示与否的标志
	 */
	public void setUIFlag(long uiShowFlag) {
		// Replaces the whole mask, so any flag left out is turned off; pass the OR of all the
		// flags that should stay visible.
		this.uiShowFlag = uiShowFlag;
	}

	/**
	 * 添加UI显示与否的标志
	 */
	public void addUIFlag(long flag) {
		uiShowFlag |= flag;
	}

	/**
	 * 移除UI显示与否的标志
	 */
	public void removeUIFlag(long flag) {
		// Clears only the given bits. From the default 63487, removing UI_SHOW_DANMU_BTN (16384)
		// leaves 47103, and removing a bit that is already clear changes nothing.
		uiShowFlag &= (~flag);
	}

	/**
	 * UI显示与否标志是否设置了
	 */
	public boolean isUIFlagSet(long flag) {
		// Returns true when any bit of the argument is set, not all of them. With the default
		// mask, UI_SHOW_DANMU_BTN | UI_SHOW_LIVING_TOOLBAR returns true although the toolbar bit
		// is off, and an argument of zero gives false.
		return (uiShowFlag & flag) > 0;
	}

	public void enableLabelTest(boolean enable) {
		// The switch can change only while debug mode is on; calls made outside debug mode are
		// ignored.
		if(isDebugMode()) {
			labelTestEnabled = enable;
		}
	}

	public boolean isEnableLabelTest() {
		// Reports false whenever debug mode is off, even if the field was set earlier.
		if(isDebugMode()) {
			return labelTestEnabled;
		}
		return false;
	}

	public void setUnitTestLabel(String labelImage, String labelUrl) {
		// Checks the field itself rather than debug mode, so labels are accepted whenever the test
		// was enabled earlier in debug mode; otherwise the call does nothing.
		if(labelTestEnabled) {
			this.testLabelImage = labelImage;
			this.testLabelUrl = labelUrl;
		}
	}

	/**
	 * Sets the callbacks listed below to null, so later reads of these fields see null until new
	 * callbacks are assigned.
	 */
	public void clearAllCallbacks(){
		mPartnerLoginCallback = null;
		mShareActionCallback = null;
		mPartnerExchangeCallback = null;
		mPartnerPaymentCallback = null;
		mProfileCardCallback = null;
		mPartnerLiveMessageCallback = null;
		mPartnerLivePlayMessageCallback = null;
		mPluginCallback = null;
		mPartnerNotifyCallback = null;
	}

}
