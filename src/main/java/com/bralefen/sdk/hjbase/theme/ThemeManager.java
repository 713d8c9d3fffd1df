package com.bralefen.sdk.hjbase.theme;

import android.content.Context;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.AppConfig;

/**
 * The SDK's wording of its currency, and strings read through it.
 */
public class ThemeManager {

    private static final ThemeManager instance = new ThemeManager();

    public static ThemeManager getInstance() {
        return instance;
    }

    public String getCurrencyName() {
        return AppConfig.getAppContext().getString(R.string.hj_ui_payment_currency_name);
    }

    public String getCurrencyUnit() {
        return AppConfig.getAppContext().getString(R.string.hj_ui_payment_currency_unit);
    }

    public String getString(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }
}
