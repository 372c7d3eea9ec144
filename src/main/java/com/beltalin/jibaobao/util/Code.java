/*
 * Makes a four-character image captcha and remembers its text. createBitmap picks characters from
 * an alphabet without easily confused ones such as 0, 1, O and l. It draws them on a 160 by 60
 * light gray bitmap in random dark colors and heights, then adds three random lines. getCode
 * returns the text of the latest bitmap, and null before the first one. Because there is one
 * shared instance, every caller sees the same latest code.
 */
package com.beltalin.jibaobao.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 本地图片验证码：createBitmap() 生成 4 位新码并画成图片，getCode() 返回最近一次生成的码。
 */
public class Code {

	private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ"
			.toCharArray();
	private static final int WIDTH = 160;
	private static final int HEIGHT = 60;
	private static Code instance;
	private final Random random = new Random();
	private String code;

	public static Code getInstance() {
		if (instance == null) {
			instance = new Code();
		}
		return instance;
	}

	public Bitmap createBitmap() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			sb.append(CHARS[random.nextInt(CHARS.length)]);
		}
		code = sb.toString();
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(230, 230, 230));
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(40);
		for (int i = 0; i < code.length(); i++) {
			paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
			// Each character gets a 35-pixel slot starting at x 15, so the fourth starts at 120;
			// the baseline varies from 36 to 45.
			canvas.drawText(String.valueOf(code.charAt(i)), 15 + i * 35, 45 - random.nextInt(10), paint);
		}
		for (int i = 0; i < 3; i++) {
			paint.setColor(Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
					random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	public String getCode() {
		return code;
	}
}
