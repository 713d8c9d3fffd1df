package com.minerex.ad;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.minerex.ad.bean.SplashAdModel;
import com.minerex.comm.utils.ApiUrls;
import com.minerex.comm.utils.AppUtils2;
import com.minerex.comm.utils.DeviceInfo;
import com.minerex.comm.utils.HttpClient2;
import com.minerex.comm.utils.StringUtils2;
import com.minerex.extlib.client.core.ClientEnv;
import com.minerex.extlib.client.service.PluginServiceClient;
import com.minerex.extlib.helper.log.AppLogger;
import com.minerex.extlib.helper.log.Logger2;
import com.minerex.extlib.helper.proto.AppSetting;
import com.minerex.puse.AppModel;
import com.minerex.puse.PluginHost;
import com.minerex.puse.PluginManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that fetches splash ads and starts plugin packages. Starts are kept at least 3 s after
 * lastStartTime, and a user close cancels them.
 */
public class SplashAdManager implements HttpClient2.HttpCallback {

    private long lastStartTime;
    /**
     * Holds a weak reference so the manager does not keep the activity alive.
     */
    static WeakReference<PluginEXTAdActivity> activityRef;
    ArrayList<SplashAdModel> splashAds = new ArrayList<>();
    private AtomicBoolean closed = new AtomicBoolean(false);
    /**
     * Synchronized because packages are added and removed from different callbacks.
     */
    private List<String> cachedPkgs = Collections.synchronizedList(new ArrayList<>());

    /**
     * Bound to the looper of the thread that first loads the class. Delayed starts run there.
     */
    private Handler delayHandler = new SplashHandler(this, Looper.myLooper());

    private SplashAdManager() {
    }

    public static SplashAdManager getInstance() {
        Logger2.debug("test-lg", "PluginSplashAdManager getInstance --" + SingletonHolder.INSTANCE + "-isServerProcess-" + ClientEnv.getInstance().isServerProcess());
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static SplashAdManager INSTANCE = new SplashAdManager();
    }

    /**
     * Posts device info and a comma-separated list of installed packages to the splash ad
     * endpoint. A null activity is ignored.
     */
    public static void loadSplashAds(final PluginEXTAdActivity ad) {
        if (ad == null) {
            return;
        }
        AppLogger.info("aba", "==ad==load server splash ad data called");
        if (activityRef != null) {
            activityRef = null;
        }
        activityRef = new WeakReference<>(ad);

        HashMap<String, String> postData = new HashMap<>();
        postData.put("device_id", DeviceInfo.getInstance().getDeviceId());
        postData.put("size", PluginHost.getContext().getResources().getDisplayMetrics().widthPixels + "*" + PluginHost.getContext().getResources().getDisplayMetrics().heightPixels);
        postData.put("pkg", PluginHost.getContext().getPackageName());
        postData.put("coop_chan", PluginManager.getBlockKeyName());
        postData.put("dest_grp_code", AppUtils2.getDestGroupCode(PluginHost.getContext()));
        StringBuilder builder = new StringBuilder();
        for (PackageInfo info : AppUtils2.getInstalledPackages(PluginHost.getContext(), -1)) {
            builder.append(info.packageName + ",");
        }
        for (AppModel model : PluginManager.getInstalledApps()) {
            builder.append(model.packageName + ",");
        }
        String installed = builder.toString();
        // Drops the trailing comma, for example "a,b," becomes "a,b". An empty list stays empty.
        if (installed.length() != 0)
            installed = installed.substring(0, installed.length() - 1);
        postData.put("installed_pkgs", installed);
        AppLogger.info("aba", "==ad==load server splash ad data url = " + ApiUrls.splashAdUrl + postData);
        HttpClient2.post(ApiUrls.splashAdUrl, postData, new SplashLoadCallback());

    }

    /**
     * Returns true when the start did not happen now (closed, deferred, or failed). Within 3 s of
     * lastStartTime it defers for the remainder.
     */
    private boolean scheduleStart(SplashStartRequest request) {
        if (closed.get()) {
            Logger2.debug("test-lg", "==ad==startPluginApp  user is close ad  stop start " + request.pkgName);
            return true;
        }
        boolean result = true;
        long l = System.currentTimeMillis() - lastStartTime;
        // For example, 1200 ms after the last start, the message is delayed by 1800 ms.
        if (l < 3000) {
            Message m = new Message();
            m.what = 0;
            m.obj = request;
            delayHandler.sendMessageDelayed(m, 3000L - l);
            Logger2.debug("test-lbb", " l < AD_SHOW_TIME- sendMessageDelayed");
        } else {
            result = !startPluginNow(request);
        }
        return result;
    }

