package stubserver;

import com.alibaba.fastjson.JSON;

import java.nio.charset.StandardCharsets;

/** Stand-in server: one HTTP answer. */
public final class Response {
    public final int status;
    public final String contentType;
    public final byte[] body;

    public Response(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** A 200 with the object written as JSON (a String is sent as it is). */
    public static Response json(Object value) {
        String text = value instanceof String ? (String) value : JSON.toJSONString(value);
        return new Response(200, "application/json;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Response text(String text) {
        return new Response(200, "text/plain;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Response status(int status, String text) {
        return new Response(status, "text/plain;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }
}
