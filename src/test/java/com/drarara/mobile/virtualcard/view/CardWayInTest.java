package com.drarara.mobile.virtualcard.view;

import static com.belvaza.ui.activity.IndexActivityTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.drarara.hce.supwisdom.ActivateHceActivity;
import cn.drarara.hce.supwisdom.MainActivity;
import cn.drarara.hce.vo.UserInfoVo;

import com.belvaza.scheme.SchemeActivity;
import com.belvaza.ui.activity.ecard.ChooseEcardActivityTest;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.CardBackend;


/** The card links of a signed-in user: the card of the school's card system, a scanned code's pay with his bound card. */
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

    @Test
    public void scannedCodeLinkGoesOnWithTheBoundCard() throws Exception {
        signUp("13800000052", "3");
        ChooseEcardActivityTest.bind("周九", "20170001", "333333");
        signUp("13800000052", "3"); // his next login carries the bound card
        String data = "{\"result\":\"" + CardBackend.newOrder(100, "Canteen") + "\"}";
        SchemeActivity router = Robolectric.buildActivity(SchemeActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("campus://app.example?page=supwisdomScanResult&data=" + Uri.encode(data)))).setup().get();
        ChooseEcardActivityTest.await(() -> shadowOf(router).peekNextStartedActivity() != null);
        Intent next = shadowOf(router).getNextStartedActivity();
        assertEquals(ActivateHceActivity.class.getName(), next.getComponent().getClassName()); // his card is not yet on the phone
        assertEquals("20170001", ((UserInfoVo) next.getSerializableExtra("KEY_PARAM_USER_INFO")).getOutId());
    }
}
