package com.belvaza.interest.activity;

import static com.belvaza.interest.activity.BbsServerCalls.await;
import static com.belvaza.ui.activity.IndexActivityTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.belvaza.ui.activity.ecard.ChooseEcardActivityTest;
import com.quanotra.MobileCampus.zzu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/** A user with a bound card and a phone (at a school with the card service) creates a circle from search (type, name), and finds it by search; an empty or taken name is refused. */
@RunWith(RobolectricTestRunner.class)
public class InterestSearchActivityTest {

    @Test
    public void createThenFindACircle() throws Exception {
        signUp("13800000801"); // at a school with the card service
        ChooseEcardActivityTest.bind("赵六", "20150004", "222222");
        signUp("13800000801"); // his next login carries the bound card
        InterestSearchActivity search = Robolectric.buildActivity(InterestSearchActivity.class).setup().get();
        assertEquals(View.VISIBLE, search.findViewById(R.id.btn_create).getVisibility());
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
