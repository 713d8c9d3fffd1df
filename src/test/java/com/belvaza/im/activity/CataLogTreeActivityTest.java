package com.belvaza.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.ecard.model.BindEcardResponseDataNew;
import com.belvaza.rest.entities.ecard.BindEcardReqData;
import com.belvaza.rest.entities.ecard.BindEcardResult;
import com.belvaza.rest.entities.login.LoginUserResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Classmates who bound a card show in the contact tree; the search filters them; a tap opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class CataLogTreeActivityTest {

    @Test
    public void classmatesAreListedFilteredAndChattedWith() throws Exception {
        StubServer.start();
        LoginUserResult user = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
        user.setCustomId(1L);
        bind(user, 21L, "王五", "20150003", "111111");
        bind(user, 20L, "李四", "20150002", "654321");
        user.setId(22L);

        CataLogTreeActivity tree = Robolectric.buildActivity(CataLogTreeActivity.class).setup().get();
        await(() -> tree.adapter.getGroupCount() == 2);
        assertTrue(tree.adapter.getChildrenCount(1) >= 2);

        tree.adapter.getFilter().filter("李");
        await(() -> tree.adapter.getChildrenCount(1) == 1);
        assertTrue(tree.treeView.isGroupExpanded(1));
        assertEquals("李四", ((com.quanotra.MobileCampus.zzu.im.entities.UserInfo) tree.adapter.getChild(1, 0)).getName());
        tree.onChildClick(tree.treeView, null, 1, 0, 0);
        Intent chat = shadowOf(tree).getNextStartedActivity();
        assertEquals(ChatOnlineActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(20L, chat.getLongExtra(ApplicationPreference.USER_ID_KEY, 0));
    }

    private static void bind(LoginUserResult user, long id, String name, String cardNo, String password) throws Exception {
        user.setId(id);
        BindEcardReqData bind = new BindEcardReqData();
        bind.setUserName(name);
        bind.setStuNo(cardNo);
        bind.setPassword(password);
        boolean[] done = {false};
        BeanFactoryHelper.getFactory().getBean(RemoteAccessor.class).request(bind.getRequestMethod(), null, bind.toJsonString(),
                new TextTaskCallback<BindEcardResult>() {
                    @Override
                    protected ResponseData<BindEcardResult> createResponseData(String text) {
                        return new BindEcardResponseDataNew();
                    }

                    @Override
                    protected void success(BindEcardResult result) {
                        done[0] = true;
                    }
                });
        await(() -> done[0]);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
