/*
 * Base for the app's screens. onCreate hides the title bar, reads the display metrics into screen
 * width, height and density, then converts 5, 10, 15 and 100 dp into pixel paddings that
 * subclasses read through getters. These values are written to the saved-state bundle and read
 * back on restore. It holds at most one alert dialog and one progress dialog, replacing or reusing
 * the stored instance, and adds helpers for toasts, a snackbar, hiding the keyboard and finishing
 * on a quick double press.
 */
package cn.drarara.nfc.ecard.fzinfolk.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.lang.reflect.Method;

import cn.drarara.nfc.ecard.fzinfolk.util.DensityUtil2;
import cn.drarara.nfc.ecard.fzinfolk.widget.CustomProgressDialog;
import cn.drarara.nfc.ecard.fzinfolk.widget.snackbar.SnackBar;

public abstract class FZBaseActivity extends FragmentActivity {

    /**
     * Bundle keys for the padding values; screen size and density use their own literal keys in
     * the save and restore methods.
     */
    private final String padding5Key = "KEY_PARAM_PADDING5";

    private final String padding10Key = "KEY_PARAM_PADDING10";

    private final String padding15Key = "KEY_PARAM_PADDING15";


    private final String padding100Key = "KEY_PARAM_PADDING100";


    protected Context mContext = this;

    // 屏幕宽度
    private int screenWidth = 480;

    // 屏幕高度
    private int screenHeight = 800;

    // 屏幕密度
    private float density = 1.0f;

    // 外间距为5dp的像素值
    private int padding5;

    // 外间距为10dp的像素值
    private int padding10;

    // 外间距为15dp的像素值
    private int padding15;

    // 外间距为100dp的像素值
    private int padding100;

    // 提示框
    private AlertDialog alertDialog;

    /**
     * The single progress dialog, reused across updates; null means none exists yet.
     */
    private CustomProgressDialog progressDialog;

    /**
     * Handed to the progress dialog only when that dialog is created, so it must be set before the
     * first updateCustomProgressDialog call to take effect.
     */
    View.OnClickListener closeClickListener;

    /**
     * 初始化一些外间距的像素值
     */
    private void initPaddings() {

        padding5 = DensityUtil2.dip2px(this, 5f);

        padding10 = DensityUtil2.dip2px(this, 10f);

        padding15 = DensityUtil2.dip2px(this, 15f);

        padding100 = DensityUtil2.dip2px(this, 100f);

    }

