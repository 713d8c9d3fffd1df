package com.minerex.ad;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerex.ad.bean.SplashAdModel;
import com.minerex.comm.download.DownloadBean;
import com.minerex.comm.services.PluginEXTService;
import com.minerex.extlib.R;
import com.minerex.extlib.client.core.ClientEnv;

import org.xutils.x;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The ad screen shown while a plug-in app starts (extras pkg and, optionally, intent): a splash ad
 * from the ad server with its countdown and a skip button; the plug-in starts when the ad has
 * shown, when it is skipped, or at once when no ad came in time.
 */
public class PluginEXTAdActivity extends Activity {

    static PluginEXTAdActivity activeInstance;

    SplashAdModel adModel;
    volatile boolean adShowing;
    volatile boolean skipResumeLaunch;
    final AtomicBoolean pluginStarting = new AtomicBoolean(false);
    private final AtomicBoolean launched = new AtomicBoolean(false);

    private String pkgName;
    private Intent pluginIntent;
    private ImageView adImage;
    private TextView countdown;
    private int secondsLeft;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activeInstance = this;
        setContentView(R.layout.ext_plugin_ad_activity);
        pkgName = getIntent().getStringExtra("pkg");
        pluginIntent = getIntent().getParcelableExtra("intent");
        adImage = (ImageView) findViewById(R.id.ext_im_main);
        adImage.setOnClickListener(new NoOpClickListener(this));
        countdown = (TextView) findViewById(R.id.ext_text1);
        findViewById(R.id.ext_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipResumeLaunch = false;
                startPluginThread(false);
            }
        });
        SplashAdManager.loadSplashAds(this);
        handler.postDelayed(new AdTimeoutRunnable(this), 3000);
    }

    /** The ad server's splash ad: an image (shown, then the plug-in starts) or an app to download. */
    void showAd(SplashAdModel model) {
        adModel = model;
        if (model.adType == 0) {
            x.image().bind(adImage, model.imageUrl, new ImageLoadCallback(this));
        } else {
            DownloadBean bean = new DownloadBean();
            bean.setKey(model.pkgName);
            bean.setUrl(model.appUrl);
            bean.setVersion(String.valueOf(model.versionCode));
            bean.setOrg("splash");
            countdown.setText(model.appName);
            countdown.setOnClickListener(new DownloadClickListener(this, bean));
            startPluginThread(true);
        }
    }

    void showDynamicAd(Drawable drawable) {
        if (adShowing) {
            return;
        }
        adImage.setImageDrawable(drawable);
        adShowing = true;
        secondsLeft = Math.max(1, adModel.duration);
        tick();
        startPluginThread(true);
    }

    private void tick() {
        countdown.setText(secondsLeft + "s");
        if (--secondsLeft > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tick();
                }
            }, 1000);
        }
    }

    /** Starts the plug-in once, after the ad's time (withDelay) or at once. */
    void startPluginThread(boolean withDelay) {
        if (pluginStarting.compareAndSet(false, true) || !withDelay) {
            skipResumeLaunch = withDelay;
            new Thread(new DelayedStartRunnable(this, withDelay), "PluginStart").start();
        }
    }

    void launchPluginActivity() {
        if (!launched.compareAndSet(false, true)) {
            return;
        }
        SplashAdManager.getInstance().startAdNoDelay(pkgName, pluginIntent);
        runOnUiThread(new FinishActivityRunnable(this));
    }

    void startDownloadService(DownloadBean bean) {
        Intent intent = new Intent(this, PluginEXTService.class);
        intent.putExtra("pkg", bean.getKey());
        intent.putExtra("version", Integer.parseInt(bean.getVersion()));
        intent.putExtra("channel", bean.getOrg());
        intent.putExtra("isBatch", 0);
        startService(intent);
        ClientEnv.getInstance().downloadApp(bean.getUrl(), bean.getKey(), Integer.parseInt(bean.getVersion()), bean.getOrg());
    }

    @Override
    public void onBackPressed() {
        SplashAdManager.getInstance().markUserClosed();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (activeInstance == this) {
            activeInstance = null;
        }
        SplashAdManager.getInstance().onAdDestroy(pkgName);
        super.onDestroy();
    }
}
