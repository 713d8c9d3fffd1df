/*
 * Builds and runs the home screen. initView sets up views, the adapter, listeners, broadcast
 * receivers and the two reader managers, shows cached index and recommendation data, and then
 * requests fresh index data from the server. Network and reader results go to callback objects
 * built with a reference to this fragment, and the non-private methods below handle those results.
 * The banners field holds the banners on screen, and their views are handed to HomeAdapter, whose
 * banner pager stops on pause and restarts on resume. The login user bean decides which header
 * features, listeners and balance requests are active, and it is fetched again after an activity
 * result.
 */
package com.belvaza.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.BelvaZaLKInfoBean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.BelvaZaLKInfoChildBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.quanotra.MobileCampus.zzu.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.advert.AdLoader;
import com.belvaza.advert.AdLoaderFactory;
import com.belvaza.advert.ParameterData;
import com.belvaza.advert.adhub.AdHubBannerInfo;
import com.belvaza.advert.chuanxin.ChuanXinBannerInfo;
import com.belvaza.advert.litongli.LitongliBannerInfo;
import com.belvaza.basebusiness.adapter.HomeAdapter;
import com.belvaza.basebusiness.business.StatusBarUtils;
import com.belvaza.basebusiness.fragment.HomeBaseFragment;
import com.belvaza.basebusiness.model.ChoiceForYouResult;
import com.belvaza.basebusiness.model.HomeBannerResult;
import com.belvaza.basebusiness.widget.HomeDownPullLayout;
import com.belvaza.basebusiness.widget.LoopViewPager;
import com.belvaza.common.LineCardHelper;
import com.belvaza.common.lib.pullrefresh.AutoLoadMoreListView;
import com.belvaza.db.CacheManager;
import com.belvaza.db.EventLogDao;
import com.belvaza.rest.entities.ecard.LoginEcardInfoRequest;
import com.belvaza.rest.entities.ecard.NfcLkRequest;
import com.belvaza.rest.entities.index.BannerInfo;
import com.belvaza.rest.entities.index.IflyBannerInfo;
import com.belvaza.rest.entities.index.IndexInfoResult;
import com.belvaza.rest.entities.index.IndexReqData;
import com.belvaza.rest.entities.index.SubApp;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.support.SystemApplication;
import com.belvaza.third.cardreader.sdk.core.CardReaderManager;
import com.belvaza.third.fzinfolkble.FzinfolkBleManager;
import com.belvaza.ui.widget.ToastUtils2;
import com.belvaza.utils.DensityUtils;
import com.belvaza.utils.ImageLoader;
import com.belvaza.utils.Logger2;
import com.belvaza.webview.activity.WXWebViewActivity;
import com.belvaza.zzdx.api.ChoiceForYouApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 主页Fragment
 */
public class FragmentHomeNew extends HomeBaseFragment {

    static final String TAG = FragmentHomeNew.class.getSimpleName();
    // 请求登录时的requestCode
    static int loginRequestCode = 6;
    // 头部标题区
    View titleView;
    // 标题背景色
    View titleBgView;
    // 状态栏
    View statusBarView;
    // 透明视图
    View transparentView;
    // 背景图
    private ImageView homeBgView;
    // 学校名称区
    TextView schoolNameView;
    // 虚拟卡按钮
    ImageView virtualCardView;
    AutoLoadMoreListView listView;
    HomeAdapter adapter;
    IndexInfoResult indexInfo;
    private EventLogDao eventLogDao; // 保存日志操作类
    private RemoteAccessor remoteAccessor;
    LoginUserResult loginUser;
    LineCardHelper lineCardHelper;
    /**
     * Set only in loadAd for adCode 3, in dp rather than pixels.
     */
    private int adViewWidth;
    private int adViewHeight;
    private FzinfolkBleManager bleManager;
    private CardReaderManager cardReaderManager;
    /**
     * The banners currently shown. updateBanners replaces it, and mergeBanners puts its items at
     * the front of a newly arrived list.
     */
    List<BannerInfo> banners;
    AdLoader xunfeiAdLoader;
    AdLoader adHubAdLoader;
    AdLoader chuanXinAdLoader;
    AdLoader liTongLiAdLoader;
    /**
     * Whole-pixel sizes read from dimension resources in initView.
     */
    int largeMargin, smallMargin;
    /**
     * Sent as the "curPage" string parameter by loadChoiceList and starts at the first page.
     */
    int curPage = 1;
    boolean hasMorePages = true;
    /**
     * requestLineCardBalance sets this before sending and sends nothing while it is true, so
     * repeated bindListeners calls do not stack balance requests.
     */
    boolean isLineCardRequesting = false;

