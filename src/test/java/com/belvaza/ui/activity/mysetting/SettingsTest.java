package com.belvaza.ui.activity.mysetting;

import static com.belvaza.ui.activity.mysetting.ProfileTest.await;
import static com.belvaza.ui.activity.mysetting.ProfileTest.logIn;
import static com.belvaza.ui.activity.mysetting.ProfileTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.BeiYouLoginActivityTest;
import com.belvaza.ui.activity.Register_InputPhoneNumActivity;
import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.quanotra.MobileCampus.zzu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.CampusBackend;
import stubserver.StubServer;

/** The settings screens, as a user registered by phone (or a school account by CAS) reaches them, against the campus server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private String mobile;

    @Before
    public void register() throws Exception {
        StubServer.start();
        mobile = String.format("139%08d", (long) (Math.random() * 1e8));
        logIn(mobile, null);
    }

    @Test
    public void clearCacheEmptiesTheCacheAndTheToken() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.html");
        assertTrue(cached.createNewFile());
        SettingAppActivity settings = Robolectric.buildActivity(SettingAppActivity.class).setup().get();
        settings.findViewById(R.id.setting_clear_cache).performClick();
        settings.confirmDialog.findViewById(R.id.confirm_positive).performClick();
        assertFalse(cached.exists());
        assertEquals("", BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class).getToken());
        assertEquals("已清除缓存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutReturnsToLogin() {
        SettingAppActivity settings = Robolectric.buildActivity(SettingAppActivity.class).setup().get();
        settings.findViewById(R.id.setting_logout).performClick();
        settings.confirmDialog.findViewById(R.id.confirm_positive).performClick();
        assertTrue(settings.isFinishing());
        assertEquals("com.belvaza.basebusiness.activity.LoginAndRegistActivity", next(settings).getComponent().getClassName());
    }

    @Test
    public void aSchoolAccountWithoutPhoneLogsInByCasAndBindsOneAndCardBindingOpens() throws Exception {
        String account = "zzu" + mobile.substring(5); // his school's account, with no phone at the campus server
        CampusBackend.addUser(account, null);
        BeiYouLoginActivityTest.casLogIn(BeiYouLoginActivityTest.casScreen(), account, mobile.substring(5));
        LoginUserResult user = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
        SettingAppActivity settings = Robolectric.buildActivity(SettingAppActivity.class).setup().get();
        settings.findViewById(R.id.setting_modify_pwd).performClick();
        settings.choiceDialog.findViewById(R.id.confirm_positive).performClick();
        Intent bind = next(settings);
        assertTrue(bind.getBooleanExtra("BUNDLE_KEY_BIND_MOBILE", false));
        Activity phone = Robolectric.buildActivity(Register_InputPhoneNumActivity.class, bind).setup().get();
        ((EditText) phone.findViewById(R.id.et_phone)).setText(mobile); // another user's number
        phone.findViewById(R.id.tv_captcha_timer).performClick();
        await(() -> "该手机号已被注册".equals(ShadowToast.getTextOfLatestToast()));
        String newMobile = "1380000" + mobile.substring(7);
        ((EditText) phone.findViewById(R.id.et_phone)).setText(newMobile);
        phone.findViewById(R.id.tv_captcha_timer).performClick();
        await(() -> CampusBackend.codeSentTo(newMobile) != null);
        ((EditText) phone.findViewById(R.id.et_captcha)).setText(CampusBackend.codeSentTo(newMobile));
        phone.findViewById(R.id.btnSubmit).performClick();
        await(phone::isFinishing);
        assertEquals(newMobile, user.getMobile());
        assertEquals(user.getId(), logIn(newMobile, mobile.substring(5)).getId()); // the number is his at the server

        settings.findViewById(R.id.setting_bind_ecard).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive).performClick();
        assertEquals(EcardBindActivity.class.getName(), next(settings).getComponent().getClassName());
    }

    @Test
    public void passwordChangeChecksTheOldOneThenLogsOut() throws Exception {
        ModifyPwdActivity pwd = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        ((EditText) pwd.findViewById(R.id.etOldPwd)).setText("wrong1");
        ((EditText) pwd.findViewById(R.id.etNewPwd)).setText("secret12");
        ((EditText) pwd.findViewById(R.id.etNewPwdConfirm)).setText("secret12");
        pwd.findViewById(R.id.btnConfirm).performClick();
        await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) pwd.findViewById(R.id.etOldPwd)).setText(mobile.substring(5));
        pwd.findViewById(R.id.btnConfirm).performClick();
        await(pwd::isFinishing);
        assertEquals("com.belvaza.basebusiness.activity.LoginAndRegistActivity", next(pwd).getComponent().getClassName());
        assertEquals(mobile, logIn(mobile, "secret12").getMobile());
    }

    @Test
    public void passwordResetByCode() throws Exception {
        ModifyPwdActivity pwd = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        pwd.findViewById(R.id.tv_to_captcha).performClick();
        pwd.confirmDialog.findViewById(R.id.confirm_positive).performClick();
        ModifyPwdByCaptchaActivity reset = Robolectric.buildActivity(ModifyPwdByCaptchaActivity.class, next(pwd)).setup().get();
        await(() -> CampusBackend.codeSentTo(mobile) != null);
        reset.findViewById(R.id.tv_to_captcha).performClick();
        await(() -> "电话拨打中,请留意您的手机来电".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) reset.findViewById(R.id.et_captcha)).setText(CampusBackend.codeSentTo(mobile));
        ((EditText) reset.findViewById(com.bralefen.live.R.id.edit_password)).setText("newpass1");
        reset.findViewById(R.id.btnSubmit).performClick();
        await(reset::isFinishing);
        assertEquals(mobile, logIn(mobile, "newpass1").getMobile());
    }

    @Test
    public void mobileChangeByCodesToTheOldThenTheNewNumber() throws Exception {
        ModifyMobileAuthienActivity auth = Robolectric.buildActivity(ModifyMobileAuthienActivity.class).setup().get();
        auth.findViewById(R.id.btn_send_old_code).performClick();
        await(() -> auth.authDialog != null);
        ((EditText) ((ViewGroup) auth.authDialog.findViewById(R.id.confirm_custom)).getChildAt(0)).setText(CampusBackend.codeSentTo(mobile));
        auth.authDialog.findViewById(R.id.confirm_positive).performClick();
        await(auth::isFinishing);
        ModifyMobileActivity change = Robolectric.buildActivity(ModifyMobileActivity.class, next(auth)).setup().get();
        String newMobile = "1370000" + mobile.substring(7);
        ((EditText) change.findViewById(R.id.et_new_mobile)).setText(newMobile);
        change.findViewById(R.id.tv_captcha_timer).performClick();
        await(() -> !change.countdownView.isEnabled());
        ((EditText) change.findViewById(R.id.et_captcha)).setText(CampusBackend.codeSentTo(newMobile));
        change.findViewById(R.id.btnSubmit).performClick();
        await(change::isFinishing);
        assertEquals(newMobile, logIn(newMobile, mobile.substring(5)).getMobile());
    }
}
