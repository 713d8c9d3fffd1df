/*
 * Keeps settings for the install and for each user in one named key-value store. setContext must
 * run before any getter or setter, because it creates the store. Most keys are a constant prefix
 * followed by the logged-in user's id, so each user on the device keeps separate values; data
 * versions and the test value are shared by all users. Lists such as sub-app reads and topic card
 * ids are stored as JSON array strings.
 */
package com.belvaza.support;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.core.ContextAware;
import com.beldatix.mobile.core.Variable;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.support.DefaultVariable;
import com.belvaza.rest.entities.login.LoginUserResult;

public class UserPreferences implements ContextAware {

	/**
	 * The store name and the key literals below locate saved data; changing one leaves earlier
	 * values unreachable.
	 */
	private static final String PREF_NAME = "com.beldatix.eden.user.pref";

	private static final String DATA_VERSION_PREFIX = "data_version_";
	private static final String TEST_KEY = "test";

	private static final String MSG_UPDATE_TIME_PREFIX = "msg_update_time_";

	// 未读消息跟随用户id
	private static final String NO_READ_NUMBER_PREFIX = "no_read_number_body_";
	// 新好友提醒
	private static final String NEW_FRIEND_NOTICE_KEY = "new_friend_notice";
	// 新好友提醒（IM）
	private static final String NEW_IM_FRIEND_NOTICE_KEY = "new_im_friend_notice";
	//第一次引导
	private static final String OVERRIDE_GUIDE_KEY = "override_guide";
	private static final String OVERRIDE_CHOOSES_CROP_KEY = "override_chooses_crop";
	//针对同一个用户判断是否是首次聊天
	private static final String FIRST_CHAT_TAG_KEY = "user.first.chat.tag";

	//是否显示ecard好卡机
	private static final String OVER_SHOW_ECARDMACHINE_KEY = "over_show_ecardmachine";

	//我的兴趣红点
	private static final String MY_INTEREST_RED_DOT_KEY = "my_interest_red_dot";

	//子系统红点
	private static final String SUB_APP_RED_READ_KEY = "sub_app_red_read";

	//话题点赞　话题的ｉｄ
	private static final String TOPIC_CARD_ID_KEY ="topci_card_id";

	private static final String IS_ADMIRE_AUTHOR_KEY = "is_admire_author";

	private long getUserId() {
		// Needs a LoginUserResult bean to exist. Per-user keys join prefix and id with no
		// separator, so user 42 gives "override_guide42".
		return BeanFactoryHelper.getFactory().getBean(LoginUserResult.class).getId();
	}

	/**
	 * Null until setContext runs.
	 */
	private Variable prefs = null;

	public int getDataVersion(int moduleId) {
		// -1 means no version has been stored for that module; module 3 uses the key
		// "data_version_3".
		return prefs.getInt(DATA_VERSION_PREFIX + moduleId, -1);
	}

	public String getTestValue() {
		return prefs.getString(TEST_KEY, "");
	}

	public void setDataVersion(int moduleId, int version) {
		prefs.putInt(DATA_VERSION_PREFIX + moduleId, version);
	}

	public void setMsgUpdateTime(long time) {
		prefs.putLong(MSG_UPDATE_TIME_PREFIX + getUserId(), time);
	}

	public void setSubAppRedRead(JSONArray readObject) {
		prefs.putString(SUB_APP_RED_READ_KEY +getUserId(), readObject.toJSONString());
	}

	public void setTestValue(String value) {
		prefs.putString(TEST_KEY, value);
	}



	public void setOverrideGuide(boolean override) {
		prefs.putBoolean(OVERRIDE_GUIDE_KEY+getUserId(), override);
	}

	public long getMsgUpdateTime() {
		// -1L means no update time has been stored for this user.
		return prefs.getLong(MSG_UPDATE_TIME_PREFIX + getUserId(), -1L);
	}


  public void addTopicCardId(long id) {
		String key = TOPIC_CARD_ID_KEY+getUserId();
		// With "[5,7]" stored, adding 7 finds it and returns unchanged, and adding 9 writes
		// "[5,7,9]"; with nothing stored, adding 9 writes "[9]".
		String value = prefs.getString(key, "");
		if(!TextUtils.isEmpty(value)) {
			JSONArray readObject = JSONObject.parseArray(value);
			for(int i = 0;i < readObject.size();i++){
				// A linear scan compared as longs, so an id is never added twice and the order of
				// insertion is kept.
				long data =readObject.getLongValue(i);
				if(data == id){
					return;
				}
			}
			readObject.add(id);
			prefs.putString(key,readObject.toJSONString());
			return;
		}else{
			JSONArray readObject = new JSONArray();
			readObject.add(id);
			prefs.putString(key,readObject.toJSONString());
		}
	}

