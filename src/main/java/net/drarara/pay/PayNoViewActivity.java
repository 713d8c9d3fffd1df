/*
 * Runs a payment with no screen of its own. onCreate checks the network and parses the order JSON
 * and the stored account info into the static orderParams, then hands off to
 * ChangeUserCheckRunnable on a worker thread. startPay shows the loading dialog and runs
 * PayNoViewRunnable. requestPrepay posts a signed request to /prepay_order and checks the response
 * signature, then either posts pay_params to messageHandler or reports a result through
 * PayResultSender. startThirdPartyPay turns the gatewayType set by requestPrepay into a
 * pay.properties key and starts the matching PayMethod, so requestPrepay must run first. onStop,
 * onResume and the needFinishOnResume flag together close the activity when the user returns from
 * a WeChat payment.
 */
package net.drarara.pay;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import net.drarara.pay.business.PayBusiness;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.model.AccountInfo;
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
import net.drarara.pay.utils.ThreadUtil;
import net.drarara.pay.view.LoadingDialog;
import net.drarara.pay.view.PayDialog;

public class PayNoViewActivity extends Activity {

	/**
	 * The Handler is created during field initialisation on the thread that builds the activity,
	 * so messages land there. requestPrepay sends it what=2 with pay_params and what=3 for
	 * other_isapply.
	 */
	Handler messageHandler = new Handler(new PayNoViewHandler(this));

	/**
	 * Sent as is_continue: "0" while true, "1" while false. requestPrepay resets it to true after
	 * each post, so a false value applies to one request only.
	 */
	static boolean isContinue = true;
	/**
	 * Static and replaced by each parseParams call. requestPrepay and startThirdPartyPay read it,
	 * and its values keep their fastjson types.
	 */
	public static HashMap<String, Object> orderParams;
	//gatewayType第三方支付方式前缀
	public String gatewayType;
	final String className = getClass().getSimpleName();
	private LoadingDialog loadingDialog;
	/* 页面是否取消了 */
	private boolean isCancel;
	private boolean isStopped = false;
	/**
	 * Only startThirdPartyPay sets this to true, for a wxpay gateway type.
	 */
	private boolean needFinishOnResume = false;

	private boolean isH5Pay = false;

	PayBusiness payBusiness;

	/**
	 * 解析参数
	 */
	private void parseParams() {
		String params = getIntent().getStringExtra(
				DrararaPay.NCPPayIntentExtraOrderParam);
		LogUtil.d("xq_drarara_pay", className + ",收到的支付业务参数--->"
				+ params);
		String accountInfo = AccountStore.getAccountInfo(this);
		LogUtil.d(className, "收到的支付账户参数--->"
				+ (TextUtils.isEmpty(accountInfo) ? accountInfo : "******"));
		// A missing order extra or missing stored account info stops here with PARAM_NULL, and
		// orderParams stays unchanged.
		if (params == null || TextUtils.isEmpty(params)
				|| TextUtils.isEmpty(accountInfo)) {
			PayResultSender.sendResult(this, NCPPayResultStatus.PARAM_NULL,
					null);
		} else {

			orderParams = new HashMap<String, Object>();
			try {
				JSONObject jsonObject = JSONObject.parseObject(params);
				Set<String> keys = jsonObject.keySet();
				// Copies every top-level JSON key. A key that is missing later reads back as the
				// string "null" through String.valueOf.
				for (Object key : keys) {
					Object obj_J = jsonObject.get(key);
					orderParams.put((String) key, obj_J);
				}
				AccountInfo info = JSONObject.parseObject(accountInfo,
						AccountInfo.class);
				// The check covers source and host_token. Either one empty gives PARAM_EXCEPTION
				// before the account check starts.
				if (info == null || TextUtils.isEmpty(info.getSource())
						|| TextUtils.isEmpty(info.getHost_token())) {
					LogUtil.d(className, "解析支付业务参数错误：source,source_unique不能为空");
					PayResultSender.sendResult(this,
							NCPPayResultStatus.PARAM_EXCEPTION, null);
					return;
				}
				// The account check runs off the main thread, and the flow goes on from
				// ChangeUserCheckRunnable.
				ThreadUtil.execute(new ChangeUserCheckRunnable(this,info));
			} catch (Exception ex) {
				LogUtil.d("xq_drarara_pay", className
						+ ",解析支付业务参数发生异常--->" + ex.getMessage());
				ex.printStackTrace();
				PayResultSender.sendResult(this,
						NCPPayResultStatus.PARAM_EXCEPTION, null);
			}
		}
	}

