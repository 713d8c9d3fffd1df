package com.belvaza.basebusiness.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.quanotra.MobileCampus.zzu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The login screen's phone field keeps the spaced form the login checks read; the send button counts down. */
@RunWith(RobolectricTestRunner.class)
public class LoginWidgetsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void phoneIsSpacedAndCleared() {
        EditPhoneWidget.lastLength = 0; // static: the login screen's field in another test may have left its length
        EditPhoneWidget phone = new EditPhoneWidget(activity);
        phone.getPhoneInput().setText("13812345678");
        assertEquals("138 1234 5678", phone.getPhone());
        phone.getPhoneInput().setText("138 1234 567");
        assertEquals("138 1234 567", phone.getPhone());
        phone.findViewById(R.id.ll_clear).performClick();
        assertEquals("", phone.getPhone());
        assertEquals(View.GONE, phone.findViewById(R.id.ll_clear).getVisibility());
    }

    @Test
    public void sendIsDisabledUntilTheCountdownEnds() {
        SendValidationCodeWidget send = new SendValidationCodeWidget(activity);
        int[] clicks = {0};
        send.setSendListener(() -> clicks[0]++);
        send.setSendEnabled(true);
        send.findViewById(R.id.tv_sendcode).performClick();
        assertEquals(1, clicks[0]);
        send.setSendEnabled(false);
        send.startCountdown(null);
        ShadowLooper.idleMainLooper(49, TimeUnit.SECONDS);
        assertFalse(send.findViewById(R.id.tv_sendcode).isEnabled());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(send.findViewById(R.id.tv_sendcode).isEnabled());
    }

    @Test
    public void sixDigitsCompleteTheCode() {
        VerificationCodeWidget code = new VerificationCodeWidget(activity);
        StringBuilder completed = new StringBuilder();
        code.setCodeListener(completed::append);
        android.widget.EditText input = code.findViewById(R.id.et_code_input);
        input.setText("12345");
        assertEquals("", completed.toString());
        input.append("6");
        assertEquals("123456", completed.toString());
        assertEquals("6", ((android.widget.TextView) code.findViewById(R.id.tv_code6)).getText().toString());
    }

    @Test
    public void numberPadTypesAndDeletes() {
        NumberKeyBoardWidget pad = new NumberKeyBoardWidget(activity);
        StringBuilder typed = new StringBuilder();
        pad.setKeyboardListener(new NumberKeyBoardWidget.KeyboardListener() {
            @Override
            public void onKeyPressed(String digit) {
                typed.append(digit);
            }

            @Override
            public void onDeletePressed() {
                typed.setLength(typed.length() - 1);
            }
        });
        android.view.ViewGroup grid = (android.view.ViewGroup) pad.getChildAt(0);
        grid.getChildAt(0).performClick();
        grid.getChildAt(10).performClick();
        grid.getChildAt(9).performClick();
        assertEquals("10", typed.toString());
        grid.getChildAt(11).performClick();
        assertEquals("1", typed.toString());
    }
}
