/*
 * Hosts the three rank tabs for one author in a ViewPager with a sliding tab strip; the author is
 * read from the launch intent's uid extra. Follow and unfollow results arrive as UserBean events
 * on the main thread. Each result may show a toast, and on success the follow flag is updated in
 * the tab shown now.
 */
package com.bralefen.sdk.liveinteract.ranklist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.bralefen.base.BaseFragmentActivity;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.user.bean.UserBean;
import com.bralefen.views.TopBarView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HostRankListFragmentsActivity extends BaseFragmentActivity {

    private final static String TAG = HostRankListFragmentsActivity.class.getSimpleName();
    public ViewPager viewPager;
    public RankPagerAdapter pagerAdapter;
    private PagerSlidingTabStrip tabStrip;
    private String uid;
    /**
     * Never changed here, so the first tab is always opened.
     */
    private int initialPage = 0;
    public TopBarView topBar;

    private void initViews() {
        topBar = (TopBarView) findViewById(R.id.topbar_view);
        topBar.setText(PreferenceManager.getHostRankTitle());
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.home_tab);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The pager gets its adapter before the tab strip is bound, because the strip reads its
        // tab titles from the pager's adapter.
        pagerAdapter = new RankPagerAdapter(getSupportFragmentManager(), uid);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new HostRankPageChangeListener(this));
        viewPager.setCurrentItem(initialPage);
    }

    /**
     * noStartsFollow is true for a follow and false for an unfollow, and it becomes the new
     * followed flag. On success only the current page's fragment is told; on failure nothing
     * changes and a generic error toast may show.
     */
    private void handleFollowResult(int errno, String userId, boolean noStartsFollow, boolean showToast) {
        if (errno == 0) {
            if (showToast && !toastDisabled) {
                if (noStartsFollow) {
                    ToastUtils.showShort(getApplicationContext(), R.string.hj_ui_focus_success);
                } else {
                    ToastUtils.showShort(getApplicationContext(), R.string.hj_ui_focus_cancel_success);
                }
            }
            pagerAdapter.updateFollowState(viewPager.getCurrentItem(), userId, noStartsFollow);
        } else {
            if (showToast && !toastDisabled) {
                ToastUtils.showShort(getApplicationContext(), R.string.hj_ui_operate_failed);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = getIntent();
            // A failure to read the extra is swallowed and uid stays null, and that null reaches
            // each tab unchanged.
            uid = intent.getStringExtra("uid");
        } catch (Exception ignore) {
        }
        setContentView(R.layout.hj_ui_live_interact_host_rank_list_layout);
        initViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserBean bean) {
        if(!isFinishing()) {
            switch (bean.type) {
                // follow
                case 3:
                    // For these two error codes the server's own message is shown and the follow
                    // state is left alone. When toasts are disabled, these codes fall through to
                    // the failure path, which changes nothing.
                    if ((bean.errno == 1136 || bean.errno == 1103) && !toastDisabled) {
                        ToastUtils.showShort(AppConfig.getAppContext(), bean.errmsg);
                    } else {
                        handleFollowResult(bean.errno, bean.mUserId, true, true);
                    }
                    break;
                // unfollow
                case 4:
                    handleFollowResult(bean.errno, bean.mUserId, false, true);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
