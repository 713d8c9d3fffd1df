package com.bralefen.live;

import android.os.Bundle;

/** What the host app asks of the live SDK: open a live by its id or its author, and hear how it goes. */
public interface LiveInterface {

    /** currentPlayer: 0 nothing to watch, 1 a live, 2 a replay. */
    interface UIControl {
        void onStart();

        void onComplete(int currentPlayer);

        void onCancel();
    }

    interface PartnerMessage {
        void onCreateLivePlayChannel();

        void onCreateReplayChannel();

        void onDestroyChannel();
    }

    interface watchListener {
        void watchlistener(Bundle watchBundle, int currentPlayer);
    }

    void netWorkWarn(boolean show);

    void downControlUI(UIControl control);

    void setPartnerMessage(PartnerMessage message);

    void watchLiveToid(String nickname, String sex, String signature, String avatar, String uid, String session,
            String liveId, watchListener listener);

    void watchLiveToUid(String nickname, String sex, String signature, String avatar, String uid, String session,
            String authorUid, watchListener listener);

    void watchLive(Bundle watchBundle);

    void share(LiveListener listener);

    /** The host's user has logged out: the SDK's partner user goes too. */
    void logout();
}
