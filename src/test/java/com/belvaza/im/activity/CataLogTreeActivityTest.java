package com.belvaza.im.activity;

import static com.belvaza.ui.activity.IndexActivityTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.belvaza.ui.activity.ecard.ChooseEcardActivityTest.await;
import static com.belvaza.ui.activity.ecard.ChooseEcardActivityTest.bind;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.beldatix.app.support.ApplicationPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** Classmates who bound a card show in the contact tree; the search filters them; a tap opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class CataLogTreeActivityTest {

    @Test
    public void classmatesAreListedFilteredAndChattedWith() throws Exception {
        signUp("13800000211"); // classmates at a school with the card service bind their cards
        bind("王五", "20150003", "111111");
        signUp("13800000212");
        bind("李四", "20150002", "654321");
        signUp("13800000213");

        CataLogTreeActivity tree = Robolectric.buildActivity(CataLogTreeActivity.class).setup().get();
        await(() -> tree.adapter.getGroupCount() == 2);
        assertTrue(tree.adapter.getChildrenCount(1) >= 2);

        int all = tree.adapter.getChildrenCount(1); // other tests may have bound more classmates
        tree.adapter.getFilter().filter("李");
        await(() -> tree.adapter.getChildrenCount(1) < all);
        assertTrue(tree.treeView.isGroupExpanded(1));
        com.quanotra.MobileCampus.zzu.im.entities.UserInfo li = (com.quanotra.MobileCampus.zzu.im.entities.UserInfo) tree.adapter.getChild(1, 0);
        assertEquals("李四", li.getName());
        tree.onChildClick(tree.treeView, null, 1, 0, 0);
        Intent chat = shadowOf(tree).getNextStartedActivity();
        assertEquals(ChatOnlineActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals((long) li.getID(), chat.getLongExtra(ApplicationPreference.USER_ID_KEY, 0));
    }
}
