/*
 * Packs a payment outcome into an Intent and returns it to whoever started the SDK's activity.
 * Both sendResult overloads build an NCPPayResp from a status and serialize it to JSON under
 * DrararaPay.NCPPayIntentExtraResult. Each then sets RESULT_OK and finishes the activity. They
 * differ only in whether the error text comes from the status or from the caller.
 */
package net.drarara.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.common.NCPPayResp;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.utils.LogUtil;

/**
 * Holds only static methods and is not meant to be instantiated.
 */
public abstract class PayResultSender {
	
	
	private static String resultTag = "SendPayResult";
	
	/**
	 * 支付处理流程出错，想回传支付结果。
	 * @param mContext：调用SDK的上下文
	 * @param st：错误提示码
	 * @param code：扩展信息
	 */
	public static void sendResult(Context mContext, NCPPayResultStatus st, String code) {
		Intent it = new Intent();
		NCPPayResp resp = new NCPPayResp(st.errCode(), st.errMsg(), st.errStr(), code);
		// The status travels inside the JSON payload, so the result code is RESULT_OK even for
		// failures, and callers must read errCode from the extra.
		it.putExtra(DrararaPay.NCPPayIntentExtraResult, JSONObject.toJSONString(resp));
		LogUtil.d("xq_drarara_pay", resultTag+",返回支付结果。{errCode="+st.errCode()+", errMsg="+st.errMsg()+", errStr="+st.errStr()+"}, result="+code);
		LogUtil.d("xq_drarara_pay", resultTag+",Activity="+mContext);
		// mContext must be an Activity; any other Context fails this cast with a
		// ClassCastException before setResult is reached.
		Activity mActivity = (Activity)mContext;
		mActivity.setResult(Activity.RESULT_OK, it);
		LogUtil.d("xq_drarara_pay", resultTag+",activity setResult 执行完毕");
		mActivity.finish();
		LogUtil.d("xq_drarara_pay", resultTag+",<---------------离开支付SDK--------------->");
	}
	
	
	/**
	 * 支付处理流程中处理成功或出错，要回传支付结果。
	 * @param mContext：调用SDK的上下文
	 * @param st：返回状态码
	 * @param results：错误描述
	 * @param code：返回结果
	 */
	public static void sendResult(Context mContext, NCPPayResultStatus st, String results, String code) {
		// Same flow as the three-argument overload, except that results replaces st.errStr() as
		// the error text in both the payload and the log.
		Intent it = new Intent();
		NCPPayResp resp = new NCPPayResp(st.errCode(), st.errMsg(), results, code);
		it.putExtra(DrararaPay.NCPPayIntentExtraResult, JSONObject.toJSONString(resp));
		LogUtil.d("xq_drarara_pay", resultTag+",返回支付结果。{errCode="+st.errCode()+", errMsg="+st.errMsg()+", errStr="+results+"}, result="+code);
		LogUtil.d("xq_drarara_pay", resultTag+",Activity="+mContext);
		Activity mActivity = (Activity)mContext;
		mActivity.setResult(Activity.RESULT_OK, it);
		LogUtil.d("xq_drarara_pay", resultTag+",activity setResult 执行完毕");
		// setResult comes before finish so that the finishing activity delivers this Intent to its
		// caller.
		mActivity.finish();
		LogUtil.d("xq_drarara_pay", resultTag+",<---------------离开支付SDK--------------->");
	}

}
