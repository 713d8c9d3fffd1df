package com.belvaza.bbs.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.quanotra.MobileCampus.zzu.R;

/** The send button's text is coloured while the input holds text, grey while it is empty. */
class ReplyTextWatcher implements TextWatcher {
    final BBsReplyDetailsNewActivity activity;

    ReplyTextWatcher(BBsReplyDetailsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        ((android.widget.Button) activity.findViewById(R.id.btnSendContent)).setTextColor(activity.getResources().getColor(
                s.toString().trim().length() > 0 ? R.color.send_code : android.R.color.darker_gray));
    }
}
