/*
 * Aligns the frame overlay and the tip text with the viewfinder's scan rectangle each time the
 * scan layout is updated.
 */
package cn.drarara.hce.supwisdom.fragment;

import android.graphics.Rect;
import android.widget.RelativeLayout;

import cn.drarara.hce.supwisdom.util.DensityUtil2;
import cn.drarara.hce.supwisdom.zxing.view.ScanLayoutListener;

class ScanFrameLayoutUpdater implements ScanLayoutListener {
	final Fragment_QrCodeScanning fragment;
	
	ScanFrameLayoutUpdater(Fragment_QrCodeScanning fragment) {
		this.fragment = fragment;
	}

	@Override
	public void updateLayout() {
		Rect rect = fragment.viewfinderView.frameRect;
		RelativeLayout.LayoutParams frameLayoutParams = (RelativeLayout.LayoutParams)fragment.frameView.getLayoutParams();
		// The frame sits 2 pixels up and left of the rectangle and is 5 pixels larger. For
		// example, rect (100,200)-(500,600) gives margins 98 and 198 and a size of 405x405.
		frameLayoutParams.leftMargin = rect.left - 2;
		frameLayoutParams.topMargin = rect.top - 2;
		frameLayoutParams.width = rect.width() + 5;
		frameLayoutParams.height = rect.height() + 5;
		fragment.frameView.setLayoutParams(frameLayoutParams);
		
		RelativeLayout.LayoutParams tipLayoutParams = (RelativeLayout.LayoutParams)fragment.tipView.getLayoutParams();
		// rect.bottom minus rect.height() equals rect.top, so the bottom margin is the rectangle's
		// top less dip2px(35) and 2.
		tipLayoutParams.setMargins(0, 0, 0, rect.bottom - rect.height() - DensityUtil2.dip2px(fragment.getActivity(), 35.0F) - 2);
		fragment.tipView.setLayoutParams(tipLayoutParams);
	}
}
