/*
 * Delivers messages to a Fragment_QrCode it holds only weakly: a 1001 message puts its Bitmap into
 * qrCodeView, and a 1002 message shows its object's text as a toast.
 */
package cn.drarara.hce.supwisdom.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class QrCodeHandler extends Handler {
	WeakReference<Fragment_QrCode> fragmentRef;

	QrCodeHandler(Fragment_QrCode fragment) {
		this.fragmentRef = new WeakReference<Fragment_QrCode>(fragment);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Fragment_QrCode fragment = (Fragment_QrCode) fragmentRef.get();
		// Once the fragment has been collected, messages still in the queue are dropped instead of
		// touching dead views.
		if (fragment == null) {
			return;
		}

		if (msg.what == 1001) {
			Bitmap bitmap = (Bitmap) msg.obj;
			fragment.qrCodeView.setImageBitmap(bitmap);
		} else if (msg.what == 1002) {
			fragment.showToast(msg.obj.toString());
		}
	}
}
