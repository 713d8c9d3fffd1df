/*
 * Keeps each overlay window (small icon, ad list, ad placement window, color picker) as a static
 * singleton and adds or removes it through one cached WindowManager. A show method builds the view
 * and params only when none exists, so repeated calls add no second copy. A hide method removes
 * the view and nulls its field, so the next show rebuilds it. Colors picked in the color window
 * reach the ad list through notifyColor.
 */
package com.minerex.ad.collector.floatwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Toast;

import com.minerex.ad.AdStyleBean;
import com.minerex.ad.collector.AdImageLoader;

import java.util.List;

/**
 * 浮窗管理器
 */
public class FloatWindowManager {
    /**广告上报列表使用的广告样式*/
    public static List<AdStyleBean> adStyles;
    /**
     * Taken from the first context passed in and reused for every later add and remove.
     */
    private static WindowManager windowManager;
    /**抽屉笔图标，推动其显示广告上报列表*/
    private static SmallFloatWindow smallWindow;
    /**广告上报流程大窗口*/
    private static FloatAdWindow adWindow;
    /**广告上报列表*/
    private static AdListView adListView;
    /**取色窗口*/
    private static ColorCollectView colorWindow;
    /**广告上报列表参数*/
    private static WindowManager.LayoutParams adListParams;
    /**广告上报列表窗口是否显示*/
    private static boolean adListShown;
    /**抽屉笔图标窗口参数*/
    private static LayoutParams smallParams;

    /**把取到的颜色通知广告上报列表*/
    public static void notifyColor(int color) {
        // Does nothing while the list is hidden, because hideAdList clears adListView.
        if (adListView != null){
            adListView.onColorPicked(color);
        }
    }

    /**抽屉笔图标，推动其显示广告上报列表*/
    public static void showSmallWindow(Context context) {
        WindowManager windowManager = getWindowManager(context);
        final int screenWidth = windowManager.getDefaultDisplay().getWidth();
        final int screenHeight = windowManager.getDefaultDisplay().getHeight();
        if (smallWindow == null) {
            smallWindow = new SmallFloatWindow(context);
            // smallParams survives hideSmallWindow, and the icon moves by changing this same
            // object, so a re-shown icon returns to its last dragged spot.
            if (smallParams == null) {
                smallParams = new LayoutParams();
                smallParams.type = LayoutParams.TYPE_PHONE;
                smallParams.format = PixelFormat.RGBA_8888;
                smallParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
                        | LayoutParams.FLAG_NOT_TOUCH_MODAL;
                smallParams.gravity = Gravity.LEFT | Gravity.TOP;
                smallParams.width = SmallFloatWindow.smallWidth;
                smallParams.height = SmallFloatWindow.smallHeight;
                // Default spot is 250 left of centre and 100 above the bottom, e.g. (290, 1820) on
                // a 1080 by 1920 display.
                smallParams.x = screenWidth / 2 - 250;
                smallParams.y = screenHeight - 100;
            }
            smallWindow.setWindowParams(smallParams);
            windowManager.addView(smallWindow, smallParams);
        }
    }

    /**广告上报流程大窗口*/
    public static void showAdWindow(Context context, AdStyleBean style) {
        WindowManager windowManager = getWindowManager(context);
        final int screenWidth = windowManager.getDefaultDisplay().getWidth();
        // params stays null when a window already exists, so a second call neither adds nor
        // reconfigures it.
        LayoutParams params = null;
        if (adWindow == null) {
            adWindow = new FloatAdWindow(context, style);
            params = new LayoutParams();
            params.type = LayoutParams.TYPE_PHONE;
            params.format = PixelFormat.RGBA_8888;
            params.flags = LayoutParams.FLAG_NOT_FOCUSABLE
                    | LayoutParams.FLAG_NOT_TOUCH_MODAL;
            params.gravity = Gravity.LEFT | Gravity.TOP;
            // Same width rule that FloatAdWindow applies on a press.
            params.width = !style.hasBackground() ? style.getWidth() : screenWidth;
            params.height = style.getHeight();
        }
        if (params != null) {
            windowManager.addView(adWindow, params);
            adWindow.setWindowParams(params);
        }
    }

