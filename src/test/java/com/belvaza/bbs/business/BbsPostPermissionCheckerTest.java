package com.belvaza.bbs.business;

import static com.belvaza.ui.activity.IndexActivityTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.ui.activity.ecard.StudentBindActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Posting needs what the school asks for bound: else its bind page opens. */
@RunWith(RobolectricTestRunner.class)
public class BbsPostPermissionCheckerTest {

    @Test
    public void anUnboundUserIsSentToTheBindingHisSchoolAsks() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        signUp("13800000701", "2"); // its students prove themselves by their student number
        assertFalse(new BbsPostPermissionChecker().canPost(activity));
        assertEquals(StudentBindActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        signUp("13800000702", "1"); // by their card
        assertFalse(new BbsPostPermissionChecker().canPost(activity));
        assertEquals(EcardBindActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        signUp("13800000703", "3"); // not at all
        assertTrue(new BbsPostPermissionChecker().canPost(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
