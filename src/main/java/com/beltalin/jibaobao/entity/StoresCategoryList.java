/*
 * Category with key, cate_id and cate_name, plus one level of child categories in childs.
 */
package com.beltalin.jibaobao.entity;

import java.util.List;

public class StoresCategoryList {

	public String key;
	public String cate_id;
	public String cate_name;
	public List<Child> childs;

	public static class Child {
		public String cate_id;
		public String cate_name;
	}
}
