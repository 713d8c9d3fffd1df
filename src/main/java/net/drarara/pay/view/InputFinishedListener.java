package net.drarara.pay.view;

/**
 * 密码输满时回调。
 */
public interface InputFinishedListener {
	void onInputFinished();
}
