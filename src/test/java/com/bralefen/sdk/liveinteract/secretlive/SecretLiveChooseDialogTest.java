package com.bralefen.sdk.liveinteract.secretlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.EditText;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The host's secret live chooser: each kind opens its input dialog, and a valid input reaches the host's callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecretLiveChooseDialogTest {

    private final List<String> chosen = new ArrayList<>();

    private SecretLiveChooseDialog chooser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppConfig.init(activity);
        SecretLiveChooseDialog dialog = new SecretLiveChooseDialog(activity);
        dialog.setSelectLiveCallBack(new SecretLiveChooseDialog.SelectLiveCallBack() {
            public void selectPassword(String password) { chosen.add("password " + password); }
            public void selectTicket(int count) { chosen.add("ticket " + count); }
            public void selectNormal() { chosen.add("normal"); }
            public void selectLevel(int level) { chosen.add("level " + level); }
        });
        dialog.show();
        return dialog;
    }

    @Test
    public void passwordAndLevelReachTheHost() {
        SecretLiveChooseDialog dialog = chooser();
        dialog.findViewById(R.id.tv_password).performClick();
        assertFalse(dialog.isShowing());
        Dialog input = ShadowDialog.getLatestDialog();
        input.findViewById(R.id.tv_sure).performClick();
        assertTrue("an empty password keeps the dialog open", input.isShowing());
        ((EditText) input.findViewById(R.id.edit_password)).setText(" 1234 ");
        input.findViewById(R.id.tv_sure).performClick();
        assertFalse(input.isShowing());

        dialog.show();
        dialog.findViewById(R.id.tv_level).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_level_fifteen).performClick();
        assertEquals(List.of("password 1234", "level 15"), chosen);
    }

    @Test
    public void ticketPriceAbove999IsRefused() {
        SecretLiveChooseDialog dialog = chooser();
        dialog.findViewById(R.id.tv_ticket).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        EditText price = input.findViewById(R.id.edit_price);
        price.setText("1000");
        input.findViewById(R.id.tv_sure).performClick();
        price.setText("0");
        input.findViewById(R.id.tv_sure).performClick();
        assertTrue(chosen.isEmpty());
        price.setText("999");
        input.findViewById(R.id.tv_sure).performClick();
        assertEquals(List.of("ticket 999"), chosen);
    }
}
