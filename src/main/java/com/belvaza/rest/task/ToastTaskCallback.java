/*
 * Task callback that toasts failures and routes each failure path into the onFailedMessage hook
 * for subclasses. Exception messages go through a handler, so the toast and the hook run on its
 * looper. Empty responses toast and call the hook directly, and plain failures call only the hook.
 */
package com.belvaza.rest.task;

import android.os.Handler;
import android.os.Message;

import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.ui.widget.ToastUtils2;

public abstract class ToastTaskCallback<T> extends TextTaskCallback<T> {

    /**
     * called when task request failed.
     * 
     * @param message
     */
    protected void onFailedMessage(String message) {

    }

    private Handler handler = new ToastMessageHandler(this);

    final void showToast(String message) {
        ToastUtils2.show(getContext(), message);
    }

    @Override
    public void error(RemoteAccessorException exception) {

        super.error(exception);

        Message message = new Message();
        message.obj = exception.getMessage();
        handler.sendMessage(message);
    }

    @Override
    public boolean isServerFailed() {
        // The hook gets the no-network text on every call, before the superclass decides the
        // result, so it fires even when the check returns false.
        onFailedMessage("网络未连接，请先打开网络");
        return super.isServerFailed();
    }

    @Override
    public void responseEmpty() {
        // 服务端返回数据错误
        super.responseEmpty();
        String message = "服务端返回数据：500";
        showToast(message);
        onFailedMessage(message);
    }

    @Override
    protected void failed(String message) {
        super.failed(message);
        onFailedMessage(message);
    }

}
