package com.tg.bangaloremarathon.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Makes the two states of a tab icon. Each result is a new bitmap, so the caller may recycle the
 * source.
 */
public class BitmapUtils {

	/**
	 * The enabled (dark) icon: the colours dimmed to 60%.
	 */
	public static Bitmap toDefaultBitmap(Resources res, Bitmap source) {
		return filtered(source, 0.6f, 0f);
	}

	/**
	 * The selected (light) icon: full colours, slightly lightened.
	 */
	public static Bitmap toSelectedBitmap(Resources res, Bitmap source) {
		return filtered(source, 1f, 40f);
	}

	// Scales red, green and blue by scale and adds offset to each; alpha is kept.
	private static Bitmap filtered(Bitmap source, float scale, float offset) {
		Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
				Bitmap.Config.ARGB_8888);
		ColorMatrix matrix = new ColorMatrix(new float[] {
				scale, 0, 0, 0, offset,
				0, scale, 0, 0, offset,
				0, 0, scale, 0, offset,
				0, 0, 0, 1, 0 });
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		new Canvas(result).drawBitmap(source, 0, 0, paint);
		return result;
	}
}
