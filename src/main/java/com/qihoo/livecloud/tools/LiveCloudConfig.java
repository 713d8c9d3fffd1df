package com.qihoo.livecloud.tools;

/**
 * Who is streaming or watching, as the schedule and the statistics report it: session id (sid),
 * user (uid), channel (cid), network type (net), stream name (sn), room (rid) and the signature
 * the scheduler checks (sign).
 */
public class LiveCloudConfig {
    private String sid = "";
    private String uid = "";
    private String cid = "";
    private String net = "";
    private String sn = "";
    private String rid = "";
    private String sign = "";

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getNet() {
        return net;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
