/*
 * Full-screen overlay dialog. After inflating its layout, it sizes the root view to the display's
 * width and height in pixels, and it closes when the hint image is tapped.
 */
package com.belvaza.ecard.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.quanotra.MobileCampus.zzu.R;

public class TransparentPayDialog extends AlertDialog {

	public TransparentPayDialog(Context context) {
		super(context, R.style.dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_transparent_pay);

		WindowManager manager = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		// The size is written into the root's existing params object; because this runs in
		// onCreate, before the first layout pass, that pass uses the new values without a
		// setLayoutParams call.
		int width = manager.getDefaultDisplay().getWidth();
		int height = manager.getDefaultDisplay().getHeight();
		ViewGroup.LayoutParams layoutParams = findViewById(com.bralefen.live.R.id.root_layout).getLayoutParams();
		layoutParams.height = height;//设置当前控件布局的高度
		layoutParams.width = width;//设置当前控件布局的宽度

		// Tapping this image is the only close action wired up here.
		findViewById(R.id.iv_tishi).setOnClickListener(
				new CloseClickListener(this));
	}
}
