/*
 * Hosts a web page under a custom title bar. launch and launchPage start it with a URL; onCreate
 * binds views, builds WebBusiness, ZhaolianHandler and ProviderContract around the shared
 * WXWebView, and then loads the page. Its WebViewClient lets ZhaolianHandler, then WebBusiness,
 * claim navigations, and it adds a share button when a finished URL carries ncpsharebutton. When
 * the URL asks for a transparent nav bar, the header, status-bar strip and title fade in with
 * scrolling. The helper listeners in this package read and write the activity's fields directly.
 */
package com.belvaza.webview.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.quanotra.MobileCampus.zzu.R;
import com.belvaza.basebusiness.business.StatusBarUtils;
import com.belvaza.basebusiness.dialog.SignInDialog;
import com.belvaza.common.lib.webview.WebChromeClientExpert;
import com.belvaza.common.lib.webview.WebViewClientExpert;
import com.belvaza.rest.entities.my.SignDataResult;
import com.belvaza.social.share.OnShareListener;
import com.belvaza.social.share.SocialShareBean;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.BottomMenuDialog;
import com.belvaza.ui.widget.TitleView;
import com.belvaza.utils.Logger2;
import com.belvaza.web.api.DownPicUtil;
import com.belvaza.webview.business.ProviderContract;
import com.belvaza.webview.business.WebBusiness;
import com.belvaza.webview.business.zhaolian.ZhaolianHandler;
import com.belvaza.webview.widget.WXWebView;

import java.util.Set;

/**
 * 浏览器 Activity
 */
public class WXWebViewActivity extends BaseActivity {

    /**
     * When present in a finished page's URL, this query parameter turns the right title-bar slot
     * into a share button. TITLE_KEY and CONTENT_KEY supply that share's text.
     */
    public static final String SHARE_BUTTON_KEY = "ncpsharebutton";
    public static final String TITLE_KEY = "ncptitle";
    public static final String CONTENT_KEY = "ncpcontent";
    /**
     * Intent extra keys written by launchPage and read back in onCreate.
     */
    public static final String WEB_PATH_KEY = "webpath";
    public static final String TITLE_EXTRA_KEY = "title";

    public static final String NO_PARAM_KEY = "noParam";

    /**
     * Receives a page's full-screen view, such as video, from onShowCustomView.
     */
    FrameLayout customViewContainer;
    WXWebView webView;
    TitleView titleView;
    ProgressBar progressBar;
    View rootView;
    LinearLayout headerLayout;
    /**
     * Whether the page wants the right menu icon. TitleBarController sets it, and each title-style
     * method honors it.
     */
    boolean showMenuIcon;
    View shadowView;


    /**
     * Strip sized to the status-bar height on API 21 and later. It serves as a fading background
     * behind the status bar when the nav bar is transparent.
     */
    View statusBarView;

    /**
     * backgroundColor and navBarStyle hold the last values from applyNavBarStyle. backgroundColor
     * goes to StatusBarUtils on each dark or light switch. navBarStyle "normal" selects dark title
     * colors and "light" white; any other value switches nothing.
     */
    private int backgroundColor = Color.WHITE;
    String navBarStyle = "normal";

    private View spaceView;     //状态栏下面的占位布局

    /**
     * True only when the URL's NCPNavBarAlpha parameter is exactly "0". It is set once, in
     * initNavBar.
     */
    boolean transparentNavBar;
    private View placeholderView;

    public WebBusiness webBusiness;
    public ZhaolianHandler zhaoLianHandler;

    /**
     * Created last in onCreate, just before loadUrl, because page callbacks and the lifecycle
     * forwards below use it.
     */
    ProviderContract webLifecycleManager;

    private SignInReceiver signInReceiver;

    private String url;

    private String title;

    /**
     * Passed along with the URL to WXWebView.loadUrl in onCreate.
     */
    private boolean noParam;

    //分享的结果处理监听器
    OnShareListener shareListener = new ShareResultListener(this);


