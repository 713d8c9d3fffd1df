package cn.drarara.hce.supwisdom.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Small values a screen keeps between runs. */
public class ActivityHelper {

    private final SharedPreferences prefs;

    public ActivityHelper(Context context) {
        prefs = context.getSharedPreferences("hce_supwisdom", Context.MODE_PRIVATE);
    }

    public String getString(String key, String... defaultValue) {
        return prefs.getString(key, defaultValue.length > 0 ? defaultValue[0] : null);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
