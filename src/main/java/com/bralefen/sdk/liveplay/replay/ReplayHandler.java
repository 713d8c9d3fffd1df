/*
 * Applies replay events to the owning fragment on the handler's thread. Each message is unpacked
 * from what, arg1, arg2 and obj, then either written straight into the fragment's package-private
 * fields or passed to one of its methods.
 */
package com.bralefen.sdk.liveplay.replay;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

class ReplayHandler extends Handler {

    /**
     * Strong reference to the fragment. The cases below read and write its package-visible fields
     * directly, so those fields must stay visible within this package.
     */
    final ReplayInteractFragment fragment;

    ReplayHandler(ReplayInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        int arg1 = msg.arg1;
        int arg2 = msg.arg2;
        Object object = msg.obj;

        switch (what) {
            // Replaces the user list as a whole rather than appending to it. obj must be an
            // ArrayList or the cast throws ClassCastException, and arg2 carries the base people
            // count.
            case ReplayInteractFragment.MSG_USER_LIST:
                fragment.mUserList.clear();
                ArrayList users = (ArrayList) object;
                fragment.mUserList.addAll(users);
                fragment.mChatManager.setBasePeopleCount(arg2);
                fragment.checkUserListSize();
                break;
            case ReplayInteractFragment.MSG_CHAT_LIST:
                List commentList = (List) object;
                fragment.mChatManager.setBaseChatCount(arg1);
                fragment.mChatManager.addCommentData(commentList);
                break;
            // arg1 equal to 1 means buffering started; any other value ends it.
            case ReplayInteractFragment.MSG_BUFFERING:
                if (arg1 == 1) {
                    fragment.setLoadingState(true, arg2);
                } else {
                    fragment.setLoadingState(false, arg2);
                }
                break;
            case ReplayInteractFragment.MSG_PROGRESS:
                fragment.updateProgress(arg1, arg2);
                break;
            // End of playback, also reached from onError and from an empty play URL. Resetting
            // currentProgress to 0 makes a later resume in startRankList start from the beginning.
            case ReplayInteractFragment.MSG_OVER:
                fragment.isPlaying = false;
                fragment.currentProgress = 0;
                if (fragment.subtitleManager != null) fragment.subtitleManager.setPlaying(fragment.isPlaying);
                fragment.setIncomeVisible(false);
                if (fragment.watchTimeRecorder != null) fragment.watchTimeRecorder.onVideoOver();
                break;
        }
    }
}
