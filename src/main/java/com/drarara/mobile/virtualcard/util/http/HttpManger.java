/*
 * Sends HTTP requests through a new HttpAsyncTaskManager per call and turns each outcome into a
 * call on the caller's CallbackTaskHandler. A reply becomes success with the parsed JSONObject
 * plus a string, and a failure becomes fail with one of the fixed messages below. Transport
 * failure maps to fail(RESULT_REQUEST_FAILE) and a network error maps to fail(RESULT_NETERROR).
 * requestPostHttp and the three-argument requestPostHttpBelvaZa also require code_ to be 0 and
 * hand over only the body field. requestGetHttp and the five-argument overload hand over the raw
 * reply instead. Both requestPostHttpBelvaZa overloads build their URL from Constant and add
 * fields to the caller's map, so that map is changed by the call.
 */
package com.drarara.mobile.virtualcard.util.http;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allen.http.framework.HttpAsyncTaskManager;
import com.allen.http.framework.StringTaskHandler;
import com.drarara.mobile.virtualcard.util.Constant;
import com.drarara.mobile.virtualcard.util.Network;
import com.drarara.mobile.virtualcard.util.Pboc3desmac;

import java.util.HashMap;

/**
 * 访问网络类
 */
public class HttpManger {
	private static final String TAG = "HttpManger";
	//网络异常
	private static final String RESULT_NETERROR = "网络异常,请检测网络！";
	//服务器请求失败
	private static final String RESULT_REQUEST_FAILE = "服务器请求失败";
	//接口请求发生异常
	private static final String RESULT_REQUEST_EXCEPTION = "接口请求发生异常";
	//网络连接失败
	private static final String RESULT_REQUEST_NONET = "网络连接失败";

