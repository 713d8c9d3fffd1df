package com.drarara.mobile.virtualcard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.WindowManager;
import android.widget.ImageView;

import com.drarara.mobile.virtualcard.util.ResoureExchange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The full-screen code: shown big, bright and secure, and redrawn when the card screen sends a new code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CodeScreensTest {

    @Test
    public void qrCodeScreenShowsAndFollowsTheCode() {
        QrCodeActivity screen = Robolectric.buildActivity(QrCodeActivity.class,
                new Intent().putExtra("code18", "123456789012345678")).setup().get();
        ImageView image = screen.findViewById(ResoureExchange.getInstance(screen).getIdId("imgQRcodeBig_sdk_virtual_card"));
        Bitmap first = ((BitmapDrawable) image.getDrawable()).getBitmap();
        WindowManager.LayoutParams window = screen.getWindow().getAttributes();
        assertTrue((window.flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertEquals(1f, window.screenBrightness, 0.001f);

        LocalBroadcastManager.getInstance(screen).sendBroadcastSync(new Intent("broadcast.action").putExtra("code18", "876543210987654321"));
        assertNotSame(first, ((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    @Test
    public void barCodeScreenShowsTheCode() {
        BarCodeActivity screen = Robolectric.buildActivity(BarCodeActivity.class,
                new Intent().putExtra("code18", "123456789012345678")).setup().get();
        ImageView image = screen.findViewById(ResoureExchange.getInstance(screen).getIdId("imgBarcodeBig_sdk_virtual_card"));
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
    }
}
