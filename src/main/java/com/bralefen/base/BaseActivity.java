package com.bralefen.base;

/** The SDK's plain screens. */
public class BaseActivity extends BaseFragmentActivity {
}
