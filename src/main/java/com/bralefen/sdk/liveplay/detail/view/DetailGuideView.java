package com.bralefen.sdk.liveplay.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.liveplay.R;

/** The first-visit guide over a feed's detail; a tap closes it for good ("show_new_detail_guide"). */
public class DetailGuideView extends TextView implements View.OnClickListener {

    public DetailGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.hj_ui_liveplay_comment_guide);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xB3000000);
        setTextColor(0xFFFFFFFF);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        setVisibility(GONE);
        PreferenceManager.setBoolean("show_new_detail_guide", true);
    }
}
