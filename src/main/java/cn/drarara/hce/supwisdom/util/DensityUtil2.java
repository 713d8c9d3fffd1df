package cn.drarara.hce.supwisdom.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;

/** Sizes in dp and the state selectors of buttons and tabs, built in code. */
public final class DensityUtil2 {

    private DensityUtil2() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** Text colours: normal, pressed or checked, then optionally focused and disabled. */
    public static ColorStateList createColorStateList(int normal, int pressed) {
        return createColorStateList(normal, pressed, pressed, normal);
    }

    public static ColorStateList createColorStateList(int normal, int pressed, int focused, int unable) {
        int[][] states = {{android.R.attr.state_pressed, android.R.attr.state_enabled}, {android.R.attr.state_checked},
                {android.R.attr.state_selected}, {android.R.attr.state_focused, android.R.attr.state_enabled},
                {-android.R.attr.state_enabled}, {}};
        return new ColorStateList(states, new int[] {pressed, pressed, pressed, focused, unable, normal});
    }

    /** Backgrounds from drawable ids: normal, pressed or checked, then optionally focused and disabled (-1 for none). */
    public static StateListDrawable createStateDrawable(Context context, int normal, int pressed) {
        return createStateDrawable(context, normal, pressed, -1, -1);
    }

    public static StateListDrawable createStateDrawable(Context context, int normal, int pressed, int focused, int unable) {
        StateListDrawable drawable = new StateListDrawable();
        Drawable pressedDrawable = get(context, pressed);
        add(drawable, new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}, pressedDrawable);
        add(drawable, new int[] {android.R.attr.state_checked}, pressedDrawable);
        add(drawable, new int[] {android.R.attr.state_selected}, pressedDrawable);
        add(drawable, new int[] {android.R.attr.state_focused, android.R.attr.state_enabled}, get(context, focused));
        add(drawable, new int[] {-android.R.attr.state_enabled}, get(context, unable));
        add(drawable, new int[] {}, get(context, normal));
        return drawable;
    }

    public static StateListDrawable newSelector(Context context, int normal, int pressed, int focused, int unable) {
        return createStateDrawable(context, normal, pressed, focused, unable);
    }

    private static Drawable get(Context context, int id) {
        return id <= 0 ? null : context.getResources().getDrawable(id);
    }

    private static void add(StateListDrawable drawable, int[] state, Drawable item) {
        if (item != null) {
            drawable.addState(state, item);
        }
    }
}
