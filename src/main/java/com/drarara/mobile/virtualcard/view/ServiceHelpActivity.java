package com.drarara.mobile.virtualcard.view;

import android.os.Bundle;
import android.webkit.WebView;

import cn.drarara.hce.util.HceCoreUtil;

/** The virtual card's help page. */
public class ServiceHelpActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView web = new WebView(this);
		setContentView(web);
		web.loadUrl(HceCoreUtil.getHelpUrl());
	}
}
