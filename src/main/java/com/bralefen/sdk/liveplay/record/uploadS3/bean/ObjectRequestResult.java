/*
 * Holds the server's block-upload plan for one file: identifiers, sizes, the commit URL and a list
 * of block heads. Each head has a byte range, block id, next-block URL and last-block flag. The
 * plan can be built from the server's JSON with fromJson and turned back into the same keys with
 * toJson. It can also be passed between Android components as a Parcelable whose read and write
 * orders mirror each other.
 */
package com.bralefen.sdk.liveplay.record.uploadS3.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObjectRequestResult implements Parcelable {
    /**
     * Required by Parcelable; it delegates to the Parcel constructor below.
     */
    public static final Parcelable.Creator<ObjectRequestResult> CREATOR = new ObjectRequestResultCreator();
    public List<BlockHead> block_heads;
    public int block_num;
    public String bucket;
    public String commit_url;
    public String ctime;
    public int finish_num;
    public String fname;
    public long fsize;
    public int parallel;
    public int scid;
    public String tid;

    /**
     * Serializable so that writeList and readList can carry the list of heads through a Parcel.
     */
    public static class BlockHead implements Serializable {
        public long begin;
        public int blockId;
        public long end;
        public boolean isLastBlock;
        public String nextBlockUrl;

        public String toJson() {
            JSONObject json = new JSONObject();
            // Fallback returned when building the JSON throws.
            String str = "";
            try {
                // Bid, begin and end are always written, zero included, so fromJson can read
                // them back.
                return json.putOpt("is_last_block", Boolean.valueOf(this.isLastBlock)).putOpt("next_block_url", this.nextBlockUrl).putOpt("bid", Integer.valueOf(this.blockId)).putOpt("begin", Long.valueOf(this.begin)).putOpt("end", Long.valueOf(this.end)).toString();
            } catch (JSONException e) {
                e.printStackTrace();
                return str;
            }
        }
    }

    public ObjectRequestResult() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one order without the
     * other shifts every later value.
     */
    protected ObjectRequestResult(Parcel parcel) {
        this.tid = parcel.readString();
        this.scid = parcel.readInt();
        this.bucket = parcel.readString();
        this.fname = parcel.readString();
        this.fsize = parcel.readLong();
        this.parallel = parcel.readInt();
        this.ctime = parcel.readString();
        this.block_num = parcel.readInt();
        this.finish_num = parcel.readInt();
        this.commit_url = parcel.readString();
        // readList appends into an existing list, so a fresh one must be created first.
        this.block_heads = new ArrayList<>();
        parcel.readList(this.block_heads, BlockHead.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.tid);
        parcel.writeInt(this.scid);
        parcel.writeString(this.bucket);
        parcel.writeString(this.fname);
        parcel.writeLong(this.fsize);
        parcel.writeInt(this.parallel);
        parcel.writeString(this.ctime);
        parcel.writeInt(this.block_num);
        parcel.writeInt(this.finish_num);
        parcel.writeString(this.commit_url);
        parcel.writeList(this.block_heads);
    }

    /**
     * Every required key is read with a get method that throws when the key is missing or of the
     * wrong type. The catch below turns that into a null result, so callers get either a fully
     * read plan or null.
     */
    public static ObjectRequestResult fromJson(String str) {
        if (str != null) {
            ObjectRequestResult result = new ObjectRequestResult();
            try {
                JSONObject json = new JSONObject(str);
                result.tid = json.getString("tid");
                result.scid = json.getInt("scid");
                result.bucket = json.getString("bucket");
                result.fname = json.getString("fname");
                result.fsize = json.getLong("fsize");
                result.parallel = json.getInt("parallel");
                result.ctime = json.getString("ctime");
                result.block_num = json.getInt("block_num");
                // finish_num is optional and stays 0 when absent.
                if (json.has("finish_num")) {
                    result.finish_num = json.getInt("finish_num");
                }
                result.commit_url = json.getString("commit_url");
                JSONArray array = json.getJSONArray("block_heads");
                if (array != null) {
                    List<BlockHead> list = new ArrayList<>();
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        BlockHead blockHead = new BlockHead();
                        // Each head must carry all five keys; one missing key fails the whole
                        // parse.
                        blockHead.isLastBlock = array.getJSONObject(i).getBoolean("is_last_block");
                        blockHead.nextBlockUrl = array.getJSONObject(i).getString("next_block_url");
                        blockHead.blockId = array.getJSONObject(i).getInt("bid");
                        blockHead.begin = array.getJSONObject(i).getLong("begin");
                        blockHead.end = array.getJSONObject(i).getLong("end");
                        list.add(blockHead);
                    }
                    result.block_heads = list;
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Writes the same keys fromJson reads, so a fully populated object round-trips.
     */
    public String toJson() {
        try {
            JSONObject json = new JSONObject();
            JSONArray array = new JSONArray();
            for (int i = 0; i < this.block_heads.size(); i++) {
                array.put(new JSONObject(this.block_heads.get(i).toJson()));
            }
            // putOpt skips null values, so a null tid, bucket, fname, ctime or commit_url is left
            // out, and fromJson would then return null for this output.
            return json.putOpt("tid", this.tid).putOpt("scid", Integer.valueOf(this.scid)).putOpt("bucket", this.bucket).putOpt("fname", this.fname).putOpt("fsize", Long.valueOf(this.fsize)).putOpt("parallel", Integer.valueOf(this.parallel)).putOpt("ctime", this.ctime).putOpt("block_num", Integer.valueOf(this.block_num)).putOpt("finish_num", Integer.valueOf(this.finish_num)).putOpt("commit_url", this.commit_url).putOpt("block_heads", array).toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // Only JSONException is caught; in that case an empty string is returned.
            return "";
        }
    }
}
