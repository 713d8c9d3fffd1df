/*
 * Static helpers over the app's default SharedPreferences: typed getters and setters, config
 * strings read with hard-coded fallbacks, per-task start times and tickets, and timestamp files
 * kept beside asset bundles and private files. All preference access goes through
 * getSharedPreferences, and config lookups go through getString, which yields "" for absent keys,
 * so the TextUtils.isEmpty checks catch both missing and blank values. Integers and longs are
 * written as decimal strings, and getInt and getLong read that form first. The screen-recording
 * settings parse one JSON preference lazily and cache it, plus a derived list and map, in static
 * fields that nothing here clears.
 */
package com.bralefen.sdk.hjbase.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.theme.ThemeManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceManager {
    public static final String SETTING_GIFT_CAPTURE_SWITCH= "setting_gift_capture_switch";

    public static final boolean DEBUG = false;

    public static final String KEY_NEW_COMER = "key_new_comer";

    private static final String TIMESTAMP_EXT = ".timestamp";

    /**
     * Parsed form of the "watch_record_screen_video_config" preference; it stays null until a
     * parse succeeds, and after that it is reused for the rest of the process.
     */
    private static JSONObject watchRecordScreenVideoConfig;
    /**
     * Trimmed, non-empty "black_list" entries, built on first use by
     * isInWatchRecordScreenVideoBlackList.
     */
    private static List<String> watchRecordScreenVideoBlackList;
    /**
     * Maps a model name to its two cool-time numbers, built on first use by
     * getWatchRecordScreenVideoCoolTimeConfig.
     */
    private static Map<String, int[]> watchRecordScreenVideoCoolTimeConfig;

    /**
     * Reads the "hw_exception" flag, false when absent; SetHWException writes the same key.
     */
    public static boolean GetHWException(){
        return getBoolean("hw_exception", false);
    }
    public static void SetHWException(boolean value){
        setBoolean("hw_exception", value);
    }

    /**
     * Removal goes through apply(), so the in-memory preferences change at once while the disk
     * write happens asynchronously.
     */
    public static void clearItem(String key){
        SharedPreferences.Editor e = getSharedPreferences().edit();
        e.remove(key);
        e.apply();
    }

    /**
     * Returns true when the cached JSON is available. An empty preference or invalid JSON returns
     * false and leaves the field null, so the next caller tries to parse again, and each
     * screen-recording getter falls back to its own default.
     */
    private static boolean ensureWatchRecordScreenVideoConfig(){
        if (watchRecordScreenVideoConfig == null) {
            String config = getString("watch_record_screen_video_config");
            if (TextUtils.isEmpty(config)) {
                return false;
            }
            try {
                watchRecordScreenVideoConfig = new JSONObject(config);
            } catch (JSONException e) {
                return false;
            }
        }
        return true;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSharedPreferences().getBoolean(key, defValue);
    }

    /**
     * Reads the timestamp shipped in assets as bundleName plus ".timestamp". A missing asset makes
     * open throw, which leaves is null, so the result is 0.
     */
    public static long getBundleTimestamp(Context context, String bundleName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(bundleName + TIMESTAMP_EXT);
        } catch (Exception e) {

        }
        return is != null ? getTimestampFromStream(is) : 0;
    }

    /**
     * The default is 5, and a stored value that is not a whole number, such as "5.5", keeps the
     * default.
     */
    public static int getChatWhoComingMergeValue() {
        int value = 5;
        String config = getString("chat_who_coming_merge_value_config");
        if (!TextUtils.isEmpty(config)) {
            try {
                value = Integer.parseInt(config);
            } catch (Exception e) {
            }
        }
        return value;
    }

    /**
     * Absent or non-numeric config means enabled. A numeric value enables only when it equals 1,
     * so "0" or "2" disables.
     */
    public static boolean getConfigState(String configKey) {
        boolean state = true;
        String config = getString(configKey);
        if (!TextUtils.isEmpty(config)) {
            try {
                int okState = Integer.parseInt(config);
                state = okState == 1;
            } catch (Exception e) {
            }
        }
        return state;
    }

    /**
     * Counterpart of setFileTimestamp: opens the app-private file named fileName plus ".timestamp"
     * and returns 0 when that file cannot be opened or parsed.
     */
    public static long getFileTimestamp(String fileName) {
        InputStream is = null;
        try {
            is = AppConfig.getAppContext().openFileInput(fileName + TIMESTAMP_EXT);
        } catch (Exception e) {
        }
        return is != null ? getTimestampFromStream(is) : 0;
    }

    public static int getGoldBorderMinBadgeLevelNum() {
        return 8;
    }

    public static String getHostRankTitle() {
        String rankTitle = getString("host_rank_title_config");
        if (TextUtils.isEmpty(rankTitle)) {
            rankTitle = "粉丝贡献";
        }
        return rankTitle;
    }

    /**
     * Values are expected as decimal strings, as setInt writes them: "42" gives 42 and "abc" gives
     * defValue. If the key holds a native int, getString throws ClassCastException, which drops to
     * the outer catch, and the value is read with getInt instead.
     */
    public static int getInt(String key, int defValue) {
        SharedPreferences sp = getSharedPreferences();
        try {
            String strValue = sp.getString(key, null);
            if (strValue == null)
                return defValue;
            try {
                return Integer.valueOf(strValue);
            } catch (NumberFormatException e) {
                return defValue;
            }
        } catch (Exception e) {
            try {
                return sp.getInt(key, defValue);
            } catch (Exception ex) {
                return defValue;
            }
        }
    }

    public static boolean getIsNewComer() {
        return getBoolean(KEY_NEW_COMER, false);
    }

    public static String getLevel30To39ComingText() {
        String rankTitle = getString("privilege_30_39_coming_text_config");
        if (TextUtils.isEmpty(rankTitle)) {
            rankTitle = "Duang！";
        }
        return rankTitle;
    }

    public static String getLevel40To79ComingText() {
        String rankTitle = getString("privilege_40_79_coming_text_config");
        if (TextUtils.isEmpty(rankTitle)) {
            rankTitle = "前方高能预警！";
        }
        return rankTitle;
    }

    public static String getLevel80ToMaxComingText() {
        String rankTitle = getString("privilege_80_max_coming_text_config");
        if (TextUtils.isEmpty(rankTitle)) {
            rankTitle = "天了噜！";
        }
        return rankTitle;
    }

    /**
     * Returns 0 when the config is absent or not an integer. The three numbered variants below
     * follow the same rule with their own keys.
     */
    public static int getLiveGiftAnimationDuration() {
        String result = getString("live_gift_animation_durtion_config");
        if (!TextUtils.isEmpty(result)) {
            try {
                return Integer.parseInt(result);
            } catch (NumberFormatException e) {
                LogUtils.printStackTrace(e);
            }
        }
        return 0;
    }

    public static int getLiveGiftAnimationDuration1() {
        String result = getString("gift_animation_durtion_config_1");
        if (!TextUtils.isEmpty(result)) {
            try {
                return Integer.parseInt(result);
            } catch (NumberFormatException e) {
                LogUtils.printStackTrace(e);
            }
        }
        return 0;
    }

    public static int getLiveGiftAnimationDuration2() {
        String result = getString("gift_animation_durtion_config_2");
        if (!TextUtils.isEmpty(result)) {
            try {
                return Integer.parseInt(result);
            } catch (NumberFormatException e) {
                LogUtils.printStackTrace(e);
            }
        }
        return 0;
    }

    public static int getLiveGiftAnimationDuration3() {
        String result = getString("gift_animation_durtion_config_3");
        if (!TextUtils.isEmpty(result)) {
            try {
                return Integer.parseInt(result);
            } catch (NumberFormatException e) {
                LogUtils.printStackTrace(e);
            }
        }
        return 0;
    }

    /**
     * Uses the same string-first reading as getInt: "1700" gives 1700, an unparsable string is
     * logged and falls through to defValue, and a native long stored under the key is reached
     * through the outer catch.
     */
    public static long getLong(String key, long defValue) {
        SharedPreferences sp = getSharedPreferences();
        try {
            String value = sp.getString(key, null);
            if (value == null)
                return defValue;
            try {
                return Long.valueOf(value);
            } catch (NumberFormatException e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {
            return sp.getLong(key, defValue);
        }
        return defValue;
    }

    public static int getMediaSettingAvgBitrate() {
        // The default is 512 * 1000 = 512000 unless the config holds a parsable integer.
        int value = 512 * 1000;
        String mediaSettingValue = getString("media_setting_avg_bitrate_config");
        if (!TextUtils.isEmpty(mediaSettingValue)) {
            try {
                value = Integer.parseInt(mediaSettingValue);
            } catch (Exception e) {

            }
        }
        return value;
    }

    public static int getMediaSettingMaxBitrate() {
        // The default is 768 * 800 = 614400 unless the config holds a parsable integer.
        int value = 768 * 800;
        String mediaSettingValue = getString("media_setting_max_bitrate_config");
        if (!TextUtils.isEmpty(mediaSettingValue)) {
            try {
                value = Integer.parseInt(mediaSettingValue);
            } catch (Exception e) {

            }
        }
        return value;
    }

    public static String getMiniCardSignature() {
        String config = getString("user_default_signature_config");
        return TextUtils.isEmpty(config) ? "这个人太忙，忘记签名了" : config;
    }

    public static boolean getNewLevelIconSwitch() {
        return true;
    }

    public static String getNotUseHWBlackList(){
        return getString("not_use_hw_black_list_config");
    }

    /**
     * 获取新的货币名称
     */
    public static String getNewMoneyName() {
        return ThemeManager.getInstance().getCurrencyName();
    }

    public static boolean getPrivilegeSwitch() {
        return false;
    }

    /**
     * Every read and write in this class goes through this instance, fetched anew from AppConfig's
     * application context on each call.
     */
    public static SharedPreferences getSharedPreferences() {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(AppConfig.getAppContext());
    }

    public static String getString(String key) {
        return getSharedPreferences().getString(key, "");
    }

    /**
     * Returns "" when no ticket was stored for taskId.
     */
    public static String getTaskTicketByTaskId(int taskId) {
        return getString("TaskTicket_" + taskId);
    }

    /**
     * Parses the first line of the stream as a long. A read failure, an empty stream (readLine
     * gives null, so parseLong throws) or non-numeric text is logged and yields 0. The finally
     * block closes both wrappers, so the caller's stream ends up closed as well.
     */
    private static long getTimestampFromStream(InputStream is) {
        long mtime = 0;
        DataInputStream dataIs = null;
        try {
            dataIs = new DataInputStream(is);
            String data = dataIs.readLine();
            mtime = Long.parseLong(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (dataIs != null) {
                    dataIs.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mtime;
    }

    /**
     * Only the exact value "0" turns this off; an absent key reads as "" and counts as on.
     */
    public static boolean getUseQihooFaceSwitch() {
        String qihooFaceSwitch = getString("use_qihoo_face_switch_config");
        return !TextUtils.equals(qihooFaceSwitch, "0");
    }

    /**
     * "cool_time" holds entries "model:a,b" separated by ';'; the entry for
     * Build.MODEL wins, then "All", else {1, 1}.
     */
    public static int[] getWatchRecordScreenVideoCoolTimeConfig() {
        // This fallback is returned when there is no config, or when the map has neither this
        // model nor "All".
        int coolTimes[] = new int[]{1, 1};
        if (ensureWatchRecordScreenVideoConfig()) {
            // The map is parsed once, and later calls go straight to the lookup.
            if (watchRecordScreenVideoCoolTimeConfig == null) {
                watchRecordScreenVideoCoolTimeConfig = new HashMap<>();
                String coolTime = watchRecordScreenVideoConfig.optString("cool_time");
                // For example, "All:3,5;SM-X:2, 4" yields All->{3,5} and SM-X->{2,4}. Entries
                // without exactly one ':' or exactly two comma-separated parts, or with an empty
                // part, are skipped, and a later entry for the same model overwrites an earlier
                // one.
                for (String str : coolTime.split(";")) {
                    try {
                        if (TextUtils.isEmpty(str)) {
                            continue;
                        }
                        String[] info = str.split(":");
                        if (info.length != 2) {
                            continue;
                        }
                        if (TextUtils.isEmpty(info[0]) || TextUtils.isEmpty(info[1])) {
                            continue;
                        }
                        String model = info[0].trim();
                        String[] times = info[1].trim().split(",");
                        if (times.length != 2) {
                            continue;
                        }
                        if (TextUtils.isEmpty(times[0]) || TextUtils.isEmpty(times[1])) {
                            continue;
                        }

                        // A non-numeric part throws here, and the catch below skips just that
                        // entry.
                        int[] ct = new int[]{Integer.valueOf(times[0].trim()), Integer.valueOf(times[1].trim())};
                        watchRecordScreenVideoCoolTimeConfig.put(model, ct);
                    } catch (Exception e) {
                    }
                }
            }
            // The model match is exact: with the example above, a device whose model is "SM-X"
            // gets {2,4}, and any other device gets the "All" pair {3,5}.
            int[] res = watchRecordScreenVideoCoolTimeConfig.get(Build.MODEL);
            if (res == null) {
                res = watchRecordScreenVideoCoolTimeConfig.get("All");
            }
            if (res != null) {
                coolTimes = res;
            }
        }
        return coolTimes;
    }

    /**
     * Each of these recording getters returns the JSON value when present, and the same default
     * both when the config is missing and when the key is absent, for example 15 here.
     */
    public static int getWatchRecordScreenVideoFrameRate() {
        return ensureWatchRecordScreenVideoConfig() ? watchRecordScreenVideoConfig.optInt("record_frame_rate", 15) : 15;
    }

    public static int getWatchRecordScreenVideoMaxTime() {
        return ensureWatchRecordScreenVideoConfig() ? watchRecordScreenVideoConfig.optInt("record_max_time", 60) : 60;
    }

    public static int getWatchRecordScreenVideoMinTime() {
        return ensureWatchRecordScreenVideoConfig() ? watchRecordScreenVideoConfig.optInt("record_min_time", 5) : 5;
    }

    /**
     * Returns open unless the config parsed and holds "open" with a value other than 1, so missing
     * config counts as open.
     */
    public static boolean getWatchRecordScreenVideoOpen() {
        return !ensureWatchRecordScreenVideoConfig() || watchRecordScreenVideoConfig.optInt("open", 1) == 1;
    }

    public static int getWatchRecordScreenVideoWidth() {
        return ensureWatchRecordScreenVideoConfig() ? watchRecordScreenVideoConfig.optInt("record_width", 480) : 480;
    }

    /**
     * A task may run only when startAt is strictly later than the time stored by
     * setNextStartTimeByTaskId, with 0 as the baseline when nothing is stored. For example, a
     * stored 1000 gives false for 1000 and true for 1001.
     */
    public static boolean isCanExecTaskByTaskId(int taskId, long startAt) {
        return startAt > getLong("TaskId_" + taskId, 0);
    }

    public static boolean isInWatchRecordScreenVideoBlackList() {
        if (ensureWatchRecordScreenVideoConfig()) {
            // The list is built once from semicolon-separated names, trimmed, with empty entries
            // dropped.
            if (watchRecordScreenVideoBlackList == null) {
                watchRecordScreenVideoBlackList = new ArrayList<>();
                String blackList = watchRecordScreenVideoConfig.optString("black_list");
                String[] black = blackList.split(";");
                // A value made only of separators, such as ";;", splits to no elements, so the
                // empty list stays cached and false is returned.
                if (black.length <= 0) {
                    return false;
                }
                for (String item : black) {
                    if (TextUtils.isEmpty(item)) {
                        continue;
                    }
                    watchRecordScreenVideoBlackList.add(item.trim());
                }
            }
            for (String black : watchRecordScreenVideoBlackList) {
                // This is a substring match, so entry "SM-" covers every model containing it,
                // unlike the exact match used for cool times.
                if (Build.MODEL.contains(black)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void setBoolean(String key, boolean value) {
        SharedPreferences.Editor e = getSharedPreferences().edit();
        e.putBoolean(key, value);
        e.apply();
    }

    /**
     * Writes mtime as decimal digits with no newline, which getTimestampFromStream reads back as
     * the single first line. I/O errors are only logged, and both streams are closed in finally.
     */
    public static void setFileTimestamp(String fileName, long mtime) {
        OutputStream os = null;
        DataOutputStream dataOs = null;
        try {
            os = AppConfig.getAppContext().openFileOutput(fileName + TIMESTAMP_EXT, Context.MODE_PRIVATE);
            dataOs = new DataOutputStream(os);
            dataOs.writeBytes(String.valueOf(mtime));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (dataOs != null) {
                    dataOs.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The value is stored as a decimal string so that getInt's string path reads it back; the
     * putInt branch runs only if putString throws.
     */
    public static void setInt(String key, int value) {
        SharedPreferences.Editor e = getSharedPreferences().edit();
        try {
            e.putString(key, String.valueOf(value));
        } catch (Exception ex) {
            e.putInt(key, value);
        }
        e.apply();
    }

    public static void setIsNewComer(boolean isNewComer) {
        setBoolean(KEY_NEW_COMER, isNewComer);
    }

    /**
     * Uses the same string storage as setInt, which getLong reads back.
     */
    public static void setLong(String key, long value) {
        SharedPreferences.Editor e = getSharedPreferences().edit();
        try {
            e.putString(key, String.valueOf(value));
        } catch (Exception ex) {
            e.putLong(key, value);
        }
        e.apply();
    }

    /**
     * The key is "TaskId_" plus the id, and isCanExecTaskByTaskId compares against this stored
     * value.
     */
    public static void setNextStartTimeByTaskId(int taskId, long startAt) {
        setLong("TaskId_" + taskId, startAt);
    }

    public static void setString(String key, String value) {
        SharedPreferences.Editor e = getSharedPreferences().edit();
        e.putString(key, value);
        e.apply();
    }

    /**
     * Stored under its own key, separate from the start time kept by setNextStartTimeByTaskId.
     */
    public static void setTaskTicketByTaskId(int taskId, String ticket) {
        setString("TaskTicket_" + taskId, ticket);
    }
}