	private Properties loadProperties() throws IOException {
		Properties properties = new Properties();
		// Reads the asset on each call. A missing file throws IOException, which
		// startThirdPartyPay reports as PAY_EXCEPTION.
		properties.load(getAssets().open("pay.properties"));
		return properties;

	}

	public static boolean isWalletGateway(String gatewayId) {
		// True for "0901" or for the "1301" bank id. requestPrepay passes gateway_type here.
		return "0901".equals(gatewayId) || isBankGateway(gatewayId);
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.d("xq_drarara_pay", className + ",进入无支付界面Activity--->onCreate");
		payBusiness = new PayBusiness(this);
		loadingDialog = new LoadingDialog(this);
		// When offline, the order is never parsed and NETERROR is reported at once.
		if (!CommonUtil.isNetworkAvailable(this)) {
			PayResultSender.sendResult(this, NCPPayResultStatus.NETERROR, null);
		} else {
			parseParams();
		}
	}


	final void startPay(boolean showDialog) {
		LogUtil.d("xq_drarara_pay", "--开始预支付--");
		// Clears the stored business number before the prepay request; requestPrepay stores a new
		// one only on a signed success.
		AccountStore.putString(this,
				"xq_drarara_pay_businessno", "");

		if (showDialog)
			loadingDialog.showLoading("正在请求支付...");
		ThreadUtil.execute(new PayNoViewRunnable(this));
	}

	final void requestPrepay() {
		try {
			gatewayType = String.valueOf(orderParams.get("gateway_type"));
			HashMap<String, String> uriParams = new HashMap<String, String>();
			String norce_str = CommonUtil.getNonceStr();
			uriParams.put("ver", "11.0");
			uriParams.put("app_id", String.valueOf(orderParams.get("app_id")));
			uriParams.put("acccode", String.valueOf(orderParams.get("acccode")));
			uriParams.put("merchant_olid",
					String.valueOf(orderParams.get("merchant_olid")));
			uriParams.put("gateway_id",
					String.valueOf(orderParams.get("gateway_id")));
			uriParams.put("gateway_type",
					String.valueOf(orderParams.get("gateway_type")));
			uriParams.put("order_no", String.valueOf(orderParams.get("order_no")));
			uriParams.put("olid", String.valueOf(orderParams.get("olid")));
			uriParams.put("norce_str", norce_str);
			uriParams.put("is_continue", isContinue ? "0" : "1");
			uriParams.put("token",AccountStore.getToken(this));
			// The signature covers every entry put so far, including token. sign is added after
			// signing, so it is not part of its own input.
			uriParams.put("sign", SignUtil.signParams(uriParams, DrararaPay.payKey));

			// A copy without token, used only for the log line.
			HashMap<String, String> logParams = new HashMap<String, String>(uriParams);
			logParams.remove("token");
			LogUtil.d("xq_drarara_pay", className + ",预支付接口入参--->"
					+ MapFormatter.format(logParams));

			//预支付接口返回数据
			String uri = DrararaPay.payDomain + "/prepay_order";

			Map<String, String> params = HttpUtil.post(uri, uriParams);
			// Reset once the HTTP call returns, before the response is checked.
			isContinue = true;
			if (params != null) {
				String sign = params.get("sign");
				String result = params.get("result");
				boolean isSign = false;
				// Accepted only when both sign and result are present and sign equals
				// signString(result) under payKey.
				if (sign != null && result != null
						&& sign.equals(SignUtil.signString(result, DrararaPay.payKey))) {
					isSign = true;
				}
				LogUtil.d("xq_drarara_pay", className + ",预支付接口返回结果--->"
						+ result);
				// The result is parsed even when the signature is invalid. A null result or a
				// missing code throws on the next line and ends in PREPAY_EXCEPTION.
				JSONObject json = JSONObject.parseObject(result);
				if (json.getString("code").equalsIgnoreCase("success")) {
					// code success with a bad signature gives PAY_FORBIDDEN, and business_no is
					// not stored.
					if (isSign) {

						AccountStore.putString(this,
								"xq_drarara_pay_businessno",
								json.getString("business_no"));
						messageHandler.sendMessage(messageHandler.obtainMessage(
								2,
								json.getString("pay_params")));
					} else {
						PayResultSender.sendResult(this,
								NCPPayResultStatus.PAY_FORBIDDEN, null);
					}
				} else if ("NOT_EXIST_TOKEN".equalsIgnoreCase(json
						.getString("code")) || "INVALID_TOKEN".equalsIgnoreCase(json.getString("code"))) {

					// Clears the stored token so the next attempt does not reuse a rejected one.
					AccountStore.setToken(this, "");

					PayResultSender.sendResult(this,
							NCPPayResultStatus.NOT_EXIST_TOKEN, null);
				} else if (json.getString("code").equals("other_isapply")) {
					messageHandler.sendMessage(messageHandler.obtainMessage(
							3, ""));
				} else if (isWalletGateway(String.valueOf(orderParams
						.get("gateway_type")))
						&& json.getString("code").equalsIgnoreCase(
						"UNBIND_ACCOUNT")) {
					//钱包没有绑定第三方账号
					this.runOnUiThread(new ShowDialogRunnable(this,json));
				} else if (isWalletGateway(String.valueOf(orderParams
						.get("gateway_type")))
						&& json.getString("code").equalsIgnoreCase(
						"BALANCE_NOT_ENOUGH")) {
					PayResultSender.sendResult(this,
							NCPPayResultStatus.PAY_ERROR, "支付失败：余额不足", null);
				} else if (isWalletGateway(String.valueOf(orderParams
						.get("gateway_type")))
						&& json.getString("code").equalsIgnoreCase("ERROR_PASSWD")) {
					PayResultSender.sendResult(this,
							NCPPayResultStatus.PAY_ERROR, "支付失败：密码错误", null);
				} else {
					// Any other code passes the server's msg through to the caller.
					PayResultSender.sendResult(this,
							NCPPayResultStatus.PREPAY_ERROR_SERVER,
							json.getString("msg"), null);
				}
			} else {
				// A null HTTP result means no response to parse, and gives PREPAY_ERROR.
				PayResultSender.sendResult(this, NCPPayResultStatus.PREPAY_ERROR,
						null);

			}
		} catch (Exception ex) {
			LogUtil.d("xq_drarara_pay", className + ",预支付接口发生异常--->"
					+ ex.getMessage());
			ex.printStackTrace();
			PayResultSender.sendResult(this,
					NCPPayResultStatus.PREPAY_EXCEPTION, null);
		}
	}

