/*
 * Handles taps on the fragment's flashButton by flipping the torch through the shared
 * CameraController instance and then swapping the button icon to match.
 */
package cn.drarara.hce.supwisdom.fragment;

import android.view.View;

import cn.drarara.hce.supwisdom.util.ResourceHelper;
import cn.drarara.hce.supwisdom.zxing.camera.CameraController;

class FlashToggleListener implements View.OnClickListener {

	final Fragment_QrCodeScanning fragment;

	FlashToggleListener(Fragment_QrCodeScanning fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		CameraController.getInstance().toggleFlashLight();
		// The state is read back after toggling, so the icon follows the torch's reported state
		// rather than an assumed flip.
		if (CameraController.getInstance().isFlashLightOn()) {
			fragment.flashButton
					.setImageResource(ResourceHelper
							.getIdentifier(fragment.getActivity(), "drawable",
									"hce_drawable_scan_flashon"));
		} else {
			fragment.flashButton
					.setImageResource(ResourceHelper
							.getIdentifier(fragment.getActivity(), "drawable",
									"hce_drawable_scan_flashoff"));
		}
	}
}
