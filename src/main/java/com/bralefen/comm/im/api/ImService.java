package com.bralefen.comm.im.api;

import android.content.Context;
import android.content.Intent;

import com.bralefen.comm.common.AccountInfo;
import com.bralefen.comm.common.FeatureConfig;
import com.bralefen.comm.common.ImLog;
import com.bralefen.comm.im.ConnectionState;
import com.bralefen.comm.im.packet.AuthResultPacket;
import com.bralefen.comm.im.packet.MessagePacket;
import com.bralefen.comm.im.packet.NetStatusPacket;
import com.bralefen.comm.im.packet.Packet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * The connection to the IM server (https://im.live.example/): logs in with the account, then long-polls for
 * what the server pushes. Every event goes to the app as a Packet, started at its receiver service (action
 * {@link #ACTION_PACKET}, extra "key8").
 */
public class ImService {

    public static final String ACTION_PACKET = "com.bralefen.comm.action.PACKET";
    public static final String EXTRA_PACKET = "key8";
    static final String SERVER = "https://im.live.example/";
    /** errno of a poll whose session another login replaced. */
    static final int ERR_LOGGED_IN_ELSEWHERE = 2;

    private final Context context;
    private final AccountInfo account;
    private final int appId;
    private volatile Thread worker;

    public ImService(Context context, AccountInfo account, int appId) {
        this.context = context;
        this.account = account;
        this.appId = appId;
    }

    /** The app's one connection: a later login's replaces it, so the last account's pushes stop coming in. */
    private static ImService running;

    public void start() {
        synchronized (ImService.class) {
            if (running != null && running != this) {
                running.stop();
            }
            running = this;
            if (worker == null) {
                worker = new Thread(this::run, "im-service");
                worker.setDaemon(true);
                worker.start();
            }
        }
    }

    public synchronized void stop() {
        Thread running = worker;
        worker = null;
        if (running != null) {
            running.interrupt();
        }
    }

    private void run() {
        Thread self = Thread.currentThread();
        while (worker == self) {
            try {
                JSONObject login = call("login", params("level", String.valueOf(FeatureConfig.getFeatureSwitch())));
                if (login.optInt("errno", -1) != 0) {
                    ImLog.i("login refused: " + login.optString("errmsg"));
                    deliver(new AuthResultPacket(appId, AuthResultPacket.Result.AuthFailed));
                    worker = null;
                    return;
                }
                deliver(new AuthResultPacket(appId, AuthResultPacket.Result.AuthOk));
                deliver(new NetStatusPacket(appId, ConnectionState.Connected));
                while (worker == self) {
                    JSONObject poll = call("poll", params());
                    // Replaced while polling: what came is the last account's.
                    if (worker != self) {
                        return;
                    }
                    if (poll.optInt("errno", -1) == ERR_LOGGED_IN_ELSEWHERE) {
                        deliver(new NetStatusPacket(appId, ConnectionState.LoggedInElsewhere));
                        worker = null;
                        return;
                    }
                    JSONArray messages = poll.optJSONArray("messages");
                    for (int i = 0; messages != null && i < messages.length(); i++) {
                        JSONObject message = messages.getJSONObject(i);
                        deliver(new MessagePacket(appId, message.optString("infotype"),
                                message.optString("data").getBytes(StandardCharsets.UTF_8)));
                    }
                }
            } catch (Exception e) {
                if (worker != self) {
                    return;
                }
                ImLog.i("connection lost: " + e);
                deliver(new NetStatusPacket(appId, ConnectionState.Disconnected));
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException stopped) {
                    return;
                }
            }
        }
    }

    /** Hands the packet to the app; an app that can't start its receiver any more (gone, or in the background) ends the connection. */
    private void deliver(Packet packet) {
        ImLog.i("deliver " + packet);
        Intent intent = new Intent(ACTION_PACKET).setPackage(context.getPackageName()).putExtra(EXTRA_PACKET, packet);
        try {
            context.startService(intent);
        } catch (RuntimeException refused) {
            ImLog.i("the app took no packet, the connection ends: " + refused);
            worker = null;
        }
    }

    /** One call of the IM server for this account, with the given extra name/value pairs. */
    public JSONObject request(String method, String... pairs) throws Exception {
        return call(method, params(pairs));
    }

    /** The account's fields with the given extra pairs. */
    Map<String, String> params(String... pairs) {
        Map<String, String> params = new TreeMap<>();
        params.put("uid", account.getUid());
        params.put("token", account.getToken());
        params.put("device", account.getDeviceId());
        params.put("appid", String.valueOf(appId));
        if (account.getSignature() != null) {
            params.put("sig", account.getSignature());
        }
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return params;
    }

    /** One form POST to the IM server; the answer is JSON. */
    JSONObject call(String method, Map<String, String> params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVER + method).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(60000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != 200) {
                throw new java.io.IOException("IM server answered " + connection.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    body.write(buffer, 0, n);
                }
            }
            return new JSONObject(body.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}
