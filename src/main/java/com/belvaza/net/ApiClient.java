/*
 * Base for network clients. Subclasses supply fetchString and fetchStringWithParams, and this
 * class wraps them in blocking and async request methods that parse the JSON into a ResponseData.
 * Every instance adds itself to the shared activeClients list when constructed and removes itself
 * when a request ends, so cancelAll can reach whatever is in flight. refreshKey and autoLogin
 * perform the key exchange and the automatic login; each is serialized by its own static lock and
 * skipped when the stored preference says it is already done.
 */
package com.belvaza.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.common.lib.net.HttpConnection;
import com.belvaza.common.lib.net.HttpConnectionFactory;
import com.belvaza.common.lib.net.HttpResponse;
import com.belvaza.common.lib.net.NetException;
import com.belvaza.common.lib.net.RequestParam;
import com.belvaza.rest.entities.login.ChangeKeyReqData;
import com.belvaza.rest.entities.login.ChangeKeyResponseData;
import com.belvaza.rest.entities.login.ChangeKeyResult;
import com.belvaza.rest.entities.login.LoginResponseData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.service.ReportService;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.Logger2;
import com.belvaza.utils.RSAUtils;
import com.belvaza.utils.RsaCipher;
import com.belvaza.utils.SessionCipher;
import com.belvaza.zzdx.modle.LoginReqData_Zzdx;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.drarara.pay.DrararaPayUtils;

import org.apache.commons.codec.digest.DigestUtils;

public abstract class ApiClient implements NetClient {

    /**
     * Async results are posted through this main-looper handler, so callbacks run on the main
     * thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Only the most recent connection is kept, so cancel reaches just that one.
     */
    protected HttpConnection connection;
    /**
     * Set only by cancel and not cleared anywhere here, so a cancelled client rejects every later
     * request on it.
     */
    protected boolean cancelled = false;
    protected ApplicationPreference preference = BeanFactoryHelper.getFactory()
            .getBean(ApplicationPreference.class);
    /**
     * Read once at construction; a later change to the stored base URL does not affect this
     * instance.
     */
    protected String baseUrl = preference.getServiceBaseUrl();
    /**
     * Synchronized because clients register on the constructing thread and unregister from worker
     * threads.
     */
    static List<NetClient> activeClients = Collections.synchronizedList(new ArrayList<NetClient>());
    /**
     * 交换公钥锁
     */
    private static final Object keyLock = new Object();
    /**
     * 自动登录锁
     */
    private static final Object loginLock = new Object();

    /**
     * Cancels on a new thread so the caller does not wait on connection cancels; nothing happens
     * when no client is registered.
     */
    public static void cancelAll() {

        if (!activeClients.isEmpty()) {
            CancelAllThread thread = new CancelAllThread();
            thread.start();
        }

    }

    public ApiClient() {

        // A client counts as active from construction until a request method's finally block
        // removes it; one that never makes a request stays listed until cancelAll clears the list.
        registerClient();

    }

    protected abstract String fetchString(String urlString, String data) throws Exception;

    protected abstract String fetchStringWithParams(final String URL, String data,
            List<RequestParam<String>> params)
            throws Exception;

    /**
     * Sends a multipart POST of text and file parameters on a fresh connection, which replaces the
     * stored one so cancel can abort it.
     */
    protected HttpResponse execute(String url, List<RequestParam<String>> params, List<RequestParam<File>> fileParams)
            throws NetException {
        // Checked before connecting, so a cancelled client throws NetException with code -1
        // instead of opening a connection.
        if (cancelled) {
            throw new NetException(-1, "请求已取消");
        }
        connection = HttpConnectionFactory.create();
        connection.setUrl(url);

        return connection.postMultipart(params, fileParams);

    }

    @Override
    public void cancel() {
        // The flag is set first; a connection is cancelled only if one has already been created.
        cancelled = true;
        if (connection != null) {
            connection.cancel();
        }

    }