    //创建纯色的Drawable
    private Drawable createColorDrawable(int color) {
        // A ShapeDrawable with no shape fills its bounds in one color. A new drawable on each call
        // means setAlpha affects only that header background.
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.getPaint().setColor(color);
        return drawable;
    }

    /**
     * Called through TitleBarController when the page sets a nav-bar color and style. With a
     * transparent bar, the new color is applied at the current scroll alpha, and title colors
     * switch only when scrolled past 255. For example, scrollY 300 with "normal" goes dark, while
     * scrollY 120 keeps the current colors until ScrollListener next runs.
     */
    void applyNavBarStyle(int color, String style) {
        backgroundColor = color;
        navBarStyle = style;
        if (transparentNavBar) {
            //导航栏是透明的
            int leftSpace = webView.getScrollY();


            headerLayout.setBackground(createColorDrawable(color));
            headerLayout.getBackground().setAlpha(leftSpace > 255 ? 255 : leftSpace);


            if (leftSpace > 255) {
                if ("normal".equals(style)) {
                    setDarkTitleStyle();
                } else if ("light".equals(style)) {
                    setLightTitleStyle();
                }
            }
        } else {
            //有背景
            headerLayout.setBackground(createColorDrawable(color));
            // An opaque bar takes the style at once.
            if ("normal".equals(style)) {
                setDarkTitleStyle();
            } else if ("light".equals(style)) {
                setLightTitleStyle();
            }
        }
    }

    /**
     * 启动网页
     *
     * @param context
     * @param title   网页标题
     * @param url     网页地址
     */
    public static void launch(Context context, String title, String url) {
        // Same as launchPage with noParam false.
        launchPage(context, title, url, false);
    }

