/*
 * Describes a three-level category tree: the top level has an image URL and a list of
 * secondCateory entries, each holding its own list of Category leaves.
 */
package com.beltalin.beltalin.entity;

import java.util.List;

public class GoodsCategory {

	

	public String cate_id;
	public String cate_name;
	public String parent_id;
	public String imgUrl;
	public List<secondCateory> two;

	public static class Category {
		public String cate_id;
		public String cate_name;
		public String parent_id;

	}

	public static class secondCateory {
		public String cate_id;
		public String cate_name;
		public String parent_id;

		public List<Category> three;
	}
}