    /**
     * Banner加载完成的回调接口
     */
    public interface BannerClickListener {
        /**
         * loadAd passes null here when it skips an ad: no loader, an empty list, or the current
         * time outside the first banner's window.
         */
        void onBannerLoaded(BannerInfo bannerInfo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index_new;
    }

    @Override
    protected void initView() {
        largeMargin = getContext().getResources().getDimensionPixelSize(net.drarara.pay.R.dimen.maign_30dp);
        smallMargin = getContext().getResources().getDimensionPixelSize(R.dimen.maign_22dp);
        remoteAccessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class);
        loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
        titleView = findView(R.id.ll_title);
        // Setting even a null listener makes the view clickable, so taps on the title bar are
        // consumed instead of reaching views beneath it.
        titleView.setOnClickListener(null);
        statusBarView = findView(R.id.view_status);
        transparentView = findView(R.id.iv_transparent);
        titleBgView = findView(R.id.tv_title_bg);
        homeBgView = (ImageView) findView(R.id.iv_home_bg);
        schoolNameView = (TextView) findView(R.id.tv_school_name);
        virtualCardView = (ImageView) findView(R.id.iv_virtual_card);
        listView = (AutoLoadMoreListView) findView(R.id.lv_home);
        // An empty text means the load-more footer shows no label.
        listView.setLoadMoreText("");
        listView.setOnLoadMoreListener(new LoadMoreListener(this));
        //隐藏背景
        if (!loginUser.getIsLineCard() && !loginUser.isUseSchoolPhoto()) {
            homeBgView.setVisibility(View.GONE);

        }
        //支持一卡通或使用学校照片时监听滚动
        if (loginUser.getIsLineCard() || loginUser.isUseSchoolPhoto()) {
            listView.setOnScrollListener(scrollListener);
            // The pull-down listener is attached only for line-card users without a school photo.
            if (!loginUser.isUseSchoolPhoto()) {
                HomeDownPullLayout downPullLayout = (HomeDownPullLayout) findView(R.id.homeDownPullLayout);
                downPullLayout.setPullListener(new AmountItemClickListener(FragmentHomeNew.this));
            }
        }
        // On API 21 and above, the placeholder view is coloured and given the status bar's height.
        // Below that it is removed from layout.
        if (Build.VERSION.SDK_INT >= 21) {
            statusBarView.setVisibility(View.VISIBLE);
            statusBarView.setBackgroundColor(StatusBarUtils.getStatusBarColor());
            statusBarView.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(getContext());
        } else {
            statusBarView.setVisibility(View.GONE);
        }
        schoolNameView.setText(loginUser.getCustomName_());
        if (loginUser.getVirtualCard()) {
            virtualCardView.setVisibility(View.VISIBLE);
            virtualCardView.setOnClickListener(new VirtualCardClickListener(FragmentHomeNew.this));
        } else {
            virtualCardView.setVisibility(View.GONE);
        }
        // The adapter must exist before bindListeners, loadCachedData and updateBanners run,
        // because each of them writes to it.
        adapter = new HomeAdapter(getActivity());
        adapter.setBannerPageChangeListener(pageChangeListener);
        listView.setAdapter(adapter);
        eventLogDao = new EventLogDao();
        lineCardHelper = new LineCardHelper();
        // 绑定事件
        bindListeners();
        // 注册广播
        registerReceivers();
        // 初始化读头
        startBle();
        // 初始化读头
        startCardReader();
        // 加载本地缓存数据
        loadCachedData();
        // 请求首页数据
        requestIndexData();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Rebinding on each visit may start a balance request again, subject to the in-flight
        // flag.
        bindListeners();
        refreshLineCard();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The bean is fetched again because the returning activity may have changed the logged-in
        // user.
        loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
        bindListeners();
        // With RESULT_OK, request code 6 reloads the index and checks the school photo, and code 7
        // only reloads the index. Other codes and non-OK results only rebind listeners.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == loginRequestCode) {
                // 刷新首页
                requestIndexData();
                // 检查是否使用校园风景图片
                checkUseSchoolPhoto();
            } else if (requestCode == 7) {
                // 请求首页接口
                requestIndexData();
            }
        }
    }

    @Override
    public void onDestroy() {
        // 关闭滚动
        LoopViewPager loopViewPager = adapter.getBannerPager();
        // The pager is null until banner views exist, so auto-scroll is stopped only when there is
        // one.
        if (loopViewPager != null) {
            loopViewPager.stopAutoScroll();
        }
        // Releases every receiver registered in registerReceivers: three with the activity and one
        // with the local broadcast manager. super.onDestroy runs last, after cleanup.
        getActivity().unregisterReceiver(appEventReceiver);
        getActivity().unregisterReceiver(lkEventReceiver);
        getActivity().unregisterReceiver(subsidyEventReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(virtualCarReceiver);
        stopBle();
        stopCardReader();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // 关闭滚动
        LoopViewPager loopViewPager = adapter.getBannerPager();
        if (loopViewPager != null) {
            loopViewPager.stopAutoScroll();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // 恢复滚动
        LoopViewPager loopViewPager = adapter.getBannerPager();
        if (loopViewPager != null) {
            loopViewPager.startAutoScroll();
        }
        super.onResume();
    }

    /**
     * 创建每个Banner的View，并根据类型不同显示adloader的异步广告
     */
    private View createBannerView(BannerInfo info) {
        // Inflated without a parent; the adapter places the view later.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_index_banner, null);
        ImageView showImg = (ImageView) view.findViewById(R.id.showImg);
        RelativeLayout imaglayout = (RelativeLayout) view.findViewById(R.id.rela_imaglayout);
        TextView tvXunfei = (TextView) view.findViewById(R.id.tv_xunfei);
        LinearLayout title_llayout = (LinearLayout) view.findViewById(R.id.banner_title_layout);
        TextView bannerTitle = (TextView) view.findViewById(R.id.tv_banner_title);
        // Chooses content by banner subclass. A LitongliBannerInfo gets no image or title here,
        // only the click listener set at the end.
        if (info instanceof AdHubBannerInfo) {
            AdHubBannerInfo adHubInfo = (AdHubBannerInfo) info;
            ImageLoader.load(getActivity(), adHubInfo.getAdHubModel().getImageUrl()).placeholder(R.drawable.icon_default_banner).into(showImg);
            // Alpha 51 of 255 gives the label background about 20% opacity.
            tvXunfei.getBackground().setAlpha(51);
            if (TextUtils.isEmpty(adHubInfo.getAdHubModel().getAdSourceMark())) {
                tvXunfei.setVisibility(View.GONE);
            } else {
                tvXunfei.setText(adHubInfo.getAdHubModel().getAdSourceMark());
                tvXunfei.setVisibility(View.VISIBLE);
            }
            // Uses the adHubAdLoader field, so that loader must be set before an AdHubBannerInfo
            // is rendered.
            adHubAdLoader.bindAdView(showImg);
        } else if (info instanceof IflyBannerInfo) {
            IflyBannerInfo iflyInfo = (IflyBannerInfo) info;
            ImageLoader.load(getActivity(), iflyInfo.getXunfeiAdMode().getImageUrl()).placeholder(R.drawable.icon_default_banner).into(showImg);
            String text = iflyInfo.getXunfeiAdMode().getAdSourceMark();
            tvXunfei.getBackground().setAlpha(51);
            if (TextUtils.isEmpty(text)) {
                tvXunfei.setVisibility(View.GONE);
            } else {
                tvXunfei.setVisibility(View.VISIBLE);
            }
            xunfeiAdLoader.bindAdView(showImg);
        } else if (info instanceof ChuanXinBannerInfo) {
            ChuanXinBannerInfo chuanXinInfo = (ChuanXinBannerInfo) info;
            //先移除之前广告，再添加新广告
            imaglayout.removeAllViews();
            // The ad view comes from the banner model and is reused between renders. A View can
            // have only one parent, so it is detached from its previous layout before being added
            // here.
            com.minerex.ad.view.AdView chgAdView = chuanXinInfo.getChuanxinAdMode().getAdView();
            //这里为了避免重复add，重复会异常
            if (chgAdView.getParent() != null) {
                ((ViewGroup) chgAdView.getParent()).removeView(chgAdView);
            }
            imaglayout.addView(chgAdView);
            tvXunfei.getBackground().setAlpha(51);
            tvXunfei.setVisibility(View.VISIBLE);
        } else if (!(info instanceof LitongliBannerInfo)) {
            // Plain banners show their name and load their image URL through Glide, with the
            // default banner drawable as placeholder.
            bannerTitle.setText(info.getName());
            //普通Banner直接加载图片
            Glide.with(getContext()).load(info.getImageUrl()).placeholder(R.drawable.icon_default_banner).into(showImg);
        }
        showImg.setClickable(true);
        // Every banner type gets the same click handler, built with its own BannerInfo.
        showImg.setOnClickListener(new BannerImageClickListener(FragmentHomeNew.this, info));
        return view;
    }

    /**
     * 加载本地缓存的数据
     */
    private void loadCachedData() {
        // The cached index is parsed with fastjson. Its banner field holds a nested JSON string,
        // which is parsed again with Gson.
        String cachedResult = CacheManager.getInstance().getIndexData();
        if (!TextUtils.isEmpty(cachedResult)) {
            IndexInfoResult result = JSON.parseObject(cachedResult, IndexInfoResult.class);
            if (result != null) {
                //首页用到的都数据在这里
                updateSubApps(result.getSubApps());
                //处理主页的轮播图的Banner
                if (!TextUtils.isEmpty(result.getNewBannerResult())) {
                    Gson gson = new Gson();
                    HomeBannerResult bannnerResult = gson.fromJson(result.getNewBannerResult(), HomeBannerResult.class);
                    updateBanners(bannnerResult.getBannerInfo());
                }
            }
        }
        // Cached recommendation rows are appended to the adapter. The refresh at the end runs even
        // when neither cache had data.
        String newCachedResult = CacheManager.getInstance().getChoiceData();
        //处理为你优选列表页
        if (!TextUtils.isEmpty(newCachedResult)) {
            Gson gson = new Gson();
            ChoiceForYouResult result = gson.fromJson(newCachedResult, ChoiceForYouResult.class);
            if (result != null && result.getRows() != null) {
                adapter.addAll(result.getRows());
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 绑定一些事件
     */
    final void bindListeners() {
        // A balance request goes out only for line-card users with a bound card. This method runs
        // from initView, onVisible and onActivityResult.
        if (loginUser.getIsLineCard() && loginUser.getBindCard()) {
            requestLineCardBalance();
        }
        // New listener objects replace those set on any earlier call.
        adapter.setEcardCodeClickListener(new EcardCodeClickListener(this));
        adapter.setEcardReportClickListener(new EcardReportClickListener(this));
        adapter.setEcardPayClickListener(new EcardPayClickListener(this));
        // The card click listener is cleared when no e-card is bound, so a stale listener is not
        // kept after the login state changes.
        if (loginUser.getIsBindEcard()) {
            adapter.setCardClickListener(new CardClickListener(FragmentHomeNew.this));
        } else {
            adapter.setCardClickListener(null);
        }
    }

    /**
     * 请求首页接口
     */
    void requestIndexData() {
        IndexReqData data = new IndexReqData();
        // The request serialises itself to JSON. The result is delivered to IndexRequestCallback
        // together with this fragment.
        remoteAccessor.request(data.getRequestMethod(), null, data.toJsonString(), new IndexRequestCallback(this));
    }

    /**
     * 请求一卡通余额
     */
    void requestLineCardBalance() {
        if (isLineCardRequesting) {
            Logger2.log("--正在请求一卡通余额接口S01004，此次不在重复请求。", new Object[0]);
        } else {
            Logger2.log("---开始请求一卡通余额接口S01004---", new Object[0]);
            isLineCardRequesting = true;
            LoginEcardInfoRequest request = new LoginEcardInfoRequest();
            remoteAccessor.request(request.getRequestMethod(), null, request.toJsonString(), new LineCardBalanceCallback(this));
        }
    }

    /**
     * 如果是一卡通，刷新，获取余额
     */
    private void refreshLineCard() {
        if (loginUser.getIsLineCard() && lineCardHelper != null) {
            // The cast chooses the refreshBalance overload that takes a LineCardCallback; no
            // callback is supplied.
            lineCardHelper.refreshBalance((LineCardHelper.LineCardCallback) null);
        }
    }

    /**
     * 检查是否使用学校风采照
     */
    private void checkUseSchoolPhoto() {
        if (BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class).isUseSchoolPhoto()) {

        }
    }

    /**
     * 注册相关广播
     */
    private void registerReceivers() {
        // All three activity receivers share this one filter, so each receives all five actions
        // and must check the action itself.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_sub_app_click");
        filter.addAction("com.belvaza.ui.activity.mysetting.userinfo_change");
        filter.addAction(SystemApplication.NET_RESTORE_ACTION);
        filter.addAction("cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_LK_SUCCESS");
        filter.addAction("cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_ZEROCHARGESUBSIDY_SUCCESS");
        getActivity().registerReceiver(appEventReceiver, filter);
        getActivity().registerReceiver(lkEventReceiver, filter);
        getActivity().registerReceiver(subsidyEventReceiver, filter);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter virtualIntent = new IntentFilter("virtualcarupdate.action");
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app process
        // reach this receiver.
        localBroadcastManager.registerReceiver(virtualCarReceiver, virtualIntent);
    }

    private void startBle() {
        Logger2.trace("");
        // A new manager is created in initView and stopped in onDestroy.
        bleManager = new FzinfolkBleManager(getActivity());
        bleManager.start(new TipCallback(FragmentHomeNew.this));
    }

    private void stopBle() {
        Logger2.trace("");
        // The null check covers a destroy that happens before startBle has run.
        if (bleManager != null) {
            bleManager.stop();
        }
    }

    private void startCardReader() {
        Logger2.trace("");
        cardReaderManager = new CardReaderManager(getActivity());
        cardReaderManager.start(new CardListCallback(FragmentHomeNew.this));
    }

    private void stopCardReader() {
        Logger2.trace("");
        if (cardReaderManager != null) {
            cardReaderManager.stop();
        }
    }

    final void saveLog(final int logType, final String maxOrMinMoney, final String maxDetailMoney, String minDetailMoney, String moneys) {
        if (eventLogDao == null) {
            return;
        }
        long userId = 0;
        if (loginUser != null) {
            userId = loginUser.getId();
        }
        // Only log types 0 and 5 are written; any other type is dropped without a write. With no
        // login user, the row is stored under user id 0.
        switch (logType) {
            case 0:
                eventLogDao.insertLog(String.valueOf(userId), System.currentTimeMillis(), 0, maxOrMinMoney, maxDetailMoney, minDetailMoney, moneys);
                break;
            case 5:
                eventLogDao.insertLog(String.valueOf(userId), System.currentTimeMillis(), 5, maxOrMinMoney, maxDetailMoney, minDetailMoney, moneys);
                break;
        }
    }

    /**
     * 加载各个广告图
     *
     * @param adLoader     加载器
     * @param bannerList   Banner集合
     * @param adCode       广告Code
     * @param clickListter 加载完成的回调
     */
    void loadAd(AdLoader adLoader, final List<BannerInfo> bannerList, final int adCode, final BannerClickListener clickListter) {
        // Only the first banner's time window, id and index are used. The stamps are parsed as
        // epoch milliseconds, and a non-numeric stamp throws NumberFormatException.
        if (adLoader != null && bannerList != null && bannerList.size() != 0) {
            long currentTime = System.currentTimeMillis();
            long startTime = Long.parseLong(bannerList.get(0).getStartStamp());
            long endTime = Long.parseLong(bannerList.get(0).getEndStamp());
            final String index = bannerList.get(0).getIndex();
            // 判断一下时间,时间对了再加载广告
            if (currentTime > startTime && currentTime < endTime) {
                ParameterData parameter = null;
                // Code 2 passes only the banner id. Any code other than 2 or 3, such as 0 from
                // handleIndexResult, passes a null parameter.
                if (adCode == 2) {
                    parameter = new ParameterData();
                    parameter.setBannerId(bannerList.get(0).getId());
                } else if (adCode == 3) {
                    parameter = new ParameterData();
                    WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                    adViewWidth = wm.getDefaultDisplay().getWidth();//获取界面的宽度px
                    // The ad is four times as wide as it is tall. Worked example: a 1080 px wide
                    // screen gives a 270 px height, which becomes 360 x 90 dp at density 3.
                    adViewHeight = adViewWidth / 4;//高度
                    adViewWidth = DensityUtils.px2dp(getContext(), adViewWidth);//需要转换成dp
                    adViewHeight = DensityUtils.px2dp(getContext(), adViewHeight);
                    parameter.setAdViewHeight(adViewHeight);
                    parameter.setAdViewwidth(adViewWidth);
                    Logger2.log("" + adViewHeight + "&& adViewWidth =" + adViewWidth, new Object[0]);
                    parameter.setBannerId(bannerList.get(0).getId());
                }
                adLoader.loadBanner(parameter, new AdLoadCallback(FragmentHomeNew.this, adCode, clickListter, index));
            } else {
                // Skipped ads still report null to the listener, so callers get a completion
                // signal either way.
                if (clickListter != null) {
                    clickListter.onBannerLoaded(null);
                }
            }
        } else if (clickListter != null) {
            clickListter.onBannerLoaded(null);
        }
    }

    /**
     * 列表滚动处理，事件监听
     */
    private AbsListView.OnScrollListener scrollListener = new HomeScrollListener(this);
    /**
     * 分页选择切换事件
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new HomePageChangeListener(this);
    /**
     * 处理各种事件的广播接收器
     */
    private BroadcastReceiver appEventReceiver = new PayResultReceiverCallback(this);
    private BroadcastReceiver lkEventReceiver = new ConfirmClickListener(this);
    private BroadcastReceiver subsidyEventReceiver = new DelayedShowRunnable(this);
    /**
     * 虚拟卡更新广播
     */
    private BroadcastReceiver virtualCarReceiver = new SchoolCheckCallback(this);

    /**
     * 处理首页的公共接口
     */
    void handleIndexResult(IndexInfoResult indexResult) {
        // 先加载讯飞广告
        List<BannerInfo> xfBanners = indexResult.getIflyBannerInfo();
        List<BannerInfo> adHubBanners = indexResult.getAdHubBannerInfo();
        List<BannerInfo> chuanXBanners = indexResult.getChuanXBannerInfo();
        List<BannerInfo> liTongLibanners = indexResult.getLiTongLiBannerInfo();
        // 所有的都为空或者集合长度为零
        if ((xfBanners == null || xfBanners.size() == 0) && (adHubBanners == null || adHubBanners.size() == 0) && (chuanXBanners == null || chuanXBanners.size() == 0) && (liTongLibanners == null || liTongLibanners.size() == 0)) {
            // When all four provider lists are null or empty, the method returns and the banners
            // already shown stay as they are.
            return;
        }
        // This empty list goes to the listener together with the other three provider lists.
        final List<BannerInfo> lastBanners = new ArrayList<>();
        //初始化广告并预加载
        xunfeiAdLoader = AdLoaderFactory.create("", getActivity());
        // Only the first loader is created here. It is loaded with ad code 0 and therefore a null
        // parameter.
        loadAd(xunfeiAdLoader, xfBanners, 0, new OtherAmountDismissListener(FragmentHomeNew.this, lastBanners, adHubBanners, chuanXBanners, liTongLibanners));
    }

    /**
     * 打开链接
     *
     * @param url http开头的用WebView打开，否则通过Intent打开
     */
    void openUrl(String url) {
        try {
            // The "http" prefix also matches "https". Other schemes go to an implicit Intent that
            // has only a data URI. A null url or a failed startActivity throws inside the try and
            // is printed.
            if (url.startsWith("http")) {
                WXWebViewActivity.launch(getContext(), "", url);
            } else {
                Intent intent = new Intent();
                intent.setData(Uri.parse(url));
                getContext().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理获取补助的NFC返回结果
     */
    void handleNfcLkResult(String bluetoothNumber, String params) {
        // The raw payload is logged and saved as log type 5 before parsing, so it is recorded even
        // when parsing fails.
        Logger2.log("----FragmentHome,保存NFC日志：内容----" + params, new Object[0]);
        if (!TextUtils.isEmpty(params)) {
            try {
                saveLog(5, "", "", "", params);
                BelvaZaLKInfoBean lkInfoBean = JSONObject.parseObject(params, BelvaZaLKInfoBean.class);
                // 需要补助的个数
                int subsidyCount = 0;
                // 当有需要补助的信息时
                if (lkInfoBean.getLkMoneys() != null) {
                    Iterator<BelvaZaLKInfoChildBean> it = lkInfoBean.getLkMoneys().iterator();
                    while (it.hasNext()) {
                        BelvaZaLKInfoChildBean child = it.next();
                        // 补助状态为0 说明该补助需要补助
                        if (child.getStatus() == 0) {
                            subsidyCount++;
                        }
                    }
                    if (subsidyCount > 0) {
                        requestNfcLk(subsidyCount);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 对首页中的SubApp的View进行更新
     */
    void updateSubApps(List<SubApp> subApps) {
        // A null list becomes empty, which clears the sub-apps in the adapter.
        if (subApps == null) {
            subApps = new ArrayList<>();
        }
        // 移除类型为"1"的应用
        for (int i = 0; i < subApps.size(); i++) {
            SubApp subApp = subApps.get(i);
            if ("1".equals(subApp.getType())) {
                subApps.remove(subApp);
                i--;
            }
        }
        // Late results are ignored once the fragment is detached (getActivity() is null) or the
        // activity is finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            try {
                this.adapter.setSubApps(subApps);
                this.adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示toast
     */
    void showToast(String msg) {
        ToastUtils2.show(getContext(), msg);
    }

    /**
     * 处理首页Banner数据
     */
    void updateBanners(List<BannerInfo> banners) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // A null list is replaced with an empty one, which clears the banner pager.
            if (banners == null) {
                banners = new ArrayList<BannerInfo>();
            }
            // The views are built first, then the field and the adapter are updated together.
            List<View> views = createBannerViews(banners);
            this.banners = banners;
            this.adapter.setBannerViews(views);
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载为你优选的数据
     */
    void loadChoiceList(boolean isFreshOpt) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("curPage", curPage + "");
        // isFreshOpt is passed to the callback together with the current page.
        ChoiceForYouApi.requestChoiceList(paramMap, new ChoiceListCallback(FragmentHomeNew.this, isFreshOpt));
    }

    /**
     * 为每个Banner创建View
     */
    private List<View> createBannerViews(List<BannerInfo> banners) {
        List<View> views = new ArrayList<View>();
        // One view per banner, in list order.
        for (int i = 0; i < banners.size(); i++) {
            views.add(createBannerView(banners.get(i)));
        }
        return views;
    }

    /**
     * 请求补助接口
     */
    private void requestNfcLk(int subsidyCount) {
        NfcLkRequest zeroRequest = new NfcLkRequest(subsidyCount);
        // sendRequest is inherited; the reply goes to SuggestMoneyCallback.
        sendRequest(zeroRequest, new SuggestMoneyCallback(this));
    }

    /**
     * 合并Banner列表
     */
    final void mergeBanners(List<BannerInfo> bannerList) {
        // An empty list leaves the current banners unchanged.
        if (bannerList.size() == 0) {
            return;
        }
        if (banners != null && banners.size() > 0) {
            // Existing banners are inserted at the front of the given list, which is changed in
            // place. Worked example: shown [A, B] and new [C] give [A, B, C], and the comparator
            // then sets the final order.
            bannerList.addAll(0, banners);
        }
        Collections.sort(bannerList, new CancelClickListener(FragmentHomeNew.this));
        updateBanners(bannerList);
    }
}
