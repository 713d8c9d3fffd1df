package com.bralefen.sdk.liveinteract.emojiedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.liveinteract.LiveUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The comment bar hands a typed comment to the room once the user is logged in; a blank one stays. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditFragmentTest {

    @Test
    public void aCommentIsHandedOnAfterLogin() throws Exception {
        LiveUsers.start();
        LiveUsers.logIn("campus-2001");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditFragment bar = new EditFragment(activity);
        activity.setContentView(bar);
        final Message[] sent = {null};
        bar.setReplyParas(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == EditFragment.SEND_REPLY_CODE) {
                    sent[0] = Message.obtain(msg);
                }
            }
        }, null);
        bar.findViewById(R.id.btn_send).performClick();
        LiveUsers.await(() -> true);
        assertNull(sent[0]);

        ((EditText) bar.findViewById(R.id.edit)).setText("主播好");
        bar.findViewById(R.id.btn_send).performClick();
        LiveUsers.await(() -> sent[0] != null);
        assertEquals(EditFragment.TEXT_NORMAL, sent[0].arg1);
        assertEquals("主播好", sent[0].obj);
    }
}