    protected void closeProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the reference makes the next updateCustomProgressDialog build a new dialog
            // rather than show the dismissed one again.
            progressDialog = null;
        }
    }

    protected abstract void initView();

    public float getDensity() {
        return density;
    }

    public int getPadding10() {
        return padding10;
    }

    public int getPadding100() {
        return padding100;
    }

    public int getPadding15() {
        return padding15;
    }

    public int getPadding5() {
        return padding5;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    protected void hideSoftInput(View et) {
        if (et != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any content is set; subclasses call setContentView later, from initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int currentapiVersion = Build.VERSION.SDK_INT;
        DisplayMetrics dm = new DisplayMetrics();

        Display defaultDisplay = getWindowManager().getDefaultDisplay();

        defaultDisplay.getMetrics(dm);
        density = dm.density;
        screenWidth = dm.widthPixels;
        // Kept as the height when the reflective reads for API 13 to 16 throw; other versions
        // overwrite it with heightPixels.
        screenHeight = 800;
        // API 13~16 通过反射获取包含系统栏的屏幕高度
        if (currentapiVersion >= 13 && currentapiVersion <= 16) {
            // API 13 calls getRealHeight and 14 to 16 call getRawHeight, both looked up by name on
            // the display's runtime class; a failure only prints the stack trace.
            if (currentapiVersion == 13) {
                try {
                    Method realHeightMethod = defaultDisplay.getClass().getMethod(
                            "getRealHeight");
                    screenHeight = ((Integer) realHeightMethod.invoke(defaultDisplay))
                            .intValue();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } else if (currentapiVersion > 13) {
                try {
                    Method rawHeightMethod = defaultDisplay.getClass().getMethod(
                            "getRawHeight");
                    screenHeight = ((Integer) rawHeightMethod.invoke(defaultDisplay))
                            .intValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            screenHeight = dm.heightPixels;
        }


        System.out.println(screenWidth + "\t" + screenHeight);
        // Runs on every creation; on a restore, onRestoreInstanceState runs afterwards and
        // replaces these with saved values where present.
        initPaddings();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so saved screen values replace the measured ones; the defaults 480,
        // 800 and 1.0 apply only when a key is absent.
        screenWidth = savedInstanceState.getInt("screenWidth", 480);
        screenHeight = savedInstanceState.getInt("screenHeight", 800);
        density = savedInstanceState.getFloat("density", 1.0f);

        // A missing key leaves the padding computed in onCreate, because onSaveInstanceState
        // writes only positive values.
        if (savedInstanceState.containsKey(padding5Key))
            padding5 = savedInstanceState.getInt(padding5Key);

        if (savedInstanceState.containsKey(padding10Key))
            padding10 = savedInstanceState.getInt(padding10Key);

        if (savedInstanceState.containsKey(padding15Key))
            padding15 = savedInstanceState.getInt(padding15Key);

        if (savedInstanceState.containsKey(padding100Key))
            padding100 = savedInstanceState.getInt(padding100Key);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("screenWidth", screenWidth);
        outState.putInt("screenHeight", screenHeight);
        outState.putFloat("density", density);
        if (padding5 > 0)
            outState.putInt(padding5Key, padding5);
        if (padding10 > 0)
            outState.putInt(padding10Key, padding10);
        if (padding15 > 0)
            outState.putInt(padding15Key, padding15);
        if (padding100 > 0)
            outState.putInt(padding100Key, padding100);
    }

    public void setOnDialogCloseClickListener(View.OnClickListener listener) {
        closeClickListener = listener;
    }

    /**
     * Dismisses any alert still showing, then builds a new one from values. No values gives no
     * title or message; one gives the default title with values[0] as the message; two give title
     * and message; a third replaces the confirm label. The same listener serves both buttons and
     * can tell them apart by the which argument, BUTTON_POSITIVE or BUTTON_NEGATIVE.
     */
    protected void showSingletonAlert(Context context,
                                      boolean showCancelButton,
                                      DialogInterface.OnClickListener alertDialogInterface,
                                      String... values) {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context, android.R.style.Theme_Holo_Light_Dialog);
        if (values.length == 1) {
            alertBuilder.setTitle("温馨提示");
            alertBuilder.setMessage(values[0]);
        } else if (values.length > 1) {
            alertBuilder.setTitle(values[0]);
            alertBuilder.setMessage(values[1]);
        }

        if (values.length < 3) {
            alertBuilder.setPositiveButton("确定", alertDialogInterface);
        } else {
            alertBuilder.setPositiveButton(values[2], alertDialogInterface);
        }
        // Neither the back key nor a touch outside closes the dialog; only a button does.
        alertBuilder.setCancelable(false);
        if (showCancelButton) {
            alertBuilder.setNegativeButton("取消", alertDialogInterface);
        }
        alertDialog = alertBuilder.show();
        alertDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        alertDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 显示SnackToast
     */

    protected void showSnackToast(String message) {
        // Skipped once the activity is finishing; the duration of 3500 is passed as a boxed Short.
        if (!    isFinishing()) {
            new SnackBar.SnackBarBuilder(this).withMessage(message).withDuration(Short.valueOf((short) 3500)).show();
        }
    }

    protected void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


    protected void updateCustomProgressDialog( String message) {
        updateCustomProgressDialog(message, false);
    }

    /**
     * The first call creates the dialog with the given cancelable flag and the current close
     * listener. Later calls update the flag and message on the same instance and show it again.
     * Nothing happens while the activity is finishing.
     */
    protected void updateCustomProgressDialog( String message, boolean cancelable) {
        if (!isFinishing()) {
            if (progressDialog == null) {
                progressDialog = CustomProgressDialog.createDialog(this, cancelable);
                progressDialog.setOnCloseClickListener(closeClickListener);
            } else {
                progressDialog.updateCancelable(cancelable);
            }
            progressDialog.updateMessage(message);
            progressDialog.show();
        }
    }


    long[] clickTimes = new long[2];  // 初始全部为0
    protected void doubleClick() {

        // Shifts the previous press time into slot 0 and stores the new one in slot 1. If the
        // previous press was within 500 ms, the result is set to 0 and the activity finishes.
        // Example: presses at 10000 and 10300 ms give {10000, 10300}, and 10000 >= 10300 - 500, so
        // it finishes.
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        if (clickTimes[0] >= (SystemClock.uptimeMillis() - 500)) {
            setResult(0);
            finish();
        }
    }
}
