package net.drarara.pay.business;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import net.drarara.pay.DrararaPay;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.model.AccountInfo;
import net.drarara.pay.utils.AccountStore;
import net.drarara.pay.utils.CommonUtil;
import net.drarara.pay.utils.HttpUtil;
import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.utils.SignUtil;

/**
 * 交换用户：以宿主应用的账户向支付平台换取支付token，存入AccountStore。
 */
public class PayBusiness {
	private final Context context;

	public PayBusiness(Context context) {
		this.context = context;
	}

	public boolean changeUser(String appId, AccountInfo info) throws PayException, ParseException {
		if (info == null || TextUtils.isEmpty(info.getSource()) || TextUtils.isEmpty(info.getHost_token())) {
			throw new PayException(NCPPayResultStatus.CHANGEUSER_PARAM_EXCEPTION);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("ver", "11.0");
		params.put("app_id", appId);
		params.put("source", info.getSource());
		params.put("host_token", info.getHost_token());
		params.put("norce_str", CommonUtil.createNonceStr());
		params.put("sign", SignUtil.signParams(params, DrararaPay.payKey));
		Map<String, String> reply;
		try {
			reply = HttpUtil.post(DrararaPay.payDomain + "/change_user", params);
		} catch (IOException e) {
			LogUtil.d("xq_drarara_pay", "PayBusiness,交换用户接口异常--->" + e.getMessage());
			throw new PayException(NCPPayResultStatus.CHANGEUSER_EXCEPTION);
		}
		if (reply == null || reply.get("result") == null) {
			throw new PayException(NCPPayResultStatus.CHANGEUSER_EXCEPTION);
		}
		String result = reply.get("result");
		if (!SignUtil.signText(result, DrararaPay.payKey).equals(reply.get("sign"))) {
			throw new PayException(NCPPayResultStatus.PAY_FORBIDDEN);
		}
		JSONObject json;
		try {
			json = JSONObject.parseObject(result);
		} catch (RuntimeException e) {
			throw new ParseException(result, 0);
		}
		if (json == null || !"success".equals(json.getString("code")) || TextUtils.isEmpty(json.getString("token"))) {
			throw new PayException(NCPPayResultStatus.CHANGEUSER_ERROR_SERVER);
		}
		AccountStore.saveToken(context, json.getString("token"));
		return true;
	}

	/** 用已保存的支付账户交换用户 */
	public boolean changeUser(String appId) throws PayException, ParseException {
		return changeUser(appId, JSONObject.parseObject(AccountStore.getAccountInfo(context), AccountInfo.class));
	}
}
