/*
 * Serves item text from an array for WheelView, with indexes checked against the array length.
 */
package com.beltalin.jibaobao.wheel.widget.adapter;

import android.content.Context;

/**
 * 用数组给滚轮提供文字。
 */
public class ArrayWheelAdapter<T> {

	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		// A null array behaves as an empty one.
		return items == null ? 0 : items.length;
	}

	public CharSequence getItemText(int index) {
		if (index < 0 || index >= getItemsCount()) {
			// null for an out-of-range index, which WheelView skips. A null element gives an empty
			// string instead.
			return null;
		}
		T item = items[index];
		return item == null ? "" : item.toString();
	}
}
