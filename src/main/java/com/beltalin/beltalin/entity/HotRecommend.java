/*
 * Holds one page of recommended goods: paging fields as strings and a list of data entries, each
 * with goods, store, price and time fields.
 */
package com.beltalin.beltalin.entity;

import java.util.List;

public class HotRecommend {
	
	public String page;
	public String totalPage;
	public String pageSize;
	public String totalCount;
	
	public List<data> data;
	
	public class data{
		public String cate_id;
		public String store_id;
		public String goods_id;
		public String default_image;
		public String goods_name;
		public String price;
		public String start_time;
		public String last_update;
		public String collect;
		public String org_price;
	}

	

}
