package com.beltalin.beltalin.internal;

import android.view.View;

/**
 * Lets callers set the view shown only while the list has no rows.
 */
public interface EmptyViewMethodAccessor {
	/***
	 * 设置一个view，仅用于在空表格的时候显示
	 * @param emptyView
	 */
	void setEmptyView(View emptyView);

	/**
	 * 设置一个view，只在空表格的时候显示
	 * @param emptyViewInternal
	 */
	void setEmptyViewInternal(View emptyViewInternal);
}
