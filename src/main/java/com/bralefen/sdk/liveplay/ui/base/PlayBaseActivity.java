/*
 * Base activity for live playback screens. On create it keeps the screen on and registers with the
 * network monitor. On destroy it unregisters from the monitor and detaches from the interaction
 * fragment. The back key goes to that fragment first, and a close request from the fragment
 * becomes a back press on the UI thread. Network changes raise a toast when there is no network or
 * when the connection is not wifi.
 */
package com.bralefen.sdk.liveplay.ui.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.bralefen.base.BaseFragmentActivity;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.base.thread.ThreadUtils;
import com.bralefen.sdk.liveinteract.fragment.BaseInteractFragment;
import com.bralefen.sdk.liveinteract.fragment.LiveInteractListener;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.network.NetworkChangeListener;
import com.bralefen.sdk.network.NetworkMonitor;

public class PlayBaseActivity extends BaseFragmentActivity implements LiveInteractListener, NetworkChangeListener {
    /**
     * Optional; every use in this class checks it for null first.
     */
    protected BaseInteractFragment mInteractFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Paired with the removal in onDestroy.
        NetworkMonitor.getInstance().addNetworkChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        if (mInteractFragment != null) {
            mInteractFragment.removeListener(this);
        }
        NetworkMonitor.getInstance().removeNetworkChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onInvokeClose() {
        // onBackPressed must run on the UI thread, so the close request is posted there from
        // whatever thread calls it.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mInteractFragment != null) {
                // If the fragment handles back itself, the key is consumed and the activity does
                // not react.
                if (mInteractFragment.onBackPressed()) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetworkChange(int status) {
        // 0: no network, 4: wifi
        if (status == 0) {
            ToastUtils.showShort(this, R.string.hj_ui_network_disabled);
        } else if (status != 4) {
            ToastUtils.showShort(this, R.string.hj_ui_network_3g);
        }
    }
}
