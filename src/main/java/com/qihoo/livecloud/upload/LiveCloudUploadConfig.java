package com.qihoo.livecloud.upload;

import com.qihoo.livecloud.tools.LiveCloudConfig;

import java.util.HashMap;

/**
 * Who uploads: the LiveCloud identity, sent with every upload request as parameters.
 */
public class LiveCloudUploadConfig extends LiveCloudConfig {
    public HashMap<String, String> getConfigHash() {
        HashMap<String, String> hash = new HashMap<String, String>();
        hash.put("sid", getSid());
        hash.put("uid", getUid());
        hash.put("cid", getCid());
        hash.put("net", getNet());
        hash.put("rid", getRid());
        return hash;
    }
}
