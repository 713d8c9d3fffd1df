package com.belvaza.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.basebusiness.business.SendCaptchaBusiness;
import com.quanotra.MobileCampus.zzu.im.ReloginReceiver;
import com.belvaza.common.lib.permissions.utils.PermissionsConfig;
import com.belvaza.service.LotionService;
import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.ui.activity.ecard.StudentBindActivity;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.fragment.FragmentHomeNew;
import com.belvaza.ui.fragment.FragmentMy;
import com.belvaza.webview.fragment.WebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.CampusBackend;
import stubserver.StubServer;

/** The main screen after a new user's sign-up: its tabs, double back, and the nickname the user is asked for. */
@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    /** Runs the main looper until the condition holds (answers come on other threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Signs a new user up by SMS code at school 1, as the login screen does, and keeps the session. */
    public static LoginUserResult signUp(String phone) throws InterruptedException {
        return signUp(phone, "1");
    }

    /** Signs a new user up by SMS code at the school (its id), as the login screen does, and keeps the session; a user who has signed up logs in again. */
    public static LoginUserResult signUp(String phone, String school) throws InterruptedException {
        StubServer.start();
        final String[] ticket = new String[1];
        final LoginUserResult[] user = new LoginUserResult[1];
        SendCaptchaBusiness business = new SendCaptchaBusiness();
        business.setLoginListener(new SendCaptchaBusiness.LoginListener() {
            public void onLoginSuccess(int command, LoginUserResult result) { user[0] = result; }
            public void onLoginResult(String code, int reason, String extraData) { ticket[0] = extraData; }
            public void onRequestNetworkError() { }
            public void onRequestFinished() { }
            public void onRequestServerError() { }
        });
        business.sendCode(phone, 2, null);
        await(() -> CampusBackend.codeSentTo(phone) != null);
        business.loginByCode(phone, CampusBackend.codeSentTo(phone));
        await(() -> ticket[0] != null || user[0] != null);
        if (user[0] == null) {
            business.registerByPhone(phone, ticket[0], school);
            await(() -> user[0] != null);
        }
        ApplicationPreference pref = BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class);
        pref.setUserInfo(user[0]);
        pref.setToken(user[0].getToken());
        return user[0];
    }

    @Test
    public void tabsSwitchAndBackTwiceExits() throws Exception {
        signUp("13800000001");
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof FragmentHomeNew);
        activity.tabView.getChildAt(IndexActivity.TAB_MINE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(IndexActivity.TAB_MINE, activity.currentTab);
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FragmentMy && f.isVisible()));
        activity.tabView.getChildAt(IndexActivity.TAB_ACADEMIC).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof WebViewFragment && f.isVisible()));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(IndexActivity.EXIT_HINT, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginElsewhereSignsOut() throws Exception {
        signUp("13800000004");
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.sendBroadcast(new android.content.Intent(ReloginReceiver.reloginAction));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals("", BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class).getToken());
        assertEquals("com.belvaza.basebusiness.activity.LoginAndRegistActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newUserSetsNicknameAtStart() throws Exception {
        LoginUserResult user = signUp("13800000002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionsConfig.PERMISSIONS);
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(LotionService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertTrue(activity.nicknameDialog.isShowing());
        activity.nicknameDialog.getLeftLayout().performClick();
        activity.nicknameDialog.getNicknameEdit().setText("小明");
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        activity.nicknameDialog.getWindow().getDecorView().findViewsWithText(found, "确认", android.view.View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        await(() -> !activity.nicknameDialog.isShowing());
        assertEquals("小明", user.getNickname());
        assertEquals("女", user.getSex());
        assertTrue(user.isCheckNickname());
    }

    @Test
    public void postingAsksForTheMissingBinding() throws Exception {
        signUp("13800000003", "2"); // its students prove themselves by their student number
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.onBbsReady();
        assertEquals(StudentBindActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        signUp("13800000005", "1"); // by their card
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.onBbsReady();
        assertEquals(EcardBindActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
