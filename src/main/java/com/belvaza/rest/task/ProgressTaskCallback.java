/*
 * Task callback that reports failures as toasts. Exception messages are posted to a handler, so
 * their toast shows on that handler's looper thread, while an empty response shows a fixed text
 * directly on the calling thread.
 */
package com.belvaza.rest.task;

import android.os.Handler;
import android.os.Message;

import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.ui.widget.ToastUtils2;

public abstract class ProgressTaskCallback<T> extends TextProgressTaskCallback<T> {

	/**
	 * Created along with the instance, so the handler binds to the looper of the thread that
	 * constructs the callback.
	 */
	private Handler handler = new ProgressMessageHandler(this);

	@Override
	public void error(RemoteAccessorException exception) {

		super.error(exception);

		Message message = new Message();
		message.obj = exception.getMessage();
		handler.sendMessage(message);
	}
	
	@Override
	public void responseEmpty() {
		//服务端返回数据错误
		super.responseEmpty();
		showToast("服务端返回数据：500");
	}
	
	void showToast(String message) {
		ToastUtils2.show(getContext(), message);
	}

	@Override
	protected void failed(String message) {
		super.failed(message);
	}
}
