/*
 * Forwards events from the record overlay to the owning LivePlayInteractFragment. It locks page
 * scrolling while recording and unlocks it on cancel, hides comments while the overlay is visible,
 * passes saved recordings to the SDK record callback and opens MomentActivity on state changes.
 */
package com.bralefen.sdk.liveplay.liveplay;

import android.content.Intent;

import com.bralefen.sdk.liveplay.manager.LivePlayManager;
import com.bralefen.sdk.liveplay.record.core.RecordData;
import com.bralefen.sdk.liveplay.record.moment.MomentActivity;
import com.bralefen.sdk.liveplay.record.view.LiveRecordView;

class RecordViewListener implements LiveRecordView.RecordListener {
    final LivePlayInteractFragment fragment;

    RecordViewListener(LivePlayInteractFragment livePlayInteractFragment) {
        this.fragment = livePlayInteractFragment;
    }

    @Override
    public void onRecordStart() {
        // Scrolling stays locked until onRecordCancel unlocks it.
        this.fragment.showCloseButton(true);
        if(this.fragment.scrollController != null) {
            this.fragment.scrollController.setCanScroll(false);
        }
    }

    @Override
    public void onRecordStateChanged(int state) {
        // Opens MomentActivity for the current room, marked as coming from wonderful_moment with
        // the footer off.
        Intent recordIntent=new Intent(fragment.getActivity(), MomentActivity.class);
        recordIntent.putExtra("relateid",fragment.mRelateId);
        recordIntent.putExtra("from","wonderful_moment");
        recordIntent.putExtra("showMomentFooter",false);
        fragment.getActivity().startActivity(recordIntent);
    }

    @Override
    public void onRecordSaved(RecordData data) {
        // Saved clips are dropped when the SDK registered no record callback.
        if (this.fragment.recordActionCallback != null) {
            this.fragment.recordActionCallback.onRecordComplete(data);
        }
    }

    @Override
    public void onRecordVisibilityChanged(boolean visible) {
        this.fragment.showComment(!visible);
    }

    @Override
    public void onRecordCancel() {
        this.fragment.recording = false;
        this.fragment.showCloseButton(true);
        if(this.fragment.scrollController != null) {
            this.fragment.scrollController.setCanScroll(true);
        }
    }

    @Override
    public long getRecordStreamTime() {
        return LivePlayManager.getInstance().getPlayer().getCurrentStreamTime();
    }

    @Override
    public boolean isCleanMode() {
        // Clean mode is the inverse of the fragment's isShowComment.
        return !this.fragment.isShowComment;
    }

    @Override
    public void onSmallVideoShown() {
        this.fragment.sendPraiseRequest(2);
    }
}
