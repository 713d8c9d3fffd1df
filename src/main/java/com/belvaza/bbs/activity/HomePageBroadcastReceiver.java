/*
 * Listens for broadcasts aimed at the home page. A delete extra removes the posts with a matching
 * id from the list adapter, and an ACTION_UPDATE_MYPROFILE action asks the activity to handle
 * action 2.
 */
package com.belvaza.bbs.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belvaza.rest.entities.bbs.BbsInfoResult;

class HomePageBroadcastReceiver extends BroadcastReceiver {

    HomePageBroadcastReceiver(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("BUNDLE_KEY_DELETE_BBS_ID")) {
            long id = intent.getLongExtra("BUNDLE_KEY_DELETE_BBS_ID", 0);
            // getLongExtra returns the default 0 when no usable long is found, and an id of 0 is
            // skipped.
            if (id != 0) {
                for (int i = 0; i < activity.adapter.getCount() - 1; i++) {
                    BbsInfoResult result = (BbsInfoResult) activity.adapter.getItem(i);
                    if (result.getId() == id) {
                        activity.adapter.remove(result);
                        // Stepping back after a removal makes the item that moved into this index
                        // the next one checked.
                        i--;
                    }
                }
                activity.adapter.notifyDataSetChanged();
            }
        }
        else if (intent.getAction().equals("ACTION_UPDATE_MYPROFILE")) {
            activity.handleAction(2);
        }
    }

    final HomePageActivity activity;

}
