package com.player.control;

/**
 * The flags of one player run, cleared by reset. setPrepared is set by the failure paths
 * (notifyError, a failed init), so it ends preparation with an error; setInfoLoaded ends it with
 * success.
 */
class MediaState {
    private boolean prepared = false;
    private boolean ready = false;
    private boolean infoLoaded = false;
    private boolean started = false;
    private boolean completed = false;
    private boolean done = false;
    private boolean errorReported = false;

    void reset() {
        prepared = false;
        ready = false;
        infoLoaded = false;
        started = false;
        completed = false;
        done = false;
        errorReported = false;
    }

    boolean isPrepared() {
        return prepared || infoLoaded;
    }

    void setPrepared(boolean value) {
        prepared = value;
    }

    boolean hasError() {
        return prepared;
    }

    boolean isReady() {
        return ready;
    }

    void setReady(boolean value) {
        ready = value;
    }

    /** The engine has loaded the url once it reported ready. */
    boolean isLoaded() {
        return ready;
    }

    void setInfoLoaded(boolean value) {
        infoLoaded = value;
    }

    boolean isStarted() {
        return started;
    }

    void setStarted(boolean value) {
        started = value;
    }

    boolean isCompleted() {
        return completed;
    }

    void setCompleted(boolean value) {
        completed = value;
    }

    boolean isDone() {
        return done;
    }

    void setDone(boolean value) {
        done = value;
    }

    boolean isErrorReported() {
        return errorReported;
    }

    void setErrorReported(boolean value) {
        errorReported = value;
    }
}
