/*
 * Shows a full-size QR code for the "code18" string from the launching intent and redraws it
 * whenever a local broadcast with action "broadcast.action" carries a new code18. createQrCode
 * draws a square code two thirds of screenWidth wide, adds a logo when a pay-way position is
 * stored, scales it and places it in imgQRcode. mQrBitmap holds the bitmap on screen and is
 * recycled in onDestroy, where the receiver registered in onCreate is also removed. The window is
 * marked FLAG_SECURE, and tapping the code closes the screen with a zoom-out animation.
 */
package com.drarara.mobile.virtualcard.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.drarara.mobile.virtualcard.util.QRCodeUtil;

public class QrCodeActivity extends BaseActivity implements View.OnClickListener {

	private ImageView imgQRcode;
	private QRCodeUtil qRCodeUtil;
	/**
	 * Holds the bitmap currently shown; it is replaced on each redraw and recycled in onDestroy.
	 */
	Bitmap mQrBitmap = null;
	private ImageView imgBarCode;

	/**
	 * 本地广播管理类
	 */
	private LocalBroadcastManager localBroadcastManager;

	/**
	 * Scales both axes by the same factor with filtering into a new bitmap; for example 720x720 at
	 * 1.3 gives 936x936.
	 */
	private Bitmap ImageScale(Bitmap bitmap, float scale) {
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * <p>
	 * Description:创建二维码
	 * </p>
	 * 
	 * @param code
	 */
	final void createQrCode(String code, float scale) {
		try {
			// Callers already skip null and empty codes.
			if (!code.equals("")) {
				// Integer arithmetic sets the size: with screenWidth 1080, 1080 * 2 / 3 = 720
				// pixels square; with 1000, 2000 / 3 = 666.
				mQrBitmap = qRCodeUtil.Create2DCode(code, (screenWidth * 2 / 3), (screenWidth * 2 / 3), Color.WHITE);

				int cur_pay_way = mPreferUtil.getInt("pay_way_cur_pos_sdk_virtal_card", -1);
				// -1 is the default returned when no pay-way position is stored; any stored value,
				// including 0, adds the logo.
				if (cur_pay_way != -1) {// 在二维码图片中间加上银联logo

					Bitmap qrBmp = BitmapFactory.decodeResource(this.getResources(),
							res.getDrawableId("sdk_virtual_card_icon_unionpay_logo"));

					// decodeResource returns null when the resource cannot be decoded, and the
					// code is then shown without a logo.
					if (qrBmp != null) {
						mQrBitmap = qRCodeUtil.addLogo(mQrBitmap, qrBmp);
					}
				}
				// A scale of exactly 1 skips the extra copy; both callers here pass 1.3.
				if (scale != 1)
					mQrBitmap = ImageScale(mQrBitmap, scale);
				imgQRcode.setImageBitmap(mQrBitmap);
			}
		} catch (Exception e) {
			// Any failure is only printed, and imgQRcode keeps whatever image it had before.
			e.printStackTrace();
		}

	}

	/**
	 * 改变应用程序的亮度mBrightness
	 * 
	 * @param mBrightness
	 */
	public void changeAppBrightness(int mBrightness) {
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// -1 hands brightness back to the system setting; other values are on a 0 to 255 scale,
		// with 0 or below raised to 1, so 255 gives 1.0 and 128 gives about 0.502.
		if (mBrightness == -1) {
			lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
		} else {
			if (0 >= mBrightness) {
				mBrightness = 1;
			}
			lp.screenBrightness = mBrightness / 255f;
		}
		window.setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		finish();
		// Called after finish, so closing runs the zoom-out exit animation with no enter
		// animation.
		overridePendingTransition(0, res.getAnimId("zoomout_sdk_virtual_card"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CloseActivityClass.activityList.add(this);
		setContentView(res.getLayoutId("sdk_virtual_card_activity_qr_code"));

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			WindowManager.LayoutParams attributes = getWindow().getAttributes();
			attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		}

		imgQRcode = (ImageView) findViewById(res.getIdId("imgQRcodeBig_sdk_virtual_card"));
		imgQRcode.setOnClickListener(this);

		qRCodeUtil = new QRCodeUtil();

		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				String code18 = bundle.getString("code18");
				Log.i(TAG, "####QrCodeActivity code18:" + code18);
				if (code18 != null && !"".equals(code18)) {
					createQrCode(code18, 1.3f);
					changeAppBrightness(this, 255);
				}
			}
		}

		// FLAG_SECURE keeps the code out of screenshots and non-secure displays; onResume adds it
		// again each time the screen returns.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter localIntentFilter = new IntentFilter("broadcast.action");
		// Registered only with LocalBroadcastManager, so only broadcasts sent through it inside
		// this app process reach the receiver.
		localBroadcastManager.registerReceiver(broadcastReceiver, localIntentFilter);
	}

	@Override
	protected void onDestroy() {
		// The receiver is removed before the bitmap is recycled.
		localBroadcastManager.unregisterReceiver(broadcastReceiver);
		if (mQrBitmap != null) {
			mQrBitmap.recycle();
		}
		mQrBitmap = null;
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		super.onResume();
	}

	@SuppressLint("NewApi")
	public void setBrightness(float brightness) {
		Window mWindow = getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		// The system brightness value read here is written back below, so only this window's
		// brightness changes.
		int nowBrightnessValue = android.provider.Settings.System
				.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, 0);
		lp.screenBrightness = brightness;
		mWindow.setAttributes(lp);
		android.provider.Settings.System.putInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS,
				nowBrightnessValue);
	}

	/**
	 * 广播接收器
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				String code18 = bundle.getString("code18");
				Log.i(TAG, "####QrCodeActivity BroadcastReceiver 广播接收 code18:" + code18);
				if (code18 != null && !"".equals(code18)) {
					// A broadcast redraws the code but does not change brightness.
					createQrCode(code18, 1.3f);
				}
			}
		}
	};

}
