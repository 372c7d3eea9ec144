package com.beltalin.beltalin.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.WindowManager;

import com.beltalin.beltalin.custom.CheckPayPsdView;

/**
 * 在当前界面上盖一层支付密码窗口（CheckPayPsdView），密码验证通过后关窗并把密码交给 OnSuccessListener。
 */
public class WindowManagerUtil {

	public interface OnSuccessListener {
		void onSuccess(String password);
	}

	private final Context context;
	private final WindowManager windowManager;
	private CheckPayPsdView psdView;

	public WindowManagerUtil(Context context) {
		this.context = context;
		this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	public void showCheckPsd(String title, final OnSuccessListener listener) {
		dismiss();
		psdView = new CheckPayPsdView(context);
		psdView.setTitle(title);
		psdView.setOnPswBtnListener(new CheckPayPsdView.pswBtnListener() {
			@Override
			public void onCancel() {
				dismiss();
			}

			@Override
			public void onPay(String psw) {
				dismiss();
				listener.onSuccess(psw);
			}

			@Override
			public void onForget() {
				dismiss();
			}
		});
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.format = PixelFormat.TRANSLUCENT;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		windowManager.addView(psdView, params);
	}

	private void dismiss() {
		if (psdView != null) {
			windowManager.removeView(psdView);
			psdView = null;
		}
	}
}
