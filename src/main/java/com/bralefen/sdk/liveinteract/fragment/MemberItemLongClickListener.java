/*
 * Handles a long press on a member list item the same way as a tap: it reads the AuthorBean from
 * the view's ViewHolder tag and opens that user's profile.
 */
package com.bralefen.sdk.liveinteract.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.liveinteract.ui.UserListAdapter;

class MemberItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final BaseInteractFragment fragment;

    MemberItemLongClickListener(BaseInteractFragment fra) {
        fragment = fra;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        UserListAdapter.ViewHolder holder = (UserListAdapter.ViewHolder) view.getTag();
        AuthorBean beane = holder.authorBean;
        fragment.showUserProfile(beane);
        // Returning false reports the long press as not consumed.
        return false;
    }
}
