/*
 * Three public lists of GuangGao items; ImagePlayEntity extends GuangGao, so its instances fit
 * these lists.
 */
package com.beltalin.jibaobao.entity;

import java.util.List;

public class ShoppingsIndex {

	public List<GuangGao> jbb_shopping_index_banner;
	public List<GuangGao> jbb_shopping_index_tuijianpinpai;
	public List<GuangGao> jbb_shopping_index_zuixinyouhui;

	public static class GuangGao {
		public String img;
		public Info info;
		public String linkType;
		public String goodsId;
		public String storeId;
		public String cateId;
	}

	/**
	 * Separate static class holding a single tag string, referenced from GuangGao.info.
	 */
	public static class Info {
		public String tag;
	}
}
