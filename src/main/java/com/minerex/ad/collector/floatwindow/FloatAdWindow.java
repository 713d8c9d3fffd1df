/*
 * Shows a draggable overlay of the chosen ad style image, sized to that style, which the user
 * positions and then confirms. A press shrinks the window to the ad and hides the confirm bar.
 * Moves drag the window. Release turns the position into a fresh ad model (full-screen, centering,
 * alignment and margins) and shows the bar again. The confirm listener submits that model. Upload
 * progress reaches the progress text through a handler. setWindowParams must be called before any
 * touch, because layoutParams is only set there.
 */
package com.minerex.ad.collector.floatwindow;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minerex.ad.AdStyleBean;
import com.minerex.ad.DynamicAdModel;
import com.minerex.ad.collector.AdImageLoader;
import com.minerex.ad.collector.AdUploadManager;
import com.minerex.extlib.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * 上报广告流程大窗口
 */
public class FloatAdWindow extends LinearLayout implements AdUploadManager.UploadListener {

    /**
     * Shared by all instances once looked up; a failed lookup leaves it 0, so the lookup is tried
     * again on the next call.
     */
    private static int statusBarHeight;
    /**
     * These fields are package-visible so the confirm listener can swap the controls and submit
     * adModel.
     */
    ImageView deleteButton;
    ImageView confirmButton;
    TextView progressText;
    DynamicAdModel adModel;
    private float touchX;
    private float touchY;
    private float lastRawX;
    private float lastRawY;
    private float downRawX;
    private float downRawY;
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    private int screenWidth;
    private int screenHeight;
    private LinearLayout confirmLayout;
    private LinearLayout imageLayout;
    private ImageView selectImage;
    /**
     * True when the style has a background; the window then spans the screen width instead of the
     * ad width.
     */
    private boolean fullWidth;
    private AdImageLoader imageLoader;
    private AdStyleBean style;
    private int adWidth;
    private int adHeight;
    /**
     * 上报进度和结果回调进度
     */
    private ProgressHandler progressHandler;
    /**
     * 广告确认栏高度
     */
    private final int confirmBarHeight = 84;
    /**
     * Static so the static ProgressHandler can use it as the divisor for the percentage.
     */
    private static int totalSize;


    public FloatAdWindow(Context context, AdStyleBean adStyleBean) {
        super(context);
        initWindow(context, adStyleBean);
        inflateView(context, adStyleBean);
        setButtonListeners(context);
        // Created after inflateView, because progressText only exists once the layout is inflated.
        progressHandler = new ProgressHandler(progressText);
    }


    private DynamicAdModel createAdModel(AdStyleBean styleBean) {
        DynamicAdModel model = new DynamicAdModel();
        model.styleId = styleBean.getId();
        model.enabled = styleBean.hasBackground();
        model.adWidth = styleBean.getWidth();
        model.adHeight = styleBean.getHeight();
        model.screenWidth = screenWidth;
        model.screenHeight = screenHeight;
        return model;
    }

    private void setButtonListeners(Context context) {
        confirmButton.setOnClickListener(new AdConfirmClickListener(this));
        deleteButton.setOnClickListener(new AdDeleteClickListener(this, context));
    }

    /**
     * 初始化浮动窗口
     *
     * @param adStyleBean 广告样式信息
     */
    private void initWindow(Context context, AdStyleBean adStyleBean) {
        this.style = adStyleBean;
        DisplayMetrics metrics = context.getApplicationContext().getResources().getDisplayMetrics();
        imageLoader = new AdImageLoader(context);
        //  屏幕宽高
        screenWidth = metrics.widthPixels;
        // The status bar height is subtracted here and from every raw touch Y, so window positions
        // and screenHeight share one origin.
        screenHeight = metrics.heightPixels - getStatusBarHeight();
        //  是否全屏宽,则取屏幕宽度，否则取广告图宽度
        fullWidth = adStyleBean.hasBackground();
        //  广告宽高
        adWidth = adStyleBean.getWidth();
        adHeight = adStyleBean.getHeight();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        adModel = createAdModel(adStyleBean);
        AdUploadManager.getInstance().setUploadListener(this);
    }

    private void updateWindowPosition() {
        // touchX and touchY are where the finger grabbed the view, so subtracting them keeps that
        // spot under the finger; e.g. raw x 500 with touch x 40 puts the window at x 460.
        layoutParams.x = (int) (lastRawX - touchX);
        layoutParams.y = (int) (lastRawY - touchY);
        windowManager.updateViewLayout(this, layoutParams);
    }

    private void inflateView(Context context, AdStyleBean adStyleBean) {
        LayoutInflater.from(context).inflate(R.layout.ext_float_ad_window, this);
        confirmLayout = (LinearLayout) findViewById(R.id.ext_ll_ad_confirm);
        imageLayout = (LinearLayout) findViewById(R.id.ext_ll_image);
        if (fullWidth) {
            imageLayout.setBackgroundColor(adStyleBean.getColorValue());
        }
        selectImage = (ImageView) findViewById(R.id.ext_iv_select_ad);
        deleteButton = (ImageView) findViewById(R.id.ext_iv_ad_select_delete);
        confirmButton = (ImageView) findViewById(R.id.ext_iv_ad_select_confirm);
        progressText = (TextView) findViewById(R.id.ext_tv_progress);
        LayoutParams imageParams = (LayoutParams) selectImage.getLayoutParams();
        imageParams.width = adStyleBean.getWidth();
        imageParams.height = adStyleBean.getHeight();

        selectImage.setLayoutParams(imageParams);
        selectImage.setImageBitmap(imageLoader.getBitmap(imageLoader.loadImage(adStyleBean.getStyleImg())));
    }

