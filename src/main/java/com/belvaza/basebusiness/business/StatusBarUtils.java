/*
 * Static helpers that colour the status bar and switch its icons between light and dark, branching
 * on the SDK level. On API 23 and above, each setter first tries setMiuiDarkMode and then
 * setFlymeDarkMode, which both work by reflection. It falls back to system UI visibility values
 * only when neither helper succeeds. API 21 and 22 only get the window flag and a bar colour, and
 * older versions only log.
 */
package com.belvaza.basebusiness.business;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

import com.quanotra.MobileCampus.zzu.R;
import com.belvaza.utils.Logger2;

import java.lang.reflect.Field;

public class StatusBarUtils
{
  public static int getStatusBarColor()
  {
    // Picks a fixed colour int by SDK level and touches no window.
    if (Build.VERSION.SDK_INT >= 23)
      return -1;
    return -7829368;
  }
  
  public static int getStatusBarHeight(Context context)
  {
    // Looks up the platform's status_bar_height dimension by name and returns 0 when the resource
    // is not found.
    int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0)
      return context.getResources().getDimensionPixelSize(resourceId);
    return 0;
  }

  public static void setThemeStatusBar(Activity activity)
  {
    Logger2.debug("--设置主题色", new Object[0]);
    if (Build.VERSION.SDK_INT >= 23)
    {
      Logger2.debug("--6.0及以上", new Object[0]);
      activity.getWindow().addFlags(-2147483648);
      activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.main_color));
      // Both helpers are asked for light icons. The visibility value below is set only when both
      // fail.
      if (!setMiuiDarkMode(activity, false))
      {
        if (!setFlymeDarkMode(activity, false))
        {
          activity.getWindow().getDecorView().setSystemUiVisibility(4096);
          return;
        }
        Logger2.debug("--Flyme", new Object[0]);
        return;
      }
      Logger2.debug("--MIUI", new Object[0]);
      return;
    }
    if (Build.VERSION.SDK_INT >= 21)
    {
      Logger2.debug("--5.0", new Object[0]);
      activity.getWindow().addFlags(-2147483648);
      activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.main_color));
      return;
    }
    Logger2.debug("--5.0以下", new Object[0]);
  }

  public static void setTransparentStatusBar(Activity activity, boolean darkIcons)
  {
    Logger2.debug("--设置主题色", new Object[0]);
    if (Build.VERSION.SDK_INT >= 23)
    {
      Logger2.debug("--6.0及以上", new Object[0]);
      activity.getWindow().addFlags(-2147483648);
      // Visibility is set before the helpers run. When a helper succeeds this value stays; when
      // both fail, it is replaced by one of the two values below, chosen by darkIcons.
      activity.getWindow().getDecorView().setSystemUiVisibility(1280);
      activity.getWindow().setStatusBarColor(0);
      // These probing calls pass false. When one succeeds, the same helper is called again below
      // with darkIcons to apply the requested mode.
      if (!setMiuiDarkMode(activity, false))
      {
        if (!setFlymeDarkMode(activity, false))
        {
          if (darkIcons)
          {
            activity.getWindow().getDecorView().setSystemUiVisibility(9472);
            return;
          }
          activity.getWindow().getDecorView().setSystemUiVisibility(5376);
          return;
        }
        Logger2.debug("--Flyme", new Object[0]);
        setFlymeDarkMode(activity, darkIcons);
        return;
      }
      Logger2.debug("--MIUI", new Object[0]);
      setMiuiDarkMode(activity, darkIcons);
      return;
    }
    if (Build.VERSION.SDK_INT >= 21)
    {
      Logger2.debug("--5.0", new Object[0]);
      activity.getWindow().addFlags(-2147483648);
      activity.getWindow().getDecorView().setSystemUiVisibility(1280);
      activity.getWindow().setStatusBarColor(0);
      return;
    }
    Logger2.debug("--5.0以下", new Object[0]);
  }

  public static void setStatusBarStyle(Activity activity, boolean transparent, boolean darkIcons, int color)
  {
    Logger2.debug("--设置默认色", new Object[0]);
    if (Build.VERSION.SDK_INT >= 23)
    {
      Logger2.debug("--6.0及以上", new Object[0]);
      activity.getWindow().addFlags(-2147483648);
      // An opaque bar takes the given colour. A transparent bar keeps its current colour here and
      // is handled by setTransparentStatusBar if both helpers fail.
      if (!transparent)
        activity.getWindow().setStatusBarColor(color);
      if (!setMiuiDarkMode(activity, darkIcons))
      {
        if (!setFlymeDarkMode(activity, darkIcons))
        {
          if (transparent)
          {
            // setTransparentStatusBar starts over. It adds the flag again, clears the colour and
            // probes both helpers once more with false before applying darkIcons.
            setTransparentStatusBar(activity, darkIcons);
            return;
          }
          if (darkIcons)
          {
            activity.getWindow().getDecorView().setSystemUiVisibility(8192);
            return;
          }
          activity.getWindow().getDecorView().setSystemUiVisibility(4096);
          return;
        }
        Logger2.debug("--Flyme", new Object[0]);
        return;
      }
      Logger2.debug("--MIUI", new Object[0]);
      return;
    }
    if (Build.VERSION.SDK_INT >= 21)
    {
      Logger2.debug("--5.0", new Object[0]);
      activity.getWindow().addFlags(-2147483648);
      // Below API 23 the color argument is not used. An opaque bar gets a fixed colour, and a
      // transparent one gets only the window flag.
      if (!transparent)
      {
        activity.getWindow().setStatusBarColor(-7829368);
        return;
      }
    }
    else
    {
      Logger2.debug("--5.0以下", new Object[0]);
    }
  }

  public static void setDefaultStatusBar(Activity activity)
  {
    Logger2.debug("--设置默认色", new Object[0]);
    if (Build.VERSION.SDK_INT >= 23)
    {
      Logger2.debug("--6.0及以上", new Object[0]);
      activity.getWindow().addFlags(-2147483648);
      activity.getWindow().setStatusBarColor(-1);
      // The default style asks for dark icons from the first helper that succeeds.
      if (!setMiuiDarkMode(activity, true))
      {
        if (!setFlymeDarkMode(activity, true))
        {
          activity.getWindow().getDecorView().setSystemUiVisibility(8192);
          return;
        }
        Logger2.debug("--Flyme", new Object[0]);
        return;
      }
      Logger2.debug("--MIUI", new Object[0]);
      return;
    }
    if (Build.VERSION.SDK_INT >= 21)
    {
      Logger2.debug("--5.0", new Object[0]);
      activity.getWindow().addFlags(-2147483648);
      activity.getWindow().setStatusBarColor(-7829368);
      return;
    }
    Logger2.debug("--5.0以下", new Object[0]);
  }

  private static boolean setMiuiDarkMode(Activity activity, boolean darkIcons)
  {
    boolean result = false;
    // Returns false without trying on any SDK above 23, so on newer versions only the other helper
    // or the visibility values apply.
    if (Build.VERSION.SDK_INT <= 23)
    {
      Class windowClass = activity.getWindow().getClass();
      try
      {
        Class layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
        int darkModeFlag = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsClass);
        // setExtraFlags takes a value and a mask. The mask is always the dark-mode flag, and the
        // value is that flag for dark icons or 0 to clear it. Any reflection failure is swallowed
        // and leaves result false.
        windowClass.getMethod("setExtraFlags", int.class, int.class).invoke(activity.getWindow(), darkIcons ? darkModeFlag : 0, darkModeFlag);
        result = true;
      }
      catch (Exception e)
      {
      }
    }
    return result;
  }

  private static boolean setFlymeDarkMode(Activity activity, boolean darkIcons)
  {
    // Starts true and becomes false on a null activity or on any reflection failure, so true means
    // the flag field was written back.
    boolean result = true;
    if (activity != null)
    {
      try
      {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        Field darkIconFlagField = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
        Field meizuFlagsField = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
        darkIconFlagField.setAccessible(true);
        meizuFlagsField.setAccessible(true);
        int darkIconFlag = darkIconFlagField.getInt(null);
        int meizuFlags = meizuFlagsField.getInt(layoutParams);
        // Sets or clears only the dark-icon bit. Example: with flag 512 and current flags 513,
        // dark gives 513 and light gives 1.
        meizuFlagsField.setInt(layoutParams, darkIcons ? darkIconFlag | meizuFlags : ~darkIconFlag & meizuFlags);
        activity.getWindow().setAttributes(layoutParams);
      }
      catch (Exception e)
      {
        result = false;
      }
    }
    else
    {
      result = false;
    }
    return result;
  }
}
