/*
 * Builds a PullToRefreshView around a ScrollView by hand, lays it out at 480 by 800 and sends it
 * synthetic drags. One drag down must call the header listener once. After
 * onHeaderRefreshComplete, two drags up must call the footer listener once.
 */
package com.beltalin.jibaobao.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PullToRefreshViewTest {

	private int refreshes;
	private int loads;

	@Test
	public void pullDownRefreshesAndPullUpLoadsMoreOnceEach() {
		Context context = RuntimeEnvironment.getApplication();
		PullToRefreshView view = new PullToRefreshView(context);
		ScrollView scrollView = new ScrollView(context);
		scrollView.addView(new TextView(context));
		view.addView(scrollView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		view.onFinishInflate(); // 与从布局创建时一样
		view.setOnHeaderRefreshListener(new PullToRefreshView.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshView v) {
				refreshes++;
			}
		});
		view.setOnFooterRefreshListener(new PullToRefreshView.OnLoadMoreListener() {
			@Override
			public void onLoadMore(PullToRefreshView v) {
				loads++;
			}
		});
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);

		// The ScrollView holds only an empty TextView, so its content cannot scroll and sits at
		// its top and bottom at once, which lets the same view take both a pull down and a pull
		// up.
		drag(view, 100, 700);
		assertEquals(1, refreshes);
		// Ends the header refresh, so the later drags are judged only as loads; refreshes must
		// still be 1 after them.
		view.onHeaderRefreshComplete();

		drag(view, 700, 100);
		drag(view, 700, 100); // 加载未结束，不再回调
		assertEquals(1, loads);
		assertEquals(1, refreshes);
	}

	private static void drag(View view, float fromY, float toY) {
		// All four events share one down time t and are 10 ms apart; the midpoint move gives an
		// intermediate position before the final one, e.g. 400 on the way from 100 to 700.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 240, (fromY + toY) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 240, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 240, toY, 0));
	}
}
