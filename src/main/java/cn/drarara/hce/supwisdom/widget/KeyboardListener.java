/*
 * Receives CustomNumberKeyboardView's key labels and delete presses.
 */
package cn.drarara.hce.supwisdom.widget;

public interface KeyboardListener {
	void onKeyInput(CharSequence key);
	void onDeleteKey();
}
