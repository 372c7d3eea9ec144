/*
 * Keeps at most one progress dialog in a static field, and shows short toasts.
 */
package com.beltalin.jibaobao.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * 加载框与提示
 */
public class PromptManager {

	private static ProgressDialog dialog;

	public static void showProgressDialog(Context context) {
		// Closing first stops a new dialog from orphaning one that is still showing.
		closeProgressDialog();
		dialog = new ProgressDialog(context);
		dialog.setMessage("请稍候……");
		dialog.setCancelable(true);
		dialog.show();
	}

	public static void closeProgressDialog() {
		if (dialog != null) {
			// Exceptions from dismiss are ignored and the field is cleared anyway, so the next
			// show always starts fresh.
			try {
				dialog.dismiss();
			} catch (Exception e) {
			}
			dialog = null;
		}
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showNoNetWork(Context context) {
		Toast.makeText(context, "当前无网络，请检查网络设置", Toast.LENGTH_SHORT).show();
	}

}
