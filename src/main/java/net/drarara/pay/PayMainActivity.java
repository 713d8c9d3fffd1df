/*
 * Drives a payment page: it reads order parameters from the launching intent and account data from
 * AccountStore, fetches the available payment gateways, requests a prepay order for the chosen
 * gateway and hands the returned pay_params to a PayMethod class named in assets/pay.properties.
 * loadPayWays and requestPrepayOrder sign their parameters with DrararaPay.payKey and accept a
 * success answer only when the response sign matches the result text. Outcomes reach the UI as
 * numbered messages posted to handler, or go back to the caller through PayResultSender. Results
 * of launched payment activities are passed on to the payment classes. The static orderParams and
 * isContinue, plus the gateway and password fields, are shared across these steps, so orderParams
 * must be parsed and gateway chosen before a prepay is requested.
 */
package net.drarara.pay;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import net.drarara.pay.adapter.ThirdPayWayAdapter;
import net.drarara.pay.business.PayBusiness;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.model.AccountInfo;
import net.drarara.pay.model.ThirdPayWayRes;
import net.drarara.pay.paymethod.BestPay;
import net.drarara.pay.paymethod.VirtualCardPay;
import net.drarara.pay.paymethod.WXPay;
import net.drarara.pay.paymethod.WmxyWalletPay;
import net.drarara.pay.paymethod.base.PayMethod;
import net.drarara.pay.paymethod.base.PayMethodFactory;
import net.drarara.pay.utils.AccountStore;
import net.drarara.pay.utils.CommonUtil;
import net.drarara.pay.utils.HttpUtil;
import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.utils.MapFormatter;
import net.drarara.pay.utils.ResourceUtil;
import net.drarara.pay.utils.SignUtil;
import net.drarara.pay.utils.CipherUtil;
import net.drarara.pay.utils.RsaUtil;
import net.drarara.pay.utils.ThreadUtil;
import net.drarara.pay.view.LoadingDialog;
import net.drarara.pay.view.PasswordEditText;
import net.drarara.pay.view.PayDialog;

public class PayMainActivity extends Activity {
	/**
	 * Simple class name used as a prefix in log messages; because getClass() is used, a subclass
	 * would log its own name.
	 */
	final String logTag = getClass().getSimpleName();
	LoadingDialog loadingDialog;

	/**
	 * Top-level keys of the order JSON, rebuilt by parseIntentParams; being static it outlives
	 * this instance and is read by the page, the password dialog and both server requests.
	 */
	public static HashMap<String, Object> orderParams;
	/**
	 * Static and sent as is_continue: "0" while true and "1" when false.
	 */
	static boolean isContinue = true; // 是否继续支付
	/**
	 * Must be set before requestPrepayOrder or startThirdPartyPay run: the first reads its
	 * reserved JSON for bank types and the second its gateway type.
	 */
	ThirdPayWayRes gateway; // 用户选择的支付方式
	/**
	 * Kept as plain text here and only encrypted when it is put into the prepay request for bank
	 * gateways.
	 */
	String password = ""; // 银行支付的密码
	PayBusiness business;

	/**
	 * 初始化页面
	 */
	final void initPage() {
		LogUtil.d("xq_drarara_pay", logTag + ",初始化页面");
		// Swaps the loading view for the content view; errorView is hidden too, so only the
		// content pane remains visible.
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);

