/*
 * Implemented by views that reload their contents when the region changes.
 */
package com.beltalin.jibaobao.custom;

/**
 * 提供刷新区域切换到的界面
 */
public interface RegionRefreshable {
	public void refresh();
}
