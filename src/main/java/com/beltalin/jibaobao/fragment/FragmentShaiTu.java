/*
 * Store comments with images only: its constructor changes mode from 0 to 1.
 */
package com.beltalin.jibaobao.fragment;

/**
 * 晒图：只看带图的评价（商家）
 */
public class FragmentShaiTu extends FragmentComment {

	public FragmentShaiTu() {
		mode = "1";
	}
}