		orderNameText.setText(orderParams.get("accdescrp").toString());
		// total_fee is read as hundredths and divided by 100: "1250" gives 12.5f and shows
		// "12.5元"; a missing key throws NullPointerException on toString().
		moneyText.setText((Float.parseFloat(orderParams.get("total_fee")
				.toString()) / 100) + "元");
		// The item listener is attached only here, so list taps do nothing before initPage has
		// run.
		payWayList.setOnItemClickListener(new PayMainWayItemClickListener(this));
	}

	/**
	 * 处理支付响应
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes of started payment activities: 1000 is re-broadcast for BestPay listeners
		// with only resultCode as the extra, 4 and 5 go to the wallet and virtual-card helpers
		// with the returned Intent, and any other code is ignored.
		if (requestCode == 1000) { // 翼支付
			LogUtil.d("xq_drarara_pay", logTag + ",翼支付结果回调code:"
					+ resultCode);
			Intent intent = new Intent();
			intent.putExtra(BestPay.ReceiverExtraName, resultCode);
			intent.setAction(BestPay.ReceiverActionName);
			// 发起一个全局广播
			sendBroadcast(intent);
		} else if (requestCode == 4) {
			WmxyWalletPay.sendResultBroadcast(this, resultCode, data);
		} else if (requestCode == 5) {
			VirtualCardPay.sendResult(this, resultCode, data);
		}
	}

	// 解析传递过来的支付业务参数
	private void parseIntentParams() {
		// Order parameters arrive as one JSON string extra while account data comes from
		// AccountStore; both must be non-empty, otherwise PARAM_NULL is reported and nothing else
		// starts.
		String orderParamJson = getIntent().getStringExtra(
				DrararaPay.NCPPayIntentExtraOrderParam);
		LogUtil.d("xq_drarara_pay", logTag + ",收到的支付业务参数--->"
				+ orderParamJson);

		String accountJson = AccountStore.getAccountInfo(this);
		LogUtil.d(logTag, "收到的支付账户参数是否为空--->" + TextUtils.isEmpty(accountJson));

		if (orderParamJson == null || orderParamJson.equals("")
				|| TextUtils.isEmpty(accountJson)) {
			PayResultSender.sendResult(this, NCPPayResultStatus.PARAM_NULL,
					null);
		} else {
			// A new map replaces any earlier order, and each top-level JSON key is copied with its
			// parsed value.
			orderParams = new HashMap<String, Object>();
			try {
				JSONObject orderObject = JSONObject.parseObject(orderParamJson);
				Set<?> keys = orderObject.keySet();
				for (Object key : keys) {
					Object value = orderObject.get(key);
					orderParams.put((String) key, value);
				}
				AccountInfo accountInfo = JSONObject.parseObject(accountJson,
						AccountInfo.class);
				// The account must carry non-empty source and host_token before
				// PayMainChangeUserTask is queued on ThreadUtil; otherwise PARAM_EXCEPTION is
				// reported.
				if (accountInfo != null
						&& !TextUtils.isEmpty(accountInfo.getSource())
						&& !TextUtils.isEmpty(accountInfo.getHost_token())) {
					ThreadUtil.execute(new PayMainChangeUserTask(this, accountInfo));
				} else {
					LogUtil.d(logTag, "解析支付业务参数错误：source,source_unique不能为空");
					PayResultSender.sendResult(this,
							NCPPayResultStatus.PARAM_EXCEPTION, null);
				}
			} catch (Exception e) {
				LogUtil.d("xq_drarara_pay", logTag + ",解析支付业务参数发生异常--->"
						+ e.getMessage());
				e.printStackTrace();
				// Malformed order or account JSON ends here and is reported as PARAM_EXCEPTION.
				PayResultSender.sendResult(this,
						NCPPayResultStatus.PARAM_EXCEPTION, null);
			}
		}
	}

	@Override
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onCreate(Bundle arg0) {
		LogUtil.d("xq_drarara_pay", logTag + ",进入有支付界面Activity--->onCreate1");
		super.onCreate(arg0);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制为竖屏
		// requestWindowFeature has to run before setContentView, which Android enforces by
		// throwing when content was already added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		business = new PayBusiness(this);

		LogUtil.d("xq_drarara_pay", logTag + ",进入有支付界面Activity--->onCreate");
		// Layout and view ids are looked up by name through ResourceUtil rather than through R
		// constants.
		setContentView(ResourceUtil.getLayoutId(getApplicationContext(),
				"xq_select_payway"));
		loadingDialog = new LoadingDialog(this);
		// 初始化控件
		initViews();
		// 判断网络是否正常
		if (!CommonUtil.isNetworkAvailable(this)) {
			// Without a network the order is never parsed, so the static orderParams keeps
			// whatever an earlier instance left in it.
			PayResultSender.sendResult(this, NCPPayResultStatus.NETERROR, null);
		} else {
			// 初始化支付业务参数
			parseIntentParams();
		}
	}

	/**
	 * 请求预支付订单
	 */
	final void requestPrepayOrder() {
		try {
			// A new nonce is created on every call and becomes part of the signed parameters.
			String norce_str = CommonUtil.createNonceStr();

			Map<String, String> httpParams = new HashMap<String, String>();
			// Every value goes through String.valueOf, so a key missing from orderParams is sent
			// as the text "null" instead of failing.
			httpParams.put("ver", "11.0");
			httpParams.put("app_id", String.valueOf(orderParams.get("app_id")));
			httpParams.put("acccode",
					String.valueOf(orderParams.get("acccode")));
			httpParams.put("merchant_olid",
					String.valueOf(orderParams.get("merchant_olid")));
			httpParams.put("gateway_id",
					String.valueOf(orderParams.get("gateway_id")));
			httpParams.put("gateway_type",
					String.valueOf(orderParams.get("gateway_type")));
			httpParams.put("order_no",
					String.valueOf(orderParams.get("order_no")));
			httpParams.put("olid", String.valueOf(orderParams.get("olid")));
			httpParams.put("norce_str", norce_str);
			httpParams.put("is_continue", isContinue ? "0" : "1");
			httpParams.put("token", AccountStore.getToken(this));

			// 如果为银行支付，传递密码
			if (isBankPayType(String.valueOf(orderParams.get("gateway_type")))) {
				JSONObject otherinfoJson = JSONObject.parseObject(gateway
						.getGateway_reserved());
				if (otherinfoJson == null) {
					otherinfoJson = new JSONObject();
				}

				String cert_publickey = getResources().getString(
						ResourceUtil.getStringId(getApplicationContext(),
								"xq_drarara_pay_cert_publickey"));
				otherinfoJson.put("password", RsaUtil.encode(CipherUtil.encrypt(
						password.getBytes(CipherUtil.charset), cert_publickey)));
				httpParams.put("otherinfo", otherinfoJson.toJSONString());
			}

			// The sign covers every parameter put so far, including token and otherinfo, so sign
			// has to be added last; fields put after this line would be unsigned.
			String sign = SignUtil.signParams(httpParams, DrararaPay.payKey);
			httpParams.put("sign", sign);

			// The logged copy drops only token; otherinfo with the encrypted password is still
			// logged.
			Map<String, String> logParams = new HashMap<String, String>(httpParams);
			logParams.remove("token");
			LogUtil.d("xq_drarara_pay", logTag + ",预支付接口入参--->"
					+ MapFormatter.format(logParams));
			Map<String, String> resMap = HttpUtil.sendPrepayRequest(DrararaPay.payDomain
					+ "/prepay_order", httpParams);
			// Reset once the HTTP call returns without throwing, so a false value affects only
			// this one request.
			isContinue = true;
			if (resMap != null) {
				String res_sign = resMap.get("sign");
				String prepay_order_result = resMap.get("result");

				// 签名验证
				boolean isSuccRes = false;
				// A success answer counts only when the response sign equals SignUtil.signText
				// over the raw result text with the same key; a missing sign or result leaves
				// isSuccRes false.
				if (res_sign != null && prepay_order_result != null
						&& res_sign.equals(SignUtil.signText(prepay_order_result, DrararaPay.payKey))) {
					isSuccRes = true;
				}

				LogUtil.d("xq_drarara_pay", logTag + ",预支付接口返回结果--->"
						+ prepay_order_result);
				// A parse failure, a null result object, or a null msg in a branch that reads it
				// all throw into the catch below, which reports PREPAY_EXCEPTION.
				JSONObject prepay_order_resultjson = JSONObject
						.parseObject(prepay_order_result);
				String prepay_order_code = prepay_order_resultjson
						.getString("code");
				String prepay_order_msg = prepay_order_resultjson
						.getString("msg");
				// The type is taken from the request parameters, which came from orderParams
				// rather than from gateway.
				String getway_type = String.valueOf(httpParams
						.get("gateway_type"));

				// Branches are tested in order: success, token errors, other_isapply, bank
				// password and balance messages, then UNBIND_ACCOUNT for direct types; anything
				// else is reported as a server error with msg passed on.
				if ("success".equalsIgnoreCase(prepay_order_code)) {
					if (isSuccRes) { // 预支付成功
						// The business number is stored before the handler starts the third-party
						// payment, so later steps can read it; startPrepay clears it before each
						// new attempt.
						AccountStore.saveValue(this,
								"xq_drarara_pay_businessno", prepay_order_resultjson.getString("business_no"));
						// Message 4 carries pay_params to the handler, which runs on the
						// activity's main looper.
						handler.sendMessage(handler.obtainMessage(
								4,
								prepay_order_resultjson.getString("pay_params")));
					} else {
						PayResultSender.sendResult(this,
								NCPPayResultStatus.PAY_FORBIDDEN, null);
					}
				} else if ("NOT_EXIST_TOKEN"
						.equalsIgnoreCase(prepay_order_code)
						|| "INVALID_TOKEN"
								.equalsIgnoreCase(prepay_order_code)) {
					// The stored token is emptied before NOT_EXIST_TOKEN is reported, so later
					// requests do not send it again.
					AccountStore.saveToken(this, "");
					PayResultSender.sendResult(this,
							NCPPayResultStatus.NOT_EXIST_TOKEN, null);
				} else if ("other_isapply".equals(prepay_order_code))
				{
					// Message 7, with an empty string, is posted for other_isapply.
					handler.sendMessage(handler.obtainMessage(
							7, ""));
				} else if (isBankPayType(getway_type)
						&& prepay_order_msg.startsWith("password_error")) {
					// Message 5 when a bank gateway's msg starts with "password_error"; message 6
					// below when its msg contains 余额不足.
					handler.sendMessage(handler.obtainMessage(
							5, null));
				} else if (isBankPayType(getway_type)
						&& prepay_order_msg.contains("余额不足")) {
					handler.sendMessage(handler.obtainMessage(
							6, null));
				} else if (isDirectPayType(getway_type)
						&& ("UNBIND_ACCOUNT"
								.equalsIgnoreCase(prepay_order_code))) {
					// An unbound account on a direct gateway ("0901" or "1301") runs
					// PayMainSignDialogTask on the UI thread with the message and the full result
					// JSON.
					runOnUiThread(new PayMainSignDialogTask(this, prepay_order_msg,
							prepay_order_resultjson));
				} else {
					PayResultSender.sendResult(this,
							NCPPayResultStatus.PREPAY_ERROR_SERVER,
							prepay_order_msg, null);
				}
			} else {
				// A null response map means no usable HTTP answer and is reported as PREPAY_ERROR.
				PayResultSender.sendResult(this, NCPPayResultStatus.PREPAY_ERROR, null);
			}
		} catch (Exception e) {
			LogUtil.d("xq_drarara_pay", logTag + ",预支付接口发生异常--->"
					+ e.getMessage());
			e.printStackTrace();
			PayResultSender.sendResult(this, NCPPayResultStatus.PREPAY_EXCEPTION, null);
		}
	}

	// 显示错误页面信息
	final void showErrorPage(final String msg) {
		// Hides both other panes so only the error view and its text show; as it touches views, it
		// has to run on the UI thread.
		contentView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);

		errorText.setText(msg);
		errorText.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.VISIBLE);
	}

	private Properties loadProperties() throws IOException {
		Properties properties = new Properties();
		// Reads assets/pay.properties afresh on every call; an IOException from a missing asset
		// propagates to startThirdPartyPay, which reports PAY_EXCEPTION.
		properties.load(this.getAssets().open("pay.properties"));
		return properties;
	}

	// 启动第三方支付
	final void startThirdPartyPay(String pay_params) {
		try {
			// 获得支付方式
			String getWaytype = gateway.getGateway_type();
			// Gateway types are reduced to a key by prefix: "wxpay_app" becomes "wxpay",
			// "constructionbank..." becomes "wappay", and anything starting with "1002" becomes
			// "ccbDragonPay"; a type that matches no prefix is used unchanged.
			if (getWaytype.startsWith("wxpay")) {
				getWaytype = "wxpay";
			} else if (getWaytype.startsWith("mobilehb")) {
				getWaytype = "mobilehb";
			} else if (getWaytype.startsWith("bestpay")) {
				getWaytype = "bestpay";
			} else if (getWaytype.startsWith("alipay")) {
				getWaytype = "alipay";
			} else if (getWaytype.startsWith("bankpay")) {
				getWaytype = "bankpay";
			} else if (getWaytype.startsWith("h5pay_cmbcnc")) {
				getWaytype = "h5pay_cmbcnc";
			} else if (getWaytype.startsWith("wappay")
					|| getWaytype.startsWith("constructionbank")) { // 建行支付网页
				getWaytype = "wappay";
			} else if (getWaytype.startsWith("1002")) { // 龙支付
				getWaytype = "ccbDragonPay";
			}

			// Only an empty gateway type reaches this branch, since every prefix match yields a
			// non-empty key.
			if ("".equals(getWaytype)) {
				PayResultSender.sendResult(this,
						NCPPayResultStatus.PAYPAY_UNSUPPORT, null);
			} else {
				// Only for h5pay_cmbcnc is a showing loading dialog hidden before the payment
				// starts; other methods leave it as it is.
				if ("h5pay_cmbcnc".equals(getWaytype) && loadingDialog != null
						&& loadingDialog.isLoading()) {
					LogUtil.d("xq_drarara_pay", logTag + ",关闭 loadingDialog");
					loadingDialog.hideLoading();
				}
				// The key selects a class name in pay.properties; an absent key gives null, which
				// is passed to PayMethodFactory as it is.
				String methodClass = loadProperties().getProperty(getWaytype);

				PayMethod payMethod = PayMethodFactory.create(methodClass);
				// When the factory returns null, nothing is launched and no result is sent.
				if (payMethod != null) {
					LogUtil.d("xq_drarara_pay",
							logTag + ",准备发起第三方支付-->"+"param=" + pay_params + ", app_id="
									+ orderParams.get("app_id") + ", acccode="
									+ orderParams.get("acccode"));
					payMethod.pay(this, pay_params,
							String.valueOf(orderParams.get("app_id")),
							String.valueOf(orderParams.get("acccode")));
				}
			}
		} catch (ClassNotFoundException e) {
			// A class name that cannot be loaded is treated as an unsupported payment method.
			LogUtil.d("xq_drarara_pay", logTag + ",该支付方式不支持");
			e.printStackTrace();
			PayResultSender
					.sendResult(this, NCPPayResultStatus.PAYPAY_UNSUPPORT, null);
		} catch (Exception e) {
			// Any other failure, including a null gateway or gateway type, is reported as
			// PAY_EXCEPTION.
			LogUtil.d("xq_drarara_pay", logTag + ",第三方支付发生异常(或者第三方支付方法类读取不到)");
			e.printStackTrace();
			PayResultSender.sendResult(this, NCPPayResultStatus.PAY_EXCEPTION, null);
		}
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		loadingView = (LinearLayout) findViewById(ResourceUtil.getViewId(
				getApplicationContext(), "xq_payway_ll_loadingview"));
		// The page starts with only the loading view visible; initPage and showErrorPage switch
		// panes later. Results of findViewById are cast without null checks, so an id missing from
		// the layout fails at first use.
		loadingView.setVisibility(View.VISIBLE);
		backButton = (ImageView) findViewById(ResourceUtil.getViewId(
				getApplicationContext(), "xq_payway_img_head_back"));

		contentView = (LinearLayout) findViewById(ResourceUtil.getViewId(
				getApplicationContext(), "xq_payway_ll_contentview"));
		contentView.setVisibility(View.GONE);

		errorView = (LinearLayout) findViewById(ResourceUtil.getViewId(
				getApplicationContext(), "xq_payway_ll_errorview"));
		errorView.setVisibility(View.GONE);
		errorText = (TextView) findViewById(ResourceUtil.getViewId(
				getApplicationContext(), "xq_payway_tv_errortext"));
		orderNameText = (TextView) findViewById(ResourceUtil.getViewId(
				getApplicationContext(), "xq_payway_tv_ordername"));
		moneyText = (TextView) findViewById(ResourceUtil.getViewId(
				getApplicationContext(), "xq_payway_tv_ordermoney"));

		payWayList = (ListView) findViewById(ResourceUtil.getViewId(
				getApplicationContext(), "xq_payway_lv_thirdpayway"));
		// The adapter is built on the base context; loadPayWays fills it through setPayWays.
		payWayAdapter = new ThirdPayWayAdapter(getBaseContext());
		payWayList.setAdapter(payWayAdapter);

		backButton.setOnClickListener(new PayMainBackClickListener(this));
	}

	// 清空业务号后在后台发起支付请求
	final void startPrepay(boolean showLoading) {
		AccountStore.saveValue(this, "xq_drarara_pay_businessno", "");
		// showLoading only controls the dialog; the refresh task is queued either way.
		if (showLoading) {
			loadingDialog.showLoading("正在请求支付...");
		}
		ThreadUtil.execute(new PayMainRefreshTask(this));
	}

	// 判断是不是银行支付
	final Boolean isBankPayType(String paytype) {
		// Prefix test, so any "bankpay..." type counts; a null paytype throws
		// NullPointerException.
		return paytype.startsWith("bankpay");
	}

	/**
	 * 显示重复支付提醒界面
	 */
	final void showDuplicatePayDialog() {
		// A showing loading dialog is hidden first, then the duplicate-pay layout is shown with
		// yes and no buttons whose confirm and cancel listeners each receive the dialog.
		if (loadingDialog != null && loadingDialog.isLoading()) {
			LogUtil.d("xq_drarara_pay", logTag + ",关闭 loadingDialog");
			loadingDialog.hideLoading();
		}

		PayDialog payDialog = new PayDialog(this);
		View duplicatePayView = getLayoutInflater().inflate(
				ResourceUtil
						.getLayoutId(getApplicationContext(), "xq_dialog_duplicate_pay"),
				null);
		payDialog.setContentView(duplicatePayView);

		Button yesBtn = (Button) duplicatePayView.findViewById(ResourceUtil
				.getViewId(getApplicationContext(), "xq_duplicate_pay_btn_yes"));

		Button noBtn = (Button) duplicatePayView.findViewById(ResourceUtil.getViewId(
				getApplicationContext(), "xq_duplicate_pay_btn_no"));

		yesBtn.setOnClickListener(new PayMainConfirmClickListener(this, payDialog));
		noBtn.setOnClickListener(new PayMainCancelClickListener(this, payDialog));

		payDialog.show();
	}

	/**
	 * 显示密码错误提示框
	 */
	final void showRetryDialog() {
		// Shows the password-error text from resources with a 重试 button whose
		// PayMainDismissClickListener receives the dialog.
		PayDialog payDialog = new PayDialog(this);
		View passwordView = getLayoutInflater().inflate(
				ResourceUtil.getLayoutId(getApplicationContext(),
						"xq_dialog_password_error"), null);
		payDialog.setContentView(passwordView);

		Button iv_btn = (Button) passwordView.findViewById(ResourceUtil.getViewId(
				getApplicationContext(), "xq_dialog_error_btn"));
		TextView msg = (TextView) passwordView.findViewById(ResourceUtil.getViewId(
				getApplicationContext(), "xq_dialog_error_msg"));
		msg.setText(getResources().getString(
				ResourceUtil.getStringId(getApplicationContext(),
						"xq_password_error_alert_msg")));
		iv_btn.setText("重试");
		iv_btn.setOnClickListener(new PayMainDismissClickListener(this, payDialog));
		payDialog.show();
	}

	/**
	 * 显示余额不足提示框
	 */
	final void showPasswordErrorDialog() {
		// Reuses the password-error layout but fills it with the insufficient-balance string and a
		// 确定 button handled by PayMainDismissListener.
		PayDialog payDialog = new PayDialog(this);
		View passwordView = getLayoutInflater().inflate(
				ResourceUtil.getLayoutId(getApplicationContext(),
						"xq_dialog_password_error"), null);
		payDialog.setContentView(passwordView);

		Button iv_btn = (Button) passwordView.findViewById(ResourceUtil.getViewId(
				getApplicationContext(), "xq_dialog_error_btn"));
		TextView msg = (TextView) passwordView.findViewById(ResourceUtil.getViewId(
				getApplicationContext(), "xq_dialog_error_msg"));
		msg.setText(getResources().getString(
				ResourceUtil.getStringId(getApplicationContext(),
						"xq_money_not_enough_alert_msg")));
		iv_btn.setText("确定");
		iv_btn.setOnClickListener(new PayMainDismissListener(this, payDialog));
		payDialog.show();
	}

	// 弹出银行支付密码框
	final void showBankPayPasswordDialog() {
		PayDialog payDialog = new PayDialog(this);
		View passwordView = getLayoutInflater().inflate(
				ResourceUtil.getLayoutId(getApplicationContext(),
						"xq_dialog_bankpay_pwd"), null);
		payDialog.setContentView(passwordView);

		ImageButton iv_btn = (ImageButton) passwordView.findViewById(ResourceUtil
				.getViewId(getApplicationContext(), "xq_dialog_psw_iv_closebtn"));
		// This local shadows the moneyText field, so the page's amount view is left untouched.
		TextView moneyText = (TextView) passwordView.findViewById(ResourceUtil.getViewId(
				getApplicationContext(), "xq_dialog_psw_tv_money"));
		// Same hundredths-to-yuan display as in initPage: "1250" shows "12.5元".
		moneyText.setText((Float.parseFloat(orderParams.get("total_fee")
				.toString()) / 100) + "元");

		PasswordEditText pwdView = (PasswordEditText) passwordView.findViewById(ResourceUtil
				.getViewId(getApplicationContext(), "xq_dialog_psw_inputview"));
		// Typed input goes to PayPasswordWatcher and the close button to PayPasswordClickListener;
		// both receive the dialog and the input view.
		pwdView.addTextChangedListener(new PayPasswordWatcher(this, pwdView, payDialog));
		iv_btn.setOnClickListener(new PayPasswordClickListener(this, payDialog, pwdView));
		payDialog.show();
	}

	ThirdPayWayAdapter payWayAdapter;
	/**
	 * Built while the activity is constructed on the main thread, so PayMainMessageHandler runs on
	 * the main looper; background work posts messages 2 to 7 here to reach the UI.
	 */
	private Handler handler = new Handler(new PayMainMessageHandler(this));

	public static boolean isDirectPayType(String paytype) {
		// Direct types are exactly "0901" and the balance type "1301"; these are exact matches,
		// unlike the bankpay prefix test.
		return "0901".equals(paytype) || isBalancePayType(paytype);
	}

	public static boolean isBalancePayType(String paytype) {
		return "1301".equals(paytype);
	}

	@Override
	protected void onDestroy() {
		LogUtil.d("xq_drarara_pay", logTag + ",onDestroy");
		// A dialog still showing is hidden before the activity goes away, so its window is not
		// left attached to a destroyed activity.
		if (loadingDialog != null && loadingDialog.isLoading()) {
			LogUtil.d("xq_drarara_pay", logTag + ",关闭 loadingDialog");
			loadingDialog.hideLoading();
		}
		// unregisterReceiver throws when the receiver is not registered with this context, which
		// the catch absorbs; the static WXPay.receiver is not cleared here.
		try {
			if (WXPay.receiver != null) { // 微信支付结果回调
				LogUtil.d("xq_drarara_pay", logTag + ",注销微信支付结果回调广播");
				unregisterReceiver(WXPay.receiver);
			}
		} catch (Exception e) {
			LogUtil.d(logTag, logTag + ",注销广播发生异常:" + e.getMessage());
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.d("xq_drarara_pay", logTag + ",点击手机返回按钮");
		// Only logs; the key is then handled by the default Activity behaviour.
		return super.onKeyDown(keyCode, event);
	}

	// 列表
	public ListView payWayList;
	// 支付界面
	public LinearLayout contentView;
	// 等待界面
	public LinearLayout loadingView;
	// 错误界面
	public LinearLayout errorView;
	// 错误信息
	public TextView errorText;
	// 支付标题
	public TextView orderNameText;
	// 支付金额
	public TextView moneyText;
	// 返回按钮
	public ImageView backButton;

	// 获取支付方式列表
	final void loadPayWays() {
		try {

			// Builds the same kind of signed parameters as the prepay request, without gateway
			// fields; sign is computed over the map before sign itself is added.
			String norce_str = CommonUtil.createNonceStr();

			Map<String, String> payWayMap = new HashMap<String, String>();
			payWayMap.put("ver", "11.0");
			payWayMap.put("olid", String.valueOf(orderParams.get("olid")));
			payWayMap.put("merchant_olid", String.valueOf(orderParams.get("merchant_olid")));
			payWayMap.put("app_id", String.valueOf(orderParams.get("app_id")));
			payWayMap.put("acccode",String.valueOf(orderParams.get("acccode")));
			payWayMap.put("order_no",String.valueOf(orderParams.get("order_no")));
			payWayMap.put("norce_str", norce_str);
			payWayMap.put("token", AccountStore.getToken(this));
			payWayMap.put("sign",SignUtil.signParams(payWayMap, DrararaPay.payKey));

			final String url = DrararaPay.payDomain + "/get_gateways_self";
			Map<String, String> logParams = new HashMap<String, String>(payWayMap);
			logParams.remove("token");
			LogUtil.d("xq_drarara_pay", logTag + ",获取支付方式列表url--->"+ url + MapFormatter.format(logParams));

			// 访问地址
			Map<String, String> resMap = HttpUtil.sendRequest(url, payWayMap);

			if (resMap != null) {
				String res_sign = resMap.get("sign");
				String payWayResult = resMap.get("result");

				// 签名验证
				boolean isSuccRes = false;
				// Same signature check as in requestPrepayOrder: the response sign must equal
				// signText over the raw result.
				if (res_sign != null && payWayResult != null
						&& res_sign.equals(SignUtil.signText(payWayResult, DrararaPay.payKey))) {
					isSuccRes = true;
				}

				LogUtil.d("xq_drarara_pay", logTag + ",支付方式列表获取结果--->"+ payWayResult);
				JSONObject resultJsonObject = JSONObject.parseObject(payWayResult);
				if (resultJsonObject != null) {
					// Here code must be exactly "success", while the prepay check ignores case; a
					// success with a bad sign posts message 3 with PAYWAY_FORBIDDEN.
					if ("success".equals(resultJsonObject.getString("code"))) {
						// 签名验证不通过
						if (!isSuccRes) {
							handler.sendMessage(handler.obtainMessage(3,
									NCPPayResultStatus.PAYWAY_FORBIDDEN));
						} else {
							// Gateways are parsed from the "gateways" string; a non-empty list
							// goes into the adapter and is posted as message 2, while a null or
							// empty list posts no message.
							ArrayList<ThirdPayWayRes> gateways = (ArrayList<ThirdPayWayRes>) JSON
									.parseArray(
											resultJsonObject
													.getString("gateways"),
											ThirdPayWayRes.class);
							if (gateways != null && gateways.size() > 0) {
								payWayAdapter.setPayWays(gateways);
								handler.sendMessage(handler.obtainMessage(
										2,
										gateways));
							}
						}
					} else if ("NOT_EXIST_TOKEN".equalsIgnoreCase(resultJsonObject.getString("code"))
							|| "INVALID_TOKEN".equalsIgnoreCase(resultJsonObject.getString("code"))) {
						// As in the prepay request, token errors empty the stored token and end
						// the flow through PayResultSender instead of the handler.
						AccountStore.saveToken(this, "");
						PayResultSender.sendResult(this, NCPPayResultStatus.NOT_EXIST_TOKEN, null);
					} else {
						handler.sendMessage(handler.obtainMessage(3,
										NCPPayResultStatus.PAYWAY_ERROR_SERVER));
					}
				} else {
					// A result that does not parse to an object is reported, like a null response
					// map, through message 3 as PAYWAY_RESULTNULL.
					handler.sendMessage(handler.obtainMessage(3,
									NCPPayResultStatus.PAYWAY_RESULTNULL));
				}
			} else {
				handler.sendMessage(handler.obtainMessage(3,
								NCPPayResultStatus.PAYWAY_RESULTNULL));
			}
		} catch (Exception e) {
			// Every other failure in this method reaches the page through message 3 with a status
			// code, here PAYWAY_EXCEPTION.
			LogUtil.d("xq_drarara_pay", logTag + ",获取支付方式列表发生异常--->"
					+ e.getMessage());
			e.printStackTrace();
			handler.sendMessage(handler.obtainMessage(3,
							NCPPayResultStatus.PAYWAY_EXCEPTION));
		}
	}
}
