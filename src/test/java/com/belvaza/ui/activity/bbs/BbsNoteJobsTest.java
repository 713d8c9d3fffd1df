package com.belvaza.ui.activity.bbs;

import static com.belvaza.ui.activity.IndexActivityTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvaza.bbs.activity.BbsReplayBottomActivity;
import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.widget.SearchView;
import com.quanotra.MobileCampus.zzu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** A new user posts a note under a new topic, opens it, replies with text and a picture, visits the author's page and deletes the note. */
@RunWith(RobolectricTestRunner.class)
public class BbsNoteJobsTest {

    private static int users;
    private LoginUserResult me;

    @Before
    public void logIn() throws Exception {
        me = signUp("1390000010" + ++users, "3"); // a school that asks no proof before a post
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    public static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    public static String post(String path, String json) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL("https://share.vendor.example/" + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(json.getBytes("UTF-8"));
        return new String(connection.getInputStream().readAllBytes(), "UTF-8");
    }

    @Test
    public void newTopicIsOfferedAndReturned() throws Exception {
        TopicSelectActivity topics = Robolectric.buildActivity(TopicSelectActivity.class).setup().get();
        await(() -> topics.hotResult != null); // the hot topics, shown when they come, would replace the search's rows
        ((SearchView) topics.findViewById(R.id.searchView1)).getEditText().setText("night run");
        ListView list = topics.findViewById(R.id.listview_topic);
        await(() -> rows(list) > 0);
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent result = shadowOf(topics).getResultIntent();
        assertEquals(-1, result.getLongExtra("id", 0));
        assertEquals("#night run#", result.getStringExtra("title"));
    }

    @Test
    public void postReplyVisitAndDelete() throws Exception {
        // post under the new topic
        Activity post = Robolectric.buildActivity(BbsPostNoteActivity.class, BbsPostNoteActivity.buildIntent(true)).setup().get();
        ((EditText) post.findViewById(R.id.bbs_note_post_edit)).setText("Who runs tonight?");
        post.findViewById(R.id.topic_select).performClick();
        shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("id", -1L).putExtra("title", "#night run#"));
        post.findViewById(R.id.btnSendContent).performClick();
        await(post::isFinishing);
        Intent opened = shadowOf(post).getNextStartedActivity();

        // open it: the post heads the list
        BbsNoteDetailActivity detail = Robolectric.buildActivity(BbsNoteDetailActivity.class, opened).setup().get();
        ListView list = detail.findViewById(R.id.xflash_list);
        await(() -> rows(list) == 1);
        TextView content = list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.bbs_note_detail);
        assertEquals("#night run# Who runs tonight?", content.getText().toString());

        // an empty reply is refused
        detail.findViewById(R.id.btnSendContent).performClick();
        assertEquals("不能发布空消息", ShadowToast.getTextOfLatestToast());

        // the reply editor gives text and a picture
        detail.findViewById(R.id.ll_note_default).performClick();
        Intent editorIntent = shadowOf(detail).getNextStartedActivity();
        BbsReplayBottomActivity editor = Robolectric.buildActivity(BbsReplayBottomActivity.class, editorIntent).setup().get();
        ((EditText) editor.findViewById(R.id.bbs_note_post_edit)).setText("Me, at eight");
        File photo = File.createTempFile("reply", ".jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo.getPath());
        editor.findViewById(R.id.bottom_pic_onclick).performClick();
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("photos", photos));
        editor.findViewById(R.id.btnSendContent).performClick();
        shadowOf(detail).receiveResult(editorIntent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        int headerRows = list.getHeaderViewsCount();
        await(() -> rows(list) == 2);
        android.view.View reply = list.getAdapter().getView(headerRows + 1, null, list);
        assertEquals("Me, at eight", ((TextView) reply.findViewById(R.id.bbs_reply_floor_content)).getText().toString());
        assertEquals(android.view.View.VISIBLE, reply.findViewById(R.id.bbs_replay_floor_picture).getVisibility());

        // the author's page lists the note
        list.getAdapter().getView(headerRows, null, list).findViewById(R.id.bbs_author_img).performClick();
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals((long) me.getId(), page.getLongExtra("user_id", 0));
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, page).setup().get();
        ListView timeline = home.findViewById(R.id.listview);
        await(() -> rows(timeline) == 2);

        // delete it from the post's menu
        detail.findViewById(R.id.activity_head_linea_settig).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive).performClick();
        await(detail::isFinishing);
        assertTrue(post("share/shareInfo.action", "{\"shareId\":" + opened.getLongExtra("bbsId", 0) + "}").contains("帖子不存在"));
    }
}
