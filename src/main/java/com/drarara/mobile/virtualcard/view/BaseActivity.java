/*
 * Base class for the screens here. onCreate removes the title bar, creates a PreferencesUtil and
 * an HttpAsyncTaskManager for the activity, stores a ResoureExchange in the static res field and
 * records the screen size in pixels. Subclasses must therefore call super.onCreate before using
 * any of these. A static Stack of activities, shared by every subclass, is managed by push,
 * remove, the peek methods and clearActivitiesFromStack; no method here pushes on its own. Further
 * helpers show and update one reusable ProgressDialog, set window brightness, vibrate through a
 * shared Vibrator, build a cached FAQ image dialog and download a bitmap.
 */
package com.drarara.mobile.virtualcard.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.allen.http.framework.HttpAsyncTaskManager;
import com.drarara.mobile.virtualcard.util.DebugUtil;
import com.drarara.mobile.virtualcard.util.PreferencesUtil;
import com.drarara.mobile.virtualcard.util.ResoureExchange;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Stack;

public class BaseActivity extends Activity {

    /**
     * Fetched from the first activity that vibrates and then kept for all later ones.
     */
    private static Vibrator vibrator = null;

    protected final static String TAG = BaseActivity.class.getSimpleName()+"_virtual_card";

    /**
     * Shared by all instances; an entry stays until remove, getStackBeforeActivity or
     * clearActivitiesFromStack drops it.
     */
    protected static Stack<Activity> activityStack = new Stack<Activity>();

    protected Context mContext = BaseActivity.this;

    protected ProgressDialog pdpd;

    protected HttpAsyncTaskManager http;
    protected PreferencesUtil mPreferUtil;
    /**
     * Static, so each activity's onCreate replaces the value that every other activity sees.
     */
    protected static ResoureExchange res;
    protected static String isSecondTimeBack = "0";
    //手机屏幕大小
    protected int screenWidth;
    protected int screenHeight;

    /**
     * Walks from top to bottom and calls finish() on every activity not already finishing; then
     * every entry is dropped from the stack.
     */
    public static void clearActivitiesFromStack() {
        Stack<Activity> stack = activityStack;
        int size = activityStack.size();

        for (int i = size; i > 0; --i) {
            Activity activity = stack.get(i - 1);

            if (!activity.isFinishing())
                activity.finish();
        }
        activityStack.clear();
    }

    public static int getActivityStackSize() {

        return activityStack.size();
    }

