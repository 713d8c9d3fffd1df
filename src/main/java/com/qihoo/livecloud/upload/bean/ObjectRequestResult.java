package com.qihoo.livecloud.upload.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to a block upload request (Object.request): the file goes up in blocks of block_size
 * bytes over parallel chains; chain i starts at block_heads[i] and sends blocks i, i + parallel,
 * ...; commit_url ends the upload.
 */
public class ObjectRequestResult {
    public String tid;
    public int parallel;
    public long block_size;
    public String commit_url;
    public List<BlockHead> block_heads = new ArrayList<BlockHead>();

    public static class BlockHead {
        public String next_block_url;
    }

    public static ObjectRequestResult parse(JSONObject data) throws JSONException {
        ObjectRequestResult result = new ObjectRequestResult();
        result.tid = data.getString("tid");
        result.parallel = data.getInt("parallel");
        result.block_size = data.getLong("block_size");
        result.commit_url = data.getString("commit_url");
        JSONArray heads = data.getJSONArray("block_heads");
        for (int i = 0; i < heads.length(); i++) {
            BlockHead head = new BlockHead();
            head.next_block_url = heads.getJSONObject(i).getString("next_block_url");
            result.block_heads.add(head);
        }
        return result;
    }
}
