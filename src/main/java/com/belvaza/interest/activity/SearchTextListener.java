package com.belvaza.interest.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** Clearing the keyword clears the results. */
class SearchTextListener implements TextWatcher {
    final InterestSearchActivity activity;

    SearchTextListener(InterestSearchActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            activity.resetList();
        }
    }
}
