package com.belvaza.interest.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.belvaza.interest.activity.BbsServerCalls.await;
import static com.belvaza.interest.activity.BbsServerCalls.post;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.interest.adapter.InterestGagUserAdapter;
import com.belvaza.interest.model.InterestCircleBanned;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.quanotra.MobileCampus.zzu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The gagged-member rows: the admin's unban lifts the ban on the server and the row says so. */
@RunWith(RobolectricTestRunner.class)
public class InterestGagUserUnbanTest {

    @Test
    public void adminLiftsABan() throws Exception {
        StubServer.start();
        BeanFactoryHelper.getFactory().getBean(LoginUserResult.class).setId(600L);
        String id = post("cam_iface40/createCircle.action", "{\"name\":\"Quiet room\",\"user\":{\"userId\":600}}")
                .replaceAll(".*\"id\":(\\d+).*", "$1");
        post("circle/join.action", "{\"id\":" + id + ",\"user\":{\"userId\":601,\"name\":\"loud\"}}");
        long role = JSON.parseObject(post("circle/members.action", "{\"id\":" + id + "}")).getJSONObject("data")
                .getJSONArray("rows").toJavaList(JSONObject.class).stream()
                .filter(r -> r.getLongValue("userId") == 601).findFirst().get().getLongValue("id");
        post("circle/gag.action", "{\"id\":" + role + ",\"user\":{\"userId\":600}}");
        InterestCircleBanned banned = JSON.parseObject(post("circle/gagList.action", "{\"id\":" + id + "}"))
                .getJSONObject("data").getJSONArray("rows").getObject(0, InterestCircleBanned.class);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterestGagUserAdapter adapter = new InterestGagUserAdapter(activity);
        adapter.add(banned);
        View row = adapter.getView(0, null, new FrameLayout(activity));
        TextView action = row.findViewById(R.id.tv_unban);
        assertEquals("loud", ((TextView) row.findViewById(R.id.tv_itemName)).getText().toString());
        action.performClick();
        await(() -> "已解禁".contentEquals(action.getText()));
        assertTrue(post("circle/gagList.action", "{\"id\":" + id + "}").contains("\"rows\":[]"));
    }
}
