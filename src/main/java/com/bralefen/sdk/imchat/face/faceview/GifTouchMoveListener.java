/*
 * Connects a gif grid's drag callbacks to the cell highlight and to FaceView.gifTouchListener.
 * During a move, the cell at newSelection is selected and the cell at lastSelection is unselected
 * through the ViewHolder layout, then the face and touch coordinates are forwarded. On finish,
 * both cells are unselected and onTouchEnd is sent.
 */
package com.bralefen.sdk.imchat.face.faceview;

import android.view.View;

import com.bralefen.sdk.imchat.face.model.FaceInfo;
import com.bralefen.sdk.imchat.face.view.GifGridView;
import com.bralefen.sdk.imchat.face.view.GifGridViewTouchMoveListener;

class GifTouchMoveListener implements GifGridViewTouchMoveListener {
    final FaceView faceView;
    final GifGridView gridView;

    GifTouchMoveListener(FaceView faceView, GifGridView gridView) {
        this.faceView = faceView;
        this.gridView = gridView;
    }

    @Override
    public void onTouchMove(int lastSelection, int newSelection, float x, float y, float rawX, float rawY) {
        // Positions are adapter positions; the face is read before checking whether its cell is on
        // screen.
        FaceInfo info = (FaceInfo) this.gridView.getAdapter().getItem(
                newSelection);
        // getChildAt counts visible children only, so first visible position 8 and selection 10
        // give child 2; off-screen cells return null and are skipped.
        View view = this.gridView.getChildAt(newSelection - this.gridView.getFirstVisiblePosition());
        if (view != null) {
            Object object = view.getTag();
            if (object != null) {
                FaceAdapter.ViewHolder holder = (FaceAdapter.ViewHolder) object;
                holder.layout.setSelected(true);
            }
        }
        view = this.gridView.getChildAt(lastSelection - this.gridView.getFirstVisiblePosition());
        if (view != null) {
            Object object = view.getTag();
            if (object != null) {
                FaceAdapter.ViewHolder holder = (FaceAdapter.ViewHolder) object;
                holder.layout.setSelected(false);
            }
        }

        // With no listener set, only the highlight changes.
        if (this.faceView.gifTouchListener != null) {
            this.faceView.gifTouchListener.onTouchMove(info, newSelection, x, y, rawX, rawY);
        }
    }

    @Override
    public void onTouchFinish(int newSelection, int lastSelection) {
        View view = this.gridView.getChildAt(lastSelection - this.gridView.getFirstVisiblePosition());
        if (view != null) {
            Object object = view.getTag();
            if (object != null) {
                FaceAdapter.ViewHolder holder = (FaceAdapter.ViewHolder) object;
                holder.layout.setSelected(false);
            }
        }
        view = this.gridView.getChildAt(newSelection - this.gridView.getFirstVisiblePosition());
        if (view != null) {
            Object object = view.getTag();
            if (object != null) {
                FaceAdapter.ViewHolder holder = (FaceAdapter.ViewHolder) object;
                holder.layout.setSelected(false);
            }
        }
        if (this.faceView.gifTouchListener != null) {
            this.faceView.gifTouchListener.onTouchEnd();
        }
    }
}
