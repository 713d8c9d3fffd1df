package com.bralefen.base;

import android.support.v4.app.Fragment;

/** The SDK's fragments. */
public class BaseFragment extends Fragment {
}
