/*
 * Draws the adapter's items centred around currentItem, turns vertical drags into whole-item
 * steps, and reports each change to the listeners. Item height comes only from the text size, and
 * both measurement and drawing use it. setViewAdapter should come before setCurrentItem, because
 * without items every index change is ignored.
 */
package com.beltalin.jibaobao.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.beltalin.jibaobao.wheel.widget.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮选择器：显示当前项及上下几项，上下拖动一格换一项，换项时通知监听器。
 */
public class WheelView extends View {

	private ArrayWheelAdapter<?> adapter;
	/**
	 * Intended to be odd. Drawing shows visibleItems / 2 rows above and below the current one, so
	 * an even count such as 4 draws only 5 rows in a 4-row height.
	 */
	private int visibleItems = 5;
	private int currentItem;
	private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastY;

	public WheelView(Context context) {
		super(context);
		init();
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint.setTextAlign(Paint.Align.CENTER);
		// The text size is 16sp converted to pixels, and the item height below is derived from it.
		paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		// Resets to the first item without notifying listeners.
		currentItem = 0;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Clamps the index into range, so 10 on a 5-item wheel becomes 4. It ignores calls when there
	 * are no items and notifies listeners only on a real change. The listeners are copied before
	 * iterating, so a listener may add listeners during its callback.
	 */
	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		index = Math.max(0, Math.min(count - 1, index));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(listeners)) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	private int itemHeight() {
		// For example, 16sp at a scaled density of 2 is 32px of text, which gives a 70px row (70.4
		// truncated).
		return (int) (paint.getTextSize() * 2.2f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for room for every visible row, so 5 rows of 70px ask for 350px. resolveSize then
		// applies the parent's limits.
		int height = resolveSize(itemHeight() * visibleItems, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		int h = itemHeight();
		float centerY = getHeight() / 2f;
		int half = visibleItems / 2;
		// Indexes before 0 or past the end get null from the adapter and are skipped, so the ends
		// of the list show blank rows.
		for (int i = -half; i <= half; i++) {
			CharSequence text = adapter.getItemText(currentItem + i);
			if (text == null) {
				continue;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// Subtracting half of ascent plus descent moves the baseline so the glyphs sit
			// vertically centred on the row's centre line.
			float y = centerY + i * h - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(text.toString(), getWidth() / 2f, y, paint);
		}
		paint.setColor(Color.LTGRAY);
		// Two lines frame the centre row, one item height apart.
		canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, paint);
		canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Stops scrolling parents from taking over the drag. Returning true is needed to
			// receive the following MOVE events.
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - lastY;
			// Truncation toward zero moves only after a full row. With a 70px row, a 150px drag
			// gives 2 steps and lastY advances 140px, so the remaining 10px count toward the next
			// step.
			int steps = (int) (dy / itemHeight());
			if (steps != 0) {
				// 往下拖看到上面的项
				setCurrentItem(currentItem - steps);
				lastY += steps * itemHeight();
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
