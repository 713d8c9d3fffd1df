/*
 * Launch screen that waits for runtime permissions, then loads server config and a splash photo or
 * ad side by side, checks for an app update, and routes to login, the main index or a launch-mode
 * login. Once permissions are held, onResume binds views and posts prepareLaunch, which starts the
 * config thread and SplashAdManager. Config success leads through checkAppUpdate to
 * handleLaunchIntent, whose routes end in openLogin, openMain or loginCallback. openLogin and
 * openMain block a background thread on adDisplayLatch, so they navigate only after the photo or
 * ad ends by countdown, click, skip or lack of content.
 */
package com.belvaza.basebusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanotra.MobileCampus.zzu.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.advert.AdLoader;
import com.belvaza.basebusiness.business.SplashAdManager;
import com.belvaza.bbs.business.BbsManager;
import com.belvaza.common.lib.permissions.utils.PermissionResultListener;
import com.belvaza.common.lib.permissions.utils.PermissionsConfig;
import com.belvaza.common.lib.permissions.utils.PermissionsUtil;
import com.belvaza.net.HttpRequestSender;
import com.belvaza.net.NetManager;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.update.UpdaterResult;
import com.belvaza.service.SplashPhotoReporter;
import com.belvaza.splashscreen.model.SplashscreenPhoto;
import com.belvaza.splashscreen.remote.SplashScreenLoader;
import com.belvaza.splashscreen.view.CountdownButton;
import com.belvaza.ui.activity.BeiYouLoginActivity;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.launch.LaunchMode;
import com.belvaza.ui.activity.launch.LaunchModeFactory;
import com.belvaza.ui.widget.ToastUtils2;
import com.belvaza.utils.EventTracker;
import com.belvaza.utils.ImageLoader;
import com.belvaza.utils.Logger2;
import com.belvaza.utils.state.AppStateManager;

import org.apache.http.Header;

import java.util.Calendar;
import java.util.concurrent.CountDownLatch;

public class SplashActivity extends Activity {

    public static final String SCHEME_KEY = "scheme";

    /**
     * Boolean extra, always put as true, on each IndexActivity intent started from this screen
     * (openMain and loginCallback's success).
     */
    public final static String ARG_FROM = "arg_from";

    public final static String ARG_SCHEME_DATA = "arg_scheme_data";
    ApplicationPreference preferences;
    CountdownButton countdownButton;
    /**
     * Read by both countdown finish handlers; while false they also update the countdown button's
     * text before releasing the latch.
     */
    boolean adSkipped = false;
    /**
     * Wall-clock millis stored by recordStartTime in the verified branch of handleLaunchIntent;
     * loginCallback measures elapsed time against it.
     */
    long startTime;
    // 尺寸信息
    int adHeight;
    /**
     * adHeight and adWidth copy adImage's measured size on every pre-draw pass and are handed to
     * SplashAdManager in prepareLaunch; before the first measure both are 0.
     */
    int adWidth;
    /**
     * Count of one, opened when the splash photo or ad is done: countdown end, a click, skip, no
     * content, a null loader, or at once for non-zero photo types. startCountdown threads block on
     * it before navigating. countDown calls after the first do nothing, so every path may release
     * it.
     */
    CountDownLatch adDisplayLatch = new CountDownLatch(1);
    CountDownLatch dataLoadLatch = new CountDownLatch(1);
    /**
     * Minimum milliseconds between recordStartTime and opening IndexActivity after a launch-mode
     * login succeeds.
     */
    long splashDuration = 3000L;
    private TextView adTipText;
    private ImageView splashImage;
    /**
     * 广告信息
     */
    ImageView adImage;
    private LinearLayout adLayout;
    /**
     * 权限申请
     */
    private String[] requiredPermissions = PermissionsConfig.PERMISSIONS;
    /**
     * Guards initViews and AppUtils.initialize in checkPermissions, which runs on every onResume,
     * so the held-permissions branch sets up only once.
     */
    private boolean initialized = false;

