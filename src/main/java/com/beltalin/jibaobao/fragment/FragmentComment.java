/*
 * Store comment list: getMode returns stores, so requests use storeId and Stores.comments.
 */
package com.beltalin.jibaobao.fragment;

/**
 * 全部评价（商家）
 */
public class FragmentComment extends BaseCommentFragment {

	@Override
	public String getMode() {
		return "stores";
	}
}
