package cn.drarara.nfc.ecard.fzinfolk.util.network;

import android.content.Context;
import android.util.Log;

import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The claim server: each call posts {CMD, CUSTOMERCODE, UNITCODE, MOBILE, BODY} as JSON and reads
 * {RESULT, MSG, BODY}. 10001 means no network, 10003 a server fault.
 */
public class HttpUtil {

    static final String SERVER_URL = "https://tsm.yunfan.example/admin/nfc/api";

    private final String customerCode;
    private final String unitCode;
    private final String mobile;

    public HttpUtil(Context context, String customerCode, String unitCode, String mobile) {
        this.customerCode = customerCode;
        this.unitCode = unitCode;
        this.mobile = mobile;
    }

    public ResData request(String cmd, String body) {
        JSONObject request = new JSONObject();
        request.put("CMD", cmd);
        request.put("CUSTOMERCODE", customerCode);
        request.put("UNITCODE", unitCode);
        request.put("MOBILE", mobile);
        request.put("BODY", body);
        String text;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(SERVER_URL).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return new ResData(10003, "抱歉，服务开小差了~");
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
                text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            Log.w("HttpUtil", cmd + " failed", e);
            return new ResData(10001, "没有检测到可用网络，请检查网络是否开启！");
        }
        try {
            JSONObject reply = JSON.parseObject(text);
            ResData data = new ResData(reply.getIntValue("RESULT"), reply.getString("MSG"));
            data.setBODY(reply.getString("BODY"));
            return data;
        } catch (Exception e) {
            return new ResData(10003, "抱歉，服务开小差了~");
        }
    }

    /** Tells the server where a card task failed; the answer is not read. */
    public void reportException(String where, Exception e) {
        JSONObject body = new JSONObject();
        body.put("where", where);
        body.put("exception", String.valueOf(e));
        request("ReportException", body.toJSONString());
    }
}
