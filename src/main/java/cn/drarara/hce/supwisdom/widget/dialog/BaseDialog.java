/*
 * Shared base for dialogs whose content a subclass builds in createContentView. Each constructor
 * drops the title bar, installs that view, applies the subclass gravity and gives the window a
 * transparent background. show then stretches the window to fill the screen with no decor padding,
 * and uses getDimAlpha as the window alpha.
 */
package cn.drarara.hce.supwisdom.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import cn.drarara.hce.supwisdom.util.ResourceHelper;

/**
 * Dialog base.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);

        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // createContentView runs inside this super constructor, before the subclass field
        // initializers. A subclass field that it assigns must have no initializer, or that
        // initializer would reset the field afterwards.
        this.setContentView(createContentView(context));
        // 背景透明
        getWindow().getAttributes().gravity = getGravity();
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(createContentView(context));
        // 背景透明
        getWindow().getAttributes().gravity = getGravity();
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
    }

    /**
     * Dialog style
     * @param context
     * @return
     */
    protected static int getDialogStyle(Context context) {
        int style = ResourceHelper.getResourceId(context,"style", "dialog");
        // A 0 id counts as not found, so the second style is tried. If that is also 0, 0 is
        // returned, and the callers then use the theme-less constructor.
        if(style == 0) {
            style = ResourceHelper.getResourceId(context, "style", "hce_style_nfc_fullscreen_dialog");
        }
        return style;
    }

    /**
     * Dialog gravity
     * @return
     */
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    protected float getDimAlpha() {
        return 1f;
    }

    /**
     * 隐藏输入法键盘
     *
     * @param focusView editview
     */
    protected void hideKeyboard(View focusView) {
        if (focusView != null) {
            InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

    protected abstract View createContentView(Context context);

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        // Size and alpha are set after super.show(). MATCH_PARENT on both axes plus zero decor
        // padding lets the content view span the full screen.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT; //设置宽度
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT; //设置高度
            lp.alpha = getDimAlpha();
            window.setAttributes(lp);
            window.getDecorView().setPadding(0, 0, 0, 0); //消除边距
        }
    }
}
