package com.bralefen.sdk.hjbase.network.codec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decodes a security post's answer: the envelope {errno, errmsg, data} with data encoded by PayloadCodec
 * comes back with data as the JSON it encodes. Text that is no such envelope is returned as it is.
 */
public class ResponseDecoder {

    public static String decode(String json) {
        try {
            JSONObject envelope = new JSONObject(json);
            Object data = envelope.opt("data");
            if (data instanceof String && !((String) data).isEmpty()) {
                String decoded = PayloadCodec.decode((String) data);
                try {
                    envelope.put("data", new JSONObject(decoded));
                } catch (JSONException notAnObject) {
                    envelope.put("data", decoded);
                }
            }
            return envelope.toString();
        } catch (Exception e) {
            return json;
        }
    }
}