    /**显示广告上报列表*/
    public static void showAdList(Context context, List<AdStyleBean> styles) {
        if (!adListShown) {
            WindowManager windowManager = getWindowManager(context);
            final int screenWidth = windowManager.getDefaultDisplay().getWidth();
            final int screenHeight = windowManager.getDefaultDisplay().getHeight();
            if (adListView == null) {
                // Background and selection flags are reset only when a new list is built; a reused
                // list keeps its styles as they were.
                if (styles != null) {
                    for (AdStyleBean style : styles) {
                        if (style != null) {
                            style.setHasBackground(false);
                            style.setSelect(false);
                        }
                    }
                }
                adListView = new AdListView(context, styles);
                adListParams = new LayoutParams();
                adListParams.type = LayoutParams.TYPE_PHONE;
                adListParams.format = PixelFormat.RGBA_8888;
                adListParams.gravity = Gravity.LEFT | Gravity.TOP;
                // No flags are set here, so, unlike the other overlays, the list window can take
                // focus.
                adListParams.width = screenWidth;
                adListParams.height = screenHeight;
            }
            // The adListShown flag, not adListView, guards this add, so the list is added once
            // until hideAdList runs.
            windowManager.addView(adListView, adListParams);
            adListShown = true;
        }
    }

    /**隐藏抽屉笔图标窗口*/
    public static void hideSmallWindow(Context context) {
        if (smallWindow != null) {
            WindowManager windowManager = getWindowManager(context);
            windowManager.removeView(smallWindow);
            smallWindow = null;
        }
    }

    /**取色窗口*/
    public static void showColorCollect(Context context, AdStyleBean adStyleBean) {
        WindowManager windowManager = getWindowManager(context);
        final int screenWidth = windowManager.getDefaultDisplay().getWidth();
        final int screenHeight = windowManager.getDefaultDisplay().getHeight();
        LayoutParams params = null;
        if (colorWindow == null) {
            AdImageLoader imageLoader = new AdImageLoader(context);
            final Bitmap showBitmap = imageLoader.getBitmap(imageLoader.loadImage(adStyleBean.getStyleImg()));
            // If the bitmap is not loaded yet, a toast is shown and colorWindow stays null, so a
            // later tap tries again.
            if (showBitmap == null){
                Toast.makeText(context, "图片没加载完成，请稍候再试", Toast.LENGTH_SHORT).show();
                return;
            }
            colorWindow = new ColorCollectView(context, showBitmap);
            params = new LayoutParams();
            params.type = LayoutParams.TYPE_PHONE;
            params.format = PixelFormat.RGBA_8888;
            params.flags = LayoutParams.FLAG_NOT_FOCUSABLE
                    | LayoutParams.FLAG_NOT_TOUCH_MODAL;
            params.gravity = Gravity.LEFT | Gravity.TOP;
            params.width = screenWidth;
            params.height = screenHeight;
        }
        if (params != null) {
            windowManager.addView(colorWindow, params);
        }
    }

    /**广告上报列表窗口*/
    public static void hideAdList(Context context) {
        if (adListView != null) {
            WindowManager windowManager = getWindowManager(context);
            windowManager.removeView(adListView);
            adListShown = false;
            adListView = null;
        }
    }

    /**广告上报流程大窗口*/
    public static void hideAdWindow(Context context) {
        if (adWindow != null) {
            WindowManager windowManager = getWindowManager(context);
            windowManager.removeView(adWindow);
            adWindow = null;
        }
    }
    
    /**取色窗口*/
    public static void hideColorCollect(Context context) {
        if (colorWindow != null) {
            WindowManager windowManager = getWindowManager(context);
            windowManager.removeView(colorWindow);
            colorWindow = null;
        }
    }

    /**获取WindowManger*/
    private static WindowManager getWindowManager(Context context) {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }
}
