package com.minerex.ad;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.minerex.extlib.R;

/** A web ad's page (extra webUrl) with a close button. */
public class PluginEXTWebAdActivity extends Activity {

    WebAdDownloader downloader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ext_dynamic_ad_webview);
        downloader = new WebAdDownloader((WebView) findViewById(R.id.ext_web_view), new WebAdCallback(this));
        findViewById(R.id.ext_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.post(new FinishIfRunningRunnable(PluginEXTWebAdActivity.this));
            }
        });
        downloader.load(getIntent().getStringExtra("webUrl"));
    }
}
