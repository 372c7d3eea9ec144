/*
 * Decodes an image file at reduced size: it first reads only the bounds, then decodes with a
 * power-of-two sample size, and it throws IOException if either step fails.
 */
package com.beltalin.jibaobao.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

/**
 * 选中的照片：按比例缩小后读入，长宽都不超过 1000 像素。
 */
public class Bimp {

	public static Bitmap revitionImageSize(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IOException("不能读取图片: " + path);
		}
		int scale = 1;
		// The scale doubles until both sides fit within 1000 pixels. Example: 3000 by 2000 is 1500
		// by 1000 at 2, still too wide, then 750 by 500 at 4, so the image loads at 4.
		while ((options.outWidth / scale) > 1000 || (options.outHeight / scale) > 1000) {
			scale *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = scale;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			throw new IOException("不能读取图片: " + path);
		}
		return bitmap;
	}
}
