package com.belvaza.ui.activity.ecard;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;

import com.belvaza.ui.common.AppBaseActivity;

/**
 * A screen that reads a campus card held to the phone: while it is in front, NFC foreground dispatch sends
 * every discovered card to it (onNewIntent); handleNfcIntent tells the screen of the intent and hands the
 * card's tag on.
 */
public abstract class BaseNFCActivity extends AppBaseActivity {

	/** Told of each NFC intent the screen receives. */
	public interface ForegroundCallback {
		void onNfcIntent(Intent intent);
	}

	/** Handed the tag of each card held to the phone. */
	public interface TagCallback {
		void onTagDiscovered(Tag tag);
	}

	protected Intent nfcIntent;
	private ForegroundCallback foregroundCallback;
	private TagCallback tagCallback;

	protected void registerNfcCallbacks(ForegroundCallback foreground, TagCallback tag) {
		foregroundCallback = foreground;
		tagCallback = tag;
	}

	protected void handleNfcIntent(Intent intent, ForegroundCallback callback) {
		if (callback != null) {
			callback.onNfcIntent(intent);
		}
		Tag tag = intent == null ? null : (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		if (tag != null && tagCallback != null) {
			tagCallback.onTagDiscovered(tag);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);
		if (adapter != null && foregroundCallback != null) {
			PendingIntent pending = PendingIntent.getActivity(this, 0,
					new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);
			adapter.enableForegroundDispatch(this, pending, null, null);
		}
	}

	@Override
	protected void onPause() {
		NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);
		if (adapter != null && foregroundCallback != null) {
			adapter.disableForegroundDispatch(this);
		}
		super.onPause();
	}
}