    @Override
    public <T> T requestData(String url, String data, ResponseData<T> response)
            throws Exception {

        // Runs on the calling thread; the parsed result data is returned, and the client is
        // unregistered whether fetching or parsing succeeds or throws.
        try {
            String jsonStr = fetchString(url, data);
            response.toObjectFromJson(jsonStr);
            return response.getResultData();
        } finally {
            unregisterClient();
        }

    }

    @Override
    public <T> T requestDataWithParams(String url, String data, List<RequestParam<String>> params,
            ResponseData<T> response)
            throws Exception {
        // Same as requestData, but passes the extra parameter list through to
        // fetchStringWithParams.
        try {
            String jsonStr = fetchStringWithParams(url, data, params);
            response.toObjectFromJson(jsonStr);
            return response.getResultData();
        } finally {
            unregisterClient();
        }

    }

    @Override
    public void requestAsync(String url, String data, ResponseCallback callback) {

        // The thread is handed to NetManager rather than started here; the outcome reaches
        // callback on the main thread.
        RequestThread thread = new RequestThread(this, url, data, callback);
        NetManager.submit(thread);

    }

    @Override
    public void requestAsyncWithParams(String url, String data, List<RequestParam<String>> params, ResponseCallback callback) {
        ListRequestThread thread = new ListRequestThread(this, url, data, params, callback);
        NetManager.submit(thread);
    }

    /**
     * Posts the raw string body with a text content type; refreshKey and autoLogin use it for
     * their encrypted payloads.
     */
    protected HttpResponse postRequest(String url, String data) throws NetException {
        if (cancelled) {
            throw new NetException(-1, "请求已取消");
        }
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/text");
        connection = HttpConnectionFactory.create();
        connection.setUrl(url);
        connection.setHeaders(headers);
        return connection.postString(data);
    }

    /**
     * 交换公钥
     */
    public void refreshKey() throws Exception {
        // The static lock makes concurrent clients exchange keys one at a time; a thread that
        // waited sees the status set by the first and skips the exchange.
        synchronized (keyLock) {
            //请求取消时
            try {
                if (cancelled) {
                    throw new NetException(-1, "请求已取消");
                }
                // The exchange runs only while no earlier exchange has been marked as successful.
                if (!preference.isChangeKeyStatus()) {
                    Logger2.debug("--开始交换公钥--");
                    // A fresh RSA key pair is made per exchange; its public key is sent to the
                    // server, and the pair encrypts the request and decrypts the reply.
                    Map<String, Object> keyMap = RSAUtils.generateKeyPair();
                    String privateKey = RSAUtils
                            .getPrivateKey(keyMap);
                    String publicKey = RSAUtils.getPublicKey(keyMap);
                    RsaCipher fileCrypt = new RsaCipher(publicKey, privateKey);
                    ChangeKeyReqData data = new ChangeKeyReqData();
                    data.setKey(publicKey);
                    //加密请求参数
                    byte[] sendByte = fileCrypt.encrypt(data.toJsonString().getBytes());
                    Logger2.debug("----交换公钥参数：" + data.toJsonString());
                    //提交请求到服务器
                    HttpResponse response = postRequest(baseUrl + data.getRequestMethod(),
                            new String(sendByte));
                    //解密
                    String resultStr = new String(fileCrypt.decrypt(response.getBody()));
                    Logger2.debug("----交换公钥结果：");
                    ChangeKeyResponseData responseData = new ChangeKeyResponseData();
                    //解析json
                    responseData.toObjectFromJson(resultStr);
                    if (responseData.getResultStatus()) {
                        ChangeKeyResult result = responseData.getResultData();
                        //交换成功 保存session和key
                        preference.setSession(result.getSession());
                        preference.setAppKey(result.getKey());
                        preference.setChangeKeyStatus(true);
                        //重置登录状态
                        preference.setLoginStatus(false);
                        preference.setBbsToken("");
                        Logger2.debug("--交换公钥成功--");
                    } else {
                        //交换失败 抛出异常
                        Logger2.debug("--交换公钥失败--");
                        throw new Exception(responseData.getResultMessage());
                    }
                }
            } catch (Exception e) {
                // Any failure, including cancellation and a rejected exchange, is reported with
                // the time and app and device info before the exception is rethrown to the caller.
                new ReportService().reportKeyExchangeError(
                        System.currentTimeMillis(), AppUtils.getAppInfo(SystemApplication.getAppContext()), AppUtils.getDeviceInfo());
                throw e;
            }
        }
    }

