/*
 * Uploads a batch of ad log entries on its own thread. It POSTs them as JSON to the start, banner
 * or circle log endpoint, chosen by type. The callback's onComplete runs only when the server
 * answers 200 and the body parses to a result with code 0 and result true. Every other outcome is
 * only logged, including non-200 codes, error results and exceptions. The callback is not called
 * in those cases.
 */
package com.belvaza.advert.log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.advert.adhub.AdHubAdapter;
import com.belvaza.utils.Logger2;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

final class AdLogUploadThread extends Thread {
    final AdLogUploader.UploadCallback callback;
    final List<AdLogInfo> list;
    final int logType;
    final long userId;

    /**
     * The raw List is stored as it is; its elements are serialized as the logInfo array.
     */
    AdLogUploadThread(int type, long userId, List list, AdLogUploader.UploadCallback uploadCallback) {
        this.logType = type;
        this.userId = userId;
        this.list = list;
        this.callback = uploadCallback;
    }

    @Override
    public void run() {
        try {
            HttpClient client = new DefaultHttpClient();
            HttpPost post = null;
            // With a type other than 1, 2 or 3, post stays null. The next line then throws, the
            // catch below logs it, and nothing is sent.
            if (this.logType == 1) {
                post = new HttpPost(AdHubAdapter.START_LOG_URL);
            } else if (this.logType == 2) {
                post = new HttpPost(AdHubAdapter.BANNER_LOG_URL);
            } else if (this.logType == 3) {
                post = new HttpPost(AdHubAdapter.CIRCLE_LOG_URL);
            }
            post.addHeader("Content-Type", "application/json;charset=utf-8");
            post.setHeader("Accept", "application/json");
            JSONObject data = new JSONObject();
            data.put("platform", "android");
            // The user id key depends on the type. Type 3 with user 7 sends
            // {"platform":"android","upLoadUserId":7,"logInfo":[...]}; types 1 and 2 use "userId"
            // instead.
            if (this.logType == 3) {
                data.put("upLoadUserId", Long.valueOf(this.userId));
            } else {
                data.put("userId", Long.valueOf(this.userId));
            }
            data.put("logInfo", this.list);
            Logger2.debug("AdHub日志和chuanxin日志提交数据=" + data.toString());
            Logger2.debug("AdHub日志和chuanxin日志提交数据用户=" + this.userId);
            post.setEntity(new StringEntity(data.toString(), "UTF-8"));
            HttpResponse response = client.execute(post);
            int code = response.getStatusLine().getStatusCode();
            Logger2.debug("AdHub日志和chuanxin日志提交数据code ===" + code);
            // A non-200 status only logs the code, so the callback is never called.
            if (code == 200) {
                String responseBody = EntityUtils.toString(response.getEntity());
                Logger2.debug("AdHub日志和chuanxin日志提交数据返回结果=" + responseBody);
                AdHubLogResult result = JSON.parseObject(responseBody, AdHubLogResult.class);
                // An empty or unparsable body gives a null result, which neither calls the
                // callback nor logs a server message.
                if (result != null && result.getCode_() == 0 && result.isResult_()) {
                    if (this.callback != null) {
                        this.callback.onComplete();
                    }
                } else if (result != null) {
                    Logger2.debug("AdHub日志和chuanxin日志提交数据失败:" + result.getMessage_());
                }
            }
        } catch (Exception e) {
            Logger2.debug("AdHub日志和chuanxin日志提交数据失败:" + e);
        }
    }
}
