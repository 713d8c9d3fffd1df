/*
 * On a click while guideFlag is "0", hides the guide overlay, sets guideState to 0 and saves flag
 * "1" in the guide preference. With any other flag, the click does nothing.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final ChooseEcardActivity activity;

    ToggleClickListener(final ChooseEcardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        if ("0".equals(this.activity.guideFlag)) {
            this.activity.guideView.setVisibility(View.INVISIBLE);
            this.activity.guideState = 0;
            this.activity.getGuidePreference().setGuideFlag("1");
        }
    }
}
