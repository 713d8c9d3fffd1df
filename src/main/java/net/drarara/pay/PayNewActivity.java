package net.drarara.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.drarara.pay.adapter.ThirdPayWayAdapter;
import net.drarara.pay.business.PayBusiness;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.model.AccountInfo;
import net.drarara.pay.model.PayWayBean;
import net.drarara.pay.model.ThirdPayWayRes;
import net.drarara.pay.paymethod.BestPay;
import net.drarara.pay.paymethod.VirtualCardPay;
import net.drarara.pay.paymethod.WmxyWalletPay;
import net.drarara.pay.paymethod.base.PayMethod;
import net.drarara.pay.paymethod.base.PayMethodFactory;
import net.drarara.pay.utils.AccountStore;
import net.drarara.pay.utils.CipherUtil;
import net.drarara.pay.utils.CommonUtil;
import net.drarara.pay.utils.HttpUtil;
import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.utils.ResourceUtil;
import net.drarara.pay.utils.RsaUtil;
import net.drarara.pay.utils.SignUtil;
import net.drarara.pay.utils.ThreadUtil;
import net.drarara.pay.view.LoadingDialog;
import net.drarara.pay.view.PasswordEditText;
import net.drarara.pay.view.PayDialog;

/**
 * 新支付页：与PayMainActivity同一流程（交换用户、支付方式列表、预支付、调起支付方式），列表项为PayWayBean，
 * 交换用户固定用app_id "0"。订单参数同PayMainActivity（extra DrararaPay.NCPPayIntentExtraOrderParam）。
 */
public class PayNewActivity extends Activity {

	/** 支付按钮状态：选好支付方式（或输完密码）后可用 */
	static final class PayButtonState {
		boolean active;

		void activate() {
			active = true;
		}
	}

	PayBusiness business;
	LoadingDialog loadingDialog;
	PayWayBean payWay;
	ThirdPayWayAdapter payWayAdapter;
	String password = "";
	/** 为false时预支付带 is_continue=1（重复支付时用户确认继续） */
	boolean payCanceled = true;
	final PayButtonState payButtonState = new PayButtonState();

