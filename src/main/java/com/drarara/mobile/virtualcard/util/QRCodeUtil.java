package com.drarara.mobile.virtualcard.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/** The pay codes drawn with zxing: a QR code (with an optional centre logo) and a CODE 128 barcode; null when the text can't be drawn. */
public class QRCodeUtil {

	public Bitmap Create2DCode(String content, int width, int height, int background) {
		return draw(content, BarcodeFormat.QR_CODE, width, height, background);
	}

	/** The logo a fifth of the code's width, in its centre. */
	public Bitmap addLogo(Bitmap code, Bitmap logo) {
		if (code == null || logo == null) {
			return code;
		}
		Bitmap out = code.copy(Bitmap.Config.ARGB_8888, true);
		int size = code.getWidth() / 5;
		Bitmap scaled = Bitmap.createScaledBitmap(logo, size, size, true);
		new Canvas(out).drawBitmap(scaled, (code.getWidth() - size) / 2f, (code.getHeight() - size) / 2f, null);
		return out;
	}

	/** A barcode of the content; with displayCode the digits are written under it. */
	public Bitmap creatBarcode(Context context, String content, int width, int height, int textHeight, boolean displayCode) {
		Bitmap bars = draw(content, BarcodeFormat.CODE_128, width, height, Color.WHITE);
		if (bars == null || !displayCode) {
			return bars;
		}
		Bitmap out = Bitmap.createBitmap(width, height + textHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(bars, 0, 0, null);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(textHeight / 2f);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(content, width / 2f, height + textHeight * 0.7f, paint);
		return out;
	}

	private static Bitmap draw(String content, BarcodeFormat format, int width, int height, int background) {
		if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
			return null;
		}
		try {
			Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			hints.put(EncodeHintType.MARGIN, 1);
			BitMatrix matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : background;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}
}
