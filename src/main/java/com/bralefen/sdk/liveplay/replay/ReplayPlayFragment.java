/*
 * Play fragment that routes playback through the ReplayManager singleton and registers itself as a
 * listener while playing.
 */
package com.bralefen.sdk.liveplay.replay;

import com.bralefen.sdk.liveplay.manager.ReplayManager;
import com.bralefen.sdk.liveplay.ui.base.PlayBaseFragment;
import com.qihoo.livecloud.view.LiveCloudPlayView;

public class ReplayPlayFragment extends PlayBaseFragment {

    @Override
    public void startPlay(LiveCloudPlayView playView) {
        ReplayManager.getInstance().addListener(this);
        ReplayManager.getInstance().startPlay(getActivity(), args, playView);
    }

    @Override
    public boolean checkPlayable() {
        // Playback is stopped first, then the result of removing this listener is returned.
        ReplayManager.getInstance().stopPlay();
        return ReplayManager.getInstance().removeListener(this);
    }
}
