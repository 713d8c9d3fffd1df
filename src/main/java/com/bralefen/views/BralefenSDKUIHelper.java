package com.bralefen.views;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/** Knows the SDK screen in front (HJSDK.init registers it), so a top bar's back button goes back from it. */
public class BralefenSDKUIHelper implements Application.ActivityLifecycleCallbacks {

    private static final BralefenSDKUIHelper instance = new BralefenSDKUIHelper();
    private WeakReference<Activity> current = new WeakReference<>(null);

    public static BralefenSDKUIHelper getInstance() {
        return instance;
    }

    public void onBack() {
        Activity activity = current.get();
        if (activity != null && !activity.isFinishing()) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }
}
