package com.belvaza.basebusiness.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.Register_SelectSchool1Activity;
import com.quanotra.MobileCampus.zzu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.CampusBackend;
import stubserver.StubServer;

/** The login screen against the campus stand-in: register by SMS code and school, then log in by password. */
@RunWith(RobolectricTestRunner.class)
public class LoginAndRegistActivityTest {

    private final String phone = "13900000801";
    private final String spaced = "139 0000 0801";

    @Before
    public void server() {
        StubServer.start();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    public static void awaitStart(Activity activity, Class<?> type) throws InterruptedException {
        await(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(type.getName());
        });
    }

    @Test
    public void registerByCodeThenLogInByPassword() throws Exception {
        LoginAndRegistActivity login = Robolectric.setupActivity(LoginAndRegistActivity.class);
        login.phoneWidget.getPhoneInput().setText(spaced);
        login.findViewById(R.id.tv_sendcode).performClick();
        await(() -> "发送短信验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.et_code_input)).setText(CampusBackend.codeSentTo(phone));
        awaitStart(login, Register_SelectSchool1Activity.class);
        ShadowActivity.IntentForResult school = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(Register_SelectSchool1Activity.class.getName(), school.intent.getComponent().getClassName());
        assertEquals(920, school.requestCode);
        Register_SelectSchool1Activity schools = Robolectric.buildActivity(Register_SelectSchool1Activity.class, school.intent).setup().get();
        ListView list = schools.findViewById(R.id.school_list);
        await(() -> list.getAdapter().getCount() == 3);
        assertEquals("郑州大学", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        shadowOf(login).receiveResult(school.intent, Activity.RESULT_OK, shadowOf(schools).getResultIntent());
        awaitStart(login, IndexActivity.class);

        LoginAndRegistActivity again = Robolectric.setupActivity(LoginAndRegistActivity.class);
        again.titleView.getRightText().performClick();
        again.phoneWidget.getPhoneInput().setText(spaced);
        again.pwdInput.setText("wrong1");
        again.loginButton.performClick();
        await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        again.pwdInput.setText(phone.substring(5));
        again.loginButton.performClick();
        awaitStart(again, IndexActivity.class);
        for (int i = 0; i < 50; i++) { // answers still on their way land in this test, not the next one
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    @Test
    public void wrongCodeAndThirdPartySignInAreRefused() throws Exception {
        LoginAndRegistActivity login = Robolectric.setupActivity(LoginAndRegistActivity.class);
        login.phoneWidget.getPhoneInput().setText("139 0000 0802");
        login.findViewById(R.id.tv_sendcode).performClick();
        await(() -> "发送短信验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        String code = CampusBackend.codeSentTo("13900000802");
        ((EditText) login.findViewById(R.id.et_code_input)).setText(code.equals("000000") ? "111111" : "000000");
        await(() -> "手机号或验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        login.findViewById(R.id.landPage_thirdLogin_WX).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("not signed in"));
    }
}
