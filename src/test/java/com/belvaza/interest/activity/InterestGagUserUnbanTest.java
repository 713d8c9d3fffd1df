package com.belvaza.interest.activity;

import static com.belvaza.ui.activity.IndexActivityTest.signUp;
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
import com.belvaza.interest.adapter.InterestGagUserAdapter;
import com.belvaza.interest.model.InterestCircleBanned;
import com.quanotra.MobileCampus.zzu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The gagged-member rows: the admin's unban lifts the ban on the server and the row says so. */
@RunWith(RobolectricTestRunner.class)
public class InterestGagUserUnbanTest {

    @Test
    public void adminLiftsABan() throws Exception {
        long loud = signUp("13900000221").getId();
        String admin = ",\"user\":{\"userId\":" + signUp("13900000222").getId() + "}}";
        String id = post("cam_iface40/createCircle.action", "{\"name\":\"Quiet room\"" + admin)
                .replaceAll(".*\"id\":(\\d+).*", "$1");
        post("circle/join.action", "{\"id\":" + id + ",\"user\":{\"userId\":" + loud + ",\"name\":\"loud\"}}");
        long role = JSON.parseObject(post("circle/members.action", "{\"id\":" + id + "}")).getJSONObject("data")
                .getJSONArray("rows").toJavaList(JSONObject.class).stream()
                .filter(r -> r.getLongValue("userId") == loud).findFirst().get().getLongValue("id");
        post("circle/gag.action", "{\"id\":" + role + admin);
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
