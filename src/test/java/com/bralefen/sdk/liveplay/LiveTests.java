package com.bralefen.sdk.liveplay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.belvaza.live.LiveFactory;
import com.bralefen.live.LiveInterface;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.shell.HJSDK;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** What the live play tests share: the stand-in server, a campus user logged in through a live link, published clips. */
public final class LiveTests {

    public static void await(BooleanSupplier done) throws InterruptedException {
        long until = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Opens a live link as the campus user {@code uid}, as the host app does; answers the bundle watchLive takes. */
    public static Bundle loginByLiveLink(String uid, String liveId) throws InterruptedException {
        return loginByLink(uid, liveId, null);
    }

    /** Opens a link to an author's latest live or replay as the campus user {@code uid}. */
    public static Bundle loginByAuthorLink(String uid, String authorUid) throws InterruptedException {
        return loginByLink(uid, null, authorUid);
    }

    private static Bundle loginByLink(String uid, String liveId, String authorUid) throws InterruptedException {
        StubServer.start();
        HJSDK.init(RuntimeEnvironment.getApplication(), "YOUR_HJSDK_APP_ID", "YOUR_HJSDK_APP_KEY",
                "YOUR_HJSDK_APP_SECRET", "YOUR_HJSDK_PARTNER", null, null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final Bundle[] opened = new Bundle[1];
        LiveInterface.watchListener listener = new LiveInterface.watchListener() {
            @Override
            public void watchlistener(Bundle bundle, int player) {
                opened[0] = bundle;
            }
        };
        if (liveId != null) {
            LiveFactory.createLive(host).watchLiveToid("小明", "1", "", "", uid, "session-" + uid, liveId, listener);
        } else {
            LiveFactory.createLive(host).watchLiveToUid("小明", "1", "", "", uid, "session-" + uid, authorUid, listener);
        }
        await(() -> opened[0] != null);
        return opened[0];
    }

    /** Publishes a clip of the live as the logged-in user, as UploadVideoHelper does once its files are up. */
    public static void publishClip(String liveId, int i) throws InterruptedException {
        final boolean[] done = new boolean[1];
        ModelRequest<BaseBean> add = new ModelRequest<>(1,
                "https://api.nimbra.example/api/?sdk_module=live&sdk_method=video.add", new ModelRequestListener<BaseBean>() {
                    @Override
                    public void onResponse(BaseBean bean) {
                        done[0] = true;
                    }

                    @Override
                    public void onFailure(HttpError error, int errno, String msg) {
                    }
                });
        add.addPostParameter("mp4", "http://cdn.example/" + liveId + "-" + i + ".mp4");
        add.addPostParameter("cover", "http://cdn.example/" + liveId + "-" + i + ".jpg");
        add.addPostParameter("originid", liveId);
        add.addPostParameter("duration", "10");
        HttpClient.addRequest(add);
        await(() -> done[0]);
    }
}