    private void updateEdgeFlags() {
        // Starts from a fresh model each time, so flags set for an earlier position do not carry
        // over.
        adModel = createAdModel(style);

        if (getWidth() == screenWidth) {
            adModel.isWFullScreen = true;
        }
        // screenHeight already excludes the status bar, so it is compared directly.
        if (getHeight() == screenHeight) {
            adModel.isHFullScreen = true;
        }
        // The centre tests use exact integer equality; e.g. on a 1080-wide screen a 400-wide
        // window counts as centred only at x = 340.
        if (layoutParams.x + getWidth() / 2 == screenWidth / 2) {
            adModel.isCenterHorizontal = true;
        }
        if (layoutParams.y + getHeight() / 2 == screenHeight / 2) {
            adModel.isCenterVertical = true;
        }
        // Example: screenHeight 1800, y 1200, height and adHeight 300. The centre 1350 is past
        // 900, so the window is bottom-aligned with bottomMargin 1800 - 1500 = 300. A window
        // reaching the bottom gets margin 0.
        if (layoutParams.y + getHeight() / 2 > screenHeight / 2) {
            adModel.isAlignParentBottom = true;
            adModel.topMargin = 0;
            adModel.bottomMargin = screenHeight - (layoutParams.y + adHeight);
            if (layoutParams.y + adHeight >= screenHeight) {
                adModel.bottomMargin = 0;
            }
        } else {
            adModel.topMargin = layoutParams.y;
            if (layoutParams.y <= 0) {
                adModel.topMargin = 0;
            }
        }
        // This test uses >= where the vertical one uses >, so an exactly centred window counts as
        // right-aligned but not bottom-aligned.
        if (layoutParams.x + getWidth() / 2 >= screenWidth / 2) {
            adModel.isAlignParentRight = true;
            adModel.leftMargin = 0;
            adModel.rightMargin = screenWidth - (layoutParams.x + adWidth);
            if (layoutParams.x + adWidth >= screenWidth) {
                adModel.rightMargin = 0;
            }
        } else {
            adModel.leftMargin = layoutParams.x;
            if (layoutParams.x <= 0) {
                adModel.leftMargin = 0;
            }
        }
    }

    /**
     * status bar height
     */
    private int getStatusBarHeight() {
        // Reads the status_bar_height dimension id by reflection and converts it to pixels; any
        // exception is printed and 0 is returned.
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    @Override
    public void onProgress(int progress) {
        // Progress is posted to the handler created with this view, so the TextView is changed on
        // that handler's thread.
        Message msg = progressHandler.obtainMessage();
        msg.what = 2;
        msg.arg1 = progress;
        progressHandler.sendMessage(msg);
    }

    @Override
    public void onUploadResult(int status, String message) {
        // Only status 200 changes the text; any other result leaves the last progress shown.
        if (status == 200) {
            progressText.setText("上报完成");
        }
    }

    public void setWindowParams(WindowManager.LayoutParams wmParams) {
        this.layoutParams = wmParams;
        // Edge flags are computed at once, so adModel matches the initial position even if the
        // window is never dragged.
        updateEdgeFlags();
    }

    @Override
    public void setTotalSize(int totalSize) {
        FloatAdWindow.totalSize = totalSize;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On press the window shrinks to the ad alone and the confirm bar is hidden, so
                // only the ad is dragged.
                layoutParams.height = adHeight;
                layoutParams.width = fullWidth ? screenWidth : adWidth;
                confirmLayout.setVisibility(GONE);
                windowManager.updateViewLayout(this, layoutParams);
                touchX = event.getX();
                touchY = event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY() - getStatusBarHeight();
                lastRawX = event.getRawX();
                lastRawY = event.getRawY() - getStatusBarHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY() - getStatusBarHeight();
                updateWindowPosition();
                break;
            case MotionEvent.ACTION_UP:
                // Edge flags are computed before the window grows for the confirm bar, so the
                // model describes the ad alone.
                updateEdgeFlags();

                // The window grows by the 84-pixel bar; a non-full-width ad narrower than 200 is
                // widened to 200, e.g. 150 becomes 200.
                layoutParams.height = adHeight + confirmBarHeight;
                if (!fullWidth) {
                    if (adWidth < 200) {
                        layoutParams.width = 200;
                    }
                }
                // lastRawX and lastRawY are unchanged since the last move, so this call only
                // applies the new size at the same spot.
                updateWindowPosition();
                confirmLayout.setVisibility(VISIBLE);
                break;
        }
        // Unlike SmallFloatWindow, the event goes to super. The event is always consumed so the
        // rest of the gesture arrives even if the view is not clickable.
        super.onTouchEvent(event);
        return true;
    }

    static class ProgressHandler extends Handler {
        /**
         * The weak reference keeps the handler from holding the TextView alive after the window is
         * gone.
         */
        private WeakReference<TextView> viewRef;

        public ProgressHandler(TextView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    TextView textView = viewRef.get();
                    if (textView != null) {
                        textView.setTextColor(Color.BLACK);
                        // Example: arg1 3 with totalSize 12 shows 300 / 12 = 25%; multiplying
                        // before dividing keeps integer precision.
                        textView.setText("上报进度: " + msg.arg1 * 100 / (totalSize) + "%");
                    }
                    break;
            }
        }
    }
}
