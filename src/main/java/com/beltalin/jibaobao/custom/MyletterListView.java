/*
 * A vertical index bar that draws "热门" followed by A to Z and reports the entry under the finger
 * to an OnLetterTouchListener. Each entry gets an equal slice of the view's height, both for
 * drawing and for mapping a touch's y position to an entry.
 */
package com.beltalin.jibaobao.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.beltalin.jibaobao.AppResources;

public class MyletterListView extends View {
	private OnLetterTouchListener listener;
	private String[] letters = { "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z" };
	/**
	 * Index last reported, or -1 after the finger lifts, so the next press reports even the same
	 * entry again.
	 */
	private int selectedIndex = -1;
	private Paint paint;
	private int viewHeight;
	private int viewWidth;

	public MyletterListView(Context context) {
		super(context);
		initPaint();
	}

	public MyletterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	public MyletterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setTextSize(getResources().getDimension(AppResources.DimenRes.alphabet_size));
		paint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Size is cached once, on the first draw where both cached values are still zero.
		if (viewWidth == 0 && viewHeight == 0) {
			this.viewWidth = this.getWidth();
			this.viewHeight = this.getHeight();
		}
		int singleHeight = viewHeight / letters.length;
		for (int i = 0; i < letters.length; i++) {
			float xPos = (this.viewWidth / 2)
					- (paint.measureText(letters[i]) / 2);
			// The baseline sits at the bottom of each slot: with a height of 540, singleHeight is
			// 20 and "A" (index 1) is drawn at y 40.
			float yPos = i * singleHeight + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		// The height is divided first: at height 540, y 45 gives 45 / 20 = 2, the entry "B".
		final int touchIndex = (int) (event.getY() / (this.getHeight() / letters.length));
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// 避免重复选取
			if (selectedIndex != touchIndex) {
				if (touchIndex >= 0 && touchIndex < letters.length&& listener != null) {
					listener.onLetterTouched(letters[touchIndex]);
					selectedIndex = touchIndex;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (selectedIndex != touchIndex) {
				// Moving onto index 0 reports nothing; only a press lands on "热门".
				if (touchIndex > 0 && touchIndex < letters.length
						&& listener != null) {

					listener.onLetterTouched(letters[touchIndex]);
					selectedIndex = touchIndex;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			selectedIndex = -1;
			break;

		}
		// Every event is consumed, so the view keeps receiving the whole gesture.
		return true;
	}

	public void setmTouchingListener(OnLetterTouchListener listener) {
		this.listener = listener;
	}

	public interface OnLetterTouchListener {
		public void onLetterTouched(String letter);
	}
}
