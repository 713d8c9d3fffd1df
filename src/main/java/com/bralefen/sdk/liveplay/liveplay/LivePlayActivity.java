/*
 * Hosts a live stream, optionally inside a swipeable pager of several lives. onCreate copies the
 * launch extras. When the focus list has more than one item, it sets up DecoratorViewPager with
 * LivePlayPagerAdapter and LivePlayPageListener, and in every case it calls dispatchLaunch.
 * dispatchLaunch resets LivePlayManager, then either starts the live at once or, for private
 * lives, goes through a partner authority check or the secret-live fragment; their callbacks
 * return to startLive or showSecretLive. After a page switch, the listener posts a delayed message
 * that ActivityHandler turns into dispatchLaunch with the selected feed's bundle.
 */
package com.bralefen.sdk.liveplay.liveplay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.liveinteract.secretlive.SecretLiveFragment;
import com.bralefen.sdk.liveinteract.secretlive.SecretLiveManager;
import com.bralefen.sdk.liveplay.LiveAuthorityChecker;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.manager.LivePlayManager;
import com.bralefen.sdk.liveplay.ui.base.PlayBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LivePlayActivity extends PlayBaseActivity implements PlayFinishListener{
    /**
     * Feeds the pager cycles through; filled only when the launch list has more than one entry.
     */
    List<FocusInfo> focusInfos = new ArrayList<FocusInfo>();

    /** 上下滑动时可重用的loading view */
    LinkedList<LiveLoadingView> recycledLoadingViews = new LinkedList<LiveLoadingView>();
    /**
     * Loading views currently attached, keyed by adapter position; instantiateItem and destroyItem
     * keep it in step.
     */
    Map<Integer, LiveLoadingView> loadingViewsByPosition = new HashMap<Integer, LiveLoadingView>();
    /**
     * Stays 1 for a single live, which makes the adapter report one page; otherwise it is the feed
     * count, used as the modulus that maps a virtual position to a feed.
     */
    int feedCount = 1;

    /**
     * Adapter position of the last selected page.
     */
    int currentPosition = 0;
    /**
     * Lets the page listener skip launching on the first selection, because onCreate already
     * launches the starting live.
     */
    boolean firstSelection = true;
    LiveLoadingView loadingView;
    LivePlayFragment liveFragment;
    Handler handler = new ActivityHandler(this);
    private DecoratorViewPager viewPager;
    private PagerAdapter pagerAdapter = new LivePlayPagerAdapter(this);
    private static final int SWITCH_PAGE_MSG = 100;

    final void dispatchLaunch(final Bundle bundle) {
        if(!isFinishing()) {
            LivePlayManager.getInstance().reset();
            // When the "is_privacy" flag is missing or false, the live starts directly; otherwise
            // access is checked first.
            if (!bundle.getBoolean("is_privacy", false)) {
                startLive(bundle);
            } else {
                checkAuthority(bundle);
            }
        }
    }

    final void startLive(Bundle bundle) {
        LogUtils.d("liveplay", "LivePlayActivity startLive param=" + bundle);
        // The play fragment is created once and then reused: it gets the new arguments and is put
        // back into the container only when another fragment, such as the secret-live one, has
        // taken its place.
        if (liveFragment == null) {
            liveFragment = new LivePlayFragment();
            liveFragment.setArgs(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.fg_liveplay, liveFragment).commitAllowingStateLoss();
        } else {
            liveFragment.setArgs(bundle);
            if (getSupportFragmentManager().findFragmentById(R.id.fg_liveplay) != liveFragment) {
                getSupportFragmentManager().beginTransaction().replace(R.id.fg_liveplay, liveFragment).commitAllowingStateLoss();
            }
        }
        liveFragment.resetPlayView();

        // The first launch creates the interact fragment, wires scroll control and the finish
        // callback, and registers it with LivePlayManager; later launches only pass the new
        // bundle.
        if (mInteractFragment == null) {
            mInteractFragment = new LivePlayInteractFragment();
            mInteractFragment.setInfo(bundle);
            mInteractFragment.addListener(this);
            if(viewPager!=null) {
                ((LivePlayInteractFragment)mInteractFragment).setScrollController(viewPager);
            }
            ((LivePlayInteractFragment)mInteractFragment).setPlayFinishListener(this);
            getSupportFragmentManager().beginTransaction().replace(R.id.fg_liveinteract, mInteractFragment).commitAllowingStateLoss();
            LivePlayManager.getInstance().addListener((LivePlayInteractFragment)mInteractFragment);
        } else {
            mInteractFragment.setInfo(bundle);
        }
        mInteractFragment.reset();
    }

    private void checkAuthority(Bundle bundle) {
        // The partner callback decides access only when the list authority equals 1 and a callback
        // is installed; otherwise the secret-live screen is shown, and PartnerAuthorityCallback
        // receives the partner's answer.
        if ((SecretLiveManager.getInstance().getGetListAuthority() == 1) && (LiveAuthorityChecker.partnerSecretCallback != null)) {
            int type = bundle.getInt("type");
            String liveId = bundle.getString("liveId");
            LiveAuthorityChecker.partnerSecretCallback.onAuthority(type, liveId, new PartnerAuthorityCallback(this, bundle));
        } else {
            showSecretLive(bundle);
        }
    }

    final void showSecretLive(Bundle bundle) {
        // Each call places a new secret-live fragment in the play container;
        // SecretLiveStartCallback starts the live and removes the fragment once access is granted.
        SecretLiveFragment secretLiveFragment = new SecretLiveFragment();
        secretLiveFragment.setLiveType(1);
        secretLiveFragment.setInfo(bundle);
        secretLiveFragment.setSecretLiveCallback(new SecretLiveStartCallback(this, bundle, secretLiveFragment));
        getSupportFragmentManager().beginTransaction().replace(R.id.fg_liveplay,secretLiveFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mInteractFragment != null) {
            mInteractFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // While the manager says rotation is needed, back only leaves full screen; otherwise
        // playback stops before the activity closes.
        if (LivePlayManager.getInstance().isNeedRotate() && mInteractFragment != null && mInteractFragment.isAdded()) {
            mInteractFragment.switchFullScreen(false);
        } else {
            LivePlayManager.getInstance().stopPlay();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hj_ui_liveplay_activity_liveplay);

        Bundle orgbundle = getIntent().getExtras();
        Bundle bundle = new Bundle(orgbundle);
        LogUtils.d("liveplay", "LivePlayActivity onCreate param=", bundle);

        List<FocusInfo> tmp = bundle.getParcelableArrayList("focusInfoList");
        // With zero or one feed the pager is never set up, viewPager stays null, and only the live
        // from the bundle plays.
        if(tmp!=null&&tmp.size()>1){
            String liveId = bundle.getString("liveId");

            int position = 0;
            this.focusInfos.addAll(tmp);
            this.feedCount = this.focusInfos.size();
            for (int i = 0; i < this.feedCount; i++) {
                // Looks for the feed whose relateid matches the launched liveId; if none matches,
                // position stays 0.
                if (this.focusInfos.get(i).feed.relateid.equals(liveId)) {
                    position = i;
                    break;
                }
            }

            // Start far inside the virtual range so the pager can be swiped both ways
            position += this.feedCount * 1000;


            viewPager = (DecoratorViewPager)findViewById(R.id.viewpager);
            viewPager.addOnPageChangeListener(new LivePlayPageListener(this));
            viewPager.setAdapter(pagerAdapter);
            // For example, with 5 feeds and a match at index 2, the pager opens at 5002, and 5002
            // % 5 maps back to feed 2. Setting the item triggers the listener's first selection,
            // which records the position without launching.
            viewPager.setCurrentItem(position);
            // The interact container gets a copy of every pager touch, so it still reacts while
            // the pager handles swipes.
            viewPager.setTouchView(findViewById(R.id.fg_liveinteract));
        }

        dispatchLaunch(bundle);
    }

    @Override
    protected void onDestroy() {
        LogUtils.d("liveplay", "LivePlayActivity onDestroy");
        // Unregisters the interact fragment added in startLive and resets the shared manager
        // before the base class tears down.
        LivePlayManager.getInstance().removeListener((LivePlayInteractFragment)mInteractFragment);
        LivePlayManager.getInstance().reset();
        super.onDestroy();
    }

    @Override
    public void onPlayFinsh() {
        if(viewPager!=null){
            // Once playback finishes, swiping to another live is disabled; nothing in this class
            // enables it again.
            viewPager.setCanScroll(false);
        }
    }

    /** Message 100, posted once the pager settles on a page: the live of that page is launched. */
    static final class ActivityHandler extends Handler {
        final LivePlayActivity activity;

        ActivityHandler(LivePlayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SWITCH_PAGE_MSG) {
                // For example, with 5 feeds, a currentPosition of 5003 launches the content bundle
                // of feed 3.
                activity.dispatchLaunch(activity.focusInfos.get(activity.currentPosition % activity.feedCount).getContentBundle());
            }
        }
    }
}
