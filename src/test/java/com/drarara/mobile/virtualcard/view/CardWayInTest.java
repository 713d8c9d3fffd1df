package com.drarara.mobile.virtualcard.view;

import static com.belvaza.ui.activity.IndexActivityTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.drarara.hce.supwisdom.MainActivity;
import cn.drarara.hce.vo.UserInfoVo;

import com.belvaza.scheme.SchemeActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** The card link of a signed-in user opens the card of the school's card system. */
@RunWith(RobolectricTestRunner.class)
public class CardWayInTest {

    @Test
    public void supwisdomSchoolsLinkOpensItsCard() throws Exception {
        signUp("13800000051", "3"); // a school whose card system is Supwisdom's
        SchemeActivity router = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("campus://app.example?page=supwisdomVirtualEcard"))).setup().get();
        ArrayList<View> open = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(open, "打开", View.FIND_VIEWS_WITH_TEXT);
        open.get(0).performClick();
        Intent card = shadowOf(router).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("SUPWISDOM", ((UserInfoVo) card.getSerializableExtra("KEY_PARAM_USER_INFO")).getEcardCode());
    }
}
