// Stand-in for the zxing Android app's QRCodeEncoder (com.google.zxing.android.encode), which no
// registry serves (only zxing core is served). It takes the text of an encode intent
// (extra ENCODE_DATA) and draws it as a QR code with zxing core's QRCodeWriter into a square
// Bitmap on a worker thread, then sends it to the handler as R.id.encode_succeeded
// (R.id.encode_failed when it cannot be encoded).
package com.google.zxing.android.encode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renmero.R;

import java.util.EnumMap;
import java.util.Map;

public class QRCodeEncoder {
	private final String contents;

	public QRCodeEncoder(Activity activity, Intent intent) {
		contents = intent == null ? null : intent.getStringExtra("ENCODE_DATA");
		if (contents == null || contents.length() == 0) {
			throw new IllegalArgumentException("No valid data to encode");
		}
	}

	public void requestBarcode(final Handler handler, final int pixelResolution) {
		new Thread() {
			@Override
			public void run() {
				try {
					Bitmap bitmap = encode(contents, pixelResolution);
					Message.obtain(handler, R.id.encode_succeeded, bitmap).sendToTarget();
				} catch (WriterException e) {
					Message.obtain(handler, R.id.encode_failed).sendToTarget();
				} catch (IllegalArgumentException e) {
					Message.obtain(handler, R.id.encode_failed).sendToTarget();
				}
			}
		}.start();
	}

	private static Bitmap encode(String contents, int size) throws WriterException {
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		BitMatrix matrix = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, size, size, hints);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
