package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in server: one HTTP request as a back end sees it. */
public final class Request {
    public final String method;
    public final String host;
    public final int port;
    /** The path, without the query. */
    public final String path;
    public final String query;
    /** Header names in lower case. */
    public final Map<String, String> headers;
    public final byte[] body;

    Request(String method, String host, int port, String path, String query, Map<String, String> headers, byte[] body) {
        this.method = method;
        this.host = host;
        this.port = port;
        this.path = path;
        this.query = query;
        this.headers = headers;
        this.body = body;
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body read as a JSON object (empty when the body is empty). */
    public JSONObject json() {
        String text = bodyText().trim();
        return text.isEmpty() ? new JSONObject() : JSON.parseObject(text);
    }

    /** Query parameters, then form parameters of an urlencoded body. */
    public Map<String, String> params() {
        Map<String, String> params = new LinkedHashMap<>();
        decode(query, params);
        String type = header("content-type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            decode(bodyText(), params);
        }
        return params;
    }

    public String param(String name) {
        return params().get(name);
    }

    private static void decode(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
