/*
 * Wraps the parent view's header refresh in its own listener type and adds a load-more footer
 * driven by touch. onInterceptTouchEvent takes the gesture only when the finger moves up while the
 * content is at its bottom. onTouchEvent then shows the footer and, on release, sets loading and
 * calls the listener. The loading flag blocks further load-more gestures until the caller runs
 * onFooterRefreshComplete.
 */
package com.beltalin.jibaobao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多。下拉刷新头沿用 PullToRefreshView2；这里加上底部的加载更多：
 * 列表或 ScrollView 已到底时上拉并松手，显示加载脚并回调 OnLoadMoreListener，
 * 直到 onFooterRefreshComplete() 前不再回调。
 */
public class PullToRefreshView extends PullToRefreshView2 {

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshView view);
	}

	public interface OnLoadMoreListener {
		void onLoadMore(PullToRefreshView view);
	}

	private OnLoadMoreListener loadMoreListener;
	private TextView footerView;
	private boolean loading;
	private boolean pullingUp;
	/**
	 * Raw screen Y of the last ACTION_DOWN. Screen coordinates stay comparable even if the view
	 * moves.
	 */
	private int downY;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshView(Context context) {
		super(context);
	}

	/**
	 * Adapts the parent's OnHeaderRefreshListener so callers receive this subclass type. A null
	 * listener is accepted and simply never called.
	 */
	public void setOnHeaderRefreshListener(final OnRefreshListener listener) {
		super.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView2 view) {
				if (listener != null) {
					listener.onRefresh(PullToRefreshView.this);
				}
			}
		});
	}

	public void setOnFooterRefreshListener(OnLoadMoreListener listener) {
		this.loadMoreListener = listener;
	}

	public void onHeaderRefreshComplete() {
		resetHeader();
	}

	/**
	 * Must be called after every load. Until then, loading stays true and no further load-more
	 * gesture is intercepted.
	 */
	public void onFooterRefreshComplete() {
		loading = false;
		if (footerView != null) {
			footerView.setVisibility(View.GONE);
		}
	}

	// 内容是否已滚到最底
	private boolean isAtBottom() {
		// The first child that is an AdapterView or a ScrollView decides the result. With neither,
		// this returns false and load-more never starts.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof AdapterView<?>) {
				AdapterView<?> list = (AdapterView<?>) child;
				int count = list.getChildCount();
				// A list with no rows counts as the bottom, so an empty list can still ask for
				// more.
				if (count == 0) {
					return true;
				}
				// The last item must be visible and its bottom must not go past the list's height.
				// A partly hidden last row does not count.
				return list.getLastVisiblePosition() == list.getCount() - 1
						&& list.getChildAt(count - 1).getBottom() <= list.getHeight();
			}
			if (child instanceof ScrollView) {
				ScrollView scroll = (ScrollView) child;
				View content = scroll.getChildAt(0);
				// The bottom is reached when the scroll position plus the visible height covers
				// the content. A ScrollView with no content counts as the bottom.
				return content == null
						|| content.getMeasuredHeight() <= scroll.getScrollY() + scroll.getHeight();
			}
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int y = (int) ev.getRawY();
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = y;
			// Cleared on every new gesture, so a pull-up from an earlier gesture never carries
			// over.
			pullingUp = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && y < downY
				&& loadMoreListener != null && !loading && isAtBottom()) {
			pullingUp = true;
			// Returning true takes the gesture from the child. From here on, the rest of the
			// gesture goes to onTouchEvent with pullingUp set.
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!pullingUp) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Moves show the release prompt. Loading starts only on ACTION_UP, so cancelling the
			// gesture never calls the listener.
			showFooter("松开加载更多");
			break;
		case MotionEvent.ACTION_UP:
			pullingUp = false;
			startLoadMore();
			break;
		case MotionEvent.ACTION_CANCEL:
			pullingUp = false;
			onFooterRefreshComplete();
			break;
		}
		return true;
	}

	/**
	 * loading is set before the listener runs, so a listener that completes synchronously through
	 * onFooterRefreshComplete leaves the flag cleared.
	 */
	private void startLoadMore() {
		loading = true;
		showFooter("正在加载...");
		loadMoreListener.onLoadMore(this);
	}

	private void showFooter(String text) {
		// The footer is created on first use and appended as the last child. It is afterwards only
		// hidden or shown, never added again.
		if (footerView == null) {
			footerView = new TextView(getContext());
			footerView.setGravity(Gravity.CENTER);
			int pad = (int) (12 * getResources().getDisplayMetrics().density);
			footerView.setPadding(0, pad, 0, pad);
			addView(footerView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		footerView.setText(text);
		footerView.setVisibility(View.VISIBLE);
	}
}
