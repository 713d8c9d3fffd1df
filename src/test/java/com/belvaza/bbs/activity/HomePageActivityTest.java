package com.belvaza.bbs.activity;

import static com.belvaza.ui.activity.bbs.BbsNoteJobsTest.await;
import static com.belvaza.ui.activity.bbs.BbsNoteJobsTest.post;
import static com.belvaza.ui.activity.bbs.BbsNoteJobsTest.rows;
import static com.belvaza.ui.activity.IndexActivityTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.belvaza.rest.entities.login.LoginUserResult;
import com.quanotra.MobileCampus.zzu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** One's own page: the head and the posts as a diary of today, and a long press deletes a post. */
@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

    @Test
    public void ownTimelineAndDeletingAPost() throws Exception {
        LoginUserResult login = signUp("13900000311");
        long me = login.getId();
        String user = ",\"user\":{\"userId\":" + me + ",\"name\":\"" + login.getNickname() + "\"}}";
        post("share/publish.action", "{\"content\":\"Monday\"" + user);
        post("share/publish.action", "{\"content\":\"Tuesday\"" + user);

        HomePageActivity.openHomePage(RuntimeEnvironment.getApplication(), me);
        HomePageActivity page = Robolectric.buildActivity(HomePageActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ListView list = page.findViewById(R.id.listview);
        await(() -> rows(list) == 3);
        int first = list.getHeaderViewsCount();
        assertEquals(login.getNickname(), ((TextView) list.getAdapter().getView(first, null, list).findViewById(R.id.bbs_note_author)).getText().toString());
        android.view.View newest = list.getAdapter().getView(first + 1, null, list);
        assertEquals("Tuesday", ((TextView) newest.findViewById(R.id.bbs_note_detail)).getText().toString());
        assertEquals("今天", ((TextView) newest.findViewById(R.id.bbs_home_day)).getText().toString());

        list.getOnItemLongClickListener().onItemLongClick(list, newest, first + 1, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> rows(list) == 2);
        String left = post("share/list.action", "{\"userId\":" + me + "}");
        assertFalse(left.contains("Tuesday"));
        assertTrue(left.contains("Monday"));
    }

    @Test
    public void ownAvatarIsUploaded() throws Exception {
        LoginUserResult me = signUp("13900000312");
        HomePageActivity page = Robolectric.buildActivity(HomePageActivity.class,
                new android.content.Intent().putExtra("user_id", (long) me.getId())).setup().get();
        ListView list = page.findViewById(R.id.listview);
        await(() -> rows(list) == 1);
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.bbs_author_img).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        java.io.File photo = java.io.File.createTempFile("avatar", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[] {7});
        java.util.ArrayList<String> photos = new java.util.ArrayList<>(java.util.Collections.singletonList(photo.getPath()));
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new android.content.Intent().putStringArrayListExtra("photos", photos));
        await(() -> me.getCustomPicPath() != null);
        assertTrue(post("share/list.action", "{\"userId\":" + me.getId() + "}").contains(me.getCustomPicPath()));
    }
}