	/**
	 * Passes the whole reply text as the second success argument. A null or empty reply calls
	 * neither success nor fail. A reply that fastjson cannot parse ends in
	 * fail(RESULT_REQUEST_EXCEPTION).
	 */
	public static void requestGetHttp(Context context,String urlCode, final CallbackTaskHandler handler) {

		final HttpAsyncTaskManager httpAsync = new HttpAsyncTaskManager(context);
		Log.i(TAG, "请求URL ："+urlCode);
		httpAsync.request(urlCode, new StringTaskHandler() {
			
			@Override
			public void onSuccess(String content) {
				Log.i(TAG, "请求成功 result："+content);
				JSONObject jsonResult;
				// The try also wraps handler.success, so an exception thrown inside the handler is
				// caught here and reported as fail after success has already begun.
				try {
					if(content != null && !"".equals(content)){
						jsonResult = JSONObject.parseObject(content);
						handler.success(jsonResult,content);
					}
				} catch (Exception ex) {
					handler.fail(RESULT_REQUEST_EXCEPTION);
				}
			}
			
			@Override
			public void onFail() {
				Log.d(TAG, "onFail");
				handler.fail(RESULT_REQUEST_FAILE);
			}

			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish");
			}
			
			@Override
			public void onNetError() {
				Log.d(TAG, "onNetError");
				handler.fail(RESULT_NETERROR);
			}
		});
	}

	public static void requestPostHttp(Context context,String urlCode, final HashMap map, final CallbackTaskHandler handler) {

		// The JSON form of map is only logged; the request below sends map itself.
		final String paramJson = JSON.toJSONString(map);
		final HttpAsyncTaskManager httpAsync = new HttpAsyncTaskManager(context);
		Log.i(TAG, "请求URL ："+urlCode);
		Log.i(TAG, "请求参数 paramJson："+paramJson);
		httpAsync.request(urlCode,map,new StringTaskHandler() {
			
			@Override
			public void onSuccess(String content) {
				Log.i(TAG, "请求成功 result："+content);
				JSONObject jsonResult;
				try {
					if(content != null && !"".equals(content)){
						jsonResult = JSONObject.parseObject(content);
						// fastjson's getIntValue yields 0 when code_ is absent, so a reply without
						// code_ passes this check the same as one with code_ 0. Only the body
						// string reaches success: {"code_":0,"body":"x"} gives "x", and a missing
						// body gives null.
						if (jsonResult != null && jsonResult.getIntValue("code_") == 0) {
							String body = jsonResult.getString("body");
							handler.success(jsonResult,body);
						} else {
							handler.fail(RESULT_REQUEST_EXCEPTION);
						}
					}
				} catch (Exception ex) {
					handler.fail(RESULT_REQUEST_EXCEPTION);
				}
			}
			
			@Override
			public void onFail() {
				Log.d(TAG, "onFail");
				handler.fail(RESULT_REQUEST_FAILE);
			}

			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish");
			}
			
			@Override
			public void onNetError() {
				Log.d(TAG, "onNetError");
				handler.fail(RESULT_NETERROR);
			}
		});
	}

	public static void requestPostHttpBelvaZa(Context context,String appCode,String method, final HashMap map, final CallbackTaskHandler handler) {

		// paramJson is taken before token, method and param are added, so param carries only the
		// caller's own entries. For example, {a=1} is sent as token, method, a=1 and param
		// {"a":1}.
		final String paramJson = JSON.toJSONString(map);
		map.put("token",appCode);
		map.put("method",method);
		map.put("param",paramJson);
		final HttpAsyncTaskManager httpAsync = new HttpAsyncTaskManager(context);
		String urlCode = Constant.VirtualCardH5Server +"/vitualcardh5/WxInvokFrontServlet";
		Log.i(TAG, "请求URL ："+urlCode);
		Log.i(TAG, "请求参数 paramJson："+paramJson);
		// Posts to the fixed WxInvokFrontServlet path on Constant.VirtualCardH5Server and handles
		// replies as requestGetHttp does, passing the raw text to success.
		httpAsync.request(urlCode,map,new StringTaskHandler() {
			
			@Override
			public void onSuccess(String content) {
				Log.i(TAG, "请求成功 result："+content);
				JSONObject jsonResult;
				try {
					if(content != null && !"".equals(content)){
						jsonResult = JSONObject.parseObject(content);
						handler.success(jsonResult,content);
					}
				} catch (Exception ex) {
					handler.fail(RESULT_REQUEST_EXCEPTION);
				}
			}
			
			@Override
			public void onFail() {
				Log.d(TAG, "onFail");
				handler.fail(RESULT_REQUEST_FAILE);
			}

			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish");
			}
			
			@Override
			public void onNetError() {
				Log.d(TAG, "onNetError");
				handler.fail(RESULT_NETERROR);
			}
		});
	}

	public static void requestPostHttpBelvaZa(Context context, final HashMap map, final CallbackTaskHandler handler) {

		// With no network the user only sees a toast, and handler receives no callback at all.
		if(!Network.validNet(context)){
			Toast.makeText(context, RESULT_NETERROR, Toast.LENGTH_SHORT).show();
		}else {
			// These three fields are put before Pboc3desmac.sign is called, so they are in the map
			// it receives. Its result is then stored under sign.
			map.put("flag","meeting_query");
			map.put("appcode", "YOUR_APP_CODE");
			map.put("versionname", "1");
			String sign = Pboc3desmac.sign(map, "YOUR_SIGN_KEY");
			map.put("sign", sign);
			final HttpAsyncTaskManager httpAsync = new HttpAsyncTaskManager(context);
			String urlCode = Constant.BelvaZaServer +"/campus/cam_iface/invokFrontMethod.action";
			httpAsync.request(urlCode, map, new StringTaskHandler() {

				@Override
				public void onSuccess(String content) {
					Log.i(TAG, "请求成功 result："+content);
					JSONObject jsonResult;
					try {
						if(content != null && !"".equals(content)){
							jsonResult = JSONObject.parseObject(content);
							if (jsonResult != null && jsonResult.getIntValue("code_") == 0) {
								String body = jsonResult.getString("body");
								handler.success(jsonResult, body);
							} else {
								handler.fail(RESULT_REQUEST_EXCEPTION);
							}
						}
					} catch (Exception ex) {
						handler.fail(RESULT_REQUEST_EXCEPTION);
					}
				}

				@Override
				public void onFail() {
					Log.d(TAG, "onFail");
					handler.fail(RESULT_REQUEST_FAILE);
				}

				@Override
				public void onFinish() {
					Log.d(TAG, "onFinish");
				}

				@Override
				public void onNetError() {
					Log.d(TAG, "onNetError");
					handler.fail(RESULT_NETERROR);
				}
			});
		}
	}
}
