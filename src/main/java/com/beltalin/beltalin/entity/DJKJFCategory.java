/*
 * Holds a first-level category id and name and its second-level entries, each a Category1 with its
 * own _2 id and name.
 */
package com.beltalin.beltalin.entity;

import java.util.List;

public class DJKJFCategory {
	
	public String cate_id_1;
	public String cate_name_1;
	
	public List<Category1> two;
	
	public DJKJFCategory(String cate_id_1, String cate_name_1,
			List<Category1> two) {
		this.cate_id_1 = cate_id_1;
		this.cate_name_1 = cate_name_1;
		this.two = two;
	}



	public class Category1 {
		public String cate_id_2;
		public String cate_name_2;
	}
}