    /**
     * Blocks while it connects and reads, so it belongs off the main thread; the connect timeout
     * is 6000 ms. Any exception, or a stream BitmapFactory cannot decode, yields null.
     */
    public static Bitmap getHttpBitmap(String url) {

        Bitmap bitmap = null;

        try {
            URL myFileUrl = new URL(url);

            HttpURLConnection conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            conn.setConnectTimeout(6000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Drops the top entry, then takes the one below it out as well and returns it. With A, B, C (C
     * on top) it returns B and leaves only A. With one entry, that entry is removed and returned;
     * with none, the result is null.
     */
    public static Activity getStackBeforeActivity() {
        Activity activity = null;
        if (activityStack.size() > 1) {
            activityStack.pop();
        }
        if (activityStack.size() > 0) {
            activity = activityStack.peek();
            remove(activity);
        }
        return activity;
    }

    public static Activity getStackTopActivity() {
        if (activityStack.size() > 0)
            return activityStack.peek();
        return null;
    }

    public static boolean isEmptyStack()
    {
        return activityStack.empty();
    }

    /**
     * Same result as getStackTopActivity: null when the stack is empty, otherwise the top entry,
     * which stays on the stack.
     */
    public static Activity peek()
    {
        return isEmptyStack()?null:activityStack.peek();
    }

    //打印堆栈中的元素
    private static void printStack(Stack<Activity> stack)
    {
        if (stack.empty())
        {
            System.out.println("堆栈是空的，没有元素");
        }
        else
        {
            System.out.print("堆栈中的元素：");
            for (Enumeration<Activity> e = stack.elements(); e.hasMoreElements();)
            {
                System.out.print(e.nextElement() + " ");
            }
        }
        System.out.println();
    }

    //入栈
    public static void push(Activity activity)
    {
        activityStack.push(activity);
    }

    //从栈中删除对象
    public static void remove(Activity activity)
    {
        // Stack.remove(Object) takes out the first match counting from the bottom, and ignores an
        // activity that is not in the stack.
        activityStack.remove(activity);
    }

    /**
     * 改变应用程序的屏幕亮度
     * @param activity
     * @param value  -1:跟随系统，0-255：具体的值
     */
    public void changeAppBrightness(Context activity, int value) {
        // The context must be an Activity, or this cast throws.
        Window window = ((Activity) activity).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (value == -1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            // Values of 0 or below become 1, giving 1/255 ≈ 0.004 rather than 0; 128 gives about
            // 0.502. Nothing limits values above 255.
            value = (value <= 0 ? 1 : value);
            float f = (float) value / 255;
            lp.screenBrightness = f;
        }
        window.setAttributes(lp);
    }

    /**
     * 关闭系统的自动亮度调节
     * @param activity
     */
    public static void stopAutoBrightness(Context activity) {
        // Changes the device-wide setting rather than just this window, and needs permission to
        // write system settings.
        Settings.System.putInt(activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    protected void closeProgressDialog() {

        // Does nothing when no dialog was ever made or it is already hidden.
        if (pdpd != null && pdpd.isShowing()) {
            pdpd.dismiss();
        }
    }

    protected void initView() {

    }

    /** Whether the phone has Google Play; without it help opens as a screen of its own. */
    public boolean isGooglePlayEnabled() {
        return getPackageManager().getLaunchIntentForPackage("com.android.vending") != null;
    }

    public boolean isFlyme() {
        try {
            // Invoke Build.hasSmartBar()
            final Method method = Build.class.getMethod("hasSmartBar");
            return method != null;
        } catch (final Exception e) {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must run before any setContentView, which subclasses call after super.onCreate returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPreferUtil = new PreferencesUtil(mContext);
        http = new HttpAsyncTaskManager(this);
        res = ResoureExchange.getInstance(mContext) ;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Pixel sizes in the current orientation; BarCodeActivity sizes its barcode from
        // screenWidth.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    Dialog fAQDialog;
    /**
     * Uses the hce_faq_ prefix, so drawables named sdk_virtual_card_drawable_hce_faq_1 to _4 are
     * looked up.
     */
    protected Dialog onCreateFAQDialog(){
        return onCreateFAQDialog("sdk_virtual_card_drawable_hce_faq_");
    }
    protected Dialog onCreateFAQDialog(String drawNamePrefix){
        // The dialog is built once per activity and cached, so drawNamePrefix only counts on the
        // first call. Later calls just show the same dialog again.
        if(fAQDialog==null){
            // A zero style id counts as not found. The dialog style is tried first, then the
            // fullscreen one, then the platform default.
            int dialog_theme = res.getStyleId("dialog");
            if(dialog_theme!=0){
                fAQDialog = new Dialog(this, dialog_theme);
            }else if ((dialog_theme = res.getStyleId("fzinfo_style_nfc_fullscreen_dialog"))!=0) {
                fAQDialog = new Dialog(this, dialog_theme);
            }else {
                fAQDialog = new Dialog(this);
            }

            fAQDialog.setCanceledOnTouchOutside(false);

            ScrollView scrollView = new ScrollView(this);
            scrollView.setFadingEdgeLength(0);
            scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            scrollView.setVerticalScrollBarEnabled(false);
            scrollView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            ViewGroup.LayoutParams scrollVlp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setBackgroundColor(Color.WHITE);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Taps on the content close the dialog, while taps outside it are ignored because of
            // setCanceledOnTouchOutside(false).
            linearLayout.setClickable(true);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fAQDialog.dismiss();
                }
            });
            scrollView.addView(linearLayout, layoutParams);

            int index = 0;
            // Looks up prefix+1 to prefix+4 and skips any id of 0. index keeps the found images
            // packed in order, so with only _1 and _3 present they land at positions 0 and 1.
            for (int i =0 ;i<4;i++){

                int drawId = res.getDrawableId(drawNamePrefix+(i+1));
                if(drawId!=0){
                    ImageView iv = new ImageView(this);
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    iv.setImageResource(drawId);
                    iv.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    ViewGroup.LayoutParams ivLp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearLayout.addView(iv, index++, ivLp);
                }
            }
            fAQDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            fAQDialog.setContentView(scrollView, scrollVlp);
        }

        fAQDialog.show();
        // Size, alpha and padding are applied on every call after show, so the dialog fills the
        // screen at 0.98 opacity.
        final Window dialogWindow = fAQDialog.getWindow();
        if(dialogWindow!=null){
            final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 设置宽度
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT; // 设置高度
            lp.alpha = 0.98f;  // 设置透明度
            dialogWindow.setAttributes(lp);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);//消除边距
        }
        return fAQDialog;
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    protected void showProgressDialog(String msg) {

        // Hides a visible dialog first, then reuses the same ProgressDialog instance with the new
        // message. Taps outside it do not cancel it.
        closeProgressDialog();

        if (pdpd == null) {
            pdpd = new ProgressDialog(BaseActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
        }
        pdpd.setMessage(msg);
        pdpd.show();
        pdpd.setCanceledOnTouchOutside(false);
    }

    protected void updateProgressDialog(String msg) {
        // Changes the text in place when the dialog is visible; otherwise it shows the dialog with
        // that text.
        if (pdpd!=null && pdpd.isShowing()){
            pdpd.setMessage(msg);
        }else {
            showProgressDialog(msg);
        }
    }

    protected void vibrate() {
        // Default pulse length of 50 ms.
        vibrate(50);
    }
    protected void vibrate(long v){
        try {
            if(vibrator==null){
                vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
            }
            vibrator.vibrate(v);

        } catch (Exception e) {
            DebugUtil.error(TAG,e.getMessage(),e);
        }
    }

}
