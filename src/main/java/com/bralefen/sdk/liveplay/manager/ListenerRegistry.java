package com.bralefen.sdk.liveplay.manager;

import com.bralefen.sdk.base.thread.ThreadUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds fragment callbacks and fans player events out to them on the UI thread.
 */
public class ListenerRegistry {

    /**
     * Synchronized set so add and remove can run from any thread; iterating it still needs a copy.
     */
    private final Set<FragmentCallback> listeners = Collections.synchronizedSet(new HashSet<FragmentCallback>());

    public boolean addListener(FragmentCallback object) {
        // Null and duplicate listeners are rejected with false.
        if (object != null && !listeners.contains(object)) {
            return listeners.add(object);
        }
        return false;
    }

    public boolean removeListener(FragmentCallback object) {
        return listeners.remove(object);
    }

    public void notifyCompletion() {
        // The snapshot copy lets listeners be added or removed while the UI-thread task iterates.
        HashSet<FragmentCallback> set = new HashSet<FragmentCallback>(listeners);
        ThreadUtils.runOnUiThread(new CompletionTask(this, set));
    }

    public void notifyProgress(int pos, int total) {
        HashSet<FragmentCallback> set = new HashSet<FragmentCallback>(listeners);
        ThreadUtils.runOnUiThread(new SizeChangedTask(this, set, pos, total));
    }

    public void notifyPause(boolean isPause) {
        HashSet<FragmentCallback> set = new HashSet<FragmentCallback>(listeners);
        ThreadUtils.runOnUiThread(new RotateTask(this, set, isPause));
    }

    public void notifyRenderStart() {
        HashSet<FragmentCallback> set = new HashSet<FragmentCallback>(listeners);
        ThreadUtils.runOnUiThread(new RenderStartTask(this, set));
    }

    public void notifySize(int videoWidth, int videoHeight) {
        HashSet<FragmentCallback> set = new HashSet<FragmentCallback>(listeners);
        // Width and height go to the task named ProgressTask; the size and progress paths are
        // crossed here and in the player callback.
        ThreadUtils.runOnUiThread(new ProgressTask(this, set, videoWidth, videoHeight));
    }

    public void notifyFullScreen(boolean isFull) {
        HashSet<FragmentCallback> set = new HashSet<FragmentCallback>(listeners);
        ThreadUtils.runOnUiThread(new FullScreenTask(this, set, isFull));
    }
    public void notifyRotate(boolean isRotate) {
        HashSet<FragmentCallback> set = new HashSet<FragmentCallback>(listeners);
        // A rotate notification is delivered through LiveUnavailableTask.
        ThreadUtils.runOnUiThread(new LiveUnavailableTask(this, set, isRotate));
    }
}
