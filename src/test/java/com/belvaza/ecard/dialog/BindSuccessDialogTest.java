package com.belvaza.ecard.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.quanotra.MobileCampus.zzu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The card-bound dialog, inflated from the app's own layout: OK reports to the listener, once a tap. */
@RunWith(RobolectricTestRunner.class)
// A plain application: this dialog needs nothing that SystemApplication sets up.
@Config(application = Application.class)
public class BindSuccessDialogTest {

    @Test
    public void okReportsToTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BindSuccessDialog dialog = new BindSuccessDialog(activity);
        final int[] confirmed = {0};
        dialog.setListener(() -> confirmed[0]++);
        dialog.show();

        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(1, confirmed[0]);
        dialog.setListener(null);
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(1, confirmed[0]);
    }
}
