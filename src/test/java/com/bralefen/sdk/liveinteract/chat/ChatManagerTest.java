package com.bralefen.sdk.liveinteract.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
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

import java.util.ArrayList;
import java.util.List;

/** A comment shows in the room's chat list with its text and a tap on it reaches the room; a join row (blank colours) shows too. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatManagerTest {

    @Test
    public void aCommentAppearsAndIsTappable() throws Exception {
        LiveUsers.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GradualListView list = new GradualListView(activity);
        ChatManager chats = new ChatManager(activity, list);
        final List<ChatBean> tapped = new ArrayList<ChatBean>();
        chats.setItemClickListener(tapped::add);
        ChatBean chat = new ChatBean();
        chat.type = 9;
        chat.text = "主播好";
        chat.anchorBean = new AuthorBean();
        chat.anchorBean.uid = "2001";
        chat.anchorBean.nickname = "甲";
        chats.addCommentData(chat);

        View row = list.getAdapter().getView(0, null, list);
        TextView comment = row.findViewById(R.id.chat_comment);
        assertTrue(comment.getText().toString().contains("主播好"));
        comment.performClick();
        assertSame(chat, tapped.get(0));

        ChatBean join = new ChatBean();
        join.type = 103;
        join.anchorBean = chat.anchorBean;
        chats.addCommentData(join);
        assertEquals(2, list.getAdapter().getCount());
        list.getAdapter().getView(1, null, list);
    }
}