    /**
     * Returns true on failure: closed, not installed, or no launch intent. A supplied intent takes
     * priority over the default launch intent.
     */
    boolean startPluginNow(SplashStartRequest request) {
        if (closed.get()) {
            Logger2.debug("test-lg", "==ad==startPluginApp  user is close ad  stop start " + request.pkgName);
            return true;
        }

        AppSetting appSetting = ClientEnv.getInstance().getAppSetting(request.pkgName);
        if (appSetting != null) {
            boolean fail = false;
            Intent intent = null;
            if (request.intent != null) {
                intent = request.intent;
            } else {
                intent = ClientEnv.getInstance().getLaunchIntent(appSetting.packageName, 0);
                if (intent == null) {
                    fail = true;
                    Logger2.warn("test-lg", "pkg has no intent. pkg=" + appSetting.packageName);
                }
            }
            if (fail) {
                return true;
            }
            intent.putExtra("plugin_main", true);
            intent.putExtra("first_start", true);
            Logger2.debug("test-lbb", "==ad==pkg  " + appSetting.packageName + " start");
            PluginServiceClient.getInstance().launch(intent, 0);
            // An ad activity is alive, so the result activity is launched with false for the third
            // flag.
            if (PluginEXTAdActivity.activeInstance != null) {
                Logger2.debug("test-lbb", "==ad==pkg  PluginEXTAdActivity.mAdAct != null start, false");
                PluginHost.launchResultActivity(appSetting.packageName, 0, false, null);
            }
            PluginManager.reportInstallAsync(appSetting);
            return false;
        } else {
            Logger2.warn("test-lg", "pkg is no install. pkg=" + request.pkgName);
            return true;
        }
    }

    /**
     * Drops pending delayed starts only if the user closed the ad. Then removes the owner package
     * and resumes the next cached package, if one remains.
     */
    public void onAdDestroy(String adOwnerPkg) {
        Logger2.debug("test-lbb", "adOnDestroy -" + closed.get());
        if (closed.get()) {
            Logger2.debug("test-lbb", "removeMessages(DELAY_TO_START) ");
            delayHandler.removeMessages(0);
        }
        if (StringUtils2.isEmpty(adOwnerPkg))
            return;
        cachedPkgs.remove(adOwnerPkg);
        if (!cachedPkgs.isEmpty()) {
            PluginHost.launchResultActivity(cachedPkgs.get(0), 0, true, null);
        }
        Logger2.debug("test-lbb", " adOnDestroy cacheStartPlugin- " + cachedPkgs.size());
    }


    /**
     * Queues a package once, and only for request code 0. Empty names are ignored.
     */
    public void cachePlugin(String pkgName, int requestCode) {
        if (StringUtils2.isEmpty(pkgName))
            return;
        if (cachedPkgs.contains(pkgName)) {
            return;
        }
        if (requestCode != 0) {
            return;
        }
        cachedPkgs.add(pkgName);
        Logger2.debug("test-lg", "==ad== cacheStartPlugin, pkg=" + pkgName);
    }

    /**
     * Resets the closed flag and stamps the start time before preloading, so scheduleStart defers
     * this start by 3 s.
     */
    public boolean preloadAndStart(String pkg, Intent intent) {
        closed.set(false);
        lastStartTime = System.currentTimeMillis();
        ClientEnv.getInstance().preloadPackage(pkg);
        try {
            Logger2.info("test-lg", "==ad==VirtualCore.get().preOpt run start");
            ClientEnv.getInstance().optimizePackage(pkg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger2.info("test-lg", "VirtualCore.get().preOpt run end");
        return scheduleStart(new SplashStartRequest(pkg, intent));
    }

    public void markUserClosed() {
        closed.set(true);
    }

    /**
     * Same preparation as preloadAndStart but starts at once, without updating lastStartTime.
     */
    public boolean startAdNoDelay(String pkg, Intent intent) {
        closed.set(false);
        ClientEnv.getInstance().preloadPackage(pkg);
        try {
            Logger2.info("test-lg", "==ad==VirtualCore.get().preOpt run start");
            ClientEnv.getInstance().optimizePackage(pkg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger2.info("test-lg", "VirtualCore.get().preOpt run end");
        return startPluginNow(new SplashStartRequest(pkg, intent));
    }


    /**
     * The list is replaced only on success with err_code 0 and a present list. Malformed JSON
     * leaves the previous ads.
     */
    @Override
    public void onResponse(String source) {
        Logger2.debug("test-lg", "==ad==preload splash data result--->" + source);
        if (!StringUtils2.isEmpty(source)) {
            try {
                JSONObject result = new JSONObject(source);
                boolean success = result.optBoolean("success");
                int errorCode = result.optInt("err_code", -1);
                if (success && errorCode == 0) {

                    JSONArray list = result.optJSONArray("list");

                    if (list != null) {
                        splashAds.clear();
                        for (int i = 0; i < list.length(); i++) {
                            SplashAdModel adModel = new SplashAdModel();
                            adModel.parseJson(list.optJSONObject(i));
                            // Type 0 ads need an image URL. All other types need both an app name
                            // and an app URL.
                            if (adModel.adType == 0) {
                                if (!TextUtils.isEmpty(adModel.imageUrl)) {
                                    splashAds.add(adModel);
                                }
                            } else {
                                if (!TextUtils.isEmpty(adModel.appName) && !TextUtils.isEmpty(adModel.appUrl)) {
                                    splashAds.add(adModel);
                                }
                            }

                        }
                        Collections.sort(splashAds, new SplashAdComparator(this));
                        for (int i = 0; i < splashAds.size(); i++) {
                            SplashAdModel adModel = splashAds.get(i);
                            // sortIndex is 1-based, following the order from the comparator.
                            adModel.sortIndex = i + 1;
                            Logger2.debug("test-lg", "adModel pkg = " + adModel.pkgName + ",index ==" + adModel.sortIndex);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    class SplashStartRequest {
        String pkgName;
        Intent intent;

        SplashStartRequest(String pkgName, Intent intent) {
            this.pkgName = pkgName;
            this.intent = intent;
        }
    }

}
