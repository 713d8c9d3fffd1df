package com.belvaza.ui.activity.ecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.ecard.activity.AddCampusCardActivity;
import com.belvaza.ecard.model.AddEcardOkInfoResult;
import com.belvaza.ecard.model.BindEcardResponseDataNew;
import com.belvaza.ecard.model.GetMyCardAndOtherCardInfoResult.Card_Modle;
import com.belvaza.rest.entities.ecard.BindEcardReqData;
import com.belvaza.rest.entities.ecard.BindEcardResult;
import com.belvaza.ui.activity.IndexActivityTest;
import com.quanotra.MobileCampus.zzu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;


/** Cards of a user: the own card bound, another person's (the current) card added, then deleted, and the own card chosen. */
@RunWith(RobolectricTestRunner.class)
public class ChooseEcardActivityTest {

    private static int users;

    @Before
    public void logIn() throws Exception {
        IndexActivityTest.signUp(String.format("1380010%04d", ++users)); // at a school with the card service
    }

    @Test
    public void addDeleteAndChooseCards() throws Exception {
        assertEquals(null, bind("张三", "20150001", "123456"));

        Activity add = Robolectric.buildActivity(AddCampusCardActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.etName)).setText("李四");
        ((EditText) add.findViewById(R.id.etCardNO)).setText("20150002");
        add.findViewById(R.id.btnSubmit).performClick();
        await(add::isFinishing);
        ShadowActivity added = shadowOf(add);
        assertEquals(AddCampusCardActivity.RESULT_CARD_ADDED, added.getResultCode());
        assertEquals("20150002", ((AddEcardOkInfoResult) added.getResultIntent().getSerializableExtra("addEcardOkModle")).getOutid());

        ChooseEcardActivity choose = Robolectric.buildActivity(ChooseEcardActivity.class,
                new Intent().putExtra("userappcfg_id", "102")).setup().get();
        await(() -> choose.otherCardAdapter != null);
        assertEquals(1, choose.myCards.size());
        ListView others = choose.findViewById(R.id.lv_other_card);
        others.measure(0, 0);
        others.layout(0, 0, 480, 800);
        others.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        await(() -> choose.otherCards.isEmpty());
        assertEquals(100045, shadowOf(choose).getResultCode());

        ListView mine = choose.findViewById(R.id.lv_my_card);
        mine.performItemClick(null, 0, 0);
        await(choose::isFinishing);
        Intent result = shadowOf(choose).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals("20150001", ((Card_Modle) result.getSerializableExtra("card_modle")).getOutid());
        assertEquals(0, result.getIntExtra("isok", 3));
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        assertEquals("校园卡密码错误", bind("李四", "20150002", "000000"));
    }

    /** Binds a card as the app does; the refusal's message, or null once bound. */
    public static String bind(String name, String cardNo, String password) throws Exception {
        String[] outcome = {null, null};
        BindEcardReqData bind = new BindEcardReqData();
        bind.setUserName(name);
        bind.setStuNo(cardNo);
        bind.setPassword(password);
        BeanFactoryHelper.getFactory().getBean(RemoteAccessor.class).request(bind.getRequestMethod(), null, bind.toJsonString(),
                new TextTaskCallback<BindEcardResult>() {
                    @Override
                    protected ResponseData<BindEcardResult> createResponseData(String text) {
                        return new BindEcardResponseDataNew();
                    }

                    @Override
                    protected void success(BindEcardResult result) {
                        outcome[0] = "bound";
                    }

                    @Override
                    protected void failed(String message) {
                        outcome[0] = "refused";
                        outcome[1] = message;
                    }
                });
        await(() -> outcome[0] != null);
        return outcome[1];
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
