/*
 * Orders AuthorBean objects by descending rank; the raw compare casts both arguments and hands
 * them to compareRank.
 */
package com.bralefen.sdk.liveinteract.fragment;

import com.bralefen.sdk.hjdata.bean.AuthorBean;

import java.util.Comparator;

public class AuthorRankComparator implements Comparator {

    public AuthorRankComparator() {
    }

    public int compareRank(AuthorBean lhs, AuthorBean rhs) {
        if (null == lhs || null == rhs) return 0;
        // Right minus left puts higher ranks first: rhs 5 and lhs 3 give 2, so lhs sorts after
        // rhs; a null on either side counts as equal.
        return (int) (rhs.rank - lhs.rank);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareRank((AuthorBean) lhs, (AuthorBean) rhs);
    }
}
