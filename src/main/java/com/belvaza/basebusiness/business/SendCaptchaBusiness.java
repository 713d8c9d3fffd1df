package com.belvaza.basebusiness.business;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.basebusiness.model.PhoneNumLoginAndRegistReqData;
import com.belvaza.basebusiness.model.ThirdLoginNoPhoneNoSchoolReqData;
import com.belvaza.basebusiness.model.ThirdLoginResponseData;
import com.belvaza.common.lib.net.NetException;
import com.belvaza.net.HttpRequestSender;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.ApiUrls;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.rest.entities.login.LoginReqData;
import com.belvaza.rest.entities.login.LoginUserResult;

/**
 * Login and registration with the campus server: SMS or voice codes, login by password or by code (which
 * registers a new phone once a school is chosen), and third-party accounts. An answer either logs the user
 * in or carries an outcome code "0" to "6" for the screen (see {@link LoginListener#onLoginResult}).
 */
public class SendCaptchaBusiness {

	public static final int PASSWORD_LOGIN = 1;
	public static final int CODE_LOGIN = 2;
	public static final int THIRD_LOGIN = 5;
	public static final int THIRD_LOGIN_TYPED = 6;

	LoginListener listener;
	private SendCodeListener sendCodeListener;
	private final ApplicationPreference preference = BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class);

	public void setLoginListener(LoginListener listener) {
		this.listener = listener;
	}

	public void setSendCodeListener(SendCodeListener listener) {
		this.sendCodeListener = listener;
	}

	public void setCallback(SendCodeListener listener) {
		setSendCodeListener(listener);
	}

	/** 1 password, 2 code, 3 both (code first), as the server's settings or the last login chose. */
	public int getLoginMode() {
		return preference.getLoginMode();
	}

	/** Remembers how the user logged in: the next login screen opens in that mode. */
	public void saveLoginType(int command) {
		if (command == PASSWORD_LOGIN || command == CODE_LOGIN) {
			preference.setLoginMode(command);
		} else {
			preference.setThirdLoginType(command);
		}
	}

	public void sendCode(String phone, int command, String action) {
		sendCaptcha(phone, command, action);
	}

	/** Sends a code to the phone: command 1 by SMS, 2 by voice; the action names what it is for (login when null). */
	public void sendCaptcha(String phone, final int command, String action) {
		String url;
		if ("updateDefaultPwd".equals(action)) {
			url = command == 2 ? ApiUrls.SEND_CAPTCHA_FROM_PASSWORD_VOICE_URL : ApiUrls.SEND_CAPTCHA_FROM_PASSWORD_URL;
		} else {
			url = command == 2 ? ApiUrls.SEND_CAPTCHA_FROM_LOGIN_VOICE_URL : ApiUrls.SEND_CAPTCHA_FROM_LOGIN_URL;
		}
		JSONObject request = new JSONObject();
		request.put("mobile", phone);
		request.put("action", action);
		new HttpRequestSender().requestAsync(url, request.toJSONString(), new ResponseCallback<Object>() {
			@Override
			public ResponseData createResponseData() {
				return new DefaultResponseData();
			}

			@Override
			public void onSuccess(Object result) {
				if (sendCodeListener != null) {
					sendCodeListener.onCodeSent(command);
				}
			}

			@Override
			public void onFailure(String message) {
				if (sendCodeListener != null) {
					sendCodeListener.onMessage(message);
				}
			}

			@Override
			public void onError(Exception e) {
				if (sendCodeListener == null) {
					return;
				}
				if (isNetworkError(e)) {
					sendCodeListener.onNetworkError();
				} else {
					sendCodeListener.onServerError();
				}
			}
		});
	}

	public void loginByPassword(String phone, String password) {
		LoginReqData request = new LoginReqData();
		request.setUserName(phone);
		request.setPassword(password);
		login(PASSWORD_LOGIN, request);
	}

	/** Logs in by phone and code; a phone that has no account yet is answered with "3" (choose a school). */
	public void loginByCode(String phone, String captcha) {
		PhoneNumLoginAndRegistReqData request = new PhoneNumLoginAndRegistReqData();
		request.setMobile(phone);
		request.setCaptcha(captcha);
		login(CODE_LOGIN, request);
	}

	/** Registers the phone at the chosen school, with the ticket that the "3" answer gave, and logs in. */
	public void registerByPhone(String phone, String extraData, String schoolId) {
		PhoneNumLoginAndRegistReqData request = new PhoneNumLoginAndRegistReqData();
		request.setMobile(phone);
		request.setSchoolId(schoolId);
		request.setExtraData(extraData);
		login(CODE_LOGIN, request);
	}

	/** Logs in with a third-party account (type 7 QQ, 6 Sina, 5 WeChat, 13 Xiaomi). */
	public void loginByThirdParty(String openId, String nickname, String avatarUrl, String type) {
		ThirdLoginNoPhoneNoSchoolReqData request = third(openId, nickname, avatarUrl, type);
		new HttpRequestSender().requestAsync(ApiUrls.REGISTER_BY_THIRD_NEW_URL, request.toJsonString(),
				new ThirdLoginCallback(this));
	}

	/** Registers a third-party account with its phone and school and logs in. */
	public void registerByThirdParty(String openId, String nickname, String avatarUrl, String type, String schoolId,
			String phone, String extraData) {
		JSONObject request = JSON.parseObject(third(openId, nickname, avatarUrl, type).toJsonString());
		request.put("schoolId", schoolId);
		request.put("mobile", phone);
		request.put("extraData", extraData);
		new HttpRequestSender().requestAsync(ApiUrls.THIRD_CHOOSE_SCHOOL_URL, request.toJSONString(),
				new ThirdLoginTypedCallback(this, Integer.parseInt(type)));
	}

	private static ThirdLoginNoPhoneNoSchoolReqData third(String openId, String nickname, String avatarUrl, String type) {
		ThirdLoginNoPhoneNoSchoolReqData request = new ThirdLoginNoPhoneNoSchoolReqData();
		request.setUnionid(openId);
		request.setNickname(nickname);
		request.setThirdImgUrl(avatarUrl);
		request.setType(type);
		return request;
	}

	private void login(final int command, LoginReqData request) {
		new HttpRequestSender().requestAsync(request.getRequestMethod(), request.toJsonString(),
				new ResponseCallback<String>() {
					@Override
					public ResponseData<String> createResponseData() {
						return new ThirdLoginResponseData();
					}

					@Override
					public void onSuccess(Object result) {
						handleResult(command, (String) result, -1);
					}

					@Override
					public void onFailure(String message) {
						if (listener != null) {
							listener.onRequestServerError();
						}
					}

					@Override
					public void onError(Exception e) {
						if (listener == null) {
							return;
						}
						if (isNetworkError(e)) {
							listener.onRequestNetworkError();
						} else {
							listener.onRequestServerError();
						}
					}
				});
	}

	/** A connection that failed, rather than a server that answered with an error. */
	static boolean isNetworkError(Exception e) {
		return e instanceof NetException && ((NetException) e).getCode() == -1;
	}

	/**
	 * Reads a login answer: a success logs the user in (the user becomes the app's LoginUserResult bean);
	 * otherwise its code, reason and extra data go to the screen.
	 */
	void handleResult(int command, String result, int type) {
		if (listener == null) {
			return;
		}
		JSONObject answer = JSON.parseObject(result);
		if (answer.getBooleanValue("result_")) {
			LoginUserResult user = answer.getObject("data", LoginUserResult.class);
			BeanFactoryHelper.getFactory().registerBean(LoginUserResult.class, user);
			preference.setLoginName(user.getMobile());
			listener.onLoginSuccess(type == -1 ? command : type, user);
		} else {
			String extraData = answer.getString("extraData");
			listener.onResult(String.valueOf(answer.getIntValue("code_")), answer.getIntValue("reason"),
					extraData != null ? extraData : answer.getString("message_"));
		}
	}

	/** What became of a code sent to a phone; onCodeSent is also called onSendSuccess, onMessage onError. */
	public interface SendCodeListener {

		default void onCodeSent(int command) {
			onSendSuccess(command);
		}

		default void onSendSuccess(int command) {
		}

		default void onMessage(String msg) {
			onError(msg);
		}

		default void onError(String message) {
		}

		void onNetworkError();

		void onServerError();
	}

	/** What became of a login or registration; onResult is also called onLoginResult. */
	public interface LoginListener {

		void onLoginSuccess(int command, LoginUserResult result);

		default void onResult(String code, int reason, String extraData) {
			onLoginResult(code, reason, extraData);
		}

		/**
		 * "0" failed (extraData is the message); "1" a third-party account must be linked to a phone by code;
		 * "2" the phone belongs to another account (extraData asks to log it out and link); "3" a new phone,
		 * choose a school (extraData is the registration ticket); "4" password login for a phone without
		 * account; "5" wrong password; "6" wrong phone or code (reason says which).
		 */
		void onLoginResult(String code, int reason, String extraData);

		void onRequestNetworkError();

		void onRequestFinished();

		void onRequestServerError();
	}
}
