package com.bralefen.sdk.imchat.face;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.widget.GridView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.imchat.face.faceview.EmojiSpan;
import com.bralefen.sdk.imchat.face.faceview.FaceView;
import com.bralefen.sdk.imchat.face.manager.EmojiOnSendListener;
import com.bralefen.sdk.imchat.face.manager.FaceManager;
import com.bralefen.sdk.imchat.face.model.FaceItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The emoji panel: emoji pages feed the editor, GIFs are sent up to the user's level, codes show as images. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaceViewTest {

    @Test
    public void panelAddsDeletesAndSendsFaces() throws Exception {
        AppConfig.init(RuntimeEnvironment.getApplication());
        final StringBuilder sent = new StringBuilder();
        FaceView panel = new FaceView(RuntimeEnvironment.getApplication());
        panel.setEmojiOnSendListener(new EmojiOnSendListener() {
            public void sendGif(FaceItem face) { sent.append("gif").append(face.key); }
            public void deleteEmoji(FaceItem face) { sent.append("del"); }
            public void addEmoji(FaceItem face) { sent.append(face.key); }
        });
        ViewPager pager = (ViewPager) panel.findViewById(R.id.chat_enjimotion_viewpager);
        for (int i = 0; i < 200 && pager.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, pager.getAdapter().getCount());
        GridView emoji = (GridView) pager.getAdapter().instantiateItem(pager, 0);
        GridView gifs = (GridView) pager.getAdapter().instantiateItem(pager, 1);
        emoji.performItemClick(null, 0, 0);
        emoji.performItemClick(null, 5, 5); // a blank cell
        emoji.performItemClick(null, 20, 20);
        assertEquals(2, gifs.getCount()); // [crown] needs more than the panel's face level
        gifs.performItemClick(null, 0, 0);
        gifs.performItemClick(null, 1, 1); // [clap] needs level 5, the user has 0
        assertEquals("[smile]delgif[dance]", sent.toString());

        Spanned text = (Spanned) FaceManager.getInstance().parseEmoji("hi [cry] [none]");
        EmojiSpan[] spans = text.getSpans(0, text.length(), EmojiSpan.class);
        assertEquals(1, spans.length);
        assertEquals(3, text.getSpanStart(spans[0]));
    }
}
