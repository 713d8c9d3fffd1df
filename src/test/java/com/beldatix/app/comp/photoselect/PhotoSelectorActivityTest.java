package com.beldatix.app.comp.photoselect;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.belvaza.ui.activity.IndexActivityTest;
import com.belvaza.ui.activity.bbs.BbsNoteJobsTest;
import com.belvaza.ui.activity.bbs.BbsPostNoteActivity;
import com.quanotra.MobileCampus.zzu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.OutputStream;

/** A new user posts a note with a photo of the phone's, picked in the photo picker, which shows it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoSelectorActivityTest {

    @Test
    public void aPickedPhotoIsShownAndPosted() throws Exception {
        IndexActivityTest.signUp("13800000251");
        Activity post = Robolectric.buildActivity(BbsPostNoteActivity.class, BbsPostNoteActivity.buildIntent(false)).setup().get();
        post.findViewById(R.id.bottom_pic_onclick).performClick();
        Intent pick = shadowOf(post).getNextStartedActivity();
        ActivityController<PhotoSelectorActivity> picker = Robolectric.buildActivity(PhotoSelectorActivity.class, pick);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "lake.png");
        Uri picture = picker.get().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        Bitmap lake = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888); // as a camera takes it
        lake.eraseColor(Color.BLUE);
        try (OutputStream out = picker.get().getContentResolver().openOutputStream(picture)) {
            lake.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ViewGroup root = (ViewGroup) ((ViewGroup) picker.setup().get().findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(0);
        ImageView cell = (ImageView) grid.getAdapter().getView(0, null, grid);
        int shown = cell.getDrawable().getIntrinsicWidth();
        assertTrue(shown > 0 && shown <= 400); // shown, from a decode at a quarter of the size or less
        grid.performItemClick(null, 0, 0);
        root.getChildAt(1).performClick();
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker.get()).getResultIntent());
        post.findViewById(R.id.btnSendContent).performClick();
        BbsNoteJobsTest.await(post::isFinishing);
        long id = shadowOf(post).getNextStartedActivity().getLongExtra("bbsId", 0);
        assertNotNull(JSON.parseObject(BbsNoteJobsTest.post("share/shareInfo.action", "{\"shareId\":" + id + "}"))
                .getJSONObject("data").getJSONArray("photos").getString(0));
    }
}
