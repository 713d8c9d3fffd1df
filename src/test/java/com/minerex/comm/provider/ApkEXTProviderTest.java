package com.minerex.comm.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.minerex.puse.PluginHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The plug-in host's provider tables through AppInfoStore and ApkInfoHelper. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApkEXTProviderTest {

    @Test
    public void appAndApkRowsAreStoredReadAndDeleted() {
        Application app = RuntimeEnvironment.getApplication();
        PluginHost.getInstance().init(app, app.getPackageName());
        Robolectric.setupContentProvider(ApkEXTProvider.class, app.getPackageName() + ".provider.ApkEXTProvider");

        AppInfo2 info = new AppInfo2();
        info.setPkgName("com.example.game");
        info.setApkChanName("chan7");
        info.setApkVerCode(5);
        info.setInstallOpen(1);
        AppInfoStore.saveAppInfo(app, info);
        AppInfoStore.setFirstOpen(app, "com.example.game", 1);
        assertEquals("chan7", AppInfoStore.getApkChannel(app, "com.example.game"));
        assertEquals(1, AppInfoStore.getInstallOpen(app, "com.example.game"));
        assertEquals(1, AppInfoStore.getAppInfo(app, "com.example.game").getFirstOpen());
        assertEquals(1, AppInfoStore.deleteAppInfo(app, "com.example.game"));
        assertNull(AppInfoStore.getAppInfo(app, "com.example.game"));

        ApkInfo apk = new ApkInfo();
        apk.setPkgName("com.example.shop");
        apk.setVerCode(2);
        apk.setChannel("c1");
        ApkInfoHelper.saveApkInfo(app, apk);
        assertEquals("c1", ApkInfoHelper.queryByPkg(app, "com.example.shop").getChannel());
        assertEquals(1, ApkInfoHelper.deleteByPkgAndVersion(app, "com.example.shop", 2));
    }
}
