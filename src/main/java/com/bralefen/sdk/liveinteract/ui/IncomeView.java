package com.bralefen.sdk.liveinteract.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bralefen.sdk.hjbase.theme.ThemeManager;

/**
 * The host's income in the room's top bar: the currency's name and the amount.
 */
public class IncomeView extends TextView {

    public IncomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIncome(long income) {
        setText(ThemeManager.getInstance().getCurrencyName() + " " + income);
    }
}
