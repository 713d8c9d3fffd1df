package com.belvaza.interest.activity;

import static com.belvaza.interest.activity.BbsServerCalls.await;
import static com.belvaza.interest.activity.BbsServerCalls.post;
import static org.junit.Assert.assertEquals;

import android.widget.Button;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.quanotra.MobileCampus.zzu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A circle's home: a visitor sees its posts and applies; the admin sees the application waiting; once approved the visitor is a member. */
@RunWith(RobolectricTestRunner.class)
public class InterestHomeActivityTest {

    @Test
    public void visitorAppliesAdminSeesItThenVisitorIsMember() throws Exception {
        StubServer.start();
        long id = JSON.parseObject(post("cam_iface40/createCircle.action", "{\"name\":\"Tea\",\"user\":{\"userId\":810}}"))
                .getJSONObject("data").getLongValue("id");
        post("circle/setting.action", "{\"id\":" + id + ",\"userApply\":true,\"user\":{\"userId\":810}}");
        post("share/publish.action", "{\"content\":\"green or black\",\"circleId\":" + id + ",\"user\":{\"userId\":810}}");
        LoginUserResult user = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
        user.setId(811L);
        InterestHomeActivity home = open(id);
        await(() -> home.adapter.getCount() == 2);
        assertEquals("green or black", home.adapter.getItem(0).getContent());
        Button join = header(home).findViewById(R.id.btn_interest_add);
        assertEquals("+  加入", join.getText().toString());
        join.performClick();
        await(() -> "待审核".contentEquals(join.getText()));

        user.setId(810L);
        InterestHomeActivity admin = open(id);
        await(() -> "1".contentEquals(admin.redPointText.getText()));
        long apply = JSON.parseObject(post("circle/applyList.action", "{\"id\":" + id + "}")).getJSONObject("data")
                .getJSONArray("rows").getJSONObject(0).getLongValue("id");
        post("circle/approve.action", "{\"applyId\":" + apply + ",\"pass\":true,\"user\":{\"userId\":810}}");

        user.setId(811L);
        InterestHomeActivity member = open(id);
        await(() -> member.detail != null && member.adapter.getCount() == 2);
        assertEquals("已加入", ((Button) header(member).findViewById(R.id.btn_interest_add)).getText().toString());
    }

    private static InterestHomeActivity open(long id) {
        return Robolectric.buildActivity(InterestHomeActivity.class,
                InterestHomeActivity.createIntent(RuntimeEnvironment.getApplication(), id, "Tea")).setup().get();
    }

    private static android.view.View header(InterestHomeActivity home) {
        return home.adapter.getView(0, null, new FrameLayout(home));
    }
}
