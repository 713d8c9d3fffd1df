package com.bralefen.sdk.liveplay.record.uploadS3.bean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * The upload server's answer to one block: the chain's next block head (bid, begin, end,
 * next_block_url), or is_last_block when the chain is done.
 */
public class BlockUploadResult extends ObjectRequestResult.BlockHead {

    /**
     * Throws on text that is not JSON or lacks is_last_block; the caller retries the block then.
     */
    public static BlockUploadResult parse(String text) throws IOException {
        try {
            JSONObject json = new JSONObject(text);
            BlockUploadResult result = new BlockUploadResult();
            result.isLastBlock = json.getBoolean("is_last_block");
            result.nextBlockUrl = json.optString("next_block_url");
            result.blockId = json.optInt("bid");
            result.begin = json.optLong("begin");
            result.end = json.optLong("end");
            return result;
        } catch (JSONException e) {
            throw new IOException("bad block answer: " + text, e);
        }
    }
}
