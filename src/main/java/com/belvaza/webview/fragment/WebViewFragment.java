package com.belvaza.webview.fragment;

import android.content.Intent;

import com.belvaza.common.lib.webview.WebChromeClientExpert;
import com.belvaza.common.lib.webview.WebViewClientExpert;
import com.belvaza.ui.common.BaseFragment;
import com.belvaza.ui.widget.TitleView;
import com.belvaza.webview.widget.WXWebView;
import com.quanotra.MobileCampus.zzu.R;

/** A web page as one of the main screen's tabs (academic news, notices): its title over the page, back walks its history. */
public class WebViewFragment extends BaseFragment {
    private String title;
    private String url;
    WXWebView webView;

    public void setTitleAndUrl(String title, String url) {
        this.title = title;
        this.url = url;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.webview_fragment_webview;
    }

    @Override
    protected void initViews() {
        TitleView titleView = findView(R.id.titleView);
        titleView.setTitle(title);
        titleView.getLeftView().setVisibility(android.view.View.GONE);
        webView = findView(net.drarara.pay.R.id.webViewExpert);
        webView.setWebViewClient(new WebViewClientExpert());
        webView.setWebChromeClient(new WebChromeClientExpert(getActivity()));
        webView.loadUrl(url, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webView != null) {
            webView.getWebChromeClientExpert().onActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }
}
