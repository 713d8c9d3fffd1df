/*
 * Keeps the set of FragmentCallbacks and delivers each player or layout event to all of them on
 * the UI thread. Every notify method copies the set first and posts a Task holding that copy.
 * Listeners added or removed afterwards therefore do not change a delivery already queued, and a
 * listener removed after the copy still gets that one event. Tasks carry their event data in two
 * ints, with booleans encoded as 1 or 0 and decoded again in call.
 */
package com.bralefen.sdk.liveplay.manager;

import com.bralefen.sdk.base.thread.ThreadUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ListenerRegistry {

    /**
     * Synchronized so that add, remove and contains can be called from player threads and from the
     * UI thread.
     */
    private final Set<FragmentCallback> listeners = Collections.synchronizedSet(new HashSet<FragmentCallback>());

    public boolean addListener(FragmentCallback object) {
        // Null and a listener already present both return false.
        if (object != null && !listeners.contains(object)) {
            return listeners.add(object);
        }
        return false;
    }

    public boolean removeListener(FragmentCallback object) {
        return listeners.remove(object);
    }

    private HashSet<FragmentCallback> snapshot() {
        // Copying iterates the set, and a synchronized set must be locked by hand while it is
        // iterated, or a concurrent change could throw ConcurrentModificationException.
        synchronized (listeners) {
            return new HashSet<FragmentCallback>(listeners);
        }
    }

    public void notifyCompletion() {
        HashSet<FragmentCallback> set = snapshot();
        ThreadUtils.runOnUiThread(new CompletionTask(this, set));
    }

    public void notifyProgress(int pos, int total) {
        HashSet<FragmentCallback> set = snapshot();
        ThreadUtils.runOnUiThread(new SizeChangedTask(this, set, pos, total));
    }

    /**
     * Posts a RotateTask; BasePlayManager.setRotate passes its rotate flag here.
     */
    public void notifyPause(boolean isPause) {
        HashSet<FragmentCallback> set = snapshot();
        ThreadUtils.runOnUiThread(new RotateTask(this, set, isPause));
    }

    public void notifyRenderStart() {
        HashSet<FragmentCallback> set = snapshot();
        ThreadUtils.runOnUiThread(new RenderStartTask(this, set));
    }

    public void notifySize(int videoWidth, int videoHeight) {
        HashSet<FragmentCallback> set = snapshot();
        ThreadUtils.runOnUiThread(new ProgressTask(this, set, videoWidth, videoHeight));
    }

    public void notifyFullScreen(boolean isFull) {
        HashSet<FragmentCallback> set = snapshot();
        ThreadUtils.runOnUiThread(new FullScreenTask(this, set, isFull));
    }
    /**
     * Posts a LiveUnavailableTask; LivePlayManager calls this with true when a live info lookup
     * fails or is not type 1 on the first answer.
     */
    public void notifyRotate(boolean isRotate) {
        HashSet<FragmentCallback> set = snapshot();
        ThreadUtils.runOnUiThread(new LiveUnavailableTask(this, set, isRotate));
    }

    /** One registry event for a snapshot of the listeners, run on the UI thread. */
    abstract static class Task implements Runnable {
        final ListenerRegistry registry;
        final Set<FragmentCallback> set;
        /**
         * Event payload: either two ints, or a boolean held in a as 1 or 0 with b unused.
         */
        final int a;
        final int b;

        Task(ListenerRegistry registry, Set<FragmentCallback> set, int a, int b) {
            this.registry = registry;
            this.set = set;
            this.a = a;
            this.b = b;
        }

        @Override
        public void run() {
            // HashSet order is unspecified, so listeners may be called in any order.
            for (FragmentCallback callback : set) {
                call(callback);
            }
        }

        abstract void call(FragmentCallback callback);
    }

    static final class CompletionTask extends Task {
        CompletionTask(ListenerRegistry registry, Set<FragmentCallback> set) {
            super(registry, set, 0, 0);
        }

        void call(FragmentCallback callback) {
            // Each listener is told playback stopped and then resets its notice animation, in that
            // order.
            callback.onPlayerStop();
            callback.initNoticeAnimView();
        }
    }

    static final class RenderStartTask extends Task {
        RenderStartTask(ListenerRegistry registry, Set<FragmentCallback> set) {
            super(registry, set, 0, 0);
        }

        void call(FragmentCallback callback) {
            callback.onPlayerReady();
        }
    }

    /** Reached through notifyProgress, which the player callback hands the video size. */
    static final class SizeChangedTask extends Task {
        SizeChangedTask(ListenerRegistry registry, Set<FragmentCallback> set, int width, int height) {
            super(registry, set, width, height);
        }

        void call(FragmentCallback callback) {
            callback.onVideoSizeChanged(a, b);
        }
    }

    /** Reached through notifySize, which the player callback hands the play progress. */
    static final class ProgressTask extends Task {
        ProgressTask(ListenerRegistry registry, Set<FragmentCallback> set, int pos, int total) {
            super(registry, set, pos, total);
        }

        void call(FragmentCallback callback) {
            callback.onBufferUpdate(a, b);
        }
    }

    static final class RotateTask extends Task {
        RotateTask(ListenerRegistry registry, Set<FragmentCallback> set, boolean rotate) {
            super(registry, set, rotate ? 1 : 0, 0);
        }

        void call(FragmentCallback callback) {
            // Rotate true is stored as 1 and passed as true to both calls.
            callback.onScreenChanged(a == 1);
            callback.animateBottomLayout(a == 1);
        }
    }

    static final class FullScreenTask extends Task {
        FullScreenTask(ListenerRegistry registry, Set<FragmentCallback> set, boolean full) {
            super(registry, set, full ? 1 : 0, 0);
        }

        void call(FragmentCallback callback) {
            // Example: width 1920 over height 1080 arrives as true, giving onScreenChanged(true)
            // and setFlyVisible(true).
            callback.onScreenChanged(a == 1);
            callback.setFlyVisible(a == 1);
        }
    }

    /** The live cannot be played: the fragments are told that nothing plays. */
    static final class LiveUnavailableTask extends Task {
        LiveUnavailableTask(ListenerRegistry registry, Set<FragmentCallback> set, boolean unavailable) {
            super(registry, set, unavailable ? 1 : 0, 0);
        }

        void call(FragmentCallback callback) {
            // Example: unavailable true gives a equal to 1, so onPlayStateChanged(false) and
            // animateTopLayout(true); false gives the reverse.
            callback.onPlayStateChanged(a == 0);
            callback.animateTopLayout(a == 1);
        }
    }
}
