/*
 * Maps a millisecond duration onto Android's two toast lengths: only values above 2000 give the
 * long one, so 2000 stays short.
 */
package com.beltalin.jibaobao.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 按毫秒显示的提示
 */
public class CustomToast {

	public static void showToast(Context context, CharSequence text, int duration) {
		Toast.makeText(context, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

}
