/*
 * Stacks a hidden header tip, the subclass's scrolling view taking all remaining height, and a
 * hidden footer tip. onInterceptTouchEvent claims a move only at the content's top going down, or
 * at its bottom going up in BOTH mode. onTouchEvent then updates the tip text and starts a refresh
 * on a far enough release.
 */
package com.beltalin.beltalin.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的基类：上面是刷新头，中间是可刷新的 View（由子类创建），下面是加载脚。
 * 内容在顶部时下拉、在底部时上拉，拉过一定距离松手就回调监听器，直到 onRefreshComplete() 为止不再回调。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** 未设置时只能下拉刷新；BOTH 时也能上拉加载 */
	public enum Mode {
		BOTH
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * Release threshold in dp, scaled by screen density. At density 2 a pull must reach 100 px.
	 */
	private static final int PULL_DISTANCE_DP = 50;

	T mRefreshableView;
	private TextView headerView;
	private TextView footerView;
	private Mode mode;
	private OnRefreshListener2<T> listener;
	private boolean refreshing;
	private boolean dataComplete;
	private float downY;
	private int pullDirection; // 1 下拉，-1 上拉，0 无

	public PullToRefreshBase(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		headerView = createTip(context);
		footerView = createTip(context);
		// createRefreshableView runs inside this class's constructor, before subclass field
		// initializers, so a subclass must not rely on its own fields there.
		mRefreshableView = createRefreshableView(context);
		// super.addView places these three views directly in this layout instead of going through
		// the overridden addView.
		super.addView(headerView, -1, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		super.addView(mRefreshableView, -1, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0, 1f));
		super.addView(footerView, -1, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private TextView createTip(Context context) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		// 12 dp converted to pixels, for example 24 px at density 2.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		tv.setPadding(0, pad, 0, pad);
		tv.setVisibility(View.GONE);
		return tv;
	}

	/** 子类创建真正滚动的 View */
	protected abstract T createRefreshableView(Context context);

	/** 内容是否已在顶部 */
	protected abstract boolean isReadyForPullStart();

	/** 内容是否已在底部 */
	protected abstract boolean isReadyForPullEnd();

	// 布局里写的子 View 放进可刷新的 View 里
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// XML children go inside the refreshable view when it is a ViewGroup, and their index is
		// dropped.
		if (mRefreshableView instanceof ViewGroup) {
			((ViewGroup) mRefreshableView).addView(child, params);
		} else {
			super.addView(child, index, params);
		}
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	/** 刷新或加载结束，收起头和脚 */
	public final void onRefreshComplete() {
		refreshing = false;
		headerView.setVisibility(View.GONE);
		// When all data is loaded, the footer keeps its finished text. Otherwise the footer is
		// hidden.
		if (dataComplete) {
			footerView.setText("已经全部加载完毕");
		} else {
			footerView.setVisibility(View.GONE);
		}
	}

	/** 数据已全部加载：脚上显示提示，直到下一次下拉刷新 */
	public final void setDataCompleteVIn() {
		dataComplete = true;
		footerView.setText("已经全部加载完毕");
		footerView.setVisibility(View.VISIBLE);
	}

	private boolean canPullDown() {
		return isReadyForPullStart();
	}

	private boolean canPullUp() {
		return mode == Mode.BOTH && isReadyForPullEnd();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While a refresh runs, moves pass through so the content can still scroll.
		if (refreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pullDirection = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			// There is no touch slop, so a 1 px downward move at the top already takes the
			// gesture.
			if (dy > 0 && canPullDown()) {
				pullDirection = 1;
				return true;
			} else if (dy < 0 && canPullUp()) {
				pullDirection = -1;
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return true;
		}
		// far is measured from the last down point for every action, so ACTION_UP tests the final
		// distance.
		float dy = ev.getY() - downY;
		boolean far = Math.abs(dy) >= PULL_DISTANCE_DP
				* getResources().getDisplayMetrics().density;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pullDirection = 0;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (pullDirection == 1) {
				headerView.setVisibility(View.VISIBLE);
				headerView.setText(far ? "松开刷新" : "下拉刷新");
			} else if (pullDirection == -1) {
				footerView.setVisibility(View.VISIBLE);
				footerView.setText(far ? "松开加载更多" : "上拉加载更多");
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int direction = pullDirection;
			pullDirection = 0;
			// A refresh starts only on ACTION_UP past the threshold in a known direction. A cancel
			// or a short pull resets the tips through onRefreshComplete.
			if (direction != 0 && far && ev.getAction() == MotionEvent.ACTION_UP) {
				startRefresh(direction);
			} else {
				onRefreshComplete();
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private void startRefresh(int direction) {
		refreshing = true;
		if (direction == 1) {
			// A pull down clears dataComplete and hides the footer, so loading more can resume
			// after a reload.
			dataComplete = false;
			footerView.setVisibility(View.GONE);
			headerView.setText("正在刷新...");
			if (listener != null) {
				listener.onPullDownToRefresh(this);
			}
		} else {
			// The footer stays visible from the move stage and shows the loading text until
			// onRefreshComplete.
			footerView.setText("正在加载...");
			if (listener != null) {
				listener.onPullUpToRefresh(this);
			}
		}
	}
}
