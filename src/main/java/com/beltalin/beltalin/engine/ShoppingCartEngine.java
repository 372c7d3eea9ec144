/*
 * Cart operations for a user: read carts grouped by string key, delete or collect the selected
 * entries, read favourites, and add items by specIds.
 */
package com.beltalin.beltalin.engine;

import com.beltalin.beltalin.entity.Favorites;
import com.beltalin.beltalin.entity.GoodsOrderDetail;
import com.beltalin.beltalin.entity.Result;

import java.util.List;
import java.util.Map;

public interface ShoppingCartEngine {

	public Map<String, List<GoodsOrderDetail>> getCarts(String userId);
	
	public Result delete(String userId, List<Map<String, String>> list);
	
	public Result collect(String userId, Map<String, List<GoodsOrderDetail>> shops);
	
	public Map<String, List<Favorites>> getLikes();
	
	public Result addCarts(String userId, String specIds);
}
