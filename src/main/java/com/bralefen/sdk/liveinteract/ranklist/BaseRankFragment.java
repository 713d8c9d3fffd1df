/*
 * Base type for rank tabs, letting the host push follow-state changes into each.
 */
package com.bralefen.sdk.liveinteract.ranklist;

import com.bralefen.base.BaseFragment;

public abstract class BaseRankFragment extends BaseFragment {


    public abstract void updateFollowState(String userId, boolean hasFollowed);

}
