package com.belvaza.interest.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.belvaza.interest.activity.BbsServerCalls.await;
import static com.belvaza.interest.activity.BbsServerCalls.post;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.quanotra.MobileCampus.zzu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The admin's application list: users who applied to a circle that needs approval; agreeing lets one in, refusing does not. */
@RunWith(RobolectricTestRunner.class)
public class InterestApplyListActivityTest {

    @Test
    public void adminAgreesToOneApplicantAndRefusesTheOther() throws Exception {
        StubServer.start();
        BeanFactoryHelper.getFactory().getBean(LoginUserResult.class).setId(500L);
        String circle = post("cam_iface40/createCircle.action", "{\"name\":\"Night runners\",\"typeId\":1,\"user\":{\"userId\":500}}");
        String id = circle.replaceAll(".*\"id\":(\\d+).*", "$1");
        post("circle/setting.action", "{\"id\":" + id + ",\"userApply\":true,\"user\":{\"userId\":500}}");
        post("circle/join.action", "{\"id\":" + id + ",\"reason\":\"I run at night\",\"user\":{\"userId\":501,\"name\":\"bob\"}}");
        post("circle/join.action", "{\"id\":" + id + ",\"user\":{\"userId\":502,\"name\":\"eve\"}}");

        InterestApplyListActivity activity = Robolectric.buildActivity(InterestApplyListActivity.class,
                InterestApplyListActivity.createIntent(RuntimeEnvironment.getApplication(), Long.parseLong(id))).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        await(() -> list.getAdapter().getCount() == 2);
        View bob = list.getAdapter().getView(0, null, list);
        assertEquals("I run at night", ((TextView) bob.findViewById(R.id.tv_content)).getText().toString());

        bob.findViewById(R.id.btn_agree).performClick();
        await(() -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_refuse).performClick();
        await(() -> list.getAdapter().getCount() == 0);

        String members = post("circle/members.action", "{\"id\":" + id + "}");
        assertTrue(members.contains("\"userId\":501"));
        assertFalse(members.contains("\"userId\":502"));
        assertTrue(post("circle/applyList.action", "{\"id\":" + id + "}").contains("\"rows\":[]"));
    }
}
