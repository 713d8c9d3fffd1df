/*
 * Abstract capture source. Subclasses implement init, unInit, start and stop, and push captured
 * bytes or errors through doCallback and doErrorCallBack to the InputCallBack that was last
 * registered. With no callback registered, both calls do nothing.
 */
package com.qihoo.livecloud.recorder.input;

import android.content.Context;

import com.qihoo.livecloud.recorder.setting.MediaSettings;

abstract public class BaseInput {
    public MediaSettings inputSetting = null;

    protected InputCallBack mInputCallBack = null;

    abstract public boolean init(Context ctx, MediaSettings inputSetting);

    abstract public void unInit();

    abstract public void start();

    abstract public void stop();

    /**
     * Error type codes for doErrorCallBack, valued 0, 1 and 3, so they are not contiguous.
     */
    public static final int ERROR_AUDIO_INPUT_LENGTH = 0;

    public static final int ERROR_AUDIO_INPUT_EXCEPTION = 1;

    public static final int ERROR_AUDIO_BLUETOOTH_HEADSET_RECONNECTED = 3;

    public void setInputCallBack(InputCallBack inputCallBack) {
        mInputCallBack = inputCallBack;
    }

    public void doCallback(byte[] data, int flag, int ts) {
        if (mInputCallBack != null) {
            mInputCallBack.onInput(data, flag, ts);
        }
    }

    public void doErrorCallBack(int errorType, int errCode) {
        if (mInputCallBack != null) {
            mInputCallBack.onError(errorType, errCode);
        }
    }
}