    /**
     * 直接启动网页
     *
     * @param context
     * @param title   网页标题
     * @param url     网页地址
     */
    public static void launchPage(Context context, String title, String url, boolean noParam) {
        // Any exception while starting is only printed, so a URL that no installed app can handle
        // fails quietly.
        try {
            if (!TextUtils.isEmpty(url)) {
                // Any URL starting with "http" (so https too) opens in this activity. Anything
                // else, such as a tel: link, goes to an implicit intent for the system to resolve.
                if (url.startsWith("http")) {
                    Intent i = new Intent(context, WXWebViewActivity.class);
                    i.putExtra(WEB_PATH_KEY, url);
                    if (!TextUtils.isEmpty(title)) {
                        i.putExtra(TITLE_EXTRA_KEY, title);
                    }
                    i.putExtra(NO_PARAM_KEY, noParam);
                    context.startActivity(i);
                } else {
                    //非http地址交给系统处理
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                }
            } else {
                Logger2.debug("---error：url不能为空---");
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private void registerImageLongClick(WebView webView) {
        // The web view is also passed in so the listener can read its hit test.
        webView.setOnLongClickListener(new ImageLongClickListener(this, webView));
    }

    private void onSignDataResult(SignDataResult result) {
        SignInDialog signInDialog = new SignInDialog(this);
        signInDialog.setSignData(result);
        signInDialog.setListener(new SignInDialogListener(this));
    }

    void showShareDialog(SocialShareBean socialShareBean) {
        // The dialog is shown before the listener is set. Each platform choice goes to
        // ShareDialogListener with this bean.
        BottomMenuDialog dialog = new BottomMenuDialog(this);
        dialog.show();
        dialog.setOnShareClickListener(new ShareDialogListener(this, socialShareBean));
    }

    void downloadPic(String picUrl) {
        // Called from SaveImageClickListener; DownPicCallback receives the download's result.
        DownPicUtil.downPic(picUrl, new DownPicCallback(this));
    }

    private void bindViews() {
        // Views must be bound before the WebBusiness, ZhaolianHandler and initNavBar steps in
        // onCreate, since those steps use them.
        customViewContainer = (FrameLayout) findView(R.id.frameLayout);
        rootView = findView(R.id.rl_root);
        headerLayout = (LinearLayout) findView(R.id.ll_header);
        spaceView = findView(R.id.view_spance);
        statusBarView = findView(R.id.view_status);
        shadowView = findView(R.id.iv_shadow);

        initTitleView();
        progressBar = (ProgressBar) findView(net.drarara.pay.R.id.progressBar);
        webView = (WXWebView) findView(net.drarara.pay.R.id.webViewExpert);

        if (Build.VERSION.SDK_INT >= 21) {
            //android 5.0以上设置状态栏占位高度
            statusBarView.getLayoutParams().height = getStatusBarHeight();
            if (Build.VERSION.SDK_INT >= 23) {
                statusBarView.setBackgroundColor(Color.TRANSPARENT);
            } else {
                statusBarView.setBackgroundColor(Color.GRAY);
            }
        } else {
            statusBarView.setBackgroundColor(Color.TRANSPARENT);
            statusBarView.setVisibility(View.GONE);
        }

        registerImageLongClick(webView);

        webView.setWebViewClient(new WebViewClientExpert() {
            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // Any exception from share-button setup is printed so that the base
                    // onPageFinished still runs.
                    setupShareButton(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // webLifecycleManager is created in onCreate before loadUrl, so it exists by the
                // first page start.
                webLifecycleManager.onPageStarted();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Order matters here. ZhaolianHandler sees each URL first, then WebBusiness, and
                // the first one to return true keeps the WebView from loading it.
                if (zhaoLianHandler.shouldOverrideUrlLoading(url)) {
                    return true;
                }
                if (webBusiness.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClientExpert(WXWebViewActivity.this) {
            // mCustomView is non-null while a full-screen view is shown or waiting to be added.
            // mCustomViewCallback must be told when that view ends.
            View mCustomView;
            private CustomViewCallback mCustomViewCallback;

            @Override
            public void onHideCustomView() {
                // The page is made visible again even when no custom view is held.
                rootView.setVisibility(View.VISIBLE);
                if (mCustomView == null) {
                    return;
                }
                mCustomView.setVisibility(View.GONE);
                customViewContainer.removeView(mCustomView);
                // Telling the callback lets the web content leave its full-screen state.
                mCustomViewCallback.onCustomViewHidden();
                mCustomView = null;
                //退出全屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                super.onHideCustomView();
            }

            //web页面请求全屏显示视图（如视频）时调用
            @Override
            public void onShowCustomView(View view, CustomViewCallback
                    cb) {
                super.onShowCustomView(view, cb);
                //已有全屏视图时直接结束本次请求
                if (mCustomView != null) {
                    cb.onCustomViewHidden();
                    return;
                }
                mCustomView = view;
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (null != params) {
                    Logger2.debug("--webview zoom view Width：" + params.width);
                    Logger2.debug("--webview zoom view Height：" + params.height);
                } else {
                    Logger2.debug("--webview zoom view no layoutParams");
                }
                mCustomViewCallback = cb;
                //把需要全屏播放的视频添加到容器中，并设置主容器不可见
                rootView.setVisibility(View.GONE);
                // Once landscape reaches onConfigurationChanged, the window switches to
                // fullscreen. onHideCustomView later forces portrait back.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                // The view is added 200 ms later. The null check skips the add if onHideCustomView
                // ran in between.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mCustomView == null) {
                            return;
                        }
                        customViewContainer.addView(mCustomView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                }, 200);
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
                // Only a full 100 hides the bar and the shadow view. Later progress below 100
                // shows the bar again but not the shadow.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                    //页面加载完成
                    shadowView.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, progress);

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's own title replaces the one passed in the intent.
                titleView.setTitle(title);
            }
        });
    }

    /**
     * Runs after each page finishes. Without ncpsharebutton nothing changes, so a button set by an
     * earlier page stays. For example, a URL ending ?ncpsharebutton=1&ncptitle=Hi gives a share
     * button whose title is Hi.
     */
    private void setupShareButton(String url) {
        Uri uri = Uri.parse(url);
        final Set<String> queryParamNames = uri.getQueryParameterNames();
        if (queryParamNames.contains(SHARE_BUTTON_KEY)) {

            titleView.getRightImageView().setImageResource(R.drawable.common_icon_share_black);
            titleView.getRightLayout().setVisibility(View.VISIBLE);
            titleView.getRightLayout().setOnClickListener(new ShareClickListener(this, queryParamNames, uri, url));
        }
    }

    /**
     * title is read in onCreate before bindViews calls this, so the intent's title shows until the
     * page reports its own.
     */
    private void initTitleView() {
        titleView = (TitleView) findView(R.id.titleView);
        titleView.getTitleLayout().setBackgroundColor(Color.TRANSPARENT);
        titleView.setTitle(TextUtils.isEmpty(title) ? "" : title);
        titleView.getTitleTextView().setBackgroundColor(Color.TRANSPARENT);
        titleView.getTitleTextView().setTextColor(Color.BLACK);
        titleView.getRightTextView().setBackgroundColor(Color.TRANSPARENT);
        titleView.getRightTextView().setTextColor(Color.BLACK);
        titleView.getCloseImageView().setImageResource(R.drawable.common_icon_close_black);//设置关闭图标为黑色的
        // Closing from the title bar goes to WebBusiness rather than finishing directly.
        titleView.getCloseLayout().setOnClickListener(new CloseClickListener(this));
    }


    private void initNavBar() {
        // url comes from the intent and must be non-null here, since Uri.parse rejects null.
        String navBarAlpha = Uri.parse(url).getQueryParameter("NCPNavBarAlpha");

        //传的参数为0的时候，代表导航栏是透明的
        transparentNavBar = !TextUtils.isEmpty(navBarAlpha) && "0".equals(navBarAlpha);
        // Transparent mode hides the space view so the page starts under the header. It also makes
        // the header, title and strip fully clear, uses white title colors, and lets
        // ScrollListener fade them in.
        if (transparentNavBar) {
            //NavBar全透明
            if (Build.VERSION.SDK_INT >= 21) {
                //状态栏功能扩展
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // LAYOUT_FULLSCREEN with LAYOUT_STABLE draws the layout under the status bar.
                // DRAWS_SYSTEM_BAR_BACKGROUNDS is required for setStatusBarColor to take effect.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //setStatusBarColor()方法支持android5.0以上版本
                window.setStatusBarColor(Color.TRANSPARENT);
                statusBarView.setVisibility(View.VISIBLE);
                statusBarView.getBackground().setAlpha(0);
                //布局延展到statusBar，覆盖statusBar
                getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new VisibleFrameListener(this));
            }

            StatusBarUtils.setTransparentStatusBar(this, true);
            //头部背景设置为白色
            headerLayout.setBackground(createColorDrawable(Color.WHITE));
            headerLayout.getBackground().setAlpha(0);
            titleView.getTitleTextView().setAlpha(0);
            spaceView.setVisibility(View.GONE);
            // These are the same white colors ScrollListener applies while scrolled 200 or less.
            applyLightTitleColors();

            webView.setOnScrollListener(new ScrollListener(this));

        } else {
            //导航栏不透明
            shadowView.setVisibility(View.GONE);
            // Opaque mode shows the space view below the status bar and hides the fading strip and
            // the shadow.
            headerLayout.setBackground(createColorDrawable(Color.WHITE));
            statusBarView.setVisibility(View.GONE);
            spaceView.setVisibility(View.VISIBLE);
            setDarkTitleStyle();
        }
    }

    /**
     * Sets white close icon and texts without touching the status bar. ScrollListener uses it at
     * or below its threshold.
     */
    final void applyLightTitleColors() {
        titleView.getCloseImageView().setImageResource(R.drawable.common_icon_close_white);
        titleView.getRightTextView().setTextColor(Color.WHITE);
        titleView.getTitleTextView().setTextColor(Color.WHITE);
        if (showMenuIcon) {
            titleView.getRightImageView().setImageResource(R.drawable.common_icon_menu_while);
        }
    }

    /**
     * Dark title colors for a light header. The true flag passed to StatusBarUtils is the one
     * difference from setLightTitleStyle's status-bar call, which passes false.
     */
    final void setDarkTitleStyle() {
        titleView.getCloseImageView().setImageResource(R.drawable.common_icon_close_black);
        titleView.getRightTextView().setTextColor(getResources().getColor(R.color.title_menu_text_color));
        titleView.getTitleTextView().setTextColor(getResources().getColor(com.belvaza.zbar.R.color.title_text_color));
        if (showMenuIcon) {
            titleView.getRightImageView().setImageResource(R.drawable.common_icon_menu_black);
        }

        StatusBarUtils.setStatusBarStyle(this, transparentNavBar, true, backgroundColor);
    }

    final void setLightTitleStyle() {
        titleView.getCloseImageView().setImageResource(R.drawable.common_icon_close_white);
        titleView.getRightTextView().setTextColor(Color.WHITE);
        titleView.getTitleTextView().setTextColor(Color.WHITE);
        if (showMenuIcon) {
            titleView.getRightImageView().setImageResource(R.drawable.common_icon_menu_while);
        }

        StatusBarUtils.setStatusBarStyle(this, transparentNavBar, false, backgroundColor);

    }

    private void registerSignInReceiver() {
        // Registered in onCreate and unregistered in onDestroy. The null check there covers a
        // destroy that runs before registration.
        signInReceiver = new SignInReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.belvaza.ui.activity.fragmentmy.userinfo_signin");
        registerReceiver(signInReceiver, filter);
    }

    private void unregisterSignInReceiver() {
        if (signInReceiver != null) {
            unregisterReceiver(signInReceiver);
        }
    }

    private int getScreenHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = getWindowManager();
        wm.getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        return screenHeight;
    }

    /**
     * Reads the platform's status_bar_height dimension and returns 0 when the resource id is not
     * found.
     */
    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    @Override
    public void finish() {
        // Lets the page helpers act before the activity closes, on every finish path, including
        // the back press.
        webLifecycleManager.onFinish();
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each helper sees every result in this order, and none of them stops the others.
        webLifecycleManager.onActivityResult(requestCode, resultCode, data);
        this.webBusiness.onActivityResult(requestCode, resultCode, data);
        this.zhaoLianHandler.onActivityResult(requestCode, resultCode);
        webView.getWebChromeClientExpert().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first. Only on the first page is WebBusiness told about
        // closing before the activity finishes.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            this.webBusiness.onClose();
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the system status bar for full-screen video, and portrait restores it.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                //横屏

                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity_webview);

        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        this.url = getIntent().getStringExtra(WEB_PATH_KEY);
        this.title = getIntent().getStringExtra(TITLE_EXTRA_KEY);
        this.noParam = getIntent().getBooleanExtra(NO_PARAM_KEY, false);

        // Order matters: views first, then the receiver, then the helpers that take webView and
        // url, then the nav bar. ProviderContract comes last, right before loadUrl, since page
        // callbacks use it.
        bindViews();
        registerSignInReceiver();

        this.webBusiness = new WebBusiness(this, webView, url);
        this.zhaoLianHandler = new ZhaolianHandler(this, webView, url);

        initNavBar();
        setSwipeBackEnable(false);

        this.webLifecycleManager = new ProviderContract(this, webView, new TitleBarController(this));

        webView.loadUrl(url, noParam);
    }

    @Override
    protected void onDestroy() {
        // Failures in unregistering or in helper cleanup are printed so that super.onDestroy and
        // webView.destroy still run.
        try {
            unregisterSignInReceiver();
            webLifecycleManager.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        webView.destroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only ProviderContract receives new intents; the page is not reloaded here.
        webLifecycleManager.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        webLifecycleManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        webLifecycleManager.onResume();
        webBusiness.onResume();
    }

    private class SignInReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast must carry the same action as the filter and a SignDataResult extra; any
            // other broadcast is ignored.
            if (intent != null && intent.getAction().equals("com.belvaza.ui.activity.fragmentmy.userinfo_signin") && intent.hasExtra("SignDataResult")) {
                SignDataResult signDataResult = (SignDataResult) intent.getExtras().get("SignDataResult");
                Logger2.debug("获取签到后的数据:----->" + JSON.toJSONString(signDataResult));
                onSignDataResult(signDataResult);
            }
        }
    }
}