	public void setNoReadNumberBody(String number) {
		prefs.putString(NO_READ_NUMBER_PREFIX + getUserId(), number);
	}

	public void setOverrideChoosesCrop(boolean override) {
		prefs.putBoolean(OVERRIDE_CHOOSES_CROP_KEY+getUserId(), override);
	}

	public String getNoReadNumberBody() {
		return prefs.getString(NO_READ_NUMBER_PREFIX + getUserId(), "");
	}
	public void setNewFriendNotice(String info) {
		prefs.putString(NEW_FRIEND_NOTICE_KEY + getUserId(), info);
	}

	public void setOverShowEcardMachine(boolean select) {
		prefs.putBoolean(OVER_SHOW_ECARDMACHINE_KEY + getUserId(), select);
	}

	public void setNewImFriendNotice(String info) {
		prefs.putString(NEW_IM_FRIEND_NOTICE_KEY + getUserId(), info);
	}

	public void setFirstChatTag(boolean isFirstChat) {
		prefs.putBoolean(FIRST_CHAT_TAG_KEY + getUserId(), isFirstChat);
	}

	public boolean isOverrideGuide() {
		// The guide, crop and OVER_SHOW_ECARDMACHINE flags default to true when never set; first
		// chat and admire author default to false.
		return prefs.getBoolean(OVERRIDE_GUIDE_KEY+getUserId(), true);
	}

	public void setMyInterestRedDot(String mobile) {
		prefs.putString(MY_INTEREST_RED_DOT_KEY + getUserId(), mobile);
	}

	public void setAdmireAuthor(boolean isAdmire) {
		prefs.putBoolean(IS_ADMIRE_AUTHOR_KEY + getUserId(), isAdmire);
	}

	public boolean isOverrideChoosesCrop() {
		return prefs.getBoolean(OVERRIDE_CHOOSES_CROP_KEY+getUserId(), true);
	}

	public boolean isOverShowEcardMachine() {
		return prefs.getBoolean(OVER_SHOW_ECARDMACHINE_KEY + getUserId(), true);
	}

	public boolean isFirstChatTag() {
		return prefs.getBoolean(FIRST_CHAT_TAG_KEY + getUserId(), false);
	}

	public String getNewFriendNotice() {
		return prefs.getString(NEW_FRIEND_NOTICE_KEY + getUserId(), "");
	}

	public String getNewImFriendNotice() {
		return prefs.getString(NEW_IM_FRIEND_NOTICE_KEY + getUserId(), "");
	}

	public String getMyInterestRedDot() {
		return prefs.getString(MY_INTEREST_RED_DOT_KEY + getUserId(), "");
	}

	public JSONArray getSubAppRedRead(){
		String data =prefs.getString(SUB_APP_RED_READ_KEY+getUserId(), "");
		// Returns a fresh empty array when nothing is stored, so callers can add to it and pass it
		// back to setSubAppRedRead.
		if(TextUtils.isEmpty(data)){
			return new JSONArray();
		}
		return JSON.parseArray(data);
	}

	/** The topic cards the user closed: the ids addTopicCardId kept. */
	public JSONArray getClosedTopicCardIds() {
		return getTopicCardIds();
	}

	public JSONArray getTopicCardIds() {
		String key = TOPIC_CARD_ID_KEY+getUserId();
		String value = prefs.getString(key, "");
		// Same empty-or-parse rule as getSubAppRedRead, reading the array that addTopicCardId
		// writes.
		if(TextUtils.isEmpty(value)){
			//若是空白则直接返回空数组
			return new JSONArray();
		}else{
			//若是不为空则返回对应的jsonArray
			return JSONObject.parseArray(value);
		}
	}

	public boolean isAdmireAuthor() {
		return prefs.getBoolean(IS_ADMIRE_AUTHOR_KEY + getUserId(), false);
	}

	@Override
	public void setContext(Context context) {
		// Binds the store to PREF_NAME on the given context; a second call replaces the store
		// object.
		prefs = new DefaultVariable(context, PREF_NAME);
	}

}
