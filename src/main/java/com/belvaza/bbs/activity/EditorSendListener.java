/*
 * Sends the reply when the keyboard's send action key is pressed.
 */
package com.belvaza.bbs.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class EditorSendListener implements TextView.OnEditorActionListener {
    final BBsReplyDetailsNewActivity activity;

    EditorSendListener(BBsReplyDetailsNewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 4 is EditorInfo.IME_ACTION_SEND; returning false lets the editor's default handling run
        // as well.
        if(actionId == 4) {
            this.activity.sendReply();
        }

        return false;
    }
}
