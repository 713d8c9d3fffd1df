/*
 * Supplies the pager with three rank fragments for one author, built once in the constructor,
 * along with their tab titles. It also forwards follow-state changes to one tab by index.
 */
package com.bralefen.sdk.liveinteract.ranklist;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bralefen.sdk.liveinteract.ranklist.DurationRank.DurationRankFragment;
import com.bralefen.sdk.liveinteract.ranklist.GiftRank.GiftRankFragment;
import com.bralefen.sdk.liveinteract.ranklist.ShareRank.RankShareFragment;

import java.util.ArrayList;
import java.util.List;

public class RankPagerAdapter extends FragmentPagerAdapter {

    /**
     * The order must match the fragments added in the constructor. getCount comes from this array,
     * so a longer array would make getItem ask for a missing fragment.
     */
    private static final String[] TITLES = {"送礼榜", "分享榜", "时长榜"};

    private List<BaseRankFragment> fragments = new ArrayList<BaseRankFragment>();


    public RankPagerAdapter(FragmentManager fm, String uid) {
        super(fm);
        fragments.add(GiftRankFragment.newInstance(uid));
        fragments.add(RankShareFragment.newInstance(uid));
        fragments.add(DurationRankFragment.newInstance(uid));
    }


    /**
     * index is the pager position, so only that tab's rows are updated.
     */
    public void updateFollowState(int index, String userId, boolean hasFollowed) {
        fragments.get(index).updateFollowState(userId, hasFollowed);
    }

    @Override
    public int getCount() {
        return TITLES != null ? TITLES.length : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.isEmpty() ? null : fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
