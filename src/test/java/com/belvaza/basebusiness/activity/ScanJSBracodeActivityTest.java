package com.belvaza.basebusiness.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belvaza.webview.activity.WXWebViewActivity;
import com.belvaza.zbar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The scanner's manual input, shown when a page is given, opens that page in the web view and closes the scanner. */
@RunWith(RobolectricTestRunner.class)
public class ScanJSBracodeActivityTest {

    @Test
    public void manualInputOpensThePage() {
        String url = "https://server.vendor.example/campus/pay.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanJSBracodeActivity.class).putExtra("url", url);
        ScanJSBracodeActivity activity = Robolectric.buildActivity(ScanJSBracodeActivity.class, intent).setup().get();
        View manualInput = activity.findViewById(R.id.manual_input);
        assertEquals(View.VISIBLE, manualInput.getVisibility());
        manualInput.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WXWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getExtras().toString().contains(url));
        assertTrue(activity.isFinishing());
        ScanJSBracodeActivity plain = Robolectric.setupActivity(ScanJSBracodeActivity.class);
        assertEquals(View.GONE, plain.findViewById(R.id.manual_input).getVisibility());
    }
}
