package com.belvaza.bbs.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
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
    public void anUnboundUserIsSentToTheBindingHisSchoolAsks() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LoginUserResult user = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
        user.setBindCard(false);
        user.setBindStu(false);
        user.setPerfertType(1);
        assertFalse(new BbsPostPermissionChecker().canPost(activity));
        assertEquals(StudentBindActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        user.setPerfertType(2);
        assertFalse(new BbsPostPermissionChecker().canPost(activity));
        assertEquals(EcardBindActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        user.setBindStu(true);
        assertTrue(new BbsPostPermissionChecker().canPost(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
