/*
 * Login view that only switches its own visibility: it starts invisible, shows on showLoginView,
 * hides on hideLoginView, and supplies its layout id to CommonLoginView.
 */
package com.bralefen.sdk.login;

import android.content.Context;
import android.util.AttributeSet;

import com.bralefen.sdk.base.R;

public class BlackFullLoginView extends CommonLoginView {


    public BlackFullLoginView(Context context) {
        super(context);
    }

    public BlackFullLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInitView() {
        setVisibility(INVISIBLE);
    }

    @Override
    public void showLoginView() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hideLoginView() {
        setVisibility(INVISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hj_ui_login_blackfull;
    }

}
