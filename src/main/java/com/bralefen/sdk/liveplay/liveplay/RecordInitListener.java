package com.bralefen.sdk.liveplay.liveplay;

import com.bralefen.sdk.liveplay.record.core.ScreenVideoRecorder;

/** Keeps the fragment's recording flag in step with the recorder's encoder. */
class RecordInitListener extends ScreenVideoRecorder.CodecListener {
    final LivePlayInteractFragment fragment;

    RecordInitListener(LivePlayInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.recording = true;
    }

    @Override
    public void onStop() {
        fragment.recording = false;
    }
}
