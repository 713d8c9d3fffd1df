package com.bralefen.sdk.liveinteract.gift.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** The pages of the red-packet dialog: to the host, and the group packet. */
public class RedPacketPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public RedPacketPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
