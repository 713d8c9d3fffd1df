/*
 * Keeps key/value configuration pulled from a cloud-control endpoint in an in-memory Hashtable,
 * which is loaded from the database at construction and written back on updates. getConfig decides
 * for each key whether to serve the cached value, refresh it, or fetch it. Replies come back
 * through CallbackListener or NoCallbackListener into resolveJson, which parses each KEY_LIST
 * entry, saves it and optionally posts it on the event bus. The manager subscribes itself to those
 * events and copies three known keys into preferences. A cover entry is handled separately: its
 * value carries an image and a link, and CoverManager downloads the image.
 */
package com.bralefen.sdk.hjbase.cloudcontrol;

import android.text.TextUtils;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.cloudcontrol.info.ControlDBInfo;
import com.bralefen.sdk.hjbase.db.DatabaseManager;
import com.bralefen.sdk.hjbase.env.AppEnv;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class ControlManager implements IControlManager {
    private static final String TAG = "ControlManager";
    private static ControlManager controlManager = null;
    private DatabaseManager dbManager = null;
    /**
     * Cache keyed by ControlDBInfo.key; the parsers change the cached objects in place, so the
     * table and the rows they insert share instances.
     */
    private Hashtable<String,ControlDBInfo> hashTable = null;
    private CoverManager coverManager = null;

    /**
     * Values for ControlDBInfo.type; the parsers here only assign TYPE_STRING or
     * TYPE_ENTER_TO_LIST.
     */
    public static final int TYPE_UNKOWN = 0;
    public static final int TYPE_STRING = 1;
    public static final int TYPE_ENTER_TO_LIST = 2;
    public static final int TYPE_HTTP = 3;

    private ControlManager() {
        init();
    }

    /**
     * Lazily creates the single instance under a class lock; construction loads the cache from the
     * database and registers for events, so the first call does database work.
     */
    public static ControlManager getInstance() {
        if (null == controlManager) {
            synchronized (ControlManager.class) {
                if (null == controlManager) {
                    controlManager = new ControlManager();
                }
            }
        }
        return controlManager;
    }

    private void init() {
        if (null == dbManager) {
            dbManager = DatabaseManager.getInstance();
        }

        if (null == hashTable) {
            hashTable = new Hashtable<String, ControlDBInfo>();
        }
        else {
            hashTable.clear();
        }

        // Rows with an empty or null key are skipped; if a key appears twice, the last row
        // returned wins.
        List<ControlDBInfo> list = dbManager.queryAll(ControlDBInfo.class);
        if (list != null && list.size() > 0) {
            for (ControlDBInfo info : list) {
                if (info != null && !TextUtils.isEmpty(info.key)) {
                    hashTable.put(info.key, info);
                }
            }
        }

        // Registration lets onEventMainThread receive the ControlDBInfo events that doCallBack
        // posts.
        EventBusManager.register(this);
    }

    final void publish(ControlDBInfo info) {
        doCallBack(info);
    }

    private void doCallBack(ControlDBInfo info) {
        if (info != null) {
            LogUtils.d(TAG, "callback 回调");
            EventBusManager.post(info);
        }
    }

    /**
     * Parses one key's JSON of the form value plus expire, and returns null unless both are
     * present and non-null. An existing cached entry is updated in place; otherwise a new entry is
     * created and cached. Example: value " a " with expire 60 gives value "a", expiretime 60 and
     * savetime set to now.
     */
    private ControlDBInfo resolveKeyValue(String key, String data) {
        ControlDBInfo newInfo = null;
        try {
            JSONObject jo = new JSONObject(data);
            if (!jo.isNull("value") && !jo.isNull("expire")) {
                String strValue = jo.getString("value");
                long expire = jo.getLong("expire");

                if (hashTable != null) {
                    newInfo = hashTable.get(key);
                }
                boolean bInsert = false;
                if (newInfo == null) {
                    newInfo = new ControlDBInfo();
                    bInsert = true;
                }

                newInfo.key = key;
                // An empty value, or the literal text null in any case, is stored as an empty
                // string.
                if(TextUtils.isEmpty(strValue) || strValue.toLowerCase().equals("null"))
                    newInfo.value = "";
                else
                    newInfo.value = strValue.trim();
                newInfo.savetime = System.currentTimeMillis();
                newInfo.expiretime = expire;
                //备注：额外的处理
                if(key.equals("econ_owner_notice"))
                    newInfo.type = TYPE_ENTER_TO_LIST;
                else
                    newInfo.type = TYPE_STRING;

                if(bInsert && hashTable != null)
                    hashTable.put(newInfo.key, newInfo);

                return newInfo;
            }else {
                LogUtils.d(TAG, "parse \"" + key + "\" from \"" + data + "\" failed");
            }
        } catch (Exception e) {
            LogUtils.d(TAG, "parse \"" + key + "\" from \"" + data + "\" failed");
        }
        return null;
    }

    /**
     * The top level of the payload maps keys to per-key JSON strings, and only keys in KEY_LIST
     * are read. Each parsed entry is written to the database, and it is posted only when
     * isFromURLConnection is true, which CallbackListener passes and NoCallbackListener does not.
     * An exception skips the remaining keys and the cover step.
     */
    final void resolveJson(String data, boolean isFromURLConnection) {
        if (TextUtils.isEmpty(data) || KEY_LIST == null || KEY_LIST.length <= 0) {
            return;
        }

        try {
            JSONObject jo = new JSONObject(data);
            for (String key : KEY_LIST) {
                if (!jo.isNull(key)) {
                    ControlDBInfo info = resolveKeyValue(key, jo.getString(key));
                    if (info != null) {
                        if (dbManager != null) {
                            dbManager.insert(info);
                        }
                        if (isFromURLConnection) {
                            doCallBack(info);
                        }
                    }
                }
            }
            // The cover is handled outside KEY_LIST because its value leads to an image download
            // rather than a plain stored string.
            if (!jo.isNull("cover")) {
                resolveCover(jo.getString("cover"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resolveCover(String data) {
        LogUtils.d(TAG, "resolveCover: "+data);
        try {
            JSONObject jo = new JSONObject(data);
            if (!jo.isNull("value") && !jo.isNull("expire")) {
                String strValue = jo.getString("value");
                long expire = jo.getLong("expire");
                boolean needUpdate = false;
                ControlDBInfo newInfo = null;
                if (hashTable != null) {
                    newInfo = hashTable.get("cover");
                }
                if (newInfo == null) {
                    newInfo = new ControlDBInfo();
                    needUpdate = true;
                }
                newInfo.key = "cover";
                newInfo.savetime = System.currentTimeMillis();
                newInfo.expiretime = expire;
                newInfo.type = TYPE_STRING;

                JSONObject it = new JSONObject(strValue);
                String imageUrl = null;
                String actionurl = null;
                if (!it.isNull("image")) {
                    imageUrl = it.getString("image");
                }
                if (!it.isNull("url")) {
                    actionurl = it.getString("url");
                }

                // With no usable image the cover is withdrawn: its row and the cached image file
                // are deleted, and nothing is downloaded.
                if (TextUtils.isEmpty(imageUrl) || imageUrl.toLowerCase().equals("null")) {
                    newInfo.value = "";
                    newInfo.expand = "";
                    if (dbManager != null) {
                        dbManager.delete(newInfo);
                    }
                    CoverManager.deleteRecursive(CoverManager.getCoverPath());
                    return;
                }
                else if (!needUpdate) {
                    // For a known entry whose value is unchanged and whose image is already on
                    // disk, only the new savetime and expiry are saved, and no download starts.
                    if (newInfo.value.equals(strValue)
                            && new File(CoverManager.getCoverPath()).exists()) {
                        newInfo.value = strValue.trim();
                        if (dbManager != null) {
                            dbManager.insert(newInfo);
                        }
                        return;
                    }
                }
                // The link goes into expand, and a new entry is cached before the download so
                // later lookups see it.
                newInfo.value = strValue.trim();
                newInfo.expand = actionurl;
                if(needUpdate && hashTable != null)
                    hashTable.put(newInfo.key, newInfo);
                if (coverManager == null) {
                    coverManager = new CoverManager();
                }
                // The listener is set again on every call because the CoverManager instance is
                // reused.
                coverManager.setListener(downloadListener);
                if (!TextUtils.isEmpty(imageUrl)) {
                    coverManager.download(imageUrl.trim(), newInfo);
                }
            }
            else {
                LogUtils.d(TAG, "resolveCover from \"" + data + "\" failed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener exists before init
     * runs; it is handed to CoverManager to receive finished downloads.
     */
    CoverManager.CoverListener downloadListener = new CoverReadyListener(this);


    /**
     * True only for the exact string 1; null, empty and any other text give false.
     */
    public static synchronized boolean resolveSwitch(String data)
    {
        if(TextUtils.isEmpty(data)) return false;
        if("1".equals(data))
            return true;
        else
            return false;
    }

    /**
     * Returns the JSON array under key as a list of strings; empty input, a missing key or a parse
     * failure returns null.
     */
    public static synchronized ArrayList<String> doStringToList(String data,String key){
        ArrayList<String> observerList = null;
        if(TextUtils.isEmpty(key) || TextUtils.isEmpty(data)) return null;
        try{
            JSONObject jo = new JSONObject(data);
            if (!jo.isNull(key))
            {
                JSONArray jsonArray =  jo.getJSONArray(key);
                observerList= new ArrayList<String>();
                for(int i =0;i<jsonArray.length();i++){
                    observerList.add(jsonArray.getString(i));
                }
            }else
            {
                return null;
            }
        }catch (Exception e){
            e.printStackTrace();
            observerList = null;
        }
        return observerList;
    }

    /**
     * Splits on newlines and drops empty lines, so a, an empty line and b give the list a, b;
     * empty input returns null.
     */
    public static synchronized ArrayList<String> doStringToList(String data) {
        ArrayList<String> observerList = null;
        if (TextUtils.isEmpty(data)) return null;
        String[] sArr = data.split("\n");
        observerList = new ArrayList<String>();
        for (String s : sArr) {
            if (!TextUtils.isEmpty(s)) {
                observerList.add(s);
            }
        }
        return observerList;
    }

    /**
     * If the key is already cached, the cached object's copy is called with info, and that cached
     * object is what gets persisted, so the table and the database stay on one instance.
     */
    final void updateInfo(ControlDBInfo info) {
        if (info != null && !TextUtils.isEmpty(info.key)) {
            ControlDBInfo oldInfo = hashTable.get(info.key);
            if (oldInfo != null) {
                oldInfo.copy(info);
                info = oldInfo;
            }
            if (dbManager != null) {
                dbManager.insert(info);
            }
        }
    }

    /**
     * Requests the three keys that onEventMainThread mirrors into preferences.
     */
    public  void initCloudControl() {
        getConfig("not_use_hw_black_list_config","upload_s3_hosts", "watch_record_screen_video_config");
    }
    /**
     * Sorts each requested key into one of two comma-joined lists, then sends at most one request
     * per list.
     */
    public void getConfig(String... key) {
        if (key == null || key.length < 1) {
            return;
        }
        LogUtils.d(TAG, "getConfig key="+key[0]);
        StringBuilder urlConnectionKey = null;
        StringBuilder keystr = null;

        for (String k : key) {
            ControlDBInfo info = hashTable.get(k);
            if (info != null) {
                // An expiry of zero is not treated as fresh: the cached value is not posted, and
                // the key is fetched with callback.
                if (info.expiretime == 0) {
                    if (keystr == null) {
                        keystr = new StringBuilder(k);
                    } else {
                        keystr.append(",").append(k);
                    }
                } else {
                    // An entry is fresh when savetime is in the past and now is before savetime
                    // plus expire seconds. Example: savetime 1,000,000 ms with expire 60 stays
                    // fresh until 1,060,000 ms; a fresh entry is posted with no request.
                    if (System.currentTimeMillis() > info.savetime &&
                            System.currentTimeMillis() - info.expiretime * 1000 < info.savetime) {
                        doCallBack(info);
                    } else {
                        // A stale entry is still posted at once, then refreshed by a request that
                        // saves the reply without posting it a second time.
                        doCallBack(info);
                        if (urlConnectionKey == null) {
                            urlConnectionKey = new StringBuilder(k);
                        } else {
                            urlConnectionKey.append(",").append(k);
                        }
                    }
                }
            } else {
                // A key that was never cached must be fetched, and it is posted when the reply
                // arrives.
                if (keystr == null)
                {
                    keystr = new StringBuilder(k);
                }
                else
                {
                    keystr.append(",").append(k);
                }
            }
        }

        if (keystr != null) {
            doHttpWithCallback(keystr.toString());
        }

        if (urlConnectionKey != null) {
            doHttpNotCallback(urlConnectionKey.toString());
        }

    }

    /**
     * Both request helpers build the cloud-control URL with the Android platform and app version
     * and send the comma-joined keys as the module parameter; they differ only in which listener
     * handles the reply.
     */
    private void doHttpWithCallback(String module) {
        Map<String, String> m = new HashMap<String, String>();
        m.put("expect_platform", "android");
        m.put("expect_version", AppEnv.getVersionName());
        String url = HttpUtils.formatUrlByMethod(HttpConstant.Other.cloudControl, m);
        LogUtils.d(TAG, "doHttpWithCallback:url:" + url);
        ModelRequest request = new ModelRequest(1, url, new CallbackListener(this,module));
        request.addPostParameter("module", module);
        HttpClient.addRequest(request);
        LogUtils.d(TAG, "doHttpWithCallback:real_url:"+request.getUrl());
    }

    private void doHttpNotCallback(String module) {
        Map<String, String> m = new HashMap<String, String>();
        m.put("expect_platform", "android");
        m.put("expect_version", AppEnv.getVersionName());
        String url = HttpUtils.formatUrlByMethod(HttpConstant.Other.cloudControl, m);
        LogUtils.d(TAG,"doHttpNotCallback:url:"+url);
        ModelRequest request = new ModelRequest(1, url, new NoCallbackListener(this, module));
        request.addPostParameter("module", module);
        LogUtils.d(TAG, "doHttpNotCallback:real_url:"+request.getUrl());
        HttpClient.addRequest(request);
    }

    /**
     * Runs on the main thread for every posted ControlDBInfo, including those this class posts; an
     * entry with an empty value is ignored, so an empty server value leaves the stored preference
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ControlDBInfo info){
        if(info != null && !TextUtils.isEmpty(info.key) && !TextUtils.isEmpty(info.value)){
            LogUtils.d(TAG, "key:"+info.key+", value:"+info.value);
            if (TextUtils.equals("not_use_hw_black_list_config", info.key)){
                PreferenceManager.setString("not_use_hw_black_list_config", info.value);
            }
            if (TextUtils.equals("upload_s3_hosts", info.key)){
                PreferenceManager.setString("upload_s3_hosts", info.value);
            }
            if (TextUtils.equals("watch_record_screen_video_config", info.key)){
                PreferenceManager.setString("watch_record_screen_video_config", info.value);
            }

        }
    }
}
