package com.belvaza.ui.activity.ecard;

import static com.belvaza.ui.activity.IndexActivityTest.signUp;
import static com.belvaza.ui.activity.ecard.ChooseEcardActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.ecard.dialog.BindSuccessDialog;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.widget.ConfirmDialog;
import com.quanotra.MobileCampus.zzu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.util.List;

import stubcard.StandInCard;

/** Binding the own card and the student identity, as FragmentMy and IndexActivity open the bind screen. */
@RunWith(RobolectricTestRunner.class)
public class EcardBindActivityTest {
    private static int users;
    private LoginUserResult user;

    @Before
    public void logIn() throws Exception {
        user = signUp(String.format("1380008%04d", ++users)); // at a school with the card service
    }

    private EcardBindActivity submit(Intent intent, String name, String cardNo, String password) throws Exception {
        EcardBindActivity activity = Robolectric.buildActivity(EcardBindActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.etName)).setText(name);
        ((EditText) activity.findViewById(R.id.etCardNO)).setText(cardNo);
        ((EditText) activity.findViewById(R.id.etCardPwd)).setText(password);
        activity.findViewById(R.id.btnSubmit).performClick();
        await(() -> activity.submitButton.isEnabled());
        return activity;
    }

    @Test
    public void aBoundCardClosesTheScreenAndTellsThePage() throws Exception {
        EcardBindActivity activity = submit(new Intent(), "王五", "20150003", "111111");
        BindSuccessDialog dialog = (BindSuccessDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(com.zz.it.kefu_huanxin.R.id.btn_ok).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(user.getBindCard());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent callback = sent.get(sent.size() - 1);
        assertEquals("js_callback", callback.getAction());
        assertTrue(callback.getStringExtra("data").contains("\"code\":0"));
    }

    @Test
    public void aWrongPasswordIsShownWithTheHelpLink() throws Exception {
        submit(new Intent(), "王五", "20150003", "000000");
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("校园卡密码错误", ((TextView) dialog.findViewById(R.id.confirm_message)).getText().toString());
    }

    @Test
    public void theStudentBindFromTheMainScreenBindsTheUser() throws Exception {
        EcardBindActivity bind = Robolectric.buildActivity(EcardBindActivity.class,
                new Intent().putExtra("flag", R.id.Activity_index_main_content)).setup().get();
        bind.findViewById(R.id.btnFreshEntrance).performClick();
        Intent started = shadowOf(bind).getNextStartedActivityForResult().intent;
        StudentBindActivity student = Robolectric.buildActivity(StudentBindActivity.class, started).setup().get();
        ((EditText) student.findViewById(R.id.etName)).setText("李四");
        ((EditText) student.findViewById(R.id.et_student_no)).setText("20150002");
        student.findViewById(R.id.btn_student_bind).performClick();
        await(student::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(student).getResultCode());
        assertEquals("20150002", BeanFactoryHelper.getFactory().getBean(LoginUserResult.class).getUserSn());
        shadowOf(bind).receiveResult(started, Activity.RESULT_OK, new Intent());
        assertTrue(bind.isFinishing());
    }

    @Test
    public void aCardHeldToThePhoneGivesItsNumber() throws Exception {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ActivityController<EcardBindActivity> bind = Robolectric.buildActivity(EcardBindActivity.class).setup();
        StandInCard card = StandInCard.cpu(new byte[] {1, 2, 3, 4}, "00000000000000001003", "王五", "20150003", 0, 0);
        bind.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, card.tag()));
        await(() -> "20150003".equals(bind.get().cardNoEdit.getText().toString()));
    }
}
