/*
 * Wraps a PopupWindow around a view supplied by a subclass. initPopup creates it at wrap-content
 * size; until initPopup has run, show and dismiss do nothing.
 */
package cn.drarara.hce.supwisdom.widget.popup.base;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class BasePopup {

    /**
     * The popup window for menu.
     */
    protected PopupWindow popupWindow;

    /**
     * Create the content view
     *
     * @return
     */
    protected abstract View createContentView();

    /**
     * Show popup menu
     *
     * @param view
     */
    public void show(View view) {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(view);
        }
    }

    /**
     * Init popup
     */
    protected void initPopup() {
        popupWindow = new PopupWindow(createContentView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable, outside-touchable and given a background, the popup closes when the
        // user taps outside it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Dismiss popup
     */
    public void dismiss() {
        // The isShowing check turns repeated dismiss calls into no-ops.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

}
