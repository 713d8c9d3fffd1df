package com.bralefen.sdk.liveinteract.gift.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.imchat.push.bean.GiftBean;
import com.bralefen.sdk.liveinteract.LiveUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** A hot-room notice shows at once; a world gift notice that arrives meanwhile waits, then shows with its names filled in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoticeAnimViewTest {

    @Test
    public void noticesShowOneAfterAnother() throws Exception {
        LiveUsers.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NoticeAnimView notices = new NoticeAnimView(activity);
        activity.setContentView(notices);
        TextView title = notices.findViewById(R.id.notice_gift_title);
        ChatBean hot = new ChatBean();
        hot.type = 73;
        hot.text = "<color>甲</color>的直播上热门了";
        notices.addNotice(hot, false);
        assertEquals("甲的直播上热门了", title.getText().toString());

        ChatBean gift = new ChatBean();
        gift.type = 68;
        gift.ts_id = "t1";
        gift.worldMessage = "#sender#送出#gift_name#";
        gift.sender = new AuthorBean();
        gift.sender.nickname = "乙";
        gift.giftInfo = new GiftBean();
        gift.giftInfo.giftname = "火箭";
        notices.addNotice(gift, false);
        assertEquals("甲的直播上热门了", title.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("乙送出火箭", title.getText().toString());
    }
}
