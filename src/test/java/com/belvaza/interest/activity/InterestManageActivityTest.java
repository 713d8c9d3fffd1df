package com.belvaza.interest.activity;

import static com.belvaza.interest.activity.BbsServerCalls.await;
import static com.belvaza.interest.activity.BbsServerCalls.post;
import static com.belvaza.ui.activity.IndexActivityTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.quanotra.MobileCampus.zzu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The admin's detail page leads to the settings: the apply switch makes joining an application, counted there; the gag list shows the gagged. */
@RunWith(RobolectricTestRunner.class)
public class InterestManageActivityTest {

    @Test
    public void adminSwitchesOnApplyingAndSeesTheApplicationAndTheGagged() throws Exception {
        long ann = signUp("13900000211").getId();
        String admin = ",\"user\":{\"userId\":" + signUp("13900000212").getId() + "}}";
        String id = post("cam_iface40/createCircle.action", "{\"name\":\"Chess\"" + admin)
                .replaceAll(".*\"id\":(\\d+).*", "$1");
        InterestDetailDataActivity detail = Robolectric.buildActivity(InterestDetailDataActivity.class,
                InterestDetailDataActivity.createIntent(RuntimeEnvironment.getApplication(), Long.parseLong(id))).setup().get();
        await(() -> "1人".contentEquals(detail.memberCountView.getText()) && detail.detail != null);
        detail.findViewById(R.id.layout_manage).performClick();
        Intent manageIntent = shadowOf(detail).getNextStartedActivity();
        InterestManageActivity manage = Robolectric.buildActivity(InterestManageActivity.class, manageIntent).setup().get();
        manage.findViewById(R.id.cb_apply).performClick();
        await(() -> {
            try {
                return post("circle/detail.action", "{\"id\":" + id + "}").contains("\"userApply\":true");
            } catch (Exception e) {
                return false;
            }
        });

        String role = post("circle/join.action", "{\"id\":" + id + ",\"user\":{\"userId\":" + ann + ",\"name\":\"ann\"}}");
        assertTrue(role, role.contains("\"applyState\":1"));
        InterestManageActivity again = Robolectric.buildActivity(InterestManageActivity.class, manageIntent).setup().get();
        await(() -> "1".contentEquals(again.redPointText.getText()));

        long apply = JSON.parseObject(post("circle/applyList.action", "{\"id\":" + id + "}")).getJSONObject("data")
                .getJSONArray("rows").getJSONObject(0).getLongValue("id");
        post("circle/approve.action", "{\"applyId\":" + apply + ",\"pass\":true" + admin);
        post("circle/gag.action", "{\"id\":" + apply + admin);
        again.findViewById(R.id.ll_shutup).performClick();
        InterestGagUserListActivity gag = Robolectric.buildActivity(InterestGagUserListActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        await(() -> gag.adapter.getCount() == 1);
        assertEquals("ann", gag.adapter.getItem(0).getName());
    }
}
