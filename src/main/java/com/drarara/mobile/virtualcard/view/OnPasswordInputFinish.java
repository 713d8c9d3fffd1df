package com.drarara.mobile.virtualcard.view;

/** Told when all six digits of the password are in. */
public interface OnPasswordInputFinish {
	void inputFinish();
}
