package com.belvaza.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.belvaza.rest.entities.regist.SchoolResult;
import com.quanotra.MobileCampus.zzu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** Registration's first step: the server's schools are listed, and the one tapped is returned. */
@RunWith(RobolectricTestRunner.class)
public class RegisterSelectSchoolTest {

    @Test
    public void chosenSchoolIsReturned() throws Exception {
        StubServer.start();
        Register_SelectSchool1Activity activity = Robolectric.setupActivity(Register_SelectSchool1Activity.class);
        ListView list = activity.findViewById(R.id.school_list);
        for (int i = 0; i < 300 && list.getCount() == 0; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals(3, list.getCount());
        shadowOf(list).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        SchoolResult school = (SchoolResult) shadowOf(activity).getResultIntent().getSerializableExtra("schoolInfo");
        assertEquals(1, school.getId());
        assertEquals("郑州大学", school.getName());
    }
}
