/*
 * Builds a QR bitmap for a coupon-like string, then checks its size and that every sampled pixel
 * is pure opaque black or white, with some of each.
 */
package com.beltalin.jibaobao.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EncodingHandlerTest {

	@Test
	public void makesQrCodeForText() throws Exception {
		Bitmap bitmap = EncodingHandler.createQRCode("COUPON-123456", 200);
		assertEquals(200, bitmap.getWidth());
		assertEquals(200, bitmap.getHeight());
		int black = 0;
		int white = 0;
		// Every second pixel on each axis is sampled: 100 by 100 gives 10000 samples, which is the
		// total the last assert expects, so any grey or transparent pixel fails the test.
		for (int y = 0; y < 200; y += 2) {
			for (int x = 0; x < 200; x += 2) {
				if (bitmap.getPixel(x, y) == 0xff000000) {
					black++;
				} else if (bitmap.getPixel(x, y) == 0xffffffff) {
					white++;
				}
			}
		}
		assertTrue(black > 0);
		assertTrue(white > 0);
		assertEquals(10000, black + white);
	}
}
