/*
 * Runs a camera QR scanner and submits each accepted code. initViews sets up the CameraController
 * singleton and the framing size; onResume opens the camera either at once or when surfaceCreated
 * reports the preview surface, and initCamera creates the CaptureHandler that drives decoding.
 * Decoded results arrive in handleDecode, which beeps and vibrates, then either hands the text to
 * SupwisdomQrscanTask with the user's details from MainActivity or re-arms decoding after a delay.
 * onPause quits the handler and closes the camera, so each resume starts a fresh decode loop, and
 * surfaceReady records whether a surface already exists.
 */
package cn.drarara.hce.supwisdom.fragment;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.drarara.hce.supwisdom.MainActivity;
import cn.drarara.hce.supwisdom.base.BaseFragment;
import cn.drarara.hce.supwisdom.util.DensityUtil2;
import cn.drarara.hce.supwisdom.util.ResourceHelper;
import cn.drarara.hce.supwisdom.zxing.camera.CameraController;
import cn.drarara.hce.supwisdom.zxing.decoding.CaptureHandler;
import cn.drarara.hce.supwisdom.zxing.decoding.InactivityTimer;
import cn.drarara.hce.supwisdom.zxing.view.ViewfinderView;
import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.task.supwisdom.SupwisdomQrscanTask;
import cn.drarara.hce.vo.UserInfoVo;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Vector;

