package com.belvaza.interest.activity;

import static com.belvaza.interest.activity.BbsServerCalls.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.quanotra.MobileCampus.zzu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A user with a card and a phone creates a circle from search (type, name), and finds it by search; an empty or taken name is refused. */
@RunWith(RobolectricTestRunner.class)
public class InterestSearchActivityTest {

    @Test
    public void createThenFindACircle() throws Exception {
        StubServer.start();
        LoginUserResult user = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
        user.setId(800L);
        user.setIsLineCard(true);
        user.setBindCard(true);
        user.setBindMobile(true);
        InterestSearchActivity search = Robolectric.buildActivity(InterestSearchActivity.class).setup().get();
        search.findViewById(R.id.btn_create).performClick();
        InterestSelectTypeActivity types = Robolectric.buildActivity(InterestSelectTypeActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        await(() -> types.adapter.getCount() > 0);
        types.adapter.setSelectedPosition(0);
        types.onNextClick();
        Intent createIntent = shadowOf(types).getNextStartedActivity();
        InterestCreateActivity create = Robolectric.buildActivity(InterestCreateActivity.class, createIntent).setup().get();
        create.findViewById(R.id.btn_create).performClick();
        assertEquals("请输入兴趣圈名称", ShadowToast.getTextOfLatestToast());
        create.nameEdit.setText("Weiqi players");
        create.findViewById(R.id.btn_create).performClick();
        await(() -> create.isFinishing());
        Robolectric.buildActivity(InterestCreateSuccesActivity.class, shadowOf(create).getNextStartedActivity()).setup();
        await(() -> search.isFinishing() && types.isFinishing());

        InterestCreateActivity again = Robolectric.buildActivity(InterestCreateActivity.class, createIntent).setup().get();
        again.nameEdit.setText("Weiqi players");
        again.findViewById(R.id.btn_create).performClick();
        await(() -> "兴趣圈名称已存在".equals(ShadowToast.getTextOfLatestToast()));

        InterestSearchActivity find = Robolectric.buildActivity(InterestSearchActivity.class).setup().get();
        EditText keyword = find.searchView.getEditText();
        keyword.setText("Weiqi");
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        await(() -> find.adapter.getCount() == 1 && find.listView.getVisibility() == View.VISIBLE);
        assertEquals("Weiqi players", find.adapter.getItem(0).getName());
    }
}
