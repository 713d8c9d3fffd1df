package com.bralefen.views.listview.footer;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The lists' load-more footer follows the finger: pulled up it grows, dragged back it shrinks to its normal height. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefreshFooterExampleTest {

    @Test
    public void theFooterGrowsWhenPulledUpAndShrinksWhenDraggedBack() {
        RefreshFooterExample footer = new RefreshFooterExample(RuntimeEnvironment.getApplication());
        footer.setFooterNormalHeight(100);
        footer.setVisiableHeight(100);
        footer.updateFooterHeight(-60); // the finger moves up
        assertEquals(160, footer.getVisiableHeight());
        footer.updateFooterHeight(40); // and back down
        assertEquals(120, footer.getVisiableHeight());
        footer.updateFooterHeight(40);
        assertEquals(100, footer.getVisiableHeight());
    }
}
