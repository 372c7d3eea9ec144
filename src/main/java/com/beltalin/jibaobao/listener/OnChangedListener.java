/*
 * Single callback reporting a switch's name and its new state.
 */
package com.beltalin.jibaobao.listener;

/**
 * 开关（SlipButton）状态改变时回调，name 是设置开关时给的名字。
 */
public interface OnChangedListener {
	void onChanged(String name, boolean checkState);
}
