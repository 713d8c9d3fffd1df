package com.belvaza.ui.fragment;

import static com.belvaza.ui.activity.IndexActivityTest.await;
import static com.belvaza.ui.activity.IndexActivityTest.signUp;
import static com.belvaza.ui.activity.bbs.BbsNoteJobsTest.post;
import static com.belvaza.ui.activity.bbs.BbsNoteJobsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;
import com.quanotra.MobileCampus.zzu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The main screen's BBS list shows a posted note, a tap on it opens the note with its time, and a deleted note leaves the list. */
@RunWith(RobolectricTestRunner.class)
public class FragmentBbsTest {

    @Test
    public void postedNoteIsListedAndOpensWithItsTime() throws Exception {
        signUp("13800000041");
        String posted = post("share/publish.action", "{\"content\":\"Lost keys by the gym\",\"user\":{\"userId\":870}}");
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.Activity_index_Buttom_Indicator)).getChildAt(IndexActivity.TAB_MESSAGE).performClick();
        ShadowLooper.idleMainLooper();
        ListView list = activity.findViewById(R.id.lv_bbs);
        await(() -> rows(list) > 0);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Lost keys by the gym", ((TextView) row.findViewById(R.id.bbs_note_detail)).getText().toString());
        row.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(BbsNoteDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(JSON.parseObject(posted).getJSONObject("data").getJSONObject("share").getLongValue("id"),
                opened.getLongExtra(BbsNoteDetailActivity.EXTRA_BBS_ID, 0));
        BbsNoteDetailActivity detail = Robolectric.buildActivity(BbsNoteDetailActivity.class, opened).setup().get();
        ListView floors = detail.findViewById(R.id.xflash_list);
        await(() -> rows(floors) == 1);
        View head = floors.getAdapter().getView(floors.getHeaderViewsCount(), null, floors);
        assertEquals("刚刚", ((TextView) head.findViewById(R.id.bbs_note_time_note)).getText().toString());
    }

    @Test
    public void deletedNoteLeavesTheList() throws Exception {
        LoginUserResult user = signUp("13800002301");
        post("share/publish.action", "{\"content\":\"Bike for sale\",\"user\":{\"userId\":" + user.getId() + "}}");
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.Activity_index_Buttom_Indicator)).getChildAt(IndexActivity.TAB_MESSAGE).performClick();
        ShadowLooper.idleMainLooper();
        ListView list = activity.findViewById(R.id.lv_bbs);
        await(() -> rows(list) > 0);
        int listed = rows(list);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Bike for sale", ((TextView) row.findViewById(R.id.bbs_note_detail)).getText().toString());
        row.performClick();
        BbsNoteDetailActivity detail = Robolectric.buildActivity(BbsNoteDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        await(() -> rows((ListView) detail.findViewById(R.id.xflash_list)) == 1);
        detail.findViewById(R.id.activity_head_linea_settig).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive).performClick();
        await(detail::isFinishing);
        await(() -> rows(list) == listed - 1);
    }
}
