package com.belvaza.common.lib.webview;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

/** OK on the page's prompt(): it returns the text typed. */
class PromptOkListener implements DialogInterface.OnClickListener {
    final JsPromptResult result;
    final EditText input;
    final WebChromeClientExpert owner;

    PromptOkListener(WebChromeClientExpert expert, JsPromptResult result, EditText input) {
        owner = expert;
        this.result = result;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        result.confirm(input.getText().toString());
    }
}
