/*
 * Adds nothing to MyListView; both constructors only pass their arguments on, so all behaviour
 * comes from MyListView.
 */
package com.beltalin.jibaobao.util;

import android.content.Context;
import android.util.AttributeSet;

import com.beltalin.jibaobao.view.MyListView;

/**
 * 与 MyListView 相同：在 ScrollView 里整个展开的 ListView。
 */
public class NonScrollListView extends MyListView {

	public NonScrollListView(Context context) {
		super(context);
	}

	public NonScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
