package net.drarara.pay.business;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import net.drarara.pay.DrararaPay;
import net.drarara.pay.PayResultSender;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.utils.AccountStore;
import net.drarara.pay.utils.CommonUtil;
import net.drarara.pay.utils.HttpUtil;
import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.utils.SignUtil;
import net.drarara.pay.utils.ThreadUtil;

/**
 * 第三方支付返回后，向支付平台查询业务单的支付状态，把最终结果返回给调用方。
 * finished：支付渠道已结束（不再等待到账），只查一次；否则渠道报告了成功，未到账时再查几次。
 */
public class LegacyPaymentBusiness implements Runnable {
	static final int RETRIES = 3;
	static final long RETRY_DELAY_MILLIS = 1000;

	final Context context;
	final String businessNo;
	final String appId;
	final String accCode;
	final boolean finished;

	public LegacyPaymentBusiness(Context context, String businessNo, String appId, String accCode, boolean finished) {
		this.context = context;
		this.businessNo = businessNo;
		this.appId = appId;
		this.accCode = accCode;
		this.finished = finished;
	}

	public void start() {
		ThreadUtil.execute(this);
	}

	@Override
	public void run() {
		int tries = finished ? 1 : RETRIES;
		for (int i = 1; ; i++) {
			final String[] result = {null};
			final NCPPayResultStatus status = query(result);
			if (status != NCPPayResultStatus.PAYFAIL || i >= tries) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (status == NCPPayResultStatus.CHECKBUSINESS_ERROR_SERVER) {
							PayResultSender.sendResult(context, status, result[0], null);
						} else {
							PayResultSender.sendResult(context, status, result[0]);
						}
					}
				});
				return;
			}
			try {
				Thread.sleep(RETRY_DELAY_MILLIS);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** 查询一次；成功时result[0]为平台返回的结果，平台报错时为错误信息 */
	NCPPayResultStatus query(String[] result) {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("ver", "11.0");
			params.put("app_id", appId);
			params.put("acccode", accCode);
			params.put("business_no", businessNo);
			params.put("norce_str", CommonUtil.createNonceStr());
			params.put("token", AccountStore.getToken(context));
			params.put("sign", SignUtil.signParams(params, DrararaPay.payKey));
			Map<String, String> reply = HttpUtil.post(DrararaPay.payDomain + "/query_business", params);
			if (reply == null || reply.get("result") == null) {
				return NCPPayResultStatus.CHECKBUSINESS_ERROR;
			}
			String text = reply.get("result");
			if (!SignUtil.signText(text, DrararaPay.payKey).equals(reply.get("sign"))) {
				return NCPPayResultStatus.CHECKBUSINESS_FORBIDDEN;
			}
			JSONObject json = JSONObject.parseObject(text);
			LogUtil.d("xq_drarara_pay", "查询支付结果--->" + text);
			if (!"success".equals(json.getString("code"))) {
				result[0] = json.getString("msg");
				return NCPPayResultStatus.CHECKBUSINESS_ERROR_SERVER;
			}
			if (!"paid".equals(json.getString("status"))) {
				return NCPPayResultStatus.PAYFAIL;
			}
			result[0] = text;
			return NCPPayResultStatus.SUCCESS;
		} catch (Exception e) {
			LogUtil.d("xq_drarara_pay", "查询支付结果发生异常--->" + e.getMessage());
			return NCPPayResultStatus.CHECKBUSINESS_EXCEPTION;
		}
	}
}
