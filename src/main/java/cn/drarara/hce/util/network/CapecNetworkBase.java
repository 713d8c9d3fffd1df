package cn.drarara.hce.util.network;

import android.content.Context;
import android.util.Log;

import cn.drarara.hce.util.StringUtils;
import cn.drarara.hce.util.network.base.request.IRequest;
import cn.drarara.hce.util.network.base.response.CommonDataResp;
import cn.drarara.hce.util.network.res.ResData;
import cn.drarara.hce.util.network.res.belvaza.ResBelvaZa;
import cn.drarara.hce.util.task.base.JsonSupport;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The transport of the HCE module: every call goes as a POST through {@link HttpClientUtil}, to the
 * TSM (its own commands, and the BelvaZa and Supwisdom commands it forwards), to UnionPay, or as a
 * form to a Supwisdom or push server. A call that gets no answer gives null or an error response.
 */
public class CapecNetworkBase extends JsonSupport {

	static final String TSM_URL = "https://vmcard.campus.example/tsm_iface/app_service.action";
	static final String UNIONPAY_URL = "https://ecardpay.campuscard.example/unionpay/app_service.action";

	private Context context;
	private String userName;		// school code
	private String cardNo;			// school name
	private String password;		// school's card system code
	private String applicationId;	// user's mobile
	private String asn;				// card account number
	private String sessionId;

	public CapecNetworkBase(Context context, String customerCode, String customerName, String dpCode, String msisdn,
			String asn, String sessionId) {
		this.context = context;
		this.userName = customerCode;
		this.cardNo = customerName;
		this.password = dpCode;
		this.applicationId = msisdn;
		this.asn = asn;
		this.sessionId = sessionId;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	public String getCustomerCode() {
		return userName;
	}

	public void setCustomerCode(String customerCode) {
		this.userName = customerCode;
	}

	public String getMsisdn() {
		return applicationId;
	}

	/** The user's BelvaZa account: the school code and the mobile. */
	public String getBelvaZaAccount() {
		return userName + applicationId;
	}

	public String getAsn() {
		return asn;
	}

	public void setAsn(String asn) {
		this.asn = asn;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	/** A TSM command (a request bean's JSON); the answer's JSON, or null. */
	protected String requestTsm(String json) {
		return post(TSM_URL, json, "application/json");
	}

	protected String requestHceSupport(String json) {
		return requestTsm(json);
	}

	protected String requestUnionPay(String json) {
		return post(UNIONPAY_URL, json, "application/json");
	}

	/** A TSM command named cmd with the JSON data; its {RESULT, MSG, BODY}. */
	protected ResData requestData(String cmd, String json) {
		JSONObject req = envelope(cmd);
		req.put("data", json);
		ResData res = json4Obj(requestTsm(req.toJSONString()), ResData.class);
		return res == null ? new ResData(-7, "抱歉，服务开小差了~") : res;
	}

	/** A BelvaZa command wrapped for the TSM to forward (Supwisdom's sw_ commands one hop further). */
	protected String buildBelvaZaRequest(String cmd, String json) {
		JSONObject req = envelope(cmd.startsWith("sw_") ? IRequest.SPTSM_DATATRANSFER_BELVAZA_SUPWISDOM
				: IRequest.SPTSM_DATATRANSFER_BELVAZA);
		req.put("subCommand", cmd);
		req.put("data", json);
		return req.toJSONString();
	}

	protected ResBelvaZa requestBelvaZa(String request) {
		ResBelvaZa res = json4Obj(requestTsm(request), ResBelvaZa.class);
		if (res == null) {
			res = new ResBelvaZa();
			res.set_code(10003);
			res.set_message("抱歉，服务开小差了~");
		}
		return res;
	}

	protected CommonDataResp requestCommonData(String request) {
		CommonDataResp res = json4Obj(requestTsm(request), CommonDataResp.class);
		return res == null ? new CommonDataResp(10003, "抱歉，服务开小差了~") : res;
	}

	/** A form POST; the answer's text, or null. */
	protected String postForm(String url, Map<?, ?> params) {
		StringBuilder form = new StringBuilder();
		try {
			for (Map.Entry<?, ?> entry : params.entrySet()) {
				form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(String.valueOf(entry.getKey()), "utf-8"))
						.append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "utf-8"));
			}
		} catch (Exception e) {
			return null;
		}
		return post(url, form.toString(), "application/x-www-form-urlencoded");
	}

	/** Reports a client fault to the TSM (TSM01099); the answer is not read. */
	protected void errorLogUpload(String tag, String message) {
		JSONObject req = envelope(IRequest.SPTSM_LOG_UPLOAD);
		req.put("tag", tag);
		req.put("log", message);
		requestTsm(req.toJSONString());
	}

	protected void ansyErrorLogUpload(final String tag, final String message) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				errorLogUpload(tag, message);
			}
		}).start();
	}

	protected static <T> T parseResponse(String json, Class<T> type) {
		try {
			return StringUtils.isBlank(json) ? null : JSON.parseObject(json, type);
		} catch (Exception e) {
			return null;
		}
	}

	protected static String getCrashInfo(Throwable e) {
		StringWriter writer = new StringWriter();
		e.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}

	private JSONObject envelope(String command) {
		JSONObject req = new JSONObject();
		req.put("command", command);
		req.put("customerCode", userName);
		req.put("sessionId", sessionId);
		req.put("msisdn", applicationId);
		req.put("asn", asn);
		return req;
	}

	private String post(String url, String body, String type) {
		if (body == null) {
			return null;
		}
		try {
			HttpPost httpPost = new HttpPost(url);
			StringEntity entity = new StringEntity(body, "utf-8");
			entity.setContentType(type + ";charset=utf-8");
			httpPost.setEntity(entity);
			HttpResponse response = HttpClientUtil.execute(context, httpPost);
			if (response.getStatusLine().getStatusCode() != 200) {
				Log.e("CapecNetworkBase", url + " answered " + response.getStatusLine());
				EntityUtils.consume(response.getEntity());
				return null;
			}
			return EntityUtils.toString(response.getEntity(), "utf-8");
		} catch (Exception e) {
			Log.e("CapecNetworkBase", url + ": " + e);
			return null;
		}
	}
}