    /**
     * 登录结果回调函数
     */
    private ResponseCallback<LoginUserResult> loginCallback = new ResponseCallback<LoginUserResult>() {

        @Override
        public void onResponseFailure(Object tag, int statusCode,
                                      Header[] headers, String responseString, Throwable error) {
            // Prefers the server's response body as toast text and falls back to the exception
            // message when the body is null or empty.
            if (TextUtils.isEmpty(responseString)) {
                showToast(error.getMessage());
            } else {
                showToast(responseString);
            }
            // A failed launch-mode login still ends on the login screen, after adDisplayLatch
            // opens.
            openLogin();
        }

        @Override
        public void onResponseSuccess(Object tag, int statusCode,
                                      LoginUserResult result) {
            Intent intent = new Intent(SplashActivity.this, IndexActivity.class);
            preferences.setToken(result.getToken());
            preferences.setUserInfo(result.getUserInfo());
            intent.putExtra(ARG_FROM, true);
            // The only place in this class that sets login status true; prepareLaunch sets it
            // false on each launch.
            preferences.setLoginStatus(true);

            Calendar endTime = Calendar.getInstance();
            // Example: a reply 1200 ms after startTime is below the 3000 ms splashDuration, so
            // IndexActivity opens after a further 1800 ms; a reply at 3500 ms opens it at once.
            // This path does not wait on adDisplayLatch.
            long haveTime = endTime.getTimeInMillis() - startTime;
            if (haveTime >= splashDuration) {
                // 直接启动主界面
                startActivity(intent);
                finish();
            } else {
                // 延时启动主界面
                final Intent temp = intent;
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        startActivity(temp);
                        finish();
                    }
                }, splashDuration - haveTime);
            }
        }

    };

    /**
     * Runs listener on the UI thread once adDisplayLatch opens. The wait happens on a new plain
     * thread so the UI thread is not blocked; each call spawns its own waiting thread.
     */
    private void startCountdown(final View.OnClickListener listener) {
        // 等待启动图或广告展示结束后执行
        new Thread() {

            @Override
            public void run() {
                try {
                    // An interrupt is only logged; execution falls through and the listener still
                    // runs.
                    adDisplayLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Passes a null view; every listener given to startCountdown here ignores
                        // its argument.
                        listener.onClick(null);
                    }
                });
            }

        }.start();
    }

    /**
     * Hides the splash photo and shows an ad, starting the countdown in both branches. Called only
     * from onAdLoaded, and only with a non-null loader.
     */
    private void showAdvert(String code, final AdLoader adLoader) {
        splashImage.setVisibility(View.GONE);
        // For code "3" the ad image is hidden and adLayout plus the tip text are shown; no click
        // handler is installed on this path.
        if ("3".equals(code)) {
            if (!isFinishing()) {
                adImage.setVisibility(View.GONE);
                adLayout.setVisibility(View.VISIBLE);
                adTipText.setVisibility(View.VISIBLE);
                adTipText.setText("");
            }
        } else {
            // Without an image URL nothing is loaded, bound or reported as exposed, but the click
            // handler and countdown are still installed.
            if (adLoader.getAdData().getImageUrl() != null) {
                adImage.setVisibility(View.VISIBLE);
                if (!isFinishing()) {
                    try {
                        ImageLoader.load(SplashActivity.this,
                                adLoader.getAdData().getImageUrl())
                                .placeholder(0)
                                .into(adImage);
                    } catch (Exception e) {
                        // 不能进行图片加载
                        e.printStackTrace();
                    }
                }

                // The try covers only the image load, so binding and exposure reporting happen
                // even when the load threw.
                adLoader.bindAdView(adImage);
                adLoader.onAdExposed(1, adLoader.getAdData());
                // The tip text is shown only when the ad data carries a source mark.
                if (TextUtils.isEmpty(adLoader.getAdData().getAdSourceMark())) {
                    adTipText.setVisibility(View.GONE);
                } else {
                    adTipText.setVisibility(View.VISIBLE);
                    adTipText.setText("");
                }
            }

            // 点击浏览
            adImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Hands the loader, its data, its click URL and this view to static fields on
                    // IndexActivity, then opens the latch so the waiting openLogin/openMain runs
                    // without waiting for the countdown.
                    IndexActivity.startAdvert = adLoader;
                    IndexActivity.startAdvertInfo = adLoader.getAdData();
                    IndexActivity.advertName = adLoader.getAdData()
                            .getViewClickUrl();
                    IndexActivity.advertView = adImage;
                    adDisplayLatch.countDown();
                }
            });
        }

        // Whichever comes first, countdown end, a click or the skip button, opens adDisplayLatch.
        countdownButton.startCountdown(new CountdownButton.OnCountdownFinishListener() {

            @Override
            public void onFinish() {
                Logger2.debug("");
                if (adSkipped) {
                    Logger2.debug("");
                } else {
                    countdownButton.showText("");
                    Logger2.debug("");
                }
                adDisplayLatch.countDown();
            }
        });
    }

    /**
     * Shows the splash photo. Type 0 holds the screen until countdown end, a click or skip; any
     * other type opens adDisplayLatch right after the image load starts, with no countdown.
     */
    private void showSplashPhoto(final String src, final SplashscreenPhoto photo) {
        splashImage.setVisibility(View.VISIBLE);
        adImage.setVisibility(View.GONE);

        if (photo.getType() == 0) {
            if (!isFinishing()) {
                try {
                    ImageLoader.load(SplashActivity.this, src)
                            .placeholder(0)
                            .into(splashImage);
                } catch (Exception e) {
                    // 不能进行图片加载
                    e.printStackTrace();
                }
            }

            // 倒计时显示
            countdownButton.startCountdown(new CountdownButton.OnCountdownFinishListener() {

                @Override
                public void onFinish() {
                    Logger2.debug("运营启动图显示时间结束");
                    if (adSkipped) {
                        Logger2.debug("");
                    } else {
                        countdownButton.showText("");
                        Logger2.debug("");
                    }
                    adDisplayLatch.countDown();
                }
            });
        } else {
            if (!isFinishing()) {
                try {
                    ImageLoader.load(SplashActivity.this, src)
                            .placeholder(0)
                            .into(splashImage);
                } catch (Exception e) {
                    // 不能进行图片加载
                    e.printStackTrace();
                }
            }
            adDisplayLatch.countDown();
        }

        // 点击浏览
        splashImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stores the photo's target URL in IndexActivity.pendingUrl, reports the click
                // with the image source, URL and photo id, then opens the latch.
                IndexActivity.pendingUrl = photo.getToUrl();
                SplashPhotoReporter client = new SplashPhotoReporter(getApplicationContext());
                client.reportClick(src, photo.getToUrl(), photo.getId());
                adDisplayLatch.countDown();
            }
        });
    }

    /**
     * Runs 250 ms after initViews. It assigns preferences, which loginCallback,
     * handleLaunchIntent, verifyLogin and the config failure handler read, so none of them may run
     * before it.
     */
    final void prepareLaunch() {
        EventTracker.trackLaunch(this);
        preferences = BeanFactoryHelper.getInstance().getBean(
                ApplicationPreference.class);
        // Each launch starts with change-key status and login status false; only loginCallback's
        // success sets login status true again.
        preferences.setChangeKeyStatus(false);
        preferences.setLoginStatus(false);
        preferences.setBbsToken("");// 清空BBS的token
        // Unverified launches skip config, ads and the update check and route by stored user info:
        // none goes to login, otherwise to main.
        if (!AppUtils.isVerified()) {
            showToast("");
            if (preferences.getUserInfo() == null) {
                openLogin();
            } else {
                openMain();
            }
        } else {
            // Config loads on a NetManager thread while the ad manager loads in parallel; the two
            // paths meet only through adDisplayLatch.
            loadServerConfig();
            SplashAdManager adManager = new SplashAdManager(
                    SplashActivity.this, adWidth, adHeight, adLayout);
            adManager.setListener(new SplashAdManager.SplashAdListener() {

                @Override
                public void onNoPhoto() {
                    dataLoadLatch.countDown();// 配置信息加载结束，通过此判断最长显示时间
                    // With nothing to show, the latch opens at once so navigation is not held by
                    // the splash.
                    adDisplayLatch.countDown();
                }

                @Override
                public void onPhotoLoaded(String src,
                                          SplashscreenPhoto photo) {
                    dataLoadLatch.countDown();// 配置信息加载结束，通过此判断最长显示时间
                    showSplashPhoto(src, photo);
                }

                @Override
                public void onAdLoaded(String code, AdLoader adLoader) {
                    dataLoadLatch.countDown();// 配置信息加载结束，通过此判断最长显示时间
                    // A null loader is treated like no content.
                    if (adLoader != null) {
                        showAdvert(code, adLoader);
                    } else {
                        adDisplayLatch.countDown();
                    }
                }

                @Override
                public void onAdPresented(String monitorId,
                                          AdLoader adLoader) {
                    // Both presented and dismissed events report an exposure for the loader's
                    // current ad data.
                    adLoader.onAdExposed(1,
                            adLoader.getAdData());
                }

                @Override
                public void onAdDismissed(String monitorId,
                                          AdLoader adLoader) {
                    adLoader.onAdExposed(1,
                            adLoader.getAdData());
                }

            });
            adManager.load();
        }
    }

    private void showMessageDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.show();
    }

    /**
     * On a NetManager thread: loads server config, then requests splash photos, then hops to the
     * UI thread for checkAppUpdate. An exception skips the update check and, unless finishing,
     * shows its message and routes by stored user info.
     */
    private void loadServerConfig() {
        NetManager.execute(new Thread() {

            @Override
            public void run() {
                try {
                    new HttpRequestSender().loadConfig();
                    new SplashScreenLoader(getApplicationContext()).requestSplashPhotos();
                    SplashActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            checkAppUpdate();
                        }
                    });
                } catch (final Exception e) {
                    e.printStackTrace();
                    if (!isFinishing()) {
                        SplashActivity.this
                                .runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        showToast(e.getMessage());
                                        if (preferences.getUserInfo() == null) {
                                            openLogin();
                                        } else {
                                            openMain();
                                        }
                                    }
                                });
                    }
                }
            }
        });
    }

    /**
     * Each outcome either reaches handleLaunchIntent (no update, check error, continue, ignored)
     * or finishes the activity (handling error, exit, cancel, abort); a handling error also shows
     * a toast.
     */
    final void checkAppUpdate() {
        final BbsManager bbsManager = BbsManager.getInstance();
        bbsManager.checkUpdate(new BbsManager.UpdateListener() {

            @Override
            public void onNoUpdate() {
                handleLaunchIntent();
            }

            @Override
            public void onError(String res) {
                // 升级信息异常
                handleLaunchIntent();
            }

            @Override
            public void onUpdate(UpdaterResult result) {
                bbsManager.handleUpdate(SplashActivity.this, result,
                        new BbsManager.UpdateHandleListener() {

                            @Override
                            public void onContinue() {
                                handleLaunchIntent();
                            }

                            @Override
                            public void onError(String msg) {
                                showToast(msg);
                                finish();
                            }

                            @Override
                            public void onExit() {
                                finish();
                            }

                            @Override
                            public void onIgnored() {
                                handleLaunchIntent();
                            }

                            @Override
                            public void onCancel() {
                                finish();
                            }

                            @Override
                            public void onAbort() {
                                finish();
                            }
                        });

            }
        });
    }

    /**
     * With no stored token the login screen opens; otherwise a TokenLoginThread built on this
     * activity runs on NetManager.
     */
    private void verifyLogin() {
        if (TextUtils.isEmpty(preferences.getToken())) {
            openLogin();
        } else {
            NetManager.execute((new TokenLoginThread(this)));
        }

    }

    /**
     * Waits for adDisplayLatch, then opens LoginAndRegistActivity and finishes. The fast-register
     * flag is forwarded only when true, and the update result only when the launching intent
     * carries it.
     */
    final void openLogin() {
        startCountdown(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SplashActivity.this,
                        LoginAndRegistActivity.class);
                if (getIntent().getBooleanExtra(
                        LoginAndRegistActivity.JUMP_TO_FAST_REGIST_TAG, false)) {
                    intent.putExtra(
                            LoginAndRegistActivity.JUMP_TO_FAST_REGIST_TAG,
                            true);
                }
                if (getIntent().hasExtra(UpdaterResult.ARG_UPDATER_RESULT)) {
                    intent.putExtra(
                            UpdaterResult.ARG_UPDATER_RESULT,
                            getIntent().<UpdaterResult>getParcelableExtra(
                                    UpdaterResult.ARG_UPDATER_RESULT));
                }
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Waits for adDisplayLatch, then opens IndexActivity with ARG_FROM set and finishes.
     */
    final void openMain() {
        startCountdown(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SplashActivity.this,
                        IndexActivity.class);
                intent.putExtra(ARG_FROM, true);

                startActivity(intent);
                finish();
            }
        });
    }

    final boolean canSkipSplash() {
        return false;
    }

    private void recordStartTime() {
        startTime = Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Runs on every onResume. With permissions held, views are bound and AppUtils initialized
     * once; otherwise permissions are requested.
     */
    private void checkPermissions() {
        // 申请相应的权限
        if (PermissionsUtil.hasPermissions(this, requiredPermissions)) {
            if (!initialized) {
                initialized = true;
                initViews();
                AppUtils.initialize(this);
            }
        } else {
            PermissionsUtil.requestPermissions(this, new PermissionResultListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    // initViews is not called here; it runs only from the held-permissions branch
                    // while initialized is false.
                    AppUtils.initialize(SplashActivity.this);
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                    finish();
                    // System.exit(0) ends the whole process after finishing, not just this screen.
                    System.exit(0);
                }
            }, requiredPermissions);
        }
    }

    /**
     * The countdown button, ad views and splash image must be bound here before prepareLaunch or
     * any SplashAdManager callback touches them.
     */
    private void initViews() {
        splashImage = findView(R.id.imageView1);
        adImage = findView(R.id.iv_ad);
        adLayout = findView(R.id.layout_ad);
        ViewTreeObserver vto2 = adLayout.getViewTreeObserver();
        vto2.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // Recorded on every pre-draw pass since the listener is never removed; returning
                // true lets each frame draw.
                adHeight = adImage.getMeasuredHeight();
                adWidth = adImage.getMeasuredWidth();
                return true;
            }
        });

        countdownButton = findView(R.id.countdownbutton);
        // Alpha 51 of 255 makes the background 20% opaque.
        countdownButton.getBackground().setAlpha(51);// 设置背景半透明
        adTipText = findView(R.id.tv_ad_tip);
        adTipText.getBackground().setAlpha(51);// 设置背景半透明

        // prepareLaunch runs 250 ms later on the main looper, after the pre-draw listener has had
        // a chance to record adImage's size; if no pass happened, SplashAdManager receives 0
        // sizes.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                prepareLaunch();
            }
        }, 250);

        countdownButton.setSkipListener(new CountdownButton.OnSkipListener() {

            @Override
            public void onSkip() {
                // Skip opens adDisplayLatch directly; the countdown is not stopped here.
                adDisplayLatch.countDown();
            }
        });
    }

    private void setFullScreenLayout() {
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }

    final void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Unchecked cast: a wrong target type fails with ClassCastException where the result is
     * assigned.
     */
    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    /**
     * Reached from checkAppUpdate. Verified launches record startTime, then let a LaunchMode
     * parsed from the intent log in through loginCallback; otherwise routing depends on the
     * APP_CODE meta-data and can end in verifyLogin.
     */
    protected void handleLaunchIntent() {
        if (!AppUtils.isVerified()) {
            showToast("");
            if (preferences.getUserInfo() == null) {
                openLogin();
            } else {
                openMain();
            }
        } else {
            recordStartTime();
            Intent intent = getIntent();

            LaunchMode mode = LaunchModeFactory.fromIntent(getIntent());
            if (mode != null) {
                // A non-null mode takes over login; its result arrives in loginCallback, whose
                // success path navigates without waiting on adDisplayLatch.
                mode.parseIntent(intent);
                mode.login(loginCallback);

            } else if (AppUtils.getMetaData(this, "APP_CODE").equals("")) {
                startCountdown(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent i = new Intent(
                                SplashActivity.this,
                                BeiYouLoginActivity.class);
                        Bundle bundle = new Bundle();
                        // 这是需要访问的GET URL地址
                        bundle.putString(
                                "URL",
                                "http://203.0.113.10:8080/cas/");
                        i.putExtras(bundle);
                        startActivity(i);
                        finish();
                    }
                });

            } else if (AppUtils.getMetaData(this, "APP_CODE").equals("")) {
                showToast("请从掌上门户登录！");
                finish();
            } else {
                // 验证登陆
                verifyLogin();
            }
        }

    }

    protected void showToast(String msg) {
        ToastUtils2.show(getApplicationContext(), msg);
    }

    /**
     * Every exit from this screen, including each navigation and update outcome, also calls
     * NetManager.cancelAll after finishing.
     */
    @Override
    public void finish() {
        super.finish();
        NetManager.cancelAll();
    }

    /**
     * Only sets the layout and starts AppStateManager; views are bound later by checkPermissions
     * from onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        AppStateManager.getInstance().start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkPermissions();
    }

}
