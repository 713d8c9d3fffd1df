/*
 * Keeps app settings and the signed-in user's session data in one named key-value store, reached
 * through a singleton that is taken once from the bean factory and cached. Every getter and setter
 * goes through the Variable that setContext creates, using its own key constant, and each getter
 * has its own default for when nothing was written. Structured values (user info, user detail,
 * guide info, red-dot state) are stored as fastjson strings and parsed back on read, and string
 * lists are joined with commas. The stored remote flag, scheme, address, port and service path
 * feed getServiceBaseUrl and getBbsBaseUrl, which fall back to fixed base URLs when remote access
 * is off.
 */
package com.beldatix.app.support;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.UserDetail;
import com.beldatix.mobile.client.simp.DefaultUserDetail;
import com.beldatix.mobile.core.ContextAware;
import com.beldatix.mobile.core.Variable;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.support.DefaultVariable;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.rest.task.RestRequestManager;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.update.UpdateRedDot;
import com.belvaza.ui.activity.guide.GuideInfo;

import java.util.Arrays;
import java.util.List;

/**
 * Implements ContextAware so that a Context can be handed in through setContext, which has to
 * happen before any other instance method touches the store.
 */
public class ApplicationPreference implements ContextAware
{	
	/**
	 * Holds the singleton; it stays empty until the first getInstance call fills it.
	 */
	private static ApplicationPreference INSTANCE;
	/**
	 * Every key constant below is read and written in the store opened under this name.
	 */
	private static final String PREF_FILE_NAME = "com.beldatix.myapp.app.pref";
	
	//分享内容
	public static final String SHARE_TOPIC_TEXT_FORMAT = "我们都在讨论%s，你也来参与吧";
	public static final String TOPIC_SLOGAN = "“同一个话题，不同的心情，参与讨论，认识更多朋友。 ";
	public static final String TOPIC_SHARE_URL = "http://server.vendor.example/YKT_Interface/v2/plugs/topicShare/index.html";
	
	public static final String SHARE_TEXT_RECHARGE = "给校园卡充值的APP，还能给女神点赞，你造吗？戳戳戳下载";
	public static final String SHARE_TEXT_CHAT = "海内存知己，天涯若比邻。来青橙APP里找我聊天吧~ ";
	public static final String DOWNLOAD_URL = "http://server.vendor.example/down";
	public static final String AGREEMENT_URL = "http://m.vendor.example/h5/html/agreement.html";
	public static final String LIVE_STATUS_TEXT = "正在直播";
	public static final String LIVE_WATCH_HINT = "，速喊舍友来围观";
	public static final String LIVE_BAGUA_HINT = "学姐带你趴大学，围观八卦抢红包";
	public static final String LIVE_ROOM_HINT = "学姐正在扒大学，火速围观直播间";
	public static final String LIVE_GIFT_HINT = "全场礼物发不停，快喊舍友基友好盆友";
	public static final String FAQ_URL = "http://m.vendor.example/h5/faq/index.html";
	public static final String FAQ_RECHARGE_URL = "https://m.vendor.example/h5/faq/index.html?utm_source=app&utm_medium=recharge";
	public static final String AGREEMENT_HTTPS_URL = "https://m.vendor.example/h5/html/agreement.html";
	public static final String MANAGE_NOTICE_URL = "https://m.vendor.example/h5/html/ManageNotice.html";
	public static final String CREATE_NOTICE_URL = "https://m.vendor.example/h5/html/CreateNotice.html";
	public static final String FAQ_BINDING_URL = "https://m.vendor.example/h5/faq/index.html#faqType=binding ";
	public static final String FAQ_RECHARGE_ANCHOR_URL = "https://m.vendor.example/h5/faq/index.html#faqType=recharge";
	public static final String HELP_LIST_URL_4 = "https://cjwt.vendor.example/help/listView.html?code=ELNP1ZMX&function3&List15&id=4&utm_source=app&utm_medium=";
	public static final String HELP_LIST_URL_3 = "https://cjwt.vendor.example/help/listView.html?code=ELNP1ZMX&function3&List15&id=3&utm_source=app&utm_medium=";
	public static final String HELP_INDEX_URL = "https://cjwt.vendor.example/help/index.html?code=ELNP1ZMX&utm_source=app&utm_medium=";//帮助页面

	/**
	 * Public constants up to here are only declared in this class and are not read by any method
	 * of it.
	 */
	public static final int APP_ID=10442101;
	public static final String USER_ID_KEY = "userId";
	public static final String GROUP_ID_KEY = "gid";
	public static final String GROUP_NAME_KEY = "gname";
	public static final String GROUP_MEMBER_KEY = "gmember";
	public static final String GROUP_MEMBERS_KEY = "gmembers";
	public static final String SYNC_CHAT_GROUP_KEY = "syn_chatgroup";
	//管理群消息操作类型key
	public static final String CHAT_GROUP_OPER_TYPE_KEY = "chatgroup_opertype";
	//管理群消息操作key
	public static final String CHAT_GROUP_OPERATE_KEY = "chatgroup_operate";
	//管理群消息msgId
	public static final String CHAT_GROUP_MSG_ID_KEY = "chatgroup_msgid";
	public static final String DEFAULT_CITY = "郑州";
	public static final String CHAT_MSG_CENTER_FOREGROUND_KEY="CataLog_chatMsgCenter_foreground";
	
