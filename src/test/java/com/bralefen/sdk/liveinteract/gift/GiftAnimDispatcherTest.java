package com.bralefen.sdk.liveinteract.gift;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.imchat.push.bean.GiftBean;
import com.bralefen.sdk.imchat.push.bean.GiftRelativeInfo;
import com.bralefen.sdk.liveinteract.LiveUsers;
import com.bralefen.sdk.liveinteract.gift.animation.EffectGiftView;
import com.bralefen.sdk.liveinteract.gift.view.BigGiftAnimView;
import com.bralefen.sdk.liveinteract.gift.view.LeftGiftAnimView;
import com.bralefen.sdk.liveinteract.gift.view.TuhaoEnterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Big gifts pushed at once play one after another (effects, then a picture); viewers' entry banners likewise. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiftAnimDispatcherTest {

    private static ChatBean effectGift(String nickname, String giftid, String giftname) {
        ChatBean chat = new ChatBean();
        chat.type = 30;
        chat.sender = new AuthorBean();
        chat.sender.uid = nickname;
        chat.sender.nickname = nickname;
        chat.giftInfo = new GiftBean();
        chat.giftInfo.giftid = giftid;
        chat.giftInfo.giftname = giftname;
        chat.giftInfo.relativeInfo = GiftRelativeInfo.createCompatible();
        chat.giftInfo.relativeInfo.property.effectGift = 1;
        return chat;
    }

    @Test
    public void effectGiftsPlayOneAfterAnother() throws Exception {
        LiveUsers.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout room = new FrameLayout(activity);
        EffectGiftView effects = new EffectGiftView(activity);
        BigGiftAnimView big = new BigGiftAnimView(activity, null);
        room.addView(effects);
        room.addView(big);
        activity.setContentView(room);
        big.setEffectGiftView(effects);
        GiftAnimDispatcher dispatcher = new GiftAnimDispatcher(new LeftGiftAnimView(activity, null),
                new LeftGiftAnimView(activity, null), big);

        dispatcher.addGift(effectGift("甲", "332", "跑车"));
        dispatcher.addGift(effectGift("乙", "337", "飞机"));
        dispatcher.addGift(effectGift("丙", "9", "城堡")); // no effect of its own: the big view shows its picture
        TextView title = effects.findViewById(R.id.effect_title);
        assertEquals("甲发送了一个跑车", title.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // under Robolectric an idle runs an effect through
        title = effects.findViewById(R.id.effect_title);
        assertEquals("乙发送了一个飞机", title.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, effects.findViewById(R.id.effect_title_layout).getVisibility());
        assertEquals("丙发送了一个城堡", ((TextView) big.findViewById(R.id.big_gift_title)).getText().toString());
    }

    @Test
    public void viewerEntriesAnnounceOneAfterAnother() throws Exception {
        LiveUsers.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TuhaoEnterView banner = new TuhaoEnterView(activity);
        activity.setContentView(banner);
        for (String name : new String[]{"甲", "乙"}) {
            ChatBean entry = new ChatBean();
            entry.anchorBean = new AuthorBean();
            entry.anchorBean.nickname = name;
            banner.enqueue(entry);
        }
        TextView text = banner.findViewById(R.id.enter_text);
        assertEquals("甲 进入了直播间!", text.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("乙 进入了直播间!", text.getText().toString());
    }
}
