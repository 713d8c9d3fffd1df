package com.belvaza.basebusiness.business;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/** Watches the reply editor's soft keyboard: when it goes down, the callback hears whether the reply was sent meanwhile. */
public class ReplyStateObserver implements ViewTreeObserver.OnGlobalLayoutListener {

    /** The keyboard went down. */
    public interface Callback {
        void onStateChanged(boolean replySent);
    }

    private final View root;
    private final Callback callback;
    private boolean replySent;
    private boolean keyboardShown;

    public ReplyStateObserver(View root, Callback callback) {
        this.root = root;
        this.callback = callback;
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /** The reply was sent: the keyboard's going down is no longer a draft left. */
    public void setReplySent(boolean replySent) {
        this.replySent = replySent;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getRootView().getHeight();
        // a keyboard takes more than a quarter of the screen
        boolean shown = height - visible.bottom > height / 4;
        if (keyboardShown && !shown) {
            callback.onStateChanged(replySent);
        }
        keyboardShown = shown;
    }
}
