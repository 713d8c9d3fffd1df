package com.zbar.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.belvaza.zbar.R;

/**
 * Stand-in for the ZBar barcode capture screen (a camera device, not had here): it shows the capture layout
 * with its manual-input entry and decodes nothing. a(handler) sets the handler that a decode would report
 * to; a(null) releases it.
 */
public class CaptureActivity extends Activity {

    private static Handler decodeHandler;

    public static void a(Handler handler) {
        decodeHandler = handler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zbar_capture);
    }
}
