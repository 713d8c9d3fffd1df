/*
 * Captures microphone PCM on a dedicated thread and hands each packet to a registered
 * AudioCallBack and to the base input callback, with a presentation time in milliseconds. init()
 * reads the media settings and sizes one packet to 1/25 s of audio, or to the platform minimum if
 * that is larger. On the plain mic path it builds the AudioRecord and starts the read thread at
 * once. When a Bluetooth A2DP or headset profile is connected it instead asks for SCO and lets a
 * broadcast receiver build the AudioRecord once SCO reports connected. Capture runs from init()
 * until unInit(), but packets are forwarded only between start() and stop(), which toggle
 * isEncoding. unInit() stops the thread and restores the audio mode saved at init.
 */
package com.qihoo.livecloud.recorder.input.audio;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.TextUtils;

import com.qihoo.livecloud.recorder.input.BaseInput;
import com.qihoo.livecloud.recorder.setting.MediaSettings;
import com.qihoo.livecloud.tools.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class AudioInput extends BaseInput {
    private static final String TAG = "AudioInput";
    /**
     * Number of reusable byte buffers in the input pool; the read thread blocks in take() when all
     * of them are checked out.
     */
    private static final int QUEUE_NUM = 5;
    private static final int QUEUE_FRAME = 3;
    /**
     * Packets per second used to size one read: each packet holds 1/FRAME_RATE s of audio, 40 ms
     * at 25.
     */
    public static final int FRAME_RATE = 25;
    private AudioManager audioManager;
    private boolean isBluetoothScoOn;
    private boolean bluetoothConnected;

    private Context mContext;
    /**
     * Audio mode read in initAudioRecord, written back in unInit after the receiver may have
     * switched to MODE_IN_COMMUNICATION.
     */
    private int mCurrAudioMode;

    AudioRecord mAudioRecord = null;
    int packageSize = 0;
    /**
     * audioPackage, audioEmpty and volumeArray are reallocated together whenever packageSize
     * changes; volumeArray holds one short per two bytes.
     */
    byte[] audioPackage = null;
    byte[] audioEmpty = null;
    short[] volumeArray = null;
    boolean isMute = false;

    /**
     * Pool of packageSize buffers that the read thread borrows and returns on every iteration.
     */
    LinkedBlockingQueue<byte[]> mInputQueue = null;
    LinkedBlockingQueue<byte[]> mOutputQueue = null;
    ExecutorService mEncodeExecutor = null;

    /**
     * Keeps the read thread looping; unInit clears it and the thread then stops and releases
     * mAudioRecord.
     */
    AtomicBoolean isRecording = new AtomicBoolean(false);
    /**
     * Set around doCallback so a packet is dropped rather than delivered while an earlier delivery
     * is still marked in progress.
     */
    private final AtomicBoolean isFull = new AtomicBoolean(false);
    boolean isEncoding = false;
    /**
     * Makes the SCO-connected branch build only one AudioRecord per init, even if the connected
     * state is broadcast more than once.
     */
    private AtomicBoolean hasRecorded = new AtomicBoolean(false);

    public interface AudioCallBack {
        void onPcmInput(byte[] audioData, int audioSize);
    }

    private AudioCallBack mAudioCallBack = null;

    public AudioInput() {
        super();
        bluetoothConnected = false;
    }

    /**
     * Returns the byte size of one packet of nSamplesPerSec / nFrameRate samples, counting a
     * single channel whatever channelConfig is; any encoding other than 16-bit keeps depth 1.
     * Example: 16-bit at 44100 Hz and 25 gives 2 * 1 * 1764 = 3528 bytes.
     */
    private int getMinTargetBufferSize(int audioFormat, int nSamplesPerSec, int nFrameRate) {
        int nChannelNum = 1;
        int nAudioDepth = 1;
        switch (audioFormat) {
            case AudioFormat.ENCODING_PCM_16BIT:
                nAudioDepth = 2;
                break;
            case AudioFormat.ENCODING_PCM_8BIT:
                nAudioDepth = 1;
                break;
        }

        return nAudioDepth * nChannelNum * (nSamplesPerSec / nFrameRate);// 单声道
    }

    /**
     * Does nothing without settings or while an AudioRecord still exists, so a re-init relies on
     * unInit having let the read thread release the old one.
     */
    private void initAudioRecord() {
        if (inputSetting != null) {
            audioManager = (AudioManager) mContext
                    .getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                mCurrAudioMode = audioManager.getMode();
                isBluetoothScoOn = audioManager.isBluetoothScoOn();
                // bluetoothConnected is only recomputed here; if SCO is unavailable off call it
                // keeps its earlier value, false from the constructor.
                if (audioManager.isBluetoothScoAvailableOffCall()) {
                    bluetoothConnected = isSupportBluetoothRecord();
                }
            }

            if (mAudioRecord == null) {
                int channelConfig = AudioFormat.CHANNEL_IN_MONO;
                // Only a channel count of 2 selects stereo; any other value records mono.
                if (inputSetting.getChannelConfig() == 2) {
                    channelConfig = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
                }
                int audioSource = MediaRecorder.AudioSource.MIC;

                int sampleRateInHz = inputSetting.getSampleRate();
                int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
                if (inputSetting.getSampleDepth() == 8) {
                    audioFormat = AudioFormat.ENCODING_PCM_8BIT;
                }

                int bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
                int AudioRecordMinBufferSize = bufferSizeInBytes;
                int targetMinBufferSize = getMinTargetBufferSize(audioFormat, sampleRateInHz, FRAME_RATE);
                // Takes the larger of the platform minimum and one 40 ms packet. Example: a
                // minimum of 3840 against a target of 3528 keeps 3840, so each read asks for 3840
                // bytes.
                if (targetMinBufferSize >= AudioRecordMinBufferSize) {
                    bufferSizeInBytes = targetMinBufferSize;
                }
                if (packageSize != bufferSizeInBytes) {
                    packageSize = bufferSizeInBytes;
                    audioPackage = new byte[packageSize];
                    audioEmpty = new byte[packageSize];
                    volumeArray = new short[bufferSizeInBytes / 2];
                }

                // initQueue keeps queues that already exist, so their buffers stay at the size
                // they had when created.
                initQueue();
                if (mEncodeExecutor == null) {
                    mEncodeExecutor = Executors.newFixedThreadPool(1);
                }
                // The mic path registers the receiver with -1 for every value, which turns off its
                // SCO rebuild and retry branches and leaves only the connection callbacks.
                if (!bluetoothConnected) {
                    mAudioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);
                    startRecord();
                    registerBluetoothReceiver(-1, -1, -1, -1);
                } else {
                    // SCO is stopped and started again so that a fresh SCO state broadcast reaches
                    // the receiver, whose connected branch builds the AudioRecord with these
                    // values.
                    if (audioManager != null) {
                        audioManager.stopBluetoothSco();
                        audioManager.startBluetoothSco();
                    }
                    registerBluetoothReceiver(sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);
                }
            }
        }
    }

    /**
     * Fills the pool with QUEUE_NUM buffers of the current packageSize; it must run after
     * packageSize is set.
     */
    private void initQueue() {
        if (mInputQueue == null) {
            mInputQueue = new LinkedBlockingQueue<byte[]>(QUEUE_NUM);
            for (int i = 0; i < QUEUE_NUM; i++) {
                byte[] inputData = new byte[packageSize];
                mInputQueue.offer(inputData);
            }
            mOutputQueue = new LinkedBlockingQueue<byte[]>(QUEUE_NUM);
        }
    }


    /**
     * True only when the adapter is on and an A2DP or headset profile is connected; a connected
     * health profile is logged but stays false, and any exception also yields false.
     */
    private boolean isSupportBluetoothRecord() {
        boolean flag = false;
        try {
            BluetoothAdapter mBTAdapter = BluetoothAdapter.getDefaultAdapter();
            if (null == mBTAdapter) {
                if (Logger.LOG_ENABLE) {
                    Logger.e(TAG, "BluetoothAdapter is null");
                }
                return flag;
            }
            if (mBTAdapter.isEnabled()) {
                if (Logger.LOG_ENABLE) {
                    Logger.e(TAG, "Bluetooth isEnabled");
                }
                if (mBTAdapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED) {
                    flag = true;
                    if (Logger.LOG_ENABLE) {
                        Logger.e(TAG, "Bluetooth isEnabled A2DP");
                    }
                } else if (mBTAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED) {
                    flag = true;
                    if (Logger.LOG_ENABLE) {
                        Logger.e(TAG, "Bluetooth isEnabled HEADSET");
                    }
                } else if (mBTAdapter.getProfileConnectionState(BluetoothProfile.HEALTH) == BluetoothProfile.STATE_CONNECTED) {
                    if (Logger.LOG_ENABLE) {
                        Logger.e(TAG, "Bluetooth isEnabled HEALTH");
                    }
                }
            } else {
                if (Logger.LOG_ENABLE) {
                    Logger.e(TAG, "Bluetooth isDisabled");
                }
            }
        } catch (Exception ex) {
            Logger.e(TAG, "AudioInput, " + ex.getMessage());
        }
        if (Logger.LOG_ENABLE) {
            Logger.e(TAG, "isSupportBluetoothRecord=" + flag);
        }
        return flag;
    }


    /**
     * When the capture part of the settings changes, tears the old capture down first and keeps
     * the encoding flag as it was, then stores the new settings and builds the recorder from the
     * application context.
     */
    @Override
    public boolean init(Context context, MediaSettings mediaSettings) {
        if (mediaSettings == null || context == null) {
            return false;
        }
        if (inputSetting != null && !inputSetting.equalsAudioCapture(mediaSettings)) {
            // Captured before stop(), which clears the field, so encoding can be switched back on
            // afterwards.
            boolean isEncoding = this.isEncoding;
            stop();
            unInit();
            if (isEncoding) {
                start();
            }
        }
        inputSetting = mediaSettings;
        mContext = context.getApplicationContext();
        if (mContext != null) {
            initAudioRecord();
            return true;
        }
        return false;
    }


    /**
     * Only lets the running read thread forward packets; recording itself was already started by
     * init.
     */
    @Override
    public void start() {
        isEncoding = true;
    }

    /**
     * Stops forwarding, unregisters the Bluetooth receiver and waits without a time limit for the
     * executor to finish, but leaves the read thread and AudioRecord running until unInit.
     */
    @Override
    public synchronized void stop() {

        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "audio stop start");
        }
        isEncoding = false;
        try {
            if (mBroadcastReceiver != null && mContext != null) {
                mContext.unregisterReceiver(mBroadcastReceiver);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        if (mEncodeExecutor != null) {
            mEncodeExecutor.shutdown();
            try {
                mEncodeExecutor.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            mEncodeExecutor = null;
        }
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "audio stop end");
        }
    }

    /**
     * Stops the read thread, empties and drops both queues, waits for the recorder release, and
     * restores the audio mode and SCO routing; call stop() first to unregister the receiver.
     */
    @Override
    public void unInit() {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "audio unInit start");
        }
        isRecording.set(false);
        isEncoding = false;
        if (mInputQueue != null) {
            mInputQueue.clear();
        }
        if (mOutputQueue != null) {
            mOutputQueue.clear();
        }

        // wait up to one second for the recording thread to release the AudioRecord
        final long BEGIN_TIME = System.currentTimeMillis();
        while (mAudioRecord != null) {
            if (System.currentTimeMillis() - BEGIN_TIME < 1000) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                break;
            }
        }

        mInputQueue = null;
        mOutputQueue = null;
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "audio unInit end");
        }
        if (mInputQueue != null) {
            mInputQueue.clear();
            mInputQueue = null;
        }
        if (mOutputQueue != null) {
            mOutputQueue.clear();
            mOutputQueue = null;
        }
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "audio unInit end");
        }

        // Clearing the settings makes a later initAudioRecord a no-op until init stores new ones.
        if (inputSetting != null) {
            inputSetting = null;
        }
        // A later init on the Bluetooth path builds its AudioRecord again once SCO connects.
        hasRecorded.set(false);
        // Undoes what the SCO-connected branch set up: the saved mode is restored and SCO routing
        // is turned off.
        if (audioManager != null) {
            audioManager.setMode(mCurrAudioMode);
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        }
    }


    public boolean isEncoding() {
        return isEncoding;
    }

    /**
     * Starts one read thread per isRecording cycle; it refuses a missing or uninitialized
     * AudioRecord, so a failed construction records nothing and reports only a log line.
     */
    private void startRecord() {
        if (mAudioRecord == null) {
            if (Logger.LOG_ENABLE) {
                Logger.e(TAG, "mAudioRecord is null");
            }
            return;
        }
        if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            if (Logger.LOG_ENABLE) {
                Logger.e(TAG, "IllegalStateException protect");
            }
            return;
        }
        if (!isRecording.get()) {
            isRecording.set(true);

            Thread audioThread = new Thread() {
                @Override
                public void run() {
                    // Urgent audio priority keeps reads on pace so the recorder's own buffer is
                    // drained in time.
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
                    mAudioRecord.startRecording();
                    byte[] audioData = null;
                    long nSampleIndex = 0;
                    byte[] inputData = null;
                    int size = 0;

                    while (isRecording.get()) {
                        try {
                            inputData = mInputQueue.take();
                            // Blocks until up to packageSize bytes are read; zero or negative
                            // results skip the packet but still return the buffer.
                            size = mAudioRecord.read(inputData, 0, packageSize);
                            if (size > 0) {
                                float currentVolume = 0;
                                // The copy array is reused while the read size stays the same, so
                                // callbacks see it overwritten on the next packet.
                                if (audioData == null || audioData.length != size) {
                                    audioData = new byte[size];
                                }
                                System.arraycopy(inputData, 0, audioData, 0, size);

                                if (isEncoding) {
                                    // nSampleIndex counts bytes forwarded while encoding, so the
                                    // timestamp marks the end of the current packet and pauses are
                                    // left out of it.
                                    nSampleIndex += size;
                                    if (mAudioCallBack != null) {
                                        mAudioCallBack.onPcmInput(audioData, audioData.length);
                                    }
                                    if (inputSetting != null) {
                                        final byte[] inputData2 = audioData;
                                        // Bytes divided by bytes per second, scaled to
                                        // microseconds. Example: 16-bit mono at 44100 Hz is 2 * 1
                                        // * 44100 = 88200 bytes/s; after ten packets of 3528
                                        // bytes, 35280 / 88200 = 0.4 s, so 400 ms reaches
                                        // doCallback.
                                        final long nPresentationTimeUs = (long) (1000.0f * 1000.0f *
                                                (nSampleIndex * 1.0f / (inputSetting.getSampleDepth() / 8 * inputSetting.getChannelConfig() * inputSetting.getSampleRate())));
                                        if (mInputCallBack != null && isFull.compareAndSet(false, true)) {
                                            byte[] data2 = inputData2;
                                            // When muted, sends audioEmpty, a zero-filled buffer
                                            // of packageSize bytes, so its length is packageSize
                                            // even if the read returned fewer bytes.
                                            if (isMute) {
                                                data2 = audioEmpty;
                                            }
                                            doCallback(data2, data2.length, (int) (nPresentationTimeUs / 1000));
                                            isFull.set(false);
                                        }
                                    }
                                }
                            }
                        } catch (Exception exception) {
                            if (Logger.LOG_ENABLE) {
                                Logger.e(TAG, "InterruptedException");
                            }
                            exception.printStackTrace();
                            // Any failure, including take() being interrupted, ends the loop so
                            // the recorder is still stopped and released below.
                            break;
                        } finally {
                            // Returns the borrowed buffer on every path so the pool never runs
                            // dry.
                            if (inputData != null) {
                                mInputQueue.offer(inputData);
                                inputData = null;
                            }
                        }
                    }
                    // Setting mAudioRecord to null is what unInit polls for, and what lets the
                    // next initAudioRecord build a new recorder.
                    if (mAudioRecord != null) {
                        mAudioRecord.stop();
                        mAudioRecord.release();
                        mAudioRecord = null;
                    }
                    if (Logger.LOG_ENABLE) {
                        Logger.e(TAG, "audio thread exit");
                    }
                    super.run();
                }
            };
            audioThread.setName("RecorderAudioInput");
            audioThread.start();
        }
    }

    public boolean isMute() {
        return isMute;
    }

    /**
     * Takes effect on the next packet; recording continues and only the data sent through
     * doCallback is replaced.
     */
    public void setMute(boolean mute) {
        isMute = mute;
    }

    /**
     * Holds the recorder values for the SCO path; a sample rate of -1 marks the mic path and
     * disables building and retrying.
     */
    private class BluetoothBroadcastReceiver extends BroadcastReceiver {
        private int mSampleRate;
        private int mChannelConfig;
        private int mSampleDepth;
        private int mMinTargetSize;

        public BluetoothBroadcastReceiver(int SampleRate, int ChannelConfig, int SampleDepth, int MinTargetSize) {
            mSampleRate = SampleRate;
            mChannelConfig = ChannelConfig;
            mSampleDepth = SampleDepth;
            mMinTargetSize = MinTargetSize;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action)) {
                    if (Logger.LOG_ENABLE) {
                        Logger.d("Logger", "Bluetooth, action: " + action);
                    }
                    // A new ACL link reports code 3 through doErrorCallBack and ends handling for
                    // that broadcast.
                    if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                        doErrorCallBack(3, 0);
                        return;
                    } else if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
                    }
                }

                // A missing extra defaults to 0, which is STATE_DISCONNECTED, so such broadcasts
                // only log before the SCO checks run.
                int btState = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, 0);
                switch (btState) {
                    case BluetoothAdapter.STATE_DISCONNECTED:
                        Logger.i("AudioRoute", "Bluetooth device disconnected!");
                        break;
                    case BluetoothAdapter.STATE_CONNECTING:
                        Logger.i("AudioRoute", "Bluetooth device connecting");
                        break;
                    case BluetoothAdapter.STATE_CONNECTED:
                        Logger.i("AudioRoute", "Bluetooth device connected");
                        // A connected profile also reports code 3 and returns before the SCO state
                        // is read.
                        doErrorCallBack(3, 0);
                        return;
                    case BluetoothAdapter.STATE_DISCONNECTING:
                        Logger.i("AudioRoute", "Bluetooth device disconnecting!");
                        break;
                }

                // Broadcasts without the SCO extra read as -1, which matches no state, so they
                // skip the retry branch below.
                int bluetoothState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                String bluetoothName = null;
                boolean isConnected = false;

                if (AudioManager.SCO_AUDIO_STATE_CONNECTED == bluetoothState) {
                    bluetoothName = "AudioManager.SCO_AUDIO_STATE_CONNECTED";
                    isConnected = true;
                }else if (AudioManager.SCO_AUDIO_STATE_CONNECTING == bluetoothState) {
                    bluetoothName = "AudioManager.SCO_AUDIO_STATE_CONNECTING";
                } else if (AudioManager.SCO_AUDIO_STATE_DISCONNECTED == bluetoothState) {
                    bluetoothName = "AudioManager.SCO_AUDIO_STATE_DISCONNECTED";
                } else if (AudioManager.SCO_AUDIO_STATE_ERROR == bluetoothState) {
                    bluetoothName = "AudioManager.SCO_AUDIO_STATE_ERROR";
                }
                // On the first SCO connection per init, routes audio through SCO in communication
                // mode and starts recording with the values passed at registration.
                if (isConnected) {
                    if (!hasRecorded.get() && mSampleRate != -1) {
                        hasRecorded.set(true);
                        if (Logger.LOG_ENABLE) {
                            Logger.e(TAG, "Bluetooth device, AudioManager.SCO_AUDIO_STATE_CONNECTED");
                        }
                        if (audioManager != null) {
                            audioManager.setBluetoothScoOn(true);
                            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                            if (Logger.LOG_ENABLE) {
                                Logger.e(TAG, "Bluetooth device, isBluetoothA2dpOn=" + audioManager.isBluetoothA2dpOn());
                            }
                        }
                        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                                mSampleRate,
                                mChannelConfig,
                                mSampleDepth,
                                mMinTargetSize);
                        startRecord();
                    }
                } else if (bluetoothName != null && mSampleRate != -1 && !isInitialStickyBroadcast()) {
                    // On the Bluetooth path, a new SCO state other than connected waits 1 s and asks
                    // for SCO again; the sticky state that registration replays, other broadcasts
                    // and the plain mic path leave SCO alone. The sleep runs on the thread that
                    // delivers broadcasts.
                    if (bluetoothName != null) {
                        Logger.e(TAG, "Bluetooth device, " + bluetoothName);
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if (audioManager != null) {
                        try {
                            audioManager.startBluetoothSco();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    private BluetoothBroadcastReceiver mBroadcastReceiver;

    /**
     * The second and third arguments carry the AudioFormat channel mask and encoding from
     * initAudioRecord, which the receiver hands unchanged to AudioRecord.
     */
    @SuppressLint("InlinedApi")
    private void registerBluetoothReceiver(int nSamplesPerSec, int nChannelNum, int nAudioDepth, int nAudioRecordMinBufferSize) {
        try {
            // A receiver of an earlier init goes first; one that stop() unregistered already throws.
            if (mBroadcastReceiver != null) {
                mContext.unregisterReceiver(mBroadcastReceiver);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        mBroadcastReceiver = new BluetoothBroadcastReceiver(nSamplesPerSec, nChannelNum, nAudioDepth, nAudioRecordMinBufferSize);
        // Registers for profile connection changes, SCO audio state, ACL connects and ACL
        // disconnect requests; the receiver sorts them by action and extras.
        IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        mContext.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * Called on the read thread for every packet while encoding, with the copied PCM bytes and
     * their count, and before the mute substitution.
     */
    public void setAudioCallBack(AudioCallBack audioCallBack) {
        mAudioCallBack = audioCallBack;
    }

}
