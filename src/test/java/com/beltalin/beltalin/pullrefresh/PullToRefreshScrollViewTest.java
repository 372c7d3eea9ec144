/*
 * Tests that a pull-to-refresh scroll view in BOTH mode calls the pull-down listener for a
 * downward drag and the pull-up listener for an upward drag. It also checks that a second pull
 * while a refresh is still running makes no further call until onRefreshComplete is called.
 */
package com.beltalin.beltalin.pullrefresh;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PullToRefreshScrollViewTest {

	/**
	 * Counters bumped by the listener callbacks, one for each direction.
	 */
	private int downs;
	private int ups;

	@Test
	public void pullDownRefreshesAndPullUpLoadsOnceEach() {
		PullToRefreshScrollView view = new PullToRefreshScrollView(RuntimeEnvironment.getApplication());
		view.addView(new TextView(RuntimeEnvironment.getApplication()));
		view.setMode(PullToRefreshBase.Mode.BOTH);
		view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				downs++;
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				ups++;
			}
		});
		// Measuring and laying out at a fixed 480x800 gives the view a size, so the drags below
		// move over real pixels.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);

		drag(view, 100, 600);
		drag(view, 100, 600); // 刷新未结束，不再回调
		assertEquals(1, downs);
		// Ends the running refresh so the next pull can call back again.
		view.onRefreshComplete();

		// Dragging from 600 up to 100 pulls from the bottom, so only the pull-up counter rises.
		drag(view, 600, 100);
		assertEquals(1, ups);
		assertEquals(1, downs);
	}

	/**
	 * Sends a down, two moves and an up along x=240. For example, drag(view, 100, 600) moves
	 * through y 100, 350 and 600, a 500 px pull.
	 */
	private static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 240, (fromY + toY) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 240, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 240, toY, 0));
	}
}
