package com.minerex.ad.collector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.minerex.ad.AdStyleBean;
import com.minerex.ad.collector.floatwindow.AdListView;
import com.minerex.ad.collector.floatwindow.FloatAdWindow;
import com.minerex.ad.collector.floatwindow.SmallFloatWindow;
import com.minerex.extlib.R;
import com.minerex.extlib.client.core.ClientEnv;
import com.minerex.extlib.client.hook.delegate.AppInstrumentation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.AdBackend;

/** The ad collector: pen icon, style list, the placed ad window; the placement reaches the stand-in ad server; deleted, the pen is back; the style submit result is shown. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdCollectorTest {

    private static <T> T window(Class<T> type) {
        WindowManager manager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews()) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        return null;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aPlacedAdIsUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdStyleBean banner = new AdStyleBean();
        banner.setName("横幅");
        banner.setWidth(300);
        banner.setHeight(100);
        banner.setStyleImg("http://api.adservice.example/advise/img/banner.png");
        ClientEnv.getInstance().getClientManager().setAdStyleList(Collections.singletonList(banner));

        SmallFloatWindow pen = window(SmallFloatWindow.class);
        long now = SystemClock.uptimeMillis();
        pen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        pen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        AdListView list = window(AdListView.class);
        ((ListView) list.findViewById(R.id.ext_lv_ad_list)).performItemClick(null, 0, 0);
        list.findViewById(R.id.ext_btn_chose_confirm).performClick();

        FloatAdWindow placed = window(FloatAdWindow.class);
        placed.findViewById(R.id.ext_iv_ad_select_confirm).performClick();
        List<android.content.Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(AppInstrumentation.ACTION_SHOT_SCREEN, sent.get(sent.size() - 1).getAction());
        ClientEnv.getInstance().getClientManager().onShotScreenComplete(0);

        TextView progress = placed.findViewById(R.id.ext_tv_progress);
        await(() -> "上报完成".contentEquals(progress.getText()));
        assertTrue(AdBackend.COLLECTED.get(0).contains("adWidth=300"));

        // the placed ad deleted, the pen is back
        placed.findViewById(R.id.ext_iv_ad_select_delete).performClick();
        assertNull(window(FloatAdWindow.class));
        assertNotNull(window(SmallFloatWindow.class));
    }

    @Test
    public void theStyleSubmitResultFromTheBinderThreadIsShown() throws Exception {
        Throwable[] thrown = {null};
        Thread binder = new Thread(() -> {
            try {
                ClientEnv.getInstance().getClientManager().onSubmitAdStyleListResult(0);
            } catch (Throwable e) {
                thrown[0] = e;
            }
        });
        binder.start();
        binder.join();
        assertNull(thrown[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("样式已提交", ShadowToast.getTextOfLatestToast());
    }
}
