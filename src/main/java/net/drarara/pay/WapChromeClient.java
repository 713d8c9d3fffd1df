/*
 * Mirrors page progress and title into WebViewWapPayActivity's progress bar and title view. It
 * also answers every JavaScript dialog itself, so none is ever shown.
 */
package net.drarara.pay;

import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

	class WapChromeClient extends WebChromeClient {
		final WebViewWapPayActivity activity;
		WapChromeClient(WebViewWapPayActivity activity) {
			this.activity = activity;
		}

		@Override public void onProgressChanged(WebView view, int newProgress) {
			activity.progressBar.setProgress(newProgress);
			// The bar hides only at exactly 100. Any lower value, such as 0 when a new load
			// starts, makes it visible again.
			if (100 == newProgress) {
				activity.progressBar.setVisibility(View.GONE);
			} else {
				activity.progressBar.setVisibility(View.VISIBLE);
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			activity.titleView.setText(title);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			// Alerts are confirmed immediately. Confirm and prompt dialogs are cancelled, so the
			// script sees false or null.
			result.confirm();
			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {
			result.cancel();
			return true;
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
				JsPromptResult result) {
			result.cancel();
			return true;
		}
	}
