package com.bralefen.sdk.liveplay.record.moment;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.bralefen.sdk.liveplay.LiveTests;
import com.bralefen.sdk.liveplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The moments of a live list its author's clips under a header, a page at a time, with the tail at the end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MomentActivityTest {

    @Test
    public void momentListPagesWithHeaderAndFooter() throws Exception {
        LiveTests.loginByLiveLink("20170001", "live-m1");
        for (int i = 0; i < 12; i++) {
            LiveTests.publishClip("live-m1", i);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MomentActivity.class)
                .putExtra("relateid", "live-m1").putExtra("from", "wonderful_moment");
        MomentActivity activity = Robolectric.buildActivity(MomentActivity.class, intent).setup().get();
        LiveTests.await(() -> !activity.loading && activity.adapter.getCount() > 0);
        assertEquals(11, activity.adapter.getCount());
        TextView name = activity.adapter.getView(0, null, activity.listView).findViewById(R.id.user_name);
        assertEquals(activity.headBean.userInfo.getVerifiedName(), name.getText().toString());

        new MomentRefreshListener(activity).footerRefresh();
        LiveTests.await(() -> !activity.loading && activity.moments.size() == 12);
        assertEquals(14, activity.adapter.getCount());
        assertEquals(2, activity.adapter.getItemViewType(13));

        // a header count other than the list size leaves the middle rows as moments
        activity.headBean.smallvideos = 5;
        activity.adapter.setHeader(activity.headBean);
        assertEquals(1, activity.adapter.getItemViewType(6));
    }
}
