package com.qihoo.livecloud.recorder.input.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.qihoo.livecloud.recorder.setting.MediaSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The microphone's capture: with a Bluetooth headset it waits for SCO; on the plain mic it leaves SCO alone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioInputTest {

    @Test
    public void aSecondInitBeforeScoConnectsKeepsOneHeadsetReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_CONNECTED);
        shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setIsBluetoothScoAvailableOffCall(true);
        AudioInput input = new AudioInput();
        input.init(app, new MediaSettings());
        input.init(app, new MediaSettings());
        assertEquals(1, shadowOf(app).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.getBroadcastReceiver().getClass().getName().endsWith("BluetoothBroadcastReceiver")).count());
    }

    @Test
    public void onThePlainMicAHeadsetBroadcastDoesNotHoldTheMainThread() {
        Application app = RuntimeEnvironment.getApplication();
        AudioInput input = new AudioInput();
        input.init(app, new MediaSettings());
        long start = System.currentTimeMillis();
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.STATE_CONNECTING));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(System.currentTimeMillis() - start < 1000);
        input.stop();
        input.unInit();
    }
}
