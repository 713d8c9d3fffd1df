package com.bralefen.base;

import android.support.v4.app.FragmentActivity;

/** The SDK's screens with fragments; destroyed tells a late callback that the screen is gone. */
public class BaseFragmentActivity extends FragmentActivity {
    protected boolean destroyed;

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }
}
