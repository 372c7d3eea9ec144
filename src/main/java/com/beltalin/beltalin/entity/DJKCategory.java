/*
 * Holds one category's id, name and parent id, plus a list of child entries in the inner Category2
 * type, which carries the same three fields.
 */
package com.beltalin.beltalin.entity;

import java.util.List;

public class DJKCategory {
	public String cate_id;
	public String cate_name;
	public String parent_id;
	
	public List<Category2> two;

	public DJKCategory(String cate_id, String cate_name, String parent_id,
			List<Category2> two) {
		this.cate_id = cate_id;
		this.cate_name = cate_name;
		this.parent_id = parent_id;
		this.two = two;
	}

	public class Category2 {
		public String cate_id;
		public String cate_name;
		public String parent_id;
	}
	
}
