/*
 * Connects the base play fragment to the shared LivePlayManager. startPlay registers this fragment
 * as a listener and starts playback into the given view with its arguments. checkPlayable stops
 * playback, unregisters the fragment and always returns true.
 */
package com.bralefen.sdk.liveplay.liveplay;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.liveplay.manager.LivePlayManager;
import com.bralefen.sdk.liveplay.ui.base.PlayBaseFragment;
import com.qihoo.livecloud.view.LiveCloudPlayView;

public class LivePlayFragment extends PlayBaseFragment {
    @Override
    public void startPlay(LiveCloudPlayView view) {
        LogUtils.d("liveplay", "LivePlayFragment startPlay this=" + this + ", param=" + args);
        LivePlayManager.getInstance().addListener(this);
        LivePlayManager.getInstance().startPlay(getActivity(), args, view);
    }

    @Override
    public boolean checkPlayable() {
        // The page listener calls this before a page switch, so the previous live stops before the
        // next one launches.
        LogUtils.d("liveplay", "LivePlayFragment stopPlay this=" + this);
        LivePlayManager.getInstance().stopPlay();
        LivePlayManager.getInstance().removeListener(this);
        return true;
    }
}
