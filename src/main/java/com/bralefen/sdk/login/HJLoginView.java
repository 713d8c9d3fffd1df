/*
 * Login view with a loading indicator. Showing it restarts the indicator's animation and makes the
 * view visible; hiding it stops the animation and makes it invisible.
 */
package com.bralefen.sdk.login;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.bralefen.sdk.base.R;

public class HJLoginView extends CommonLoginView {

    private View loadingView;

    public HJLoginView(Context context) {
        super(context);
    }

    public HJLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInitView() {
        setVisibility(INVISIBLE);
        // Looked up once at init; show and hide use it without a null check.
        loadingView = findViewById(R.id.login_loading);
    }

    @Override
    public void showLoginView() {
        // Clearing first makes each show start the animation from the beginning.
        loadingView.clearAnimation();
        loadingView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.hj_ui_login_loading));
        setVisibility(VISIBLE);
    }

    @Override
    public void hideLoginView() {
        loadingView.clearAnimation();
        setVisibility(INVISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hj_ui_login_hj;
    }
}
