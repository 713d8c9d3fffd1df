package com.belvaza.bbs.activity;

import static com.belvaza.ui.activity.bbs.BbsNoteJobsTest.await;
import static com.belvaza.ui.activity.bbs.BbsNoteJobsTest.post;
import static com.belvaza.ui.activity.bbs.BbsNoteJobsTest.rows;
import static com.belvaza.ui.activity.IndexActivityTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;
import com.quanotra.MobileCampus.zzu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A floor's replies, opened from the post: they load, a sub-reply is added and the user's own is deleted; a floor opens whatever its writer's sex. */
@RunWith(RobolectricTestRunner.class)
public class BBsReplyDetailsTest {

    @Test
    public void floorRepliesListedAddedAndDeleted() throws Exception {
        StubServer.start();
        BeanFactoryHelper.getFactory().getBean(LoginUserResult.class).setId(710L);
        String user = ",\"user\":{\"userId\":711,\"name\":\"Bo\",\"sex\":\"男\"}}";
        String id = post("share/publish.action", "{\"content\":\"Lost keys\"" + user).replaceAll(".*\"share\":\\{.*?\"id\":(\\d+).*", "$1");
        String reply = post("share/reply.action", "{\"shareId\":" + id + ",\"content\":\"Where?\"" + user).replaceAll(".*\"id\":(\\d+).*", "$1");
        post("share/replySub.action", "{\"replyId\":" + reply + ",\"content\":\"At the gym\"" + user);

        BbsNoteDetailActivity detail = Robolectric.buildActivity(BbsNoteDetailActivity.class,
                new android.content.Intent().putExtra("bbsId", Long.parseLong(id))).setup().get();
        ListView floors = detail.findViewById(R.id.xflash_list);
        await(() -> rows(floors) == 2);
        floors.getAdapter().getView(floors.getHeaderViewsCount() + 1, null, floors).findViewById(R.id.bbs_reply_sub_list).performClick();

        BBsReplyDetailsNewActivity activity = Robolectric.buildActivity(BBsReplyDetailsNewActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ListView list = activity.findViewById(R.id.xflash_list);
        await(() -> rows(list) == 1);
        ((EditText) activity.findViewById(R.id.bbs_note_post_edit)).setText("Thanks");
        activity.findViewById(R.id.btnSendContent).performClick();
        await(() -> rows(list) == 2);
        android.view.View mine = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        assertEquals(" 回复 Bo: Thanks", ((TextView) mine.findViewById(R.id.bbs_reply_floor_content)).getText().toString());
        assertTrue(post("share/replySubList.action", "{\"replayId\":" + reply + "}").contains("Thanks"));

        mine.performClick();
        await(() -> rows(list) == 1);
        assertFalse(post("share/replySubList.action", "{\"replayId\":" + reply + "}").contains("Thanks"));
    }

    @Test
    public void floorOfAWriterWhoSetNoSexOpens() throws Exception {
        LoginUserResult me = signUp("13800002302");
        String user = ",\"user\":{\"userId\":" + me.getId() + ",\"name\":\"Cy\"}}";
        String id = post("share/publish.action", "{\"content\":\"Spare ticket\"" + user).replaceAll(".*\"share\":\\{.*?\"id\":(\\d+).*", "$1");
        String reply = post("share/reply.action", "{\"shareId\":" + id + ",\"content\":\"For Friday?\"" + user).replaceAll(".*\"id\":(\\d+).*", "$1");
        post("share/replySub.action", "{\"replyId\":" + reply + ",\"content\":\"Yes\"" + user);

        BbsNoteDetailActivity detail = Robolectric.buildActivity(BbsNoteDetailActivity.class,
                new android.content.Intent().putExtra("bbsId", Long.parseLong(id))).setup().get();
        ListView floors = detail.findViewById(R.id.xflash_list);
        await(() -> rows(floors) == 2);
        floors.getAdapter().getView(floors.getHeaderViewsCount() + 1, null, floors).findViewById(R.id.bbs_reply_sub_list).performClick();
        BBsReplyDetailsNewActivity activity = Robolectric.buildActivity(BBsReplyDetailsNewActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ListView list = activity.findViewById(R.id.xflash_list);
        assertEquals("Cy", ((TextView) list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list).findViewById(R.id.bbs_note_author)).getText().toString());
    }
}
