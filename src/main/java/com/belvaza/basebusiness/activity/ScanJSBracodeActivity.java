/*
 * Adds a manual-input row to the barcode capture screen, shown only when the launching intent
 * carries a non-empty "url" extra. Tapping the row hands that URL to ScanCodeClickListener.
 * openWebPage opens a URL in the web view screen and closes the scanner.
 */
package com.belvaza.basebusiness.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.belvaza.webview.activity.WXWebViewActivity;
import com.belvaza.zbar.R;
import com.zbar.lib.CaptureActivity;

public class ScanJSBracodeActivity extends CaptureActivity {

    private LinearLayout manualInput;

    void openWebPage(String url) {
        WXWebViewActivity.launch(this, "", url);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        manualInput = (LinearLayout) findViewById(R.id.manual_input);
        if (!TextUtils.isEmpty(url)) {
            manualInput.setVisibility(View.VISIBLE);
        } else {
            manualInput.setVisibility(View.GONE);
        }
        manualInput.setOnClickListener(new ScanCodeClickListener(this, url));
    }
}
