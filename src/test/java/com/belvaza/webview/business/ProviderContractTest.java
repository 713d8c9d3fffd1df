package com.belvaza.webview.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.web.api.CallbackParameter;
import com.belvaza.webview.widget.WXWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A native screen's result (the card bind's js_callback) reaches the page's jsCallback; after destroy it does not. The page's bar color is taken only where it can be read. */
@RunWith(RobolectricTestRunner.class)
public class ProviderContractTest {

    @Test
    public void callbackResultReachesThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WXWebView webView = new WXWebView(activity);
        LinearLayout menu = new LinearLayout(activity);
        ProviderContract contract = new ProviderContract(activity, webView, titleBar(menu, new ArrayList<>()));
        CallbackParameter parameter = new CallbackParameter();
        parameter.setType("bindEcard");
        parameter.setCode(0);
        parameter.setExtra_data(new JSONObject());
        parameter.send(activity, "js_callback");
        shadowOf(Looper.getMainLooper()).idle();
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("javascript:") && url.contains("jsCallback(") && url.contains("\"type\":\"bindEcard\""));

        contract.onDestroy();
        webView.loadUrl("about:blank");
        parameter.send(activity, "js_callback");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView).getLastLoadedUrl().equals("about:blank"));
    }

    @Test
    public void aColorThatCanNotBeReadLeavesTheBarAsItIs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> colors = new ArrayList<>();
        ProviderContract.NavBar navBar = new ProviderContract(activity, new WXWebView(activity),
                titleBar(new LinearLayout(activity), colors)).new NavBar();
        navBar.setNavBarStyle("#fff", "light");
        navBar.setNavBarStyle(null, "light");
        navBar.setNavBarStyle("#ff0000", "light");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Color.RED), colors);
    }

    private static TitleBarCallback titleBar(ViewGroup menu, List<Integer> colors) {
        return new TitleBarCallback() {
            public void setShowMenu(boolean showMenuIcon) {
            }

            public void setNavBarStyle(int backgroundColor, String navBarStyle) {
                colors.add(backgroundColor);
            }

            public TextView getTitleTextView() {
                return null;
            }

            public ImageView getMenuImageView() {
                return null;
            }

            public ViewGroup getMenuLayout() {
                return menu;
            }

            public TextView getMenuTextView() {
                return null;
            }
        };
    }
}
