package com.belvaza.social.share;

/** The outcome of a share. */
public interface OnShareListener {
	void onSuccess();

	void onFailure(String message);

	void onCancel();
}
