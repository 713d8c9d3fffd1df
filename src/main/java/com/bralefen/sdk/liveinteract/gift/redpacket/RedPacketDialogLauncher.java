/*
 * Opens and closes the red packet popup from an activity. It holds the live id, watcher count and
 * listener that each new RedPacketDialogFragment receives when show is called. Values set after
 * show do not reach a dialog that is already open.
 */
package com.bralefen.sdk.liveinteract.gift.redpacket;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.liveinteract.gift.listener.GiftMessageSender;

public class RedPacketDialogLauncher {
    private FragmentActivity activity;
    private int watcherCount;
    private GiftMessageSender listener;
    private String liveId;

    public RedPacketDialogLauncher(FragmentActivity activity, String liveId) {
        super();
        this.listener = null;
        this.activity = activity;
        this.liveId = liveId;
    }

    public void dismiss() {
        // Only a DialogFragment found under the shared tag is dismissed, and nothing happens when
        // none is open.
        Fragment fragment = this.activity.getSupportFragmentManager().findFragmentByTag(RedPacketDialogFragment.TAG);
        if((fragment != null) && ((fragment instanceof DialogFragment))) {
            // Errors from dismissing are printed and swallowed, so closing never throws to the
            // caller.
            try {
                ((DialogFragment)fragment).dismiss();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setWatcherCount(int watcherCount) {
        this.watcherCount = watcherCount;
    }

    public void show(AuthorBean author, int type) {
        FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
        Fragment fragment = this.activity.getSupportFragmentManager().findFragmentByTag(RedPacketDialogFragment.TAG);
        // Removing any earlier instance in the same transaction as the show keeps at most one
        // popup under the tag.
        if(fragment != null) {
            transaction.remove(fragment);
        }

        RedPacketDialogFragment dialog = RedPacketDialogFragment.newInstance(type, this.liveId, author, this.watcherCount);
        dialog.setListener(this.listener);
        dialog.show(transaction, RedPacketDialogFragment.TAG);
    }

    public void setListener(GiftMessageSender listener) {
        this.listener = listener;
    }
}