    /**
     * 自动登录
     */
    public void autoLogin() throws Exception {
        //请求取消时
        synchronized (loginLock) {
            // Serialized by its own lock, separate from the key lock, so a login and a key
            // exchange on different clients do not wait for each other.
            if (cancelled) {
                throw new NetException(-1, "请求已取消");
            }
            // Skipped while the stored login status is true; refreshKey sets it back to false
            // after each new key.
            if (!preference.isLoginStatus()) {
                Logger2.debug("--自动登录--");
                //登录参数
                LoginReqData_Zzdx loginReqData = new LoginReqData_Zzdx();
                loginReqData.setType("3");
                // An empty or null stored login name is sent as an empty string.
                if (!TextUtils.isEmpty(preference.getLoginName())) {
                    loginReqData.setUserName(preference.getLoginName());
                } else {
                    loginReqData.setUserName("");
                }
                loginReqData.setPassword("1");
                // One timestamp is sent as the time and also hashed with a fixed suffix into the
                // key field, so both must come from the same value.
                String time = String.valueOf(System.currentTimeMillis());
                loginReqData.setTime(time);
                loginReqData.setFlag("zzu_11");
                loginReqData.setKey(DigestUtils.md5Hex(time + "LOGIN_KEY_SALT"));
                loginReqData.setToken(preference.getToken());

                //参数描述
                Logger2.debug("----自动登录参数：");

                //用key加密请求数据
                SessionCipher fileCrypt = new SessionCipher();
                // The login payload uses SessionCipher, built with no key passed here, unlike the
                // per-call RSA pair in refreshKey.
                byte[] sendByte = fileCrypt.encrypt(loginReqData.toJsonString().getBytes());

                //提交服务器请求
                HttpResponse response = postRequest(baseUrl + loginReqData.getRequestMethod(),
                        new String(sendByte));

                //获取返回结果并解密
                String resultStr = new String(fileCrypt.decrypt(response.getBody()));
                Logger2.debug("----自动登录结果：");

                //解析json数据
                LoginResponseData responseData = new LoginResponseData();
                responseData.toObjectFromJson(resultStr);

                // On success the token, user info and login status are saved and the forum token
                // cleared; a failed payment SDK init only skips the log line and does not fail the
                // login.
                if (responseData.getResultStatus()) {
                    LoginUserResult result = responseData.getResultData();
                    //保存token
                    preference.setToken(result.getToken());
                    //保存用户信息
                    preference.setUserInfo(result);
                    //重置登录状态
                    preference.setLoginStatus(true);
                    //清空论坛用户信息
                    preference.setBbsToken("");
                    Logger2.debug("--自动登录成功--");
                    if (DrararaPayUtils.init(SystemApplication.getInstance(),
                            preference.getSession())) {
                        Logger2.info("初始化支付sdk用户成功");
                    }
                } else {
                    // The server's message is thrown; login status stays false, so the next call
                    // tries again.
                    Logger2.debug("--自动登录失败：" + responseData.getResultMessage());
                    //抛出异常
                    throw new Exception(responseData.getResultMessage());
                }
            }
        }
    }


    protected void registerClient() {
        // Called from the constructor, so the logged count already includes the client being
        // built.
        activeClients.add(this);
        Logger2.debug("--网络连接数：" + activeClients.size());
    }

    /**
     * 移除网络连接
     */
    public void unregisterClient() {

        // Removing a client that is not listed, for example after cancelAll cleared the list,
        // leaves the list unchanged.
        activeClients.remove(this);
        Logger2.debug("--移除网络连接:" + activeClients.size());
    }


}
