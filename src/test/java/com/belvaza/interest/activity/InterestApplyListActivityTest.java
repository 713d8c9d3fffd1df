package com.belvaza.interest.activity;

import static com.belvaza.ui.activity.IndexActivityTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.belvaza.interest.activity.BbsServerCalls.await;
import static com.belvaza.interest.activity.BbsServerCalls.post;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quanotra.MobileCampus.zzu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The admin's application list: users who applied to a circle that needs approval; agreeing lets one in, refusing does not. */
@RunWith(RobolectricTestRunner.class)
public class InterestApplyListActivityTest {

    @Test
    public void adminAgreesToOneApplicantAndRefusesTheOther() throws Exception {
        long bob = signUp("13900000201").getId();
        long eve = signUp("13900000202").getId();
        String admin = ",\"user\":{\"userId\":" + signUp("13900000203").getId() + "}}";
        String circle = post("cam_iface40/createCircle.action", "{\"name\":\"Night runners\",\"typeId\":1" + admin);
        String id = circle.replaceAll(".*\"id\":(\\d+).*", "$1");
        post("circle/setting.action", "{\"id\":" + id + ",\"userApply\":true" + admin);
        post("circle/join.action", "{\"id\":" + id + ",\"reason\":\"I run at night\",\"user\":{\"userId\":" + bob + ",\"name\":\"bob\"}}");
        post("circle/join.action", "{\"id\":" + id + ",\"user\":{\"userId\":" + eve + ",\"name\":\"eve\"}}");

        InterestApplyListActivity activity = Robolectric.buildActivity(InterestApplyListActivity.class,
                InterestApplyListActivity.createIntent(RuntimeEnvironment.getApplication(), Long.parseLong(id))).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        await(() -> list.getAdapter().getCount() == 2);
        View bobsRow = list.getAdapter().getView(0, null, list);
        assertEquals("I run at night", ((TextView) bobsRow.findViewById(R.id.tv_content)).getText().toString());

        bobsRow.findViewById(R.id.btn_agree).performClick();
        await(() -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_refuse).performClick();
        await(() -> list.getAdapter().getCount() == 0);

        String members = post("circle/members.action", "{\"id\":" + id + "}");
        assertTrue(members.matches("(?s).*\"userId\":" + bob + "\\D.*"));
        assertFalse(members.matches("(?s).*\"userId\":" + eve + "\\D.*"));
        assertTrue(post("circle/applyList.action", "{\"id\":" + id + "}").contains("\"rows\":[]"));
    }
}
