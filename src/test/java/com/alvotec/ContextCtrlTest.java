package com.alvotec;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bralefen.sdk.liveplay.record.core.BaseProc;
import com.ralrito.core.ShadowConLoad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** One native core for all ContextCtrls: loaded by the first init, ended by the last release. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContextCtrlTest {

    @Test
    public void coreIsSharedAndReferenceCounted() {
        // a clip screen of an earlier test may have left the app's core (BaseProc's) loaded
        for (int i = 0; i < 100 && ShadowConLoad.activeCores() > 0; i++) {
            BaseProc.uninit();
        }
        ContextCtrl first = new ContextCtrl();
        ContextCtrl second = new ContextCtrl();

        // a failed load leaves nothing behind, so the next init loads again
        assertEquals(-1, first.initSystem("", 0, "", 0));
        assertEquals(0, first.initSystem("/data/app/lib", 0, "", 0));
        assertEquals(0, second.initSystem("/data/app/lib", 0, "", 0));
        assertEquals(1, ShadowConLoad.activeCores());

        first.releaseSystem();
        assertEquals(1, ShadowConLoad.activeCores());
        second.releaseSystem();
        assertEquals(0, ShadowConLoad.activeCores());
    }
}
