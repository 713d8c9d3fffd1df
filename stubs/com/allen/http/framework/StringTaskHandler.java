package com.allen.http.framework;

/**
 * Stand-in for the allen http framework (no registry serves it): the answer of one request, on the
 * main thread.
 */
public abstract class StringTaskHandler {

    public abstract void onSuccess(String content);

    public abstract void onFail();

    public abstract void onFinish();

    public abstract void onNetError();
}
