package com.belvaza.interest.activity;

import static com.belvaza.interest.activity.BbsServerCalls.await;
import static com.belvaza.interest.activity.BbsServerCalls.post;
import static com.belvaza.ui.activity.IndexActivityTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.beldatix.app.comp.photoselect.PhotoSelectorActivity;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;
import com.belvaza.ui.activity.bbs.BbsPostNoteActivity;
import com.quanotra.MobileCampus.zzu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

/** A circle's home: a visitor sees its posts and applies; the admin sees the application waiting; once approved the visitor is a member; the admin picks, crops and uploads an avatar; a post written in the circle shows on its home. */
@RunWith(RobolectricTestRunner.class)
public class InterestHomeActivityTest {

    @Test
    public void visitorAppliesAdminSeesItThenVisitorIsMember() throws Exception {
        String adminPhone = "13900000241", visitorPhone = "13900000242";
        String byAdmin = ",\"user\":{\"userId\":" + signUp(adminPhone).getId() + "}}";
        long id = JSON.parseObject(post("cam_iface40/createCircle.action", "{\"name\":\"Tea\"" + byAdmin))
                .getJSONObject("data").getLongValue("id");
        post("circle/setting.action", "{\"id\":" + id + ",\"userApply\":true" + byAdmin);
        post("share/publish.action", "{\"content\":\"green or black\",\"circleId\":" + id + byAdmin);
        signUp(visitorPhone);
        InterestHomeActivity home = open(id);
        await(() -> home.detail != null && home.adapter.getCount() == 2);
        assertEquals("green or black", home.adapter.getItem(0).getContent());
        Button join = header(home).findViewById(R.id.btn_interest_add);
        assertEquals("+  加入", join.getText().toString());
        join.performClick();
        await(() -> "待审核".contentEquals(join.getText()));

        signUp(adminPhone);
        InterestHomeActivity admin = open(id);
        await(() -> "1".contentEquals(admin.redPointText.getText()));
        long apply = JSON.parseObject(post("circle/applyList.action", "{\"id\":" + id + "}")).getJSONObject("data")
                .getJSONArray("rows").getJSONObject(0).getLongValue("id");
        post("circle/approve.action", "{\"applyId\":" + apply + ",\"pass\":true" + byAdmin);

        signUp(visitorPhone);
        InterestHomeActivity member = open(id);
        await(() -> member.detail != null && member.adapter.getCount() == 2);
        assertEquals("已加入", ((Button) header(member).findViewById(R.id.btn_interest_add)).getText().toString());
    }

    @Test
    public void adminPicksCropsAndUploadsAvatar() throws Exception {
        LoginUserResult me = signUp("13900000243");
        long id = JSON.parseObject(post("cam_iface40/createCircle.action", "{\"name\":\"Go\",\"user\":{\"userId\":" + me.getId() + "}}"))
                .getJSONObject("data").getLongValue("id");
        InterestHomeActivity home = open(id);
        await(() -> home.detail != null);
        header(home).findViewById(R.id.iv_interest_header).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        ActivityController<PhotoSelectorActivity> picker = Robolectric.buildActivity(PhotoSelectorActivity.class, pick);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "avatar.jpg");
        Uri picture = picker.get().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        picker.get().getContentResolver().openOutputStream(picture).write(new byte[] {1, 2, 3});
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.setup().get().findViewById(android.R.id.content)).getChildAt(0);
        ((GridView) root.getChildAt(0)).performItemClick(null, 0, 0);
        root.getChildAt(1).performClick();
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker.get()).getResultIntent());
        Intent crop = shadowOf(home).getNextStartedActivity();
        assertTrue(crop.getData().getLastPathSegment().startsWith("avatar"));
        Files.write(new File(((Uri) crop.getParcelableExtra("output")).getPath()).toPath(), new byte[] {1, 2, 3});
        shadowOf(home).receiveResult(crop, Activity.RESULT_OK, null);
        await(() -> home.detail.getHeadImageList().size() == 1);
    }

    @Test
    public void postWrittenInTheCircleShowsOnItsHome() throws Exception {
        LoginUserResult me = signUp("13800002304", "3"); // a school that asks no proof before a post
        long id = JSON.parseObject(post("cam_iface40/createCircle.action", "{\"name\":\"Kite\",\"user\":{\"userId\":" + me.getId() + "}}"))
                .getJSONObject("data").getLongValue("id");
        InterestHomeActivity home = open(id);
        // the top posts are in (their answer asks for the first page) and a page of posts is shown (the spinner is gone)
        await(() -> home.detail != null && home.adapter.getTopBbs() != null && home.progressBar.getVisibility() == View.GONE
                && home.adapter.getCount() == 1);
        home.findViewById(R.id.iv_bbs_edit).performClick();
        Activity note = Robolectric.buildActivity(BbsPostNoteActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) note.findViewById(R.id.bbs_note_post_edit)).setText("Windy on Sunday");
        note.findViewById(R.id.btnSendContent).performClick();
        await(note::isFinishing);
        long posted = shadowOf(note).getNextStartedActivity().getLongExtra(BbsNoteDetailActivity.EXTRA_BBS_ID, 0);
        await(() -> home.adapter.getCount() == 2 && home.adapter.getItem(0).getId() == posted);
        assertEquals("Windy on Sunday", home.adapter.getItem(0).getContent());
    }

    private static InterestHomeActivity open(long id) {
        return Robolectric.buildActivity(InterestHomeActivity.class,
                InterestHomeActivity.createIntent(RuntimeEnvironment.getApplication(), id, "Tea")).setup().get();
    }

    private static android.view.View header(InterestHomeActivity home) {
        return home.adapter.getView(0, null, new FrameLayout(home));
    }
}
