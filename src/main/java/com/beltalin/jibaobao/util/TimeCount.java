/*
 * Counts down 60 seconds in one-second ticks, keeping the button disabled and showing the seconds
 * left, then enables it again. The caller must call start() on the instance.
 */
package com.beltalin.jibaobao.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取短信验证码按钮的倒计时：60 秒内按钮不可点，显示剩余秒数，结束后恢复“重新获取”。
 */
public class TimeCount extends CountDownTimer {

	private final Button button;

	private TimeCount(Button button) {
		super(60000, 1000);
		this.button = button;
	}

	/**
	 * Each call makes a new timer, and nothing stops an earlier timer on the same button.
	 */
	public static TimeCount getInstance(Button button) {
		return new TimeCount(button);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setClickable(false);
		button.setEnabled(false);
		// Integer division rounds down, so 59,400 ms left shows 59.
		button.setText(millisUntilFinished / 1000 + "秒后重新获取");
	}

	@Override
	public void onFinish() {
		button.setText("重新获取");
		button.setClickable(true);
		button.setEnabled(true);
	}
}
