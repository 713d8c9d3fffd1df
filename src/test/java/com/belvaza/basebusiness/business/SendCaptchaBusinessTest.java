package com.belvaza.basebusiness.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.CampusBackend;
import stubserver.StubServer;

/** Login and registration through the business the login screen uses, against the campus server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SendCaptchaBusinessTest {

    private final List<String> events = new ArrayList<>();
    private LoginUserResult user;
    private String ticket;
    private final SendCaptchaBusiness business = new SendCaptchaBusiness();

    @Before
    public void listen() {
        StubServer.start();
        business.setSendCodeListener(new SendCaptchaBusiness.SendCodeListener() {
            @Override
            public void onCodeSent(int command) {
                events.add("sent " + command);
            }

            @Override
            public void onNetworkError() {
                events.add("network");
            }

            @Override
            public void onServerError() {
                events.add("server");
            }
        });
        business.setLoginListener(new SendCaptchaBusiness.LoginListener() {
            @Override
            public void onLoginSuccess(int command, LoginUserResult result) {
                user = result;
                events.add("login " + command);
            }

            @Override
            public void onLoginResult(String code, int reason, String extraData) {
                ticket = extraData;
                events.add("code " + code);
            }

            @Override
            public void onRequestNetworkError() {
                events.add("network");
            }

            @Override
            public void onRequestFinished() {
            }

            @Override
            public void onRequestServerError() {
                events.add("server");
            }
        });
    }

    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 300 && events.size() < count; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals(count, events.size());
    }

    @Test
    public void registerByCodeThenLogInByPassword() throws Exception {
        String phone = "13812345678";
        business.sendCode(phone, 1, null);
        await(1);
        business.loginByCode(phone, "000000".equals(CampusBackend.codeSentTo(phone)) ? "111111" : "000000");
        await(2);
        assertEquals("code 6", events.get(1));

        business.sendCode(phone, 2, null);
        await(3);
        business.loginByCode(phone, CampusBackend.codeSentTo(phone));
        await(4);
        assertEquals("code 3", events.get(3));
        business.registerByPhone(phone, ticket, "1");
        await(5);
        assertEquals("login 2", events.get(4));
        assertSame(user, BeanFactoryHelper.getFactory().getBean(LoginUserResult.class));
        assertNotNull(user.getToken());

        business.loginByPassword(phone, "wrong");
        await(6);
        assertEquals("code 5", events.get(5));
        business.loginByPassword(phone, "345678");
        await(7);
        assertEquals("login 1", events.get(6));
        assertEquals(phone, user.getMobile());

        business.loginByPassword("13900000000", "345678");
        await(8);
        assertEquals("code 4", events.get(7));
    }
}
