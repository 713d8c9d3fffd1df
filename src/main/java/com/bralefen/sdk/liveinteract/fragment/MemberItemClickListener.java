/*
 * Opens the profile of the tapped member. The item view's tag must be the list adapter's
 * ViewHolder, and its authorBean is passed to the fragment.
 */
package com.bralefen.sdk.liveinteract.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.liveinteract.ui.UserListAdapter;

class MemberItemClickListener implements AdapterView.OnItemClickListener {

    final BaseInteractFragment fragment;

    MemberItemClickListener(BaseInteractFragment fra) {
        fragment = fra;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tag is cast directly, so a row whose tag is not that ViewHolder throws here.
        UserListAdapter.ViewHolder holder = (UserListAdapter.ViewHolder) view.getTag();
        AuthorBean beane = holder.authorBean;
        fragment.showUserProfile(beane);
    }
}
