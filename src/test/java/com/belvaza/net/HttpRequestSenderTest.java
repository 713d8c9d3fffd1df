package com.belvaza.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSON;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.basebusiness.model.PhoneNumLoginAndRegistReqData;
import com.belvaza.basebusiness.model.ThirdLoginResponseData;
import com.belvaza.rest.entities.ApiUrls;
import com.belvaza.rest.entities.DefaultResponseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.CampusBackend;
import stubserver.StubServer;

/** The next start: the client exchanges keys with the server, then logs in by token, encrypted, before a request. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestSenderTest {

    private static String login(PhoneNumLoginAndRegistReqData data) throws Exception {
        return new HttpRequestSender().request(data.getRequestMethod(), data.toJsonString(), new ThirdLoginResponseData());
    }

    @Test
    public void tokenLoginRunsBeforeARequest() throws Exception {
        StubServer.start();
        ApplicationPreference preference = BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class);
        String phone = "13700001111";
        new HttpRequestSender().request(ApiUrls.SEND_CAPTCHA_FROM_LOGIN_URL, "{\"mobile\":\"" + phone + "\"}", new DefaultResponseData());
        PhoneNumLoginAndRegistReqData data = new PhoneNumLoginAndRegistReqData();
        data.setMobile(phone);
        data.setCaptcha(CampusBackend.codeSentTo(phone));
        data.setExtraData(JSON.parseObject(login(data)).getString("extraData"));
        data.setSchoolId("2");
        String token = JSON.parseObject(login(data)).getJSONObject("data").getString("token");
        assertTrue(preference.isChangeKeyStatus());

        preference.setToken(token);
        preference.setLoginStatus(false);
        new HttpRequestSender().request(ApiUrls.CHECK_VERSION_URL, "{}", new DefaultResponseData());
        assertTrue(preference.isLoginStatus());
        assertEquals(phone, preference.getUserInfo().getMobile());

        preference.setToken("expired");
        preference.setLoginStatus(false);
        try {
            new HttpRequestSender().request(ApiUrls.CHECK_VERSION_URL, "{}", new DefaultResponseData());
            fail();
        } catch (Exception e) {
            assertEquals("登录已失效，请重新登录", e.getMessage());
        }
        assertFalse(preference.isLoginStatus());
    }
}
