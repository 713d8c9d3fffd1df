package com.bralefen.sdk.liveplay.record;

import com.bralefen.sdk.hjbase.base.KeepProguard;
import com.bralefen.sdk.liveplay.record.core.RecordData;

/**
 * The partner's callback for clip recording, set through HJLivePlaySDK.Record: told of each clip that
 * was recorded and saved.
 */
public interface RecordActionCallback extends KeepProguard {
    void onRecordComplete(RecordData data);
}