	public static final int MODE_NONE = 0;
	public static final int CODE_101=101;
	public static final int CODE_102=102;
	public static final int CODE_103=103;
	/**
	 * These three base URLs are public and not final, so other code can reassign them at runtime.
	 * getServiceBaseUrl falls back to CAMPUS_BASE_URL and getBbsBaseUrl falls back to
	 * SHARE_BASE_URL whenever remote access is off.
	 */
	public static String CAMPUS_BASE_URL  = "https://server.vendor.example/campus/";
	public static String SHARE_BASE_URL  = "https://share.vendor.example/";
	public static String EVALUATION_BASE_URL  = "http://pj.vendor.example/";
	private static final String PAY_SUCCESS_DIALOG_COUNT_KEY = "attr_pay_sucess_dialog_count";
	private static final String PAY_SUCCESS_DIALOG_DATE_KEY = "attr_pay_sucess_dialog_date";
	private static final String HOLD_HARMLESS_DIALOG_KEY = "attr_hold_harmless_dialog";
	/**
	 * Positional format pattern that buildUserPhotoUrl appends to the service base URL; the
	 * account fills %1$s.
	 */
	private static String USER_PIC_PATH_FORMAT = "~/userPic//%1$s.jpg";
	/**
	 * Null until setContext runs. Every accessor dereferences it with no check, so any call made
	 * before setContext throws NullPointerException.
	 */
	private Variable preferences = null;
	private static final String MAX_TIME_KEY = "maxtime";
	private static final String IS_SHOW_KEY ="isshow";
	private static final String IS_SHOW_IMAGE_KEY ="isshowimage";
	private static final String AD_STRATEGY_KEY = "Guanggaocelve" ;
	private static final String USER_TAG_KEY="usertag";
	private static final String LOGIN_MODE_KEY = "loginMode";
	private static final String IS_SHOW_VOICE_KEY = "isshowyuyin";
	private static final String LIVE_TYPE_KEY = "livetype";
	private static final String UPDATE_RED_DOT_KEY = "app.update.red.doc";
	private static final String THIRD_LOGIN_TYPE_KEY = "app.third_login.type";
	private static final String M_SESSION_KEY = "app.m_session";
	private static final String APP_KEY_KEY = "app.key";
	private static final String TOKEN_KEY = "app.token";
	private static final String LOGIN_NAME_KEY = "app.login_name";
	private static final String REMEMBER_PASS_KEY = "app.remember_pass";
	private static final String PASSWORD_KEY = "app.password";
	private static final String AUTO_LOGIN_KEY = "app.auto_login";
	private static final String MESSAGE_TIP_SOUND_KEY = "app.message_tip_sound";
	private static final String BASE_FOLDER_KEY = "app.base_folder";
	private static final String USER_PHOTO_KEY = "app.user_photo";
	private static final String USER_DETAIL_KEY = "app.user_detail";
	private static final String USER_INFO_KEY = "app.user_info";
	private static final String SEC_LIST_KEY = "app.sec_list";
	private static final String USER_GUIDE_KEY = "app.user_guide";
	private static final String REMOTE_AVAILABLE_KEY = "app.remote.available";
	private static final String REMOTE_IP_KEY = "app.remote.ip";
	private static final String REMOTE_BBS_IP_KEY = "app.remote.bbsip";
	private static final String REMOTE_PORT_KEY = "app.remote.port";
	private static final String REMOTE_BBS_PORT_KEY = "app.remote.bbsport";
	private static final String REMOTE_SERVICE_KEY = "app.remote.service";
	private static final String REMOTE_BBS_SERVICE_KEY = "app.remote.service.bbs";
	/**
	 * Only a prefix: setChatGroupSync and isChatGroupSync append the group id straight after it,
	 * with no separator in between.
	 */
	private static final String CHAT_GROUP_SYNC_KEY_PREFIX = "app.synch.chat.group";
	private static final String REMOTE_IP_POSITION_KEY = "app.remote.ip.position";
	private static final String REMOTE_BBS_IP_POSITION_KEY = "app.remote.ip.position.bbs";
	private static final String REMOTE_HTTPS_KEY = "app.remote.https";
	private static final String SPLASH_PHOTO_TIME_KEY = "app.splash.photo.time";
	private static final String HOME_DIALOG_ID_KEY = "app.home.dialog.id";
	private static final String ECARD_SERVER_STATE_KEY = "app.ecard.server.state";
	private static final String ECARD_SERVER_PHOTO_TIME_KEY = "app.ecard.server.photo.time";
	private static final String CHARGE_SUCCESS_BANNER_KEY = "app.charge.sucess.banner";
	private static final String CHARGE_SUCCESS_BANNER_PHOTO_TIME_KEY = "app.charge.sucess.banner.photo.time";
	private static final String CHARGE_SUCCESS_DIALOG_KEY = "app.charge.sucess.dialog";
	private static final String CHARGE_SUCCESS_DIALOG_PHOTO_TIME_KEY = "app.charge.sucess.dialog.photo.time";
	private static final String SWIPE_BACK_TIP_KEY = "app.swipe.back.tip";
	private static final String SPLASH_SCREEN_KEY = "app.splash.screen";
	private static final String SPLASH_SCREEN_LIST_KEY = "attr_splash_screen_list";
	private static final String SOFT_KEY_HEIGHT_KEY = "attr_soft_key_height";
	private static final String HUANXIN_WELCOME_KEY = "app.huanxin.welcome";
	private static final String LONGITUDE_KEY = "attr_longitude";
	private static final String LATITUDE_KEY = "attr_latitude";
	private static final String CHANGE_KEY_STATUS_KEY = "app.changekey.status";
	private static final String LOGIN_STATUS_KEY = "app.login.status";
	private static final String BBS_TOKEN_KEY = "app.bbs.token";
	private static final String UPDATE_INFO_KEY = "app.update.info";
	private static final String FIRST_ENTER_KEY = "app.first.enter";
	private static final String QUANOTRA_TOKEN_KEY = "app.quanotra.token";
	