	HashMap<String, Object> orderParams = new HashMap<String, Object>();
	private final Handler handler = new Handler(new PayNewMessageHandler(this));
	private LinearLayout loadingView;
	private LinearLayout contentView;
	private LinearLayout errorView;
	private TextView errorText;
	private ListView payWayList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getLayoutId(this, "xq_select_payway"));
		business = new PayBusiness(this);
		loadingDialog = new LoadingDialog(this);
		loadingView = (LinearLayout) findViewById(ResourceUtil.getViewId(this, "xq_payway_ll_loadingview"));
		contentView = (LinearLayout) findViewById(ResourceUtil.getViewId(this, "xq_payway_ll_contentview"));
		errorView = (LinearLayout) findViewById(ResourceUtil.getViewId(this, "xq_payway_ll_errorview"));
		errorText = (TextView) findViewById(ResourceUtil.getViewId(this, "xq_payway_tv_errortext"));
		payWayList = (ListView) findViewById(ResourceUtil.getViewId(this, "xq_payway_lv_thirdpayway"));
		payWayAdapter = new ThirdPayWayAdapter(this);
		payWayList.setAdapter(payWayAdapter);
		findViewById(ResourceUtil.getViewId(this, "xq_payway_img_head_back"))
				.setOnClickListener(new PayNewBackClickListener(this));
		contentView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);

		String orderJson = getIntent().getStringExtra(DrararaPay.NCPPayIntentExtraOrderParam);
		String accountJson = AccountStore.getAccountInfo(this);
		if (!CommonUtil.isNetworkAvailable(this)) {
			PayResultSender.sendResult(this, NCPPayResultStatus.NETERROR, null);
		} else if (TextUtils.isEmpty(orderJson) || TextUtils.isEmpty(accountJson)) {
			PayResultSender.sendResult(this, NCPPayResultStatus.PARAM_NULL, null);
		} else {
			try {
				orderParams.putAll(JSONObject.parseObject(orderJson));
				ThreadUtil.execute(new PayNewChangeUserTask(this,
						JSONObject.parseObject(accountJson, AccountInfo.class)));
			} catch (Exception e) {
				PayResultSender.sendResult(this, NCPPayResultStatus.PARAM_EXCEPTION, null);
			}
		}
	}

	final void initPage() {
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
		((TextView) findViewById(ResourceUtil.getViewId(this, "xq_payway_tv_ordername")))
				.setText(String.valueOf(orderParams.get("accdescrp")));
		((TextView) findViewById(ResourceUtil.getViewId(this, "xq_payway_tv_ordermoney")))
				.setText((Float.parseFloat(String.valueOf(orderParams.get("total_fee"))) / 100) + "元");
		payWayList.setOnItemClickListener(new PayNewWayItemClickListener(this));
	}

	final void showErrorPage(String msg) {
		contentView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		errorText.setText(msg);
		errorView.setVisibility(View.VISIBLE);
	}

	private Map<String, String> orderRequest() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("ver", "11.0");
		for (String key : new String[] {"olid", "merchant_olid", "app_id", "acccode", "order_no"}) {
			params.put(key, String.valueOf(orderParams.get(key)));
		}
		params.put("norce_str", CommonUtil.createNonceStr());
		params.put("token", AccountStore.getToken(this));
		return params;
	}

	/** 获取支付方式列表（后台线程） */
	final void loadPayWays() {
		try {
			Map<String, String> params = orderRequest();
			params.put("sign", SignUtil.signParams(params, DrararaPay.payKey));
			Map<String, String> res = HttpUtil.sendRequest(DrararaPay.payDomain + "/get_gateways_self", params);
			JSONObject result = res == null ? null : JSONObject.parseObject(res.get("result"));
			if (result == null) {
				handler.sendMessage(handler.obtainMessage(0x3f4, NCPPayResultStatus.PAYWAY_RESULTNULL));
			} else if (!"success".equals(result.getString("code"))) {
				handler.sendMessage(handler.obtainMessage(0x3f4, NCPPayResultStatus.PAYWAY_ERROR_SERVER));
			} else if (!SignUtil.signText(res.get("result"), DrararaPay.payKey).equals(res.get("sign"))) {
				handler.sendMessage(handler.obtainMessage(0x3f4, NCPPayResultStatus.PAYWAY_FORBIDDEN));
			} else {
				ArrayList<PayWayBean> ways = new ArrayList<PayWayBean>();
				List<ThirdPayWayRes> gateways = JSON.parseArray(result.getString("gateways"), ThirdPayWayRes.class);
				for (ThirdPayWayRes gateway : gateways) {
					if (!"true".equals(gateway.getGateway_disable())) {
						PayWayBean way = new PayWayBean();
						way.setPaywayid(gateway.getGateway_id());
						way.setPaywayclass(gateway.getGateway_type());
						way.setPaywayname(gateway.getGateway_name());
						ways.add(way);
					}
				}
				payWayAdapter.setPayWays(ways);
				handler.sendEmptyMessage(0x3f3);
			}
		} catch (Exception e) {
			LogUtil.d("xq_drarara_pay", "PayNewActivity,获取支付方式列表发生异常--->" + e.getMessage());
			handler.sendMessage(handler.obtainMessage(0x3f4, NCPPayResultStatus.PAYWAY_EXCEPTION));
		}
	}

	final boolean isBankPayType(String type) {
		return type != null && type.startsWith("bankpay");
	}

	final void onPayButtonClick(boolean showLoading) {
		if (payWay != null) {
			startPrepay(showLoading);
		}
	}

	/** 清空业务号后在后台预支付 */
	final void startPrepay(boolean showLoading) {
		AccountStore.saveValue(this, "xq_drarara_pay_businessno", "");
		if (showLoading) {
			loadingDialog.showLoading("正在请求支付...");
		}
		ThreadUtil.execute(new PayNewRunnable(this));
	}

	final void runPayTask() {
		requestPrepayOrder();
	}

	final void requestPrepayOrder() {
		try {
			Map<String, String> params = orderRequest();
			params.put("gateway_id", payWay.getPaywayid());
			params.put("gateway_type", payWay.getPaywayclass());
			params.put("is_continue", payCanceled ? "0" : "1");
			if (isBankPayType(payWay.getPaywayclass())) {
				JSONObject otherinfo = new JSONObject();
				otherinfo.put("password", RsaUtil.encode(CipherUtil.encrypt(password.getBytes(CipherUtil.charset),
						getString(ResourceUtil.getStringId(this, "xq_drarara_pay_cert_publickey")))));
				params.put("otherinfo", otherinfo.toJSONString());
			}
			params.put("sign", SignUtil.signParams(params, DrararaPay.payKey));
			Map<String, String> res = HttpUtil.sendPrepayRequest(DrararaPay.payDomain + "/prepay_order", params);
			payCanceled = true;
			if (res == null) {
				PayResultSender.sendResult(this, NCPPayResultStatus.PREPAY_ERROR, null);
				return;
			}
			JSONObject result = JSONObject.parseObject(res.get("result"));
			String code = result.getString("code");
			String msg = result.getString("msg");
			if ("success".equalsIgnoreCase(code)) {
				if (SignUtil.signText(res.get("result"), DrararaPay.payKey).equals(res.get("sign"))) {
					AccountStore.saveValue(this, "xq_drarara_pay_businessno", result.getString("business_no"));
					handler.sendMessage(handler.obtainMessage(0x3f5, result.getString("pay_params")));
				} else {
					PayResultSender.sendResult(this, NCPPayResultStatus.PAY_FORBIDDEN, null);
				}
			} else if ("NOT_EXIST_TOKEN".equalsIgnoreCase(code) || "INVALID_TOKEN".equalsIgnoreCase(code)) {
				AccountStore.saveToken(this, "");
				PayResultSender.sendResult(this, NCPPayResultStatus.NOT_EXIST_TOKEN, null);
			} else if ("other_isapply".equals(code)) {
				handler.sendEmptyMessage(0x3f6);
			} else if (isBankPayType(payWay.getPaywayclass()) && msg != null && msg.startsWith("password_error")) {
				handler.sendEmptyMessage(0x3f8);
			} else if (PayMainActivity.isDirectPayType(payWay.getPaywayclass()) && "UNBIND_ACCOUNT".equalsIgnoreCase(code)) {
				runOnUiThread(new PayNewSignDialogTask(this, msg, result));
			} else {
				PayResultSender.sendResult(this, NCPPayResultStatus.PREPAY_ERROR_SERVER, msg, null);
			}
		} catch (Exception e) {
			LogUtil.d("xq_drarara_pay", "PayNewActivity,预支付接口发生异常--->" + e.getMessage());
			PayResultSender.sendResult(this, NCPPayResultStatus.PREPAY_EXCEPTION, null);
		}
	}

	/** 支付方式类型按前缀归为pay.properties的键 */
	static String payTypeKey(String type) {
		for (String prefix : new String[] {"wxpay", "mobilehb", "bestpay", "alipay", "bankpay", "h5pay_cmbcnc", "wappay"}) {
			if (type.startsWith(prefix)) {
				return prefix;
			}
		}
		if (type.startsWith("constructionbank")) {
			return "wappay";
		}
		return type.startsWith("1002") ? "ccbDragonPay" : type;
	}

	final void startThirdPartyPay(String payParams) {
		if (loadingDialog.isLoading()) {
			loadingDialog.hideLoading();
		}
		try {
			Properties properties = new Properties();
			properties.load(getAssets().open("pay.properties"));
			PayMethod method = PayMethodFactory.create(properties.getProperty(payTypeKey(payWay.getPaywayclass())));
			if (method != null) {
				method.pay(this, payParams, String.valueOf(orderParams.get("app_id")),
						String.valueOf(orderParams.get("acccode")));
			}
		} catch (ClassNotFoundException e) {
			PayResultSender.sendResult(this, NCPPayResultStatus.PAYPAY_UNSUPPORT, null);
		} catch (Exception e) {
			LogUtil.d("xq_drarara_pay", "PayNewActivity,第三方支付发生异常--->" + e.getMessage());
			PayResultSender.sendResult(this, NCPPayResultStatus.PAY_EXCEPTION, null);
		}
	}

	final void showDuplicatePayDialog() {
		if (loadingDialog.isLoading()) {
			loadingDialog.hideLoading();
		}
		PayDialog dialog = new PayDialog(this);
		View view = getLayoutInflater().inflate(ResourceUtil.getLayoutId(this, "xq_dialog_duplicate_pay"), null);
		dialog.setContentView(view);
		view.findViewById(ResourceUtil.getViewId(this, "xq_duplicate_pay_btn_yes"))
				.setOnClickListener(new ConfirmPayClickListener(this, dialog));
		view.findViewById(ResourceUtil.getViewId(this, "xq_duplicate_pay_btn_no"))
				.setOnClickListener(new CancelPayClickListener(this, dialog));
		dialog.show();
	}

	final void showRetryDialog() {
		PayDialog dialog = new PayDialog(this);
		View view = getLayoutInflater().inflate(ResourceUtil.getLayoutId(this, "xq_dialog_password_error"), null);
		dialog.setContentView(view);
		((TextView) view.findViewById(ResourceUtil.getViewId(this, "xq_dialog_error_msg")))
				.setText(getString(ResourceUtil.getStringId(this, "xq_password_error_alert_msg")));
		Button button = (Button) view.findViewById(ResourceUtil.getViewId(this, "xq_dialog_error_btn"));
		button.setText("重试");
		button.setOnClickListener(new DismissPayClickListener(this, dialog));
		dialog.show();
	}

	/** 密码错误框关闭后重新输入密码 */
	final void onPayDialogDismissed() {
		showBankPayPasswordDialog();
	}

	final void showBankPayPasswordDialog() {
		PayDialog dialog = new PayDialog(this);
		View view = getLayoutInflater().inflate(ResourceUtil.getLayoutId(this, "xq_dialog_bankpay_pwd"), null);
		dialog.setContentView(view);
		((TextView) view.findViewById(ResourceUtil.getViewId(this, "xq_dialog_psw_tv_money")))
				.setText((Float.parseFloat(String.valueOf(orderParams.get("total_fee"))) / 100) + "元");
		PasswordEditText edit = (PasswordEditText) view.findViewById(ResourceUtil.getViewId(this, "xq_dialog_psw_inputview"));
		edit.addTextChangedListener(new PasswordTextWatcher(this, edit, dialog));
		((ImageButton) view.findViewById(ResourceUtil.getViewId(this, "xq_dialog_psw_iv_closebtn")))
				.setOnClickListener(new PasswordConfirmClickListener(this, dialog, edit));
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1000) {
			sendBroadcast(new Intent(BestPay.ReceiverActionName).putExtra(BestPay.ReceiverExtraName, resultCode));
		} else if (requestCode == 4) {
			WmxyWalletPay.sendResultBroadcast(this, resultCode, data);
		} else if (requestCode == 5) {
			VirtualCardPay.sendResult(this, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		if (loadingDialog.isLoading()) {
			loadingDialog.hideLoading();
		}
		super.onDestroy();
	}
}