	final void startThirdPartyPay(String param) {
		LogUtil.d("--开始调用第三方支付：" + param);
		try {
			String type = "";
			needFinishOnResume = false;
			isH5Pay = false;
			// The prefix tests run in order and the first match wins. For example, "wxpay_app"
			// becomes "wxpay" and sets needFinishOnResume. An unmatched value is used as the key
			// itself, so type is empty only when gatewayType is empty.
			if (gatewayType.startsWith("wxpay")) {
				type = "wxpay";
				needFinishOnResume = true;
			} else if (gatewayType.startsWith("mobilehb")) {
				type = "mobilehb";
			} else if (gatewayType.startsWith("bestpay")) {
				type = "bestpay";
			} else if (gatewayType.startsWith("alipay")) {
				type = "alipay";
			} else if (gatewayType.startsWith("h5pay_cmbcnc")) {
				//H5支付
				type = "h5pay_cmbcnc";
				isH5Pay = true;
			} else if (gatewayType.startsWith("wappay") || gatewayType.startsWith("constructionbank")) {
				type = "wappay";
			} else if (gatewayType.startsWith("1002")) {
				type = "ccbDragonPay";
			}
			else {
				type = gatewayType;
			}

			LogUtil.d("xq_drarara_pay", className + ",准备发起第三方支付-->支付方式type=" + type);

			if ("".equals(type)) {
				PayResultSender
						.sendResult(this, NCPPayResultStatus.PAYPAY_UNSUPPORT,
								null);
			} else{
					// The property value for type is handed to PayMethodFactory. A
					// ClassNotFoundException becomes PAYPAY_UNSUPPORT; if payObj is null, nothing
					// is sent.
					PayMethod payObj = PayMethodFactory.create(loadProperties()
							.getProperty(type));
					if (payObj != null) {
						LogUtil.d("xq_drarara_pay", className + ",准备发起第三方支付-->param=" + param + ", app_id=" + String.valueOf(orderParams.get("app_id")) + ", acccode=" + orderParams.get("acccode"));
						payObj.pay(this, param, String.valueOf(orderParams.get("app_id")),
								String.valueOf(orderParams.get("acccode")));
					}
			}


		} catch (ClassNotFoundException cnfe) {
			LogUtil.d("xq_drarara_pay", className + ",该支付方式不支持");
			cnfe.printStackTrace();
			PayResultSender.sendResult(this, NCPPayResultStatus.PAYPAY_UNSUPPORT,
					null);
		} catch (Exception e) {
			LogUtil.d("xq_drarara_pay", className
					+ ",第三方支付发生异常(或者第三方支付方法类读取不到)");
			e.printStackTrace();
			PayResultSender.sendResult(this, NCPPayResultStatus.PAY_EXCEPTION,
					null);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Results come back by request code: 1000 is rebroadcast for BestPay, while 4 and 5 go to
		// WmxyWalletPay and VirtualCardPay.
		if (requestCode == 1000) {
			LogUtil.d("xq_drarara_pay", className + ",翼支付结果回调code:" + resultCode);
			//通过广播发送翼支付结果
			Intent receiverIntent = new Intent();
			receiverIntent.putExtra(BestPay.ReceiverExtraName, resultCode);
			receiverIntent.setAction(BestPay.ReceiverActionName);
			sendBroadcast(receiverIntent);
		}else if(requestCode == 4){
			WmxyWalletPay.sendResultBroadcast(this, resultCode, intent);
		}else if(requestCode == 5){
			VirtualCardPay.sendResult(this, resultCode, intent);
		}
	}


	final void showDuplicatePayDialog() {

		// The loading dialog is closed first so it does not sit over the duplicate-pay dialog.
		if (loadingDialog != null && loadingDialog.isLoadingShown()) {
			LogUtil.d("xq_drarara_pay", className + ",关闭 loadingDialog");
			loadingDialog.dismissLoading();
		}

		final PayDialog dialog = new PayDialog(this);

		View payTypeView = getLayoutInflater().inflate(
				ResourceUtil.getLayoutId(getApplicationContext(), "xq_dialog_duplicate_pay"),
				null);
		dialog.setContentView(payTypeView);
		Button confirmButton = (Button) payTypeView.findViewById(ResourceUtil
				.getViewId(getApplicationContext(), "xq_duplicate_pay_btn_yes"));
		Button cancelButton = (Button) payTypeView.findViewById(ResourceUtil
				.getViewId(getApplicationContext(), "xq_duplicate_pay_btn_no"));

		confirmButton.setOnClickListener(new DialogCloseClickListener(this, dialog));
		cancelButton.setOnClickListener(new DialogConfirmClickListener(this, dialog));
		dialog.show();

	}

	@Override
	public void onDestroy() {
		LogUtil.d("xq_drarara_pay", className + ",onDestroy");
		if (loadingDialog != null && loadingDialog.isLoadingShown()) {
			LogUtil.d("xq_drarara_pay", className + ",关闭 loadingDialog");
		}
		loadingDialog.dismissLoading();

		// unregisterReceiver throws for a receiver not registered on this context, so the
		// exception is caught and logged.
		try {
			if (WXPay.receiver != null) {
				LogUtil.d("xq_drarara_pay", className + ",注销微信支付结果回调广播");
				unregisterReceiver(WXPay.receiver);
			}
		} catch (Exception e) {
			LogUtil.d(className, className + ",注销广播发生异常:" + e.getMessage());
			e.printStackTrace();
		}
		super.onDestroy();
	}

	public static boolean isBankGateway(String gatewayId) {
		return "1301".equals(gatewayId);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.d("xq_drarara_pay", className + ",点击手机返回按钮");
		// Back sends PAY_ERROR, then the default handling runs, so the activity can still close as
		// usual.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (loadingDialog != null && loadingDialog.isLoadingShown()) {
				loadingDialog.dismissLoading();
			}
			PayResultSender.sendResult(this, NCPPayResultStatus.PAY_ERROR,null);
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 启动界面调用onResume后销毁该Activity
	 */
	@Override
	protected void onResume() {
		if (loadingDialog != null) {
			LogUtil.d("xq_drarara_pay", className + ",onResume isStop=" + isStopped);
			//必须要onStop之后再调用onResume
			if (isStopped && needFinishOnResume) {
				LogUtil.d("xq_drarara_pay", className + ",onResume finish");
				finish();
			}
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		// Never reset, so after the first stop only needFinishOnResume decides whether onResume
		// finishes.
		isStopped = true;
		LogUtil.d("xq_drarara_pay", className + ",onStop isCancel= " + isCancel);
		if (loadingDialog != null && loadingDialog.isLoadingShown()) {
			loadingDialog.dismissLoading();
		}
		super.onStop();
	}

}
