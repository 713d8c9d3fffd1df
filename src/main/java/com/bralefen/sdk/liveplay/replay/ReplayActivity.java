/*
 * Hosts a replay by filling a play container and an interaction container with fragments wired to
 * the shared ReplayManager singleton. Private rooms first pass an access step, either the partner
 * app's callback or the secret-live fragment, and reach initFragments only after that. On destroy
 * the interaction fragment is unhooked and the manager is reset, because the singleton outlives
 * the activity.
 */
package com.bralefen.sdk.liveplay.replay;

import android.os.Bundle;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.liveinteract.secretlive.SecretLiveFragment;
import com.bralefen.sdk.liveinteract.secretlive.SecretLiveManager;
import com.bralefen.sdk.liveplay.LiveAuthorityChecker;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.manager.ReplayManager;
import com.bralefen.sdk.liveplay.ui.base.PlayBaseActivity;

public class ReplayActivity extends PlayBaseActivity {

    private static final String TAG = "ReplayActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hj_ui_liveplay_activity_liveplay);
        // Extras are copied into a fresh Bundle, which is then passed on to the fragments and
        // callbacks.
        Bundle param = new Bundle(getIntent().getExtras());
        // Rooms not flagged is_privacy skip the access step entirely.
        boolean isPrivacy = param.getBoolean("is_privacy", false);
        LogUtils.d(TAG, "onCreate:param :", param, "isPrivacy:", isPrivacy);
        if (isPrivacy) {
            startWithAuthority(param);
        } else {
            initFragments(param);
        }

    }

    @Override
    protected void onDestroy() {
        if (mInteractFragment != null) {
            ((ReplayInteractFragment) mInteractFragment).setReplayControlListener(null);
        }
        // Removal and reset keep the singleton from holding this activity's fragment or replay
        // state into the next screen.
        ReplayManager.getInstance().removeListener((ReplayInteractFragment) mInteractFragment);
        ReplayManager.getInstance().reset();
        super.onDestroy();
    }

    final void initFragments(Bundle param) {
        ReplayPlayFragment playFragment = new ReplayPlayFragment();
        playFragment.setArgs(param);
        // commitAllowingStateLoss lets this run even after state is saved, which can happen when
        // it is reached from an asynchronous access callback.
        getSupportFragmentManager().beginTransaction().replace(R.id.fg_liveplay, playFragment).commitAllowingStateLoss();

        mInteractFragment = new ReplayInteractFragment();
        mInteractFragment.setInfo(param);
        mInteractFragment.addListener(this);
        ((ReplayInteractFragment) mInteractFragment).setReplayControlListener(ReplayManager.getInstance());
        getSupportFragmentManager().beginTransaction().replace(R.id.fg_liveinteract, mInteractFragment).commitAllowingStateLoss();
        // Wired in both directions: the manager notifies this fragment, and the fragment drives
        // the manager as its control listener.
        ReplayManager.getInstance().addListener((ReplayInteractFragment) mInteractFragment);
    }

    private void startWithAuthority(Bundle param) {
        // authority 1: the partner app decides whether the room may be entered directly
        if (SecretLiveManager.getInstance().getGetListAuthority() == 1 && LiveAuthorityChecker.partnerSecretCallback != null) {
            int type = param.getInt("type");
            String liveId = param.getString("liveId");
            // The callback receives type and liveId from the params, and its answer comes back
            // through PartnerAuthCallback.
            LiveAuthorityChecker.partnerSecretCallback.onAuthority(type, liveId, new PartnerAuthCallback(this, param));
        } else {
            showSecretLive(param);
        }
    }

    final void showSecretLive(Bundle param) {
        SecretLiveFragment f = new SecretLiveFragment();
        f.setLiveType(2);
        f.setInfo(param);
        f.setSecretLiveCallback(new SecretLiveListener(this, param, f));

        // The secret fragment takes the play container, which initFragments later replaces with
        // the play fragment once access is granted.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fg_liveplay, f)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // In rotated full screen, back leaves full screen instead of closing the activity.
        if (ReplayManager.getInstance().isNeedRotate() && mInteractFragment != null && mInteractFragment.isAdded()) {
            mInteractFragment.switchFullScreen(false);
            return;
        }
        super.onBackPressed();
    }

}
