package com.bralefen.sdk.liveinteract.fly;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.liveinteract.LiveUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** A fly comment flies on an idle row of the fly view; one that arrives while the view is busy waits its turn. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlyMessageQueueTest {

    @Test
    public void aFlyCommentFliesOrWaits() throws Exception {
        LiveUsers.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlyView view = new FlyView(activity, null);
        activity.setContentView(view);
        FlyMessageQueue queue = new FlyMessageQueue(List.of(view));
        ChatBean chat = new ChatBean();
        chat.text = "飞屏";
        chat.anchorBean = new AuthorBean();
        chat.anchorBean.nickname = "甲";
        queue.dispatch(chat);
        assertEquals(2, view.getState());
        assertEquals("飞屏", ((TextView) view.findViewById(R.id.fly_anim_value)).getText().toString());

        chat.text = "第二条";
        queue.dispatch(chat);
        assertEquals("第二条", queue.nextMessage().text);
    }
}
