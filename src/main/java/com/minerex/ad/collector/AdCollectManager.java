package com.minerex.ad.collector;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.minerex.ad.AppInfo;
import com.minerex.ad.AdStyleBean;
import com.minerex.ad.DynamicAdModel;
import com.minerex.ad.collector.floatwindow.FloatWindowManager;
import com.minerex.extlib.server.interfaces.IAdCollectListener;

import java.util.List;

/**
 * The host's side of ad collection: the plug-in screen being collected and the ad styles (which show
 * the pen icon); a placed ad is uploaded with its screenshot once the plug-in side has taken it.
 */
public class AdCollectManager extends IAdCollectListener.Stub {

    private final Context context;
    private AppInfo appInfo;
    private DynamicAdModel pending;

    public AdCollectManager(Context context) {
        this.context = context;
    }

    @Override
    public void setAppInfo(AppInfo info) {
        appInfo = info;
    }

    @Override
    public void deleteAppInfo(String packageName) {
        if (appInfo != null && appInfo.getPackageName().equals(packageName)) {
            appInfo = null;
        }
    }

    @Override
    public void setAdStyleList(List<AdStyleBean> styles) {
        FloatWindowManager.adStyles = styles;
        FloatWindowManager.showSmallWindow(context);
    }

    @Override
    public void submitDynamicAdMoel(DynamicAdModel model) {
        if (appInfo != null) {
            model.packageName = appInfo.getPackageName();
            model.activityName = appInfo.getActivityName();
            model.verCode = appInfo.getVerCode();
        }
        pending = model;
    }

    /** 0: the screenshot is at the placed ad's screenShot path. */
    @Override
    public void onShotScreenComplete(int result) {
        if (result == 0 && pending != null) {
            AdUploadManager.getInstance().upload(pending);
            pending = null;
        }
    }

    @Override
    public void onSubmitAdStyleListResult(final int result) {
        // the plug-in side reports on a binder thread, which has no Looper for a Toast
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, result == 0 ? "样式已提交" : "样式提交失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
