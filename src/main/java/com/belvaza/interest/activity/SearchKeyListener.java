package com.belvaza.interest.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

/** Enter searches the typed keyword from its first page; an empty keyword searches nothing. */
class SearchKeyListener implements View.OnKeyListener {
    final InterestSearchActivity activity;

    SearchKeyListener(InterestSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        String keyword = activity.searchView.getEditText().getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            activity.keyword = keyword;
            activity.page = 0;
            activity.loadInterests();
        }
        return true;
    }
}
