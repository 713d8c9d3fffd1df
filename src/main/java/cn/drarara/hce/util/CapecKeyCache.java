package cn.drarara.hce.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.drarara.hce.util.network.res.ResGetFingerInfoBean;
import cn.drarara.hce.util.network.res.ResHceGetDraraRaKey;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomActivate;
import cn.drarara.hce.vo.UserInfoVo;

import com.alibaba.fastjson.JSON;

/** What the HCE module keeps on the device, per school and card: the card key, the card user record, the user and the Supwisdom activation. */
public class CapecKeyCache {

	private final SharedPreferences prefs;

	public CapecKeyCache(Context context) {
		prefs = context.getSharedPreferences("capec_key_cache", Context.MODE_PRIVATE);
	}

	public ResHceGetDraraRaKey getCapecKey(String customerCode, String asn) {
		return read("key_" + customerCode + "_" + asn, ResHceGetDraraRaKey.class);
	}

	/** The card key under the names HceCoreUtil uses. */
	public ResHceGetDraraRaKey getDraraRaKey(String customerCode, String asn) {
		return getCapecKey(customerCode, asn);
	}

	public void saveCapecKey(String customerCode, String asn, ResHceGetDraraRaKey key) {
		updateCapecKey(customerCode, asn, key, true);
	}

	/** Keeps the key; its cache time is set to now only when renew. */
	public void updateCapecKey(String customerCode, String asn, ResHceGetDraraRaKey key, boolean renew) {
		if (renew) {
			key.setCacheTime(System.currentTimeMillis());
		}
		write("key_" + customerCode + "_" + asn, key);
	}

	public ResGetFingerInfoBean getFingerInfoBean(String customerCode, String asn) {
		return read("finger_" + customerCode + "_" + asn, ResGetFingerInfoBean.class);
	}

	public ResGetFingerInfoBean getFingerInfo(String customerCode, String asn) {
		return getFingerInfoBean(customerCode, asn);
	}

	public void saveFingerInfoBean(String customerCode, String asn, ResGetFingerInfoBean bean) {
		bean.setCacheTime(String.valueOf(System.currentTimeMillis()));
		write("finger_" + customerCode + "_" + asn, bean);
	}

	public UserInfoVo getUserInfo() {
		return read("user_info", UserInfoVo.class);
	}

	public void saveUserInfo(String userInfoJson) {
		prefs.edit().putString("user_info", userInfoJson).apply();
	}

	public ResSupwisdomActivate getSupwisdomActivate(String customerCode, String outid) {
		return read("sw_activate_" + customerCode + "_" + outid, ResSupwisdomActivate.class);
	}

	public void saveSupwisdomActivate(String customerCode, String outid, ResSupwisdomActivate activate) {
		write("sw_activate_" + customerCode + "_" + outid, activate);
	}

	private <T> T read(String key, Class<T> type) {
		String json = prefs.getString(key, null);
		return StringUtils.isBlank(json) ? null : JSON.parseObject(json, type);
	}

	private void write(String key, Object value) {
		prefs.edit().putString(key, JSON.toJSONString(value)).apply();
	}
}