	/**
	 * The first call asks BeanFactoryHelper's factory for the bean and stores it in INSTANCE.
	 * Later calls return that cached reference without asking the factory again.
	 */
	public static ApplicationPreference getInstance() {
		if(INSTANCE==null)INSTANCE = BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class);
		return INSTANCE;
	}
	
	/**
	 * Read back by getHomeDialogId, which returns -1 when this was never called.
	 */
	public void setHomeDialogId(long dialogId) {
		preferences.putLong(HOME_DIALOG_ID_KEY, dialogId);
	}
	
	public void setEcardServerState(String state) {
		preferences.putString(ECARD_SERVER_STATE_KEY, state);
	}
	
	public void setEcardServerPhotoTime(String photoTime) {
		preferences.putString(ECARD_SERVER_PHOTO_TIME_KEY, photoTime);
	}
	
	public void setChargeSuccessBanner(String state) {
		preferences.putString(CHARGE_SUCCESS_BANNER_KEY, state);
	}
	
	public void setChargeSuccessBannerPhotoTime(String photoTime) {
		preferences.putString(CHARGE_SUCCESS_BANNER_PHOTO_TIME_KEY, photoTime);
	}
	
	public void setLongitude(String longitude) {
		preferences.putString(LONGITUDE_KEY, longitude);
	}
	
	public void setChargeSuccessDialog(String state) {
		preferences.putString(CHARGE_SUCCESS_DIALOG_KEY, state);
	}
	
	public void setChargeSuccessDialogPhotoTime(String photoTime) {
		preferences.putString(CHARGE_SUCCESS_DIALOG_PHOTO_TIME_KEY, photoTime);
	}
	
	public void setLatitude(String latitude) {
		preferences.putString(LATITUDE_KEY, latitude);
	}
	
	/**
	 * Writes null or false to the session, password, user detail, token, voice flag and
	 * QUANOTRA_TOKEN_KEY entries. Stored user info, login name, remember-pass and auto-login
	 * flags, and remote settings are left as they were. Because of that, getUserInfo can still
	 * return the last user after this runs.
	 */
	public void clearLoginData() {
		//清除在应用使用过程中被修改的值，存储到本地的值将被无情删除
		setSession(null);
		setPassword(null);
		setUserDetail((UserDetail) null);
		setToken(null);
		setVoiceShow(false);
		setQuanotraToken(null);
	}
	
	public void setUserTag(String code) {
		preferences.putString(USER_TAG_KEY, code);
	}
	
	/**
	 * Returns an empty string, never null, when no splash photo time has been saved.
	 */
	public String getSplashPhotoTime() {
		String strTime=preferences.getString(SPLASH_PHOTO_TIME_KEY, "");
		return strTime;
	}
	
	/**
	 * Returns -1 when no dialog id has been stored.
	 */
	public long getHomeDialogId() {
		return preferences.getLong(HOME_DIALOG_ID_KEY, -1L);
	}
	
	public String getEcardServerState() {
		return preferences.getString(ECARD_SERVER_STATE_KEY, "");
	}
	
	public String getEcardServerPhotoTime() {
		return preferences.getString(ECARD_SERVER_PHOTO_TIME_KEY, "");
	}
	
	public void setAppKey(String key)
	{
		preferences.putString(APP_KEY_KEY, key);
	}
	
	public void setLoginMode(int type) {
		preferences.putInt(LOGIN_MODE_KEY, type);
	}

	/**
	 * Returns 2 when no login mode has ever been stored.
	 */
	public int getLoginMode() {
		return preferences.getInt(LOGIN_MODE_KEY, 2);
	}

	/**
	 * Unlike most getters here, the charge-success, longitude and latitude getters default to null
	 * rather than an empty string, so callers must check for null.
	 */
	public String getChargeSuccessBanner() {
		return preferences.getString(CHARGE_SUCCESS_BANNER_KEY, null);
	}
	
	public String getChargeSuccessBannerPhotoTime() {
		return preferences.getString(CHARGE_SUCCESS_BANNER_PHOTO_TIME_KEY, null);
	}
	
	public String getChargeSuccessDialog() {
		return preferences.getString(CHARGE_SUCCESS_DIALOG_KEY, null);
	}
	
	public String getChargeSuccessDialogPhotoTime() {
		return preferences.getString(CHARGE_SUCCESS_DIALOG_PHOTO_TIME_KEY, null);
	}
	
	public String getLongitude() {
		return preferences.getString(LONGITUDE_KEY, null);
	}
	
	public String getUserTag() {
		return preferences.getString(USER_TAG_KEY, "");
	}
	
	public String getLatitude() {
		return preferences.getString(LATITUDE_KEY, null);
	}
	
	/**
	 * Also called by loginResult with the user's token, and with null by clearLoginData.
	 */
	public void setToken(String token)
	{
		preferences.putString(TOKEN_KEY, token);
	}
	public void setIsShow(String key)
	{
		preferences.putString(IS_SHOW_KEY, key);
	}
	public void setAdStrategy(String strategy)
	{
		preferences.putString(AD_STRATEGY_KEY, strategy);
	}
	/**
	 * This flag is kept as a string, not a boolean, and reads "0" until setIsShow writes something
	 * else.
	 */
	public String getIsShow()
	{
		return preferences.getString(IS_SHOW_KEY,"0");
	}
	public void setIsShowImage(String key)
	{
		preferences.putString(IS_SHOW_IMAGE_KEY, key);
	}
	public String getIsShowImage()
	{
		return preferences.getString(IS_SHOW_IMAGE_KEY,"0");
	}
	
	public String getAdStrategy()
	{
		return preferences.getString(AD_STRATEGY_KEY,"");
	}
	
	/**
	 * A non-null detail is serialized to a JSON string with fastjson. A null argument writes null
	 * under the key, and getUserDetail then returns null because the stored text is empty.
	 */
	public void setUserDetail(UserDetail userDetail)
	{
		if(userDetail != null)
		{
			String detailJson = JSON.toJSONString(userDetail);
			preferences.putString(USER_DETAIL_KEY, detailJson);
		} else
		{
			preferences.putString(USER_DETAIL_KEY, null);
		}
	}
	
	/**
	 * A null argument is ignored, so the previous red-dot state stays. The JSON is stored first.
	 * Only after that, and only when getUserInfo finds a stored user, does it call
	 * RestRequestManager.request with an empty ContentValues.
	 */
	public void setUpdateRedDot(UpdateRedDot dot)
	{
		if(dot != null){
			String json = JSON.toJSONString(dot);
			
			preferences.putString(UPDATE_RED_DOT_KEY, json);
			
			if(getUserInfo() != null){
				RestRequestManager.request(new ContentValues());
			}
		}
	}
	
	/**
	 * A nickname longer than 10 characters is cut to its first 10 before saving, and the cut
	 * changes the caller's own object. For example, a 12-character nickname keeps characters 0
	 * through 9. A null argument writes null, so getUserInfo returns null afterwards.
	 */
	public void setUserInfo(LoginUserResult userInfo){
		if(userInfo != null){
			if(userInfo.getNickname() != null && userInfo.getNickname().length()>10) {
				String noName=userInfo.getNickname().substring(0,10);
				userInfo.setNickname(noName);
			}
			String userInfoJson = JSON.toJSONString(userInfo);
			preferences.putString(USER_INFO_KEY, userInfoJson);
		} else{
			preferences.putString(USER_INFO_KEY, null);
		}
	}
	
	/**
	 * Stored as fastjson text; a null guide writes null, which getUserGuide reads back as null.
	 */
	public void setUserGuide(GuideInfo guideInfo) {
		if(guideInfo != null) {
			String json = JSON.toJSONString(guideInfo);
			preferences.putString(USER_GUIDE_KEY, json);
		} else {
			preferences.putString(USER_GUIDE_KEY, null);
		}
	}
	
	/**
	 * Returns null when the stored text is empty or missing; otherwise it parses the text into a
	 * new GuideInfo.
	 */
	public GuideInfo getUserGuide() {
		String userInfo = preferences.getString(USER_GUIDE_KEY, "");
		if(StringUtils.isEmpty(userInfo)) {
			return null;
		} else {
			return JSONObject.parseObject(userInfo, GuideInfo.class);
		}
	}
	
	
	public void setMaxTime(String key)
	{
		preferences.putString(MAX_TIME_KEY, key);
	}
	
	public String getMaxTime()
	{
		return preferences.getString(MAX_TIME_KEY, "");
	}
	
	public void setLiveType(String living)
	{
		preferences.putString(LIVE_TYPE_KEY, living);
	}
	
	public String getLiveType()
	{
		return preferences.getString(LIVE_TYPE_KEY, "");
	}
	
	public void setBaseFolder(String baseFolder)
	{
		preferences.putString(BASE_FOLDER_KEY, baseFolder);
	}
	
	/**
	 * The key is the prefix joined directly to the id. For example, group "42" gives
	 * app.synch.chat.group42. A null id becomes the text "null" in the key.
	 */
	public void setChatGroupSync(String groupId,boolean sync){
		preferences.putBoolean(CHAT_GROUP_SYNC_KEY_PREFIX+groupId, sync);
	}
	
	/**
	 * Paired with setPaySuccessDialogDate; the count reads 0 and the date reads null until they
	 * are written.
	 */
	public void setPaySuccessDialogCount(int count){
		preferences.putInt(PAY_SUCCESS_DIALOG_COUNT_KEY, count);
	}
	
	public void setPaySuccessDialogDate(String date){
		preferences.putString(PAY_SUCCESS_DIALOG_DATE_KEY, date);
	}
	
	public void setHoldHarmlessDialog(String isShow) {
		preferences.putString(HOLD_HARMLESS_DIALOG_KEY, isShow);
	}
	
	public void setQuanotraToken(String token) {
		preferences.putString(QUANOTRA_TOKEN_KEY, token);
	}
	
	/**
	 * Builds a new DefaultVariable for the given context on every call, replacing whatever store
	 * was held before.
	 */
	@Override
	public void setContext(Context ctx) {
		preferences = new DefaultVariable(ctx, PREF_FILE_NAME);
	}
	
	public void setUserPhoto(String photo)
	{
		preferences.putString(USER_PHOTO_KEY, photo);
	}
	
	public void setLoginName(String loginName)
	{
		preferences.putString(LOGIN_NAME_KEY, loginName);
	}
	
	/**
	 * Stored as given, under PASSWORD_KEY; clearLoginData overwrites it with null.
	 */
	public void setPassword(String password)
	{
		preferences.putString(PASSWORD_KEY, password);
	}
	
	public void setAutoLogin(boolean autoLogin)
	{
		preferences.putBoolean(AUTO_LOGIN_KEY, autoLogin);
	}
	
	public void setMessageTipSound(boolean messageTipSound)
	{
		preferences.putBoolean(MESSAGE_TIP_SOUND_KEY, messageTipSound);
	}

	/**
	 * Reads what setUserDetail wrote and always parses it into DefaultUserDetail, whatever
	 * UserDetail implementation was saved. Returns null when the stored text is empty.
	 */
	public DefaultUserDetail getUserDetail()
	{
		String userInfo = preferences.getString(USER_DETAIL_KEY, "");
		return StringUtils.isEmpty(userInfo)?null:JSONObject.parseObject(userInfo, DefaultUserDetail.class);
	}
	
	/**
	 * Same result as getUserInfo; saveLoginUser below likewise just forwards to setUserInfo.
	 */
	public LoginUserResult getLoginUser() {
		return getUserInfo();
	}

	public void saveLoginUser(LoginUserResult user) {
		setUserInfo(user);
	}

	/** Keeps the user a login or binding returned, with its token. */
	public void loginResult(LoginUserResult user) {
		setUserInfo(user);
		// The token is written only when the user carries one, so a user without a token leaves
		// the earlier stored token in place.
		if (user != null && user.getToken() != null) {
			setToken(user.getToken());
		}
	}

	/**
	 * getLoginUser and the check in setUpdateRedDot both read through here. Returns null when the
	 * text is empty, otherwise a newly parsed LoginUserResult each time.
	 */
	public LoginUserResult getUserInfo() {
		String userInfo = preferences.getString(USER_INFO_KEY, "");
		return StringUtils.isEmpty(userInfo)?null:JSONObject.parseObject(userInfo, LoginUserResult.class);
	}
	
	/**
	 * Joins the elements with commas; for example, the elements a, b and c become "a,b,c". When
	 * StringUtils.isEmptyList reports the list empty, nothing is written, so the previously stored
	 * list stays.
	 */
	public void setSecList(List<String> secList) {
		if(!StringUtils.isEmptyList(secList)) {
			StringBuilder result = new StringBuilder();
			for(int i=0; i<secList.size(); i++) {
				if(i > 0) {
					result.append(",");
				}
				result.append(secList.get(i));
			}
			preferences.putString(SEC_LIST_KEY, result.toString());
		}
	}
	
	public void setVoiceShow(boolean voiceShow) {
		preferences.putBoolean(IS_SHOW_VOICE_KEY, voiceShow);
	}
	
	/**
	 * Defaults to false; clearLoginData resets it to false as well.
	 */
	public boolean isShowVoice() {
		return preferences.getBoolean(IS_SHOW_VOICE_KEY, false);
	}
	
	/**
	 * Returns null when nothing is stored. Otherwise it returns a fixed-size list from
	 * Arrays.asList, so calling add or remove on it throws UnsupportedOperationException.
	 */
	public List<String> getSecList() {
		String str = preferences.getString(SEC_LIST_KEY, "");
		return StringUtils.isEmpty(str)?null:Arrays.asList(StringUtils.split(str));
	}
	
	public String getUserPhoto()
	{
		return preferences.getString(USER_PHOTO_KEY, "");
	}
	
	/**
	 * Returns -1 when no third-party login type has been stored.
	 */
	public int getThirdLoginType()
	{
		return preferences.getInt(THIRD_LOGIN_TYPE_KEY, -1);
	}
	
	public void setThirdLoginType(int thirdType)
	{
		preferences.putInt(THIRD_LOGIN_TYPE_KEY, thirdType);
	}
	
	/**
	 * Never returns null: with an empty or missing key it returns a new default UpdateRedDot
	 * instead.
	 */
	public UpdateRedDot getUpdateRedDot()
	{
		String updateRedDotJson = preferences.getString(UPDATE_RED_DOT_KEY, "");
		return TextUtils.isEmpty(updateRedDotJson)?new UpdateRedDot():JSON.parseObject(updateRedDotJson, UpdateRedDot.class);
	}
	
	/**
	 * The two status setters and their two getters are synchronized on this instance. The other
	 * accessors are not, so the lock only orders these four methods against each other.
	 */
	public synchronized void setLoginStatus(boolean status)
	{
		preferences.putBoolean(LOGIN_STATUS_KEY, status);
	}
	
	public synchronized void setChangeKeyStatus(boolean status)
	{
		preferences.putBoolean(CHANGE_KEY_STATUS_KEY, status);
	}
	
	public void setRemoteAvailable(boolean available)
	{
		preferences.putBoolean(REMOTE_AVAILABLE_KEY, available);
	}
	
	public void setRemoteIpPosition(int ipPosition)
	{
		preferences.putInt(REMOTE_IP_POSITION_KEY, ipPosition);
	}
	
	public void setRemoteBbsIpPosition(int ipPosition)
	{
		preferences.putInt(REMOTE_BBS_IP_POSITION_KEY, ipPosition);
	}
	
	public void setRemotePort(int port)
	{
		preferences.putInt(REMOTE_PORT_KEY, port);
	}
	
	public void setRemoteHttps(boolean https)
	{
		preferences.putBoolean(REMOTE_HTTPS_KEY, https);
	}
	
	public void setRemoteBbsPort(int bbsPort)
	{
		preferences.putInt(REMOTE_BBS_PORT_KEY, bbsPort);
	}
	
	/**
	 * An empty address is ignored and the previously stored address remains; setRemoteBbsIp below
	 * follows the same rule.
	 */
	public void setRemoteIp(String remoteIp)
	{
		if(!StringUtils.isEmpty(remoteIp))
		{
			preferences.putString(REMOTE_IP_KEY, remoteIp);
		}
	}
	
	public void setRemoteBbsIp(String remoteBbsIp)
	{
		if(!StringUtils.isEmpty(remoteBbsIp))
		{
			preferences.putString(REMOTE_BBS_IP_KEY, remoteBbsIp);
		}
	}
	
	/**
	 * Null or empty input is stored as "", so getServiceBaseUrl sees an empty service and adds no
	 * path segment.
	 */
	public void setRemoteService(String service)
	{
		service = StringUtils.isEmpty(service) ? "" : service;
		preferences.putString(REMOTE_SERVICE_KEY, service);
	}
	
	/**
	 * Same normalization for the bbs service, used by getBbsBaseUrl.
	 */
	public void setRemoteServiceBbs(String service)
	{
		service = StringUtils.isEmpty(service) ? "" : service;
		preferences.putString(REMOTE_BBS_SERVICE_KEY, service);
	}
	
	public void setSplashPhotoTime(String str) {
		preferences.putString(SPLASH_PHOTO_TIME_KEY, str);
	}
	
	public void setHuanxinWelcome(String value) {
		preferences.putString(HUANXIN_WELCOME_KEY, value);
	}
	
	public void setSplashScreen(String value) {
		preferences.putString(SPLASH_SCREEN_KEY, value);
	}
	
	/**
	 * Uses the same comma joining as setSecList; an empty list writes nothing and keeps the old
	 * value.
	 */
	public void setSplashScreenList(List<String> splashScreenList) {
		if(!StringUtils.isEmptyList(splashScreenList)) {
			StringBuilder result = new StringBuilder();
			for(int i=0; i<splashScreenList.size(); i++) {
				if(i > 0) {
					result.append(",");
				}
				result.append(splashScreenList.get(i));
			}
			preferences.putString(SPLASH_SCREEN_LIST_KEY, result.toString());
		}
	}
	
	public void setUpdateInfo(String updateInfo)
	{
		preferences.putString(UPDATE_INFO_KEY, updateInfo);
	}
	
	public void setBbsToken(String bbsToken)
	{
		preferences.putString(BBS_TOKEN_KEY, bbsToken);
	}
	
	public void setFirstEnter(boolean fisrt)
	{
		preferences.putBoolean(FIRST_ENTER_KEY, fisrt);
	}
	
	public void setSession(String session)
	{
		preferences.putString(M_SESSION_KEY, session);
	}
	
	public void setRememberPass(boolean rememberPass)
	{
		preferences.putBoolean(REMEMBER_PASS_KEY, rememberPass);
	}
	

	public void setSwipeBackTip(int swipeBackTip)
	{
		preferences.putInt(SWIPE_BACK_TIP_KEY, swipeBackTip);
	}
	
	/**
	 * Returns 0 until setSwipeBackTip stores a value.
	 */
	public int getSwipeBackTip()
	{
		return preferences.getInt(SWIPE_BACK_TIP_KEY, 0);
	}
	
	public void setSoftKeyHeight(int softKeyHeight) {
		preferences.putInt(SOFT_KEY_HEIGHT_KEY, softKeyHeight);
	}
	
	public String getAppKey()
	{
		return preferences.getString(APP_KEY_KEY, "");
	}
	
	public String getToken()
	{
		return preferences.getString(TOKEN_KEY, "");
	}
	
	public String getLoginName()
	{
		return preferences.getString(LOGIN_NAME_KEY, "");
	}
	
	public String getPassword()
	{
		return preferences.getString(PASSWORD_KEY, "");
	}
	
	public String getBaseFolder()
	{
		return preferences.getString(BASE_FOLDER_KEY, "");
	}
	
	public String getSplashScreen() {
		return preferences.getString(SPLASH_SCREEN_KEY, "");
	}
	
	/**
	 * When nothing is stored, the default "-1" is split instead of returning null. So, unlike
	 * getSecList, this always returns a list, built from "-1" when unset, and the list is
	 * fixed-size.
	 */
	public List<String> getSplashScreenList() {
		String str = preferences.getString(SPLASH_SCREEN_LIST_KEY, "-1");
		return Arrays.asList(StringUtils.split(str));
	}
	
	/**
	 * Returns -1 when no soft key height has been stored.
	 */
	public int getSoftKeyHeight() {
		return preferences.getInt(SOFT_KEY_HEIGHT_KEY, -1);
	}
	
	public String getHuanxinWelcome() {
		return preferences.getString(HUANXIN_WELCOME_KEY, "");
	}
	
	public synchronized boolean isChangeKeyStatus()
	{
		return preferences.getBoolean(CHANGE_KEY_STATUS_KEY, false);
	}
	
	public synchronized boolean isLoginStatus()
	{
		return preferences.getBoolean(LOGIN_STATUS_KEY, false);
	}
	
	public String getUpdateInfo()
	{
		return preferences.getString(UPDATE_INFO_KEY, "");
	}
	
	/**
	 * Reads true until setFirstEnter(false) is called.
	 */
	public boolean isFirstEnter()
	{
		return preferences.getBoolean(FIRST_ENTER_KEY, true);
	}
	
	/**
	 * Reads false for any group whose composed key was never written.
	 */
	public boolean isChatGroupSync(String groupId){
		return preferences.getBoolean(CHAT_GROUP_SYNC_KEY_PREFIX+groupId, false);
	}
	
	public String getBbsToken()
	{
		return preferences.getString(BBS_TOKEN_KEY, "");
	}
	
	public String getQuanotraToken() {
		return preferences.getString(QUANOTRA_TOKEN_KEY, "");
	}
	
	public String getSession()
	{
		return preferences.getString(M_SESSION_KEY, "");
	}
	
	/**
	 * isAutoLogin and isRememberPass both default to true when their keys were never written.
	 */
	public boolean isAutoLogin()
	{
		return preferences.getBoolean(AUTO_LOGIN_KEY, true);
	}
	
	public boolean isRememberPass()
	{
		return preferences.getBoolean(REMEMBER_PASS_KEY, true);
	}
	
	public boolean isMessageTipSound()
	{
		return preferences.getBoolean(MESSAGE_TIP_SOUND_KEY, false);
	}
	
	public boolean isRemoteAvailable()
	{
		return preferences.getBoolean(REMOTE_AVAILABLE_KEY, false);
	}
	
	/**
	 * Defaults to 80, which getServiceBaseUrl treats as the port to leave out of the URL.
	 */
	public int getRemotePort()
	{
		return preferences.getInt(REMOTE_PORT_KEY, 80);
	}
	
	/**
	 * Both ip-position getters default to 0.
	 */
	public int getRemoteIpPosition()
	{
		return preferences.getInt(REMOTE_IP_POSITION_KEY, 0);
	}
	
	public int getRemoteBbsIpPosition()
	{
		return preferences.getInt(REMOTE_BBS_IP_POSITION_KEY, 0);
	}
	
	public boolean isRemoteHttps()
	{
		return preferences.getBoolean(REMOTE_HTTPS_KEY, false);
	}
	
	/**
	 * Defaults to 80, the port getBbsBaseUrl leaves out of the URL.
	 */
	public int getRemoteBbsPort()
	{
		return preferences.getInt(REMOTE_BBS_PORT_KEY, 80);
	}
	
	public String getRemoteIp()
	{
		return preferences.getString(REMOTE_IP_KEY, "");
	}
	
	public String getRemoteBbsIp()
	{
		return preferences.getString(REMOTE_BBS_IP_KEY, "");
	}
	
	public String getRemoteService()
	{
		return preferences.getString(REMOTE_SERVICE_KEY, "");
	}
	
	public String getRemoteServiceBbs()
	{
		return preferences.getString(REMOTE_BBS_SERVICE_KEY, "");
	}
	
	public int getPaySuccessDialogCount(){
		return preferences.getInt(PAY_SUCCESS_DIALOG_COUNT_KEY, 0);
	}
	
	public String getPaySuccessDialogDate(){
		// Returns null when no date has been stored.
		return preferences.getString(PAY_SUCCESS_DIALOG_DATE_KEY, null);
	}
	
	public String getHoldHarmlessDialog() {
		return preferences.getString(HOLD_HARMLESS_DIALOG_KEY, "");
	}
	
	/**
	 * Reads the LoginUserResult bean from the bean factory, not the stored record that getUserInfo
	 * parses, so the two can disagree.
	 */
	public boolean isSoundNotice()
	{
		LoginUserResult userInfo = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
		return userInfo.isSoundNotice();
	}
	
	public String buildUserPhotoUrl(String userAccount) {
		// The base URL is joined into the format pattern before formatting, so any percent sign
		// inside it would be read as a format specifier. For example, a base ending in "/api/" and
		// account u1 give a URL ending in "/api/~/userPic//u1.jpg".
		return String.format(getServiceBaseUrl()+USER_PIC_PATH_FORMAT, userAccount);
	}
	
	public String getServiceBaseUrl()
	{
		StringBuilder serviceUrl = new StringBuilder("");
		if(isRemoteAvailable())
		{
			if(isRemoteHttps())
			{
				serviceUrl.append("https://");
			} else
			{
				serviceUrl.append("http://");
			}
			serviceUrl.append(getRemoteIp());
			int port = getRemotePort();
			// Only 80 is left out, whatever the scheme: with https on and port 443 the port is
			// still appended.
			if(port != 80)
			{
				serviceUrl.append(":").append(port);
			}
			String context = getRemoteService();
			if(!StringUtils.isEmpty(context))
			{
				serviceUrl.append("/").append(context);
			}
			// The trailing slash is always added, so callers can append a relative path directly.
			serviceUrl.append("/");
		} else
		{
			serviceUrl.append(CAMPUS_BASE_URL);
		}
		return serviceUrl.toString();
	}
	
	/**
	 * Built the same way as getServiceBaseUrl, but from the bbs address, bbs port and bbs service,
	 * and falling back to SHARE_BASE_URL. It shares the https flag and the remote-available flag
	 * with the service URL.
	 */
	public String getBbsBaseUrl()
	{
		StringBuilder serviceUrl = new StringBuilder("");
		if(isRemoteAvailable())
		{
			if(isRemoteHttps())
			{
				serviceUrl.append("https://");
			} else
			{
				serviceUrl.append("http://");
			}
			serviceUrl.append(getRemoteBbsIp());
			int port = getRemoteBbsPort();
			if(port != 80)
			{
				// As above, only port 80 is left out of the bbs URL.
				serviceUrl.append(":").append(port);
			}
			String context = getRemoteServiceBbs();
			if(!StringUtils.isEmpty(context))
			{
				serviceUrl.append("/").append(context);
			}
			serviceUrl.append("/");
		} else
		{
			serviceUrl.append(SHARE_BASE_URL);
		}
		return serviceUrl.toString();
	}
}
