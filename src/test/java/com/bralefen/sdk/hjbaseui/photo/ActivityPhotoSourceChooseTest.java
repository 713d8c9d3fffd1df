package com.bralefen.sdk.hjbaseui.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.bralefen.sdk.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** The photo source menu's gallery pick: the picked photo's file goes back to the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityPhotoSourceChooseTest {

    /** A gallery whose media query finds no row for the picked photo. */
    public static class EmptyGallery extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return new MatrixCursor(projection); }
        public String getType(Uri uri) { return "image/jpeg"; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aPhotoTheGalleryQueryDoesNotFindIsReturnedByItsPath() throws Exception {
        Robolectric.setupContentProvider(EmptyGallery.class, "gallery.test");
        File photo = File.createTempFile("pick", ".jpg");
        ActivityPhotoSourceChoose menu = Robolectric.buildActivity(ActivityPhotoSourceChoose.class).setup().get();
        menu.findViewById(R.id.layout_pick).performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent pick = shadowOf(menu).getNextStartedActivity();

        shadowOf(menu).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery.test" + photo.getAbsolutePath())));
        assertEquals(Activity.RESULT_OK, shadowOf(menu).getResultCode());
        assertEquals(photo.getAbsolutePath(), shadowOf(menu).getResultIntent().getStringExtra("file"));
    }
}
