package com.bralefen.sdk.liveplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.env.PartnerResultCallback;
import com.bralefen.sdk.liveplay.moment.MomentRequests;
import com.bralefen.sdk.liveplay.record.bean.MomentBean;
import com.bralefen.sdk.shell.HJSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** A live's clips, once published, are counted and listed page by page, as the partner's Record API asks for them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordRequestsTest {

    static final class Result<T> implements ModelRequestListener<BaseBean>, PartnerResultCallback<T> {
        final List<Object> got = new ArrayList<>();

        @Override
        public void onResponse(BaseBean bean) {
            got.add(bean);
        }

        @Override
        public void onSuccess(T result) {
            got.add(result);
        }

        @Override
        public void onFailure(HttpError error, int errno, String msg) {
            got.add(errno);
        }

        @Override
        public void onFailure(int errno, String msg) {
            got.add(errno);
        }
    }

    static Object await(Result<?> result) throws InterruptedException {
        long until = System.currentTimeMillis() + 15000;
        while (result.got.isEmpty() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", !result.got.isEmpty());
        return result.got.get(0);
    }

    @Test
    public void publishedClipsAreCountedAndPaged() throws Exception {
        StubServer.start();
        HJSDK.init(RuntimeEnvironment.getApplication(), "YOUR_HJSDK_APP_ID", "YOUR_HJSDK_APP_KEY",
                "YOUR_HJSDK_APP_SECRET", "YOUR_HJSDK_PARTNER", null, null);
        for (int i = 0; i < 12; i++) {
            Result<BaseBean> added = new Result<>();
            ModelRequest<BaseBean> add = new ModelRequest<>(1,
                    "https://api.nimbra.example/api/?sdk_module=live&sdk_method=video.add", added);
            add.addPostParameter("mp4", "http://cdn.example/clip" + i + ".mp4");
            add.addPostParameter("cover", "http://cdn.example/clip" + i + ".jpg");
            add.addPostParameter("originid", "live-42");
            HttpClient.addRequest(add);
            assertTrue(await(added) instanceof BaseBean);
        }

        Result<Integer> count = new Result<>();
        MomentRequests.getMomentCount(new RecordCountListener(count), "live-42");
        assertEquals(12, await(count));

        Result<MomentBean> first = new Result<>();
        MomentRequests.getMomentList(new RecordListListener(first), "live-42", null);
        MomentBean page = (MomentBean) await(first);
        assertEquals(10, page.list.size());
        assertEquals(1, page.more);

        Result<MomentBean> second = new Result<>();
        MomentRequests.getMomentList(new RecordListListener(second), "live-42", page.offset);
        page = (MomentBean) await(second);
        assertEquals(2, page.list.size());
        assertEquals(0, page.more);
        assertEquals("http://cdn.example/clip11.jpg", page.list.get(1).cover);
    }
}
