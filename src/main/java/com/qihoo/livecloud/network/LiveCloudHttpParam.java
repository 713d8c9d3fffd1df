package com.qihoo.livecloud.network;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings of one upload request: timeout in ms, request headers and the query parameters.
 */
public class LiveCloudHttpParam {
    private int timeout = 30000;
    private Map<String, String> requestProperty = new HashMap<String, String>();
    private Map<String, String> parameter = new HashMap<String, String>();

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public Map<String, String> getRequestProperty() {
        return requestProperty;
    }

    public void setRequestProperty(Map<String, String> requestProperty) {
        this.requestProperty = requestProperty;
    }

    public Map<String, String> getParameter() {
        return parameter;
    }

    public void setParameter(Map<String, String> parameter) {
        this.parameter = parameter;
    }
}
