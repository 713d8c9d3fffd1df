/*
 * Handles the add-card tap on ChooseEcardActivity: it first dismisses the guide overlay if it is
 * still up, then opens AddCampusCardActivity for a result.
 */
package com.belvaza.ui.activity.ecard;

import android.content.Intent;
import android.view.View;

import com.belvaza.ecard.activity.AddCampusCardActivity;

class AddCardClickListener implements View.OnClickListener {
    final ChooseEcardActivity activity;

    AddCardClickListener(final ChooseEcardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // guideState 0 means the guide is showing. Saving flag "1" matters because
        // CardListCallback only shows the guide when guideFlag is "0".
        if (this.activity.guideState == 0) {
            this.activity.guideView.setVisibility(View.INVISIBLE);
            this.activity.getGuidePreference().setGuideFlag("1");
            this.activity.guideState = 1;
        }
        // Request code 1001 is what the activity's result handler must match to recognise a return
        // from the add-card screen.
        this.activity.startActivityForResult(new Intent(this.activity.activity, AddCampusCardActivity.class), 1001);
    }
}
