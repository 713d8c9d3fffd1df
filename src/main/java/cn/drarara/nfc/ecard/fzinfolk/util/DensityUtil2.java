package cn.drarara.nfc.ecard.fzinfolk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;

/** dp to px, text colour states and plain message dialogs for the code-built screens. */
public class DensityUtil2 {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    /** Colours for normal, pressed, focused and disabled; 0 means "same as normal". */
    public static ColorStateList createColorStateList(int normal, int pressed, int focused, int disabled) {
        int[][] states = {{android.R.attr.state_pressed}, {android.R.attr.state_focused},
                {-android.R.attr.state_enabled}, {}};
        int[] colors = {pressed != 0 ? pressed : normal, focused != 0 ? focused : normal,
                disabled != 0 ? disabled : normal, normal};
        return new ColorStateList(states, colors);
    }

    public static void showMessages(Context context, String[] messages) {
        new AlertDialog.Builder(context).setTitle("温馨提示").setMessage(TextUtils.join("\n", messages))
                .setPositiveButton("确定", null).show();
    }
}
