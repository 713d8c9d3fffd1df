package com.belvaza.interest.activity;

import static org.junit.Assert.assertEquals;
import static com.belvaza.interest.activity.BbsServerCalls.await;
import static com.belvaza.interest.activity.BbsServerCalls.post;
import static com.belvaza.ui.activity.IndexActivityTest.signUp;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quanotra.MobileCampus.zzu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The circle list: one tab per circle type from the BBS server, the circles of the first type on its page, and a listed circle opens its home. */
@RunWith(RobolectricTestRunner.class)
public class InterestListActivityTest {

    @Test
    public void tabsPerTypeAndCirclesOfTheFirstType() throws Exception {
        StubServer.start();
        // another user has made a circle of the first type (id 1) and posted in it
        String created = post("cam_iface40/createCircle.action", "{\"name\":\"Go club\",\"typeId\":1,\"user\":{\"userId\":90}}");
        String circleId = created.replaceAll(".*\"id\":(\\d+).*", "$1");
        post("share/publish.action", "{\"content\":\"first game\",\"circleId\":" + circleId + ",\"user\":{\"userId\":90}}");

        InterestListActivity activity = Robolectric.buildActivity(InterestListActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabview);
        await(() -> tabs.getTabCount() == 4);
        assertEquals("运动", tabs.getTabAt(0).getText().toString());

        ListView list = activity.findViewById(R.id.listView);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("Go club", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // not joined, but the circle is open: its latest post shows
        assertEquals("最近更新：first game", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void listedCircleOpensItsHome() throws Exception {
        signUp("13800002303");
        long circleId = JSON.parseObject(post("cam_iface40/createCircle.action", "{\"name\":\"Chess club\",\"typeId\":2,\"user\":{\"userId\":91}}"))
                .getJSONObject("data").getLongValue("id");
        post("share/publish.action", "{\"content\":\"opening night\",\"circleId\":" + circleId + ",\"user\":{\"userId\":91}}");
        long emptyId = JSON.parseObject(post("cam_iface40/createCircle.action", "{\"name\":\"Chess problems\",\"typeId\":2,\"user\":{\"userId\":91}}"))
                .getJSONObject("data").getLongValue("id"); // a new circle, no posts yet: newest, listed first

        InterestListActivity activity = Robolectric.buildActivity(InterestListActivity.class).setup().get();
        await(() -> ((TabLayout) activity.findViewById(R.id.tabview)).getTabCount() == 4);
        ((TabLayout) activity.findViewById(R.id.tabview)).getTabAt(1).select();
        ListView list = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments() != null && f.getArguments().getLong("type_id") == 2).findFirst().get()
                .getView().findViewById(R.id.listView);
        await(() -> list.getAdapter().getCount() > 1);
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals("Chess club", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.findViewById(R.id.ll_layout).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(InterestHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(circleId, home.getLongExtra(InterestHomeActivity.INTEREST_ID_KEY, 0));
        // the circle without posts shows no latest-post strip: a tap on its row opens its home
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(emptyId, shadowOf(activity).getNextStartedActivity().getLongExtra(InterestHomeActivity.INTEREST_ID_KEY, 0));
    }
}
