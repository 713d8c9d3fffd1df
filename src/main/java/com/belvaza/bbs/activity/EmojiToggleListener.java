/*
 * Keeps the emoji button's icon in step with the emoji panel. While the panel shows, the button
 * shows the keyboard icon; when the panel hides, the emoji icon returns.
 */
package com.belvaza.bbs.activity;

import com.quanotra.MobileCampus.zzu.R;
import com.belvaza.emoji.FaceRelativeLayout;

class EmojiToggleListener implements FaceRelativeLayout.OnFaceShowListener {
    final BBsReplyDetailsNewActivity activity;

    EmojiToggleListener(BBsReplyDetailsNewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFaceShow(boolean visible) {
        if(visible) {
            this.activity.emojiButton.setImageResource(R.drawable.icon_keyboard);
        }
        else {
            this.activity.emojiButton.setImageResource(R.drawable.icon_bottom_baremoj);
        }

    }
}
