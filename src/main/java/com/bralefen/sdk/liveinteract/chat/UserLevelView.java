package com.bralefen.sdk.liveinteract.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bralefen.sdk.base.R;

/**
 * A user's level badge: the level as text, on the marked background for officials, experts and hosts.
 */
public class UserLevelView extends TextView {

    public UserLevelView(Context context) {
        super(context);
    }

    public UserLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLevel(int level) {
        setLevel(level, false);
    }

    public void setLevel(int level, boolean marked) {
        setText("Lv" + level);
        setBackgroundResource(marked ? R.color.hj_ui_level_marked_bg : R.color.hj_ui_level_bg);
    }
}
