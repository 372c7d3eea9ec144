/*
 * Goods comment list: getMode returns goods, so requests use goodsId and Goods.comments.
 */
package com.beltalin.jibaobao.fragment;

/**
 * 全部评价（商品）
 */
public class FragmentCommentGoods extends BaseCommentFragment {

	@Override
	public String getMode() {
		return "goods";
	}
}
