package com.belvaza.ui.fragment;

import static com.belvaza.ui.activity.IndexActivityTest.await;
import static com.belvaza.ui.activity.IndexActivityTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvaza.basebusiness.activity.SubAppActivity;
import com.belvaza.basebusiness.widget.HomeSubAppWidget2;
import com.belvaza.basebusiness.widget.LoopViewPager;
import com.belvaza.scheme.SchemeActivity;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.bbs.BbsHomePageActivity;
import com.belvaza.ui.activity.mysetting.SettingAppActivity;
import com.drarara.mobile.virtualcard.view.VirtualCardActivity;
import com.quanotra.MobileCampus.zzu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stubserver.AdBackend;

/** The home tab fills from the campus server; its grid opens the full grid and each sub-app's link. */
@RunWith(RobolectricTestRunner.class)
public class FragmentHomeNewTest {

    static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** The grid's item showing the text. */
    static View item(ViewGroup grid, String text) {
        for (int i = 0; ; i++) {
            ArrayList<View> found = new ArrayList<>();
            grid.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return grid.getChildAt(i);
            }
        }
    }

    /** The signed-in user taps the home grid's tile; its link goes through the router (and its dialog's 打开 where it asks): what the router starts. */
    public static Intent openTile(String text) throws Exception {
        ActivityController<IndexActivity> index = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity activity = index.get();
        FragmentHomeNew home = (FragmentHomeNew) activity.getSupportFragmentManager().getFragments().get(0);
        await(() -> home.adapter.hasSubApps());
        item((ViewGroup) home.adapter.getView(1, null, home.listView), text).performClick();
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        SchemeActivity router = Robolectric.buildActivity(SchemeActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        if (ShadowDialog.getLatestDialog() != shown) {
            withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "打开").performClick();
        }
        index.pause().stop().destroy(); // covered by the screen the link opens; its home lays out no more
        return shadowOf(router).getNextStartedActivity();
    }

    @Test
    public void homeFillsAndGridOpensApps() throws Exception {
        signUp("13800000011");
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        FragmentHomeNew home = (FragmentHomeNew) activity.getSupportFragmentManager().getFragments().get(0);
        await(() -> home.adapter.hasSubApps() && home.adapter.hasBanners() && home.adapter.getChoiceCount() == 5);
        assertEquals("为你优选文章 12", home.adapter.getChoiceItem(home.adapter.getHeaderCount()).getName());

        HomeSubAppWidget2 grid = (HomeSubAppWidget2) home.adapter.getView(1, null, home.listView);
        assertEquals(8, grid.getChildCount());
        item(grid, "全部应用").performClick();
        assertEquals(SubAppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        item(grid, "兴趣圈").performClick(); // a native screen
        assertEquals(com.belvaza.interest.activity.InterestListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        item(grid, "校园卡").performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals("campus://app.example?page=virtualEcard", link.getData().toString());
        SchemeActivity router = Robolectric.buildActivity(SchemeActivity.class, link).setup().get();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "打开").performClick();
        assertEquals(VirtualCardActivity.class.getName(), shadowOf(router).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSchoolsBannerAdSlotsShowTheirAdsWhoseShowAndTapAreReported() throws Exception {
        signUp("13822220001");
        AdBackend.ADHUB_CALLS.clear(); // other homes' shows
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        FragmentHomeNew home = (FragmentHomeNew) activity.getSupportFragmentManager().getFragments().get(0);
        await(() -> home.banners != null && home.banners.size() == 3);
        com.belvaza.advert.adhub.AdHubBannerInfo adHub = (com.belvaza.advert.adhub.AdHubBannerInfo) home.banners.get(2);
        assertEquals("adhub-banner", adHub.getAdHubModel().getAdId());

        home.listView.setSelection(home.adapter.getBannerIndex()); // the user scrolls down to the banners
        await(() -> home.adapter.getBannerPager() != null);

        LoopViewPager pager = home.adapter.getBannerPager();
        for (int step : new int[] {2, -2, 2}) { // the user swipes on to the ad, back, and to it again
            pager.setCurrentItem(pager.getCurrentItem() + step);
        }
        await(() -> AdBackend.ADHUB_CALLS.contains("/adhub/show?ad=adhub-banner"));
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        View ad = pager.getViews().get(2).findViewById(R.id.showImg);
        ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 30, 40, 0));
        ad.performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        String landing = shadowOf(activity).getNextStartedActivity().getStringExtra("webpath");
        assertEquals("http://api.adservice.example/page/adhub-banner", landing);
        assertTrue(served(landing).contains("AdHub"));
        assertEquals(List.of("/adhub/show?ad=adhub-banner", "/adhub/click?ad=adhub-banner&x=30&y=40"), AdBackend.ADHUB_CALLS);
    }

    @Test
    public void meSignsInOncePerDay() throws Exception {
        signUp("13800000012");
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.Activity_index_Buttom_Indicator)).getChildAt(IndexActivity.TAB_MINE).performClick();
        ShadowLooper.idleMainLooper();
        TextView signIn = activity.findViewById(R.id.tv_qiaodao);
        await(() -> activity.findViewById(R.id.ll_my_signin).isEnabled());
        activity.findViewById(R.id.ll_my_signin).performClick();
        await(() -> "已签到".equals(signIn.getText().toString()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await(() -> "1".equals(((TextView) activity.findViewById(R.id.tv_my_credits)).getText().toString()));

        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        activity.findViewById(R.id.my_setting).performClick(); // the settings and the own BBS page open from "me"
        assertEquals(SettingAppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.my_notes).performClick();
        assertEquals(BbsHomePageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The page at the address, as its server serves it. */
    static String served(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    @Test
    public void meOpensTheWalletAndPointsPages() throws Exception {
        signUp("13800000015"); // at a school with the wallet
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.Activity_index_Buttom_Indicator)).getChildAt(IndexActivity.TAB_MINE).performClick();
        ShadowLooper.idleMainLooper();
        await(() -> activity.findViewById(R.id.my_credits).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.my_wallet).getVisibility());
        activity.findViewById(R.id.my_wallet).performClick();
        assertTrue(served(shadowOf(activity).getNextStartedActivity().getStringExtra("url")).contains("完美钱包"));
        activity.findViewById(R.id.my_RecommendToFriends).performClick();
        assertTrue(served(shadowOf(activity).getNextStartedActivity().getStringExtra("webpath")).contains("推荐给好友"));
        activity.findViewById(R.id.my_credits).performClick();
        assertTrue(served(shadowOf(activity).getNextStartedActivity().getStringExtra("webpath")).contains("我的粮票"));
        activity.findViewById(R.id.my_credits_duiba_linea).performClick();
        Intent shop = shadowOf(activity).getNextStartedActivity();
        Robolectric.buildActivity(com.belvaza.ui.activity.duiba.IntergralDuibaActivity.class, shop).setup(); // 粮票收购站
        assertTrue(served(shop.getStringExtra("webpath")).contains("粮票"));
    }

    @Test
    public void boundCardShowsItsBalance() throws Exception {
        signUp("13800000013");
        com.belvaza.ui.activity.ecard.ChooseEcardActivityTest.bind("王五", "20150003", "111111");
        signUp("13800000013"); // his next login carries the bound card
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        await(() -> activity.findViewById(net.drarara.pay.R.id.tv_money) != null
                && ((TextView) activity.findViewById(net.drarara.pay.R.id.tv_money)).getText().toString().equals("¥0.00"));

        SchemeActivity router = Robolectric.buildActivity(SchemeActivity.class, new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("campus://app.example?page=virtualEcard"))).setup().get(); // his virtual card
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "打开").performClick();
        com.drarara.mobile.virtualcard.view.belvaza.VirtualCardUserInfo card = com.alibaba.fastjson.JSON.parseObject(
                shadowOf(router).getNextStartedActivity().getStringExtra("userjson"), com.drarara.mobile.virtualcard.view.belvaza.VirtualCardUserInfo.class);
        assertEquals("20150003", card.getOutid());
        assertTrue(card.getEcardCustomerid() != null);
    }

    /** On the card bind screen the user just opened from the main screen, 张三 binds his card; the result goes back. */
    static void bindOwnCard(IndexActivity activity) throws Exception {
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        com.belvaza.ui.activity.ecard.EcardBindActivity bind = Robolectric.buildActivity(
                com.belvaza.ui.activity.ecard.EcardBindActivity.class, started.intent).setup().get();
        ((TextView) bind.findViewById(R.id.etName)).setText("张三");
        ((TextView) bind.findViewById(R.id.etCardNO)).setText("20150001");
        ((TextView) bind.findViewById(R.id.etCardPwd)).setText("123456");
        bind.findViewById(R.id.btnSubmit).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof com.belvaza.ecard.dialog.BindSuccessDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        shadowOf(activity).receiveResult(started.intent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
    }

    @Test
    public void aCardBoundFromTheHomeWidgetShowsItsHolderAndGoesToTheClaimAtOnce() throws Exception {
        signUp("13800000017"); // at a school with the card service and the NFC claim
        ActivityController<IndexActivity> index = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity activity = index.get();
        await(() -> activity.findViewById(R.id.btn_bind_card) != null);
        activity.findViewById(R.id.btn_bind_card).performClick();
        bindOwnCard(activity);
        await(() -> ((TextView) activity.findViewById(R.id.tv_student_info)).getText().toString().equals("张三 20150001"));
        index.pause().stop().destroy();
        assertEquals("100101", openTile("补助领取").getStringExtra(cn.drarara.nfc.ecard.fzinfolk.base.BaseFZinfoLKActivity.KEY_PARAM_UNITCODE));
    }

    @Test
    public void aCardWithNoSubsidyShowsItsMainPurse() {
        com.belvaza.basebusiness.widget.HomeEcardWidget widget = new com.belvaza.basebusiness.widget.HomeEcardWidget(
                Robolectric.buildActivity(android.app.Activity.class).setup().get());
        com.belvaza.rest.entities.ecard.LoginEcardInfoResult info = new com.belvaza.rest.entities.ecard.LoginEcardInfoResult();
        info.setMainFare("12.5");
        widget.setEcardInfo(info);
        assertEquals("¥12.50", ((TextView) widget.findViewById(net.drarara.pay.R.id.tv_money)).getText().toString());
    }

    @Test
    public void aCardBoundFromMeShowsOnHome() throws Exception {
        signUp("13800000014"); // at a school with the card service
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ViewGroup tabs = activity.findViewById(R.id.Activity_index_Buttom_Indicator);
        tabs.getChildAt(IndexActivity.TAB_MINE).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.my_ecard).performClick();
        bindOwnCard(activity);
        tabs.getChildAt(IndexActivity.TAB_HOME).performClick();
        await(() -> activity.findViewById(net.drarara.pay.R.id.tv_money) != null
                && ((TextView) activity.findViewById(net.drarara.pay.R.id.tv_money)).getText().toString().equals("¥60.00")); // main purse 50 and subsidy 10
        assertEquals(View.GONE, activity.findViewById(R.id.btn_bind_card).getVisibility());
        activity.findViewById(R.id.btn_recharge).performClick();
        assertEquals(com.belvaza.ui.activity.ecard.EcardChargePayJineActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
