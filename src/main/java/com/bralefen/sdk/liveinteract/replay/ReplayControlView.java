/*
 * A compound replay control bar. Each constructor inflates the replay control layout into this
 * RelativeLayout and caches its seek bar and progress text, which callers read through the getters
 * to show and change the playback position.
 */
package com.bralefen.sdk.liveinteract.replay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bralefen.sdk.base.R;

public class ReplayControlView extends RelativeLayout {
    private LayoutInflater inflater;

    private SeekBar seekBar;
    private TextView processView;

    public ReplayControlView(Context context) {
        super(context);
        initViews(context);
    }

    public ReplayControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ReplayControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * This must run in every constructor after super. The layout is attached with this view as its
     * parent, so findViewById finds its children at once.
     */
    private void initViews(Context context) {
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.hj_ui_live_interact_replay_control, this);
        seekBar = (SeekBar) findViewById(R.id.replay_progress);
        processView = (TextView) findViewById(R.id.replay_seek);
    }

    /**
     * This is null if the inflated layout has no replay_seek view, and likewise for the seek bar
     * with replay_progress.
     */
    public TextView getProcessView() {
        return processView;
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }
}
