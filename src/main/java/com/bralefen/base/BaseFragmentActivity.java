package com.bralefen.base;

import android.support.v4.app.FragmentActivity;

/**
 * The SDK's screens with fragments; destroyed tells a late callback that the screen is gone, and
 * toastDisabled that it must show no toast any more.
 */
public class BaseFragmentActivity extends FragmentActivity {
    protected boolean destroyed;
    protected boolean toastDisabled;

    @Override
    protected void onDestroy() {
        destroyed = true;
        toastDisabled = true;
        super.onDestroy();
    }
}
