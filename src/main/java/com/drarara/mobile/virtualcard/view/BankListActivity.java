package com.drarara.mobile.virtualcard.view;

import android.os.Bundle;
import android.webkit.WebView;

import com.drarara.mobile.virtualcard.util.Constant;

/** The user's bank cards for UnionPay, on the virtual card's H5 page. */
public class BankListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView web = new WebView(this);
		setContentView(web);
		web.loadUrl(Constant.URL_BANKCARDLIST + "?customerCode=" + mPreferUtil.getString("CustomerCode_sdk_virtal_card")
				+ "&sessionId=" + mPreferUtil.getString("Token_sdk_virtal_card"));
	}
}
