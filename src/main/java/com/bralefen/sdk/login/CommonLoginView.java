package com.bralefen.sdk.login;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/** The view LoginDialog shows while the partner login runs; each style gives its layout. */
public abstract class CommonLoginView extends FrameLayout {

    public CommonLoginView(Context context) {
        this(context, null);
    }

    public CommonLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        onInitView();
    }

    protected abstract int getLayoutId();

    protected abstract void onInitView();

    public abstract void showLoginView();

    public abstract void hideLoginView();
}
