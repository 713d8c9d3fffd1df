package com.belvaza.zzdx.activity;

import static com.belvaza.basebusiness.activity.LoginAndRegistActivityTest.await;
import static com.belvaza.basebusiness.activity.LoginAndRegistActivityTest.awaitStart;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.widget.TitleView;
import com.quanotra.MobileCampus.zzu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.CampusBackend;
import stubserver.StubServer;

/** The landing page's login: a wrong password shows the server's error, the right one opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityZzdxTest {

    @Test
    public void logsInWithAccountAndPassword() throws Exception {
        StubServer.start();
        String phone = "13600004444";
        CampusBackend.addUser(phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity_Zzdx.class).putExtra("open_mode", 1);
        LoginActivity_Zzdx activity = Robolectric.buildActivity(LoginActivity_Zzdx.class, intent).setup().get();
        assertEquals(View.VISIBLE, ((TitleView) activity.findViewById(R.id.tv_titleView)).getCloseView().getVisibility());
        ((EditText) activity.findViewById(R.id.et_zzdx_username)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_zzdx_password)).setText("000000");
        activity.findViewById(R.id.btn_zzdx_login).performClick();
        await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.et_zzdx_password)).setText(phone.substring(5));
        activity.findViewById(R.id.btn_zzdx_login).performClick();
        awaitStart(activity, IndexActivity.class);
    }
}