public class Fragment_QrCodeScanning extends BaseFragment implements SurfaceHolder.Callback {
    /**
     * Set only between a successful camera open and the next onPause; while it is null,
     * scheduleDecode does nothing and getHandler returns null.
     */
    private CaptureHandler captureHandler;
    ViewfinderView viewfinderView;
    /**
     * Lets onResume open the camera directly when the surface survived the pause, or wait for
     * surfaceCreated otherwise.
     */
    private boolean surfaceReady;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer beepPlayer;
    private boolean playBeep;
    private boolean vibrate;
    ImageView frameView;
    TextView tipView;
    ImageButton flashButton;
    private SupwisdomQrscanTask scanTask;
    /**
     * Held in a field so the same listener is attached to any player initBeep creates.
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new PlaybackLoopListener(this);

    private void initCamera(SurfaceHolder surfaceHolder) {
        // On IOException or RuntimeException the method returns before a CaptureHandler exists, so
        // the screen shows no decoding and getHandler stays null.
        try {
            CameraController.getInstance().openDriver(surfaceHolder);
        } catch (IOException localIOException) {
            return;
        } catch (RuntimeException localRuntimeException) {
            return;
        }
        // An existing handler is reused, so a repeated call does not start a second decode loop.
        if (this.captureHandler == null) {
            this.captureHandler = new CaptureHandler(this, this.decodeFormats, this.characterSet);
        }
    }

    private void submitScan(String customerCode, String customerName, String mobile, String sessionId, String outId,
                            String qrText) {
        // The task is built once from the first call's user fields and then reused; later calls
        // supply only outId and the scanned text.
        if (this.scanTask == null) {
            this.scanTask = new SupwisdomQrscanTask(getActivity(), customerCode, customerName, mobile, sessionId);
        }
        // The loading message is shown before execute, and the result goes to the
        // QrScanResultCallback passed in.
        showLoading("扫码完成，请稍候...", false);
        this.scanTask.execute(outId, qrText, new QrScanResultCallback(this));
    }

    void scheduleDecode(long delayMillis) {
        // Asks the capture handler for another decode attempt after the delay; nothing is sent if
        // onPause cleared the handler or it was never made.
        if (this.captureHandler != null) {
            this.captureHandler.sendEmptyMessageDelayed(1048582, delayMillis);
        }
    }

    private void initBeep() {
        int resId = ResourceHelper.getResourceId(getActivity(), "raw", "zxing_beep");
        // Three conditions must hold: beeping is enabled for this resume, no player exists yet so
        // later resumes reuse it, and the sound resource was found.
        if ((this.playBeep) && (this.beepPlayer == null) && (resId != 0)) {
            // Stream 3 is used for both the volume keys and the player, so the hardware buttons
            // adjust the stream the beep plays on.
            getActivity().setVolumeControlStream(3);
            this.beepPlayer = new MediaPlayer();
            this.beepPlayer.setAudioStreamType(3);
            this.beepPlayer.setOnCompletionListener(this.beepCompletionListener);
            AssetFileDescriptor afd = getResources().openRawResourceFd(resId);
            try {
                this.beepPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                this.beepPlayer.setVolume(0.1F, 0.1F);
                // Plays at 0.1 of full volume on both channels; prepare() runs synchronously, so
                // the player is ready before the first scan.
                this.beepPlayer.prepare();
            } catch (IOException e) {
                // On failure the player is dropped, so playBeepAndVibrate skips the sound and a
                // later resume tries again.
                this.beepPlayer = null;
            }
        }
    }

    private void playBeepAndVibrate() {
        if ((this.playBeep) && (this.beepPlayer != null)) {
            this.beepPlayer.start();
        }
        // Vibration does not depend on the beep: onResume sets vibrate to true every time, even
        // when the ringer mode turned sound off.
        if (this.vibrate) {
            vibrate(200L);
        }
    }

    @Override
    protected int getLayoutId() {
        return ResourceHelper.getResourceId(getActivity(), "layout", "hce_layout_supwisdom_fragment_qrcode_scanning");
    }

    /**
     * Called with each decoded result. Example paths: empty text shows a failure toast and retries
     * after 1000; text that checkQrCodeSupportSupwisdom rejects retries after 1000 without a
     * message; accepted text goes to submitScan, and no retry is scheduled on that path.
     */
    public void handleDecode(Result result, Bitmap barcode) {
        this.inactivityTimer.onActivity();
        playBeepAndVibrate();
        String qrText = result.getText();
        if (qrText.equals("")) {
            showToast("扫描失败!");
            scheduleDecode(1000L);
        } else if (HceCoreUtil.checkQrCodeSupportSupwisdom(qrText)) {
            UserInfoVo vo = ((MainActivity) getActivity()).getUserInfo();
            submitScan(vo.getCustomerCode(), vo.getCustomerName(), vo.getMobile(), vo.getSessionId(), vo.getOutId(), qrText);
        } else {
            scheduleDecode(1000L);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Must come before the getInstance() calls here and in initCamera, which use the
        // controller set up from this activity.
        CameraController.init(getActivity());
        this.viewfinderView = ((ViewfinderView) findView(ResourceHelper.getResourceId(getActivity(), "id", "viewfinder_view")));
        this.surfaceReady = false;
        this.inactivityTimer = new InactivityTimer(getActivity());
        // Limits the scan frame to 150 dp, converted to pixels for this screen by DensityUtil2.
        CameraController.getInstance().setFramingSize(DensityUtil2.dpToPx(getActivity(), 150.0F));
        frameView = ((ImageView) findView(ResourceHelper.getResourceId(getActivity(), "id", "ivScanningFrame")));
        tipView = ((TextView) findView(ResourceHelper.getResourceId(getActivity(), "id", "tvTip")));
        flashButton = ((ImageButton) findView(ResourceHelper.getResourceId(getActivity(), "id", "ibtnScanningFlash")));
        flashButton.setOnClickListener(new FlashToggleListener(this));
        viewfinderView.layoutListener = new ScanFrameLayoutUpdater(this);
    }

    public ViewfinderView getViewfinderView() {
        return this.viewfinderView;
    }

    /**
     * May return null before the camera opens, after onPause, or when opening failed.
     */
    public Handler getHandler() {
        return this.captureHandler;
    }

    public void drawViewfinder() {
        this.viewfinderView.invalidateView();
    }

    @Override
    public void onDestroy() {
        // Shuts the inactivity timer before super.onDestroy(); the timer is created in initViews,
        // so this relies on initViews having run.
        this.inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flash icon is reset to off to match the camera being closed below.
        flashButton.setImageResource(ResourceHelper.getResourceId(getActivity(), "drawable", "hce_drawable_scan_flashoff"));
        if (this.captureHandler != null) {
            // The handler is quit and cleared before the driver closes, so no decode runs against
            // a closed camera and the next resume builds a fresh handler.
            this.captureHandler.quit();
            this.captureHandler = null;
        }
        CameraController.getInstance().closeDriver();
    }

    @Override
    public void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findView(ResourceHelper.getResourceId(getActivity(), "id", "preview_view"));
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If the surface survived the pause, the camera opens now; otherwise this fragment
        // registers as the callback and surfaceCreated opens it once the surface exists.
        if (this.surfaceReady) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(3);
        }
        // Reset on every resume; these values are passed to the next CaptureHandler that
        // initCamera creates.
        this.decodeFormats = null;
        this.characterSet = null;
        this.playBeep = true;
        AudioManager audioService = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Beeping stays on only when the ringer mode is 2; any other mode leaves playBeep false,
        // so initBeep builds no player and no sound plays.
        if (audioService.getRingerMode() != 2) {
            this.playBeep = false;
        }
        initBeep();
        this.vibrate = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag keeps a repeated callback from opening the camera twice.
        if (!this.surfaceReady) {
            this.surfaceReady = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for surfaceCreated instead of opening the camera on a
        // surface that no longer exists.
        this.surfaceReady = false;
    }
}
