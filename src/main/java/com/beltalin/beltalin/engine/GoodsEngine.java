/*
 * Goods operations: fetch one item's detail by id, load the category list, and turn a response
 * string into a list of goods.
 */
package com.beltalin.beltalin.engine;

import com.beltalin.beltalin.entity.DJKGoods;
import com.beltalin.beltalin.entity.GoodsCategory;

import java.util.List;

public interface GoodsEngine {

	public void getGoodsDetail(String goodsId);
	
	public List<GoodsCategory> getGoodsCategory();
	
	public List<DJKGoods> getGoodsList(String response);
}
