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

import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;
import com.quanotra.MobileCampus.zzu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A floor's replies, opened from the post: they load, a sub-reply is added and the user's own is deleted; a floor opens whatever its writer's sex. */
@RunWith(RobolectricTestRunner.class)
public class BBsReplyDetailsTest {

    @Test
    public void floorRepliesListedAddedAndDeleted() throws Exception {
        String user = ",\"user\":{\"userId\":" + signUp("13900000321").getId() + ",\"name\":\"Bo\",\"sex\":\"男\"}}";
        signUp("13900000322");
        String reply = floor(user, "Lost keys", "Where?", "At the gym");
        BBsReplyDetailsNewActivity activity = openFloor();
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
    public void studentCircleUserSendsNoReply() throws Exception {
        String user = ",\"user\":{\"userId\":" + signUp("13900000323").getId() + ",\"name\":\"Di\"}}";
        String reply = floor(user, "Quiet room", "Open?", "Till ten");
        BBsReplyDetailsNewActivity activity = openFloor();
        ListView list = activity.findViewById(R.id.xflash_list);
        await(() -> rows(list) == 1);
        LoginUserResult me = com.beldatix.mobile.core.context.BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
        EditText edit = activity.findViewById(R.id.bbs_note_post_edit);
        me.setStudentCircle(true);
        edit.setText("Thanks");
        activity.findViewById(R.id.btnSendContent).performClick();
        me.setStudentCircle(false);
        edit.setText("Bye");
        activity.findViewById(R.id.btnSendContent).performClick(); // the allowed reply, to wait on
        await(() -> rows(list) >= 2);
        assertFalse(post("share/replySubList.action", "{\"replayId\":" + reply + "}").contains("Thanks"));
    }

    @Test
    public void floorOfAWriterWhoSetNoSexOpens() throws Exception {
        LoginUserResult me = signUp("13800002302");
        String user = ",\"user\":{\"userId\":" + me.getId() + ",\"name\":\"Cy\"}}";
        floor(user, "Spare ticket", "For Friday?", "Yes");
        ListView list = openFloor().findViewById(R.id.xflash_list);
        assertEquals("Cy", ((TextView) list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list).findViewById(R.id.bbs_note_author)).getText().toString());
    }

    private String postId;

    /** The user posts, replies to his post and answers his reply (a floor with one sub-reply); the reply's id. */
    private String floor(String user, String content, String reply, String sub) throws Exception {
        postId = post("share/publish.action", "{\"content\":\"" + content + "\"" + user).replaceAll(".*\"share\":\\{.*?\"id\":(\\d+).*", "$1");
        String id = post("share/reply.action", "{\"shareId\":" + postId + ",\"content\":\"" + reply + "\"" + user).replaceAll(".*\"id\":(\\d+).*", "$1");
        post("share/replySub.action", "{\"replyId\":" + id + ",\"content\":\"" + sub + "\"" + user);
        return id;
    }

    /** The post's detail, then its floor's 共N条回复: the floor-reply screen. */
    private BBsReplyDetailsNewActivity openFloor() throws Exception {
        BbsNoteDetailActivity detail = Robolectric.buildActivity(BbsNoteDetailActivity.class,
                new android.content.Intent().putExtra("bbsId", Long.parseLong(postId))).setup().get();
        ListView floors = detail.findViewById(R.id.xflash_list);
        await(() -> rows(floors) == 2);
        floors.getAdapter().getView(floors.getHeaderViewsCount() + 1, null, floors).findViewById(R.id.bbs_reply_sub_list).performClick();
        return Robolectric.buildActivity(BBsReplyDetailsNewActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }
}
