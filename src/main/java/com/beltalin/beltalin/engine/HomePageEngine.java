/*
 * Contract for home page content, recommendations, store pages, points-store data, favourites,
 * recharge settings and cart updates. HomePageImpl serves each method with one remote call. Its
 * parameters come from the arguments and, for several methods, from the stored userId.
 */
package com.beltalin.beltalin.engine;

import com.beltalin.beltalin.entity.DJKGoods;
import com.beltalin.beltalin.entity.DJKJFCategory;
import com.beltalin.beltalin.entity.HomePageEntity;
import com.beltalin.beltalin.entity.HotRecommend;
import com.beltalin.beltalin.entity.JiFenStoreBasicInfo;
import com.beltalin.beltalin.entity.RechargeParams;
import com.beltalin.beltalin.entity.Stores;
import com.beltalin.beltalin.entity.TodayNewsGoods;

import java.util.List;
import java.util.Map;

public interface HomePageEngine {
	
	public List<HomePageEntity> getHomePageData(String code);
	
	public List<TodayNewsGoods> getToDayNewsGoods();
	
	public List<HotRecommend.data> getHotRecommend(String page, String recomId);
	
	/**
	 * Uses the same remote call as getHotRecommend, except that the caller picks the page size.
	 */
	public List<HotRecommend.data> getHotSearch(String pageSize, String page, String recomId);
	
	public Stores getStoresBasicInfo(String storeId);
	
	/**
	 * Keys map to lists of string arrays, decoded straight from the reply's data field.
	 */
	public Map<String, List<String[]>> getStoresCategory(String storeId);
	
	public List<DJKGoods> getStoresGoodsSort(String storeId, String keywords, String cateId,
			String order, String page, String pageSize);
	
	public List<DJKJFCategory> getJiFenCategoryList();
	
	public JiFenStoreBasicInfo getJiFenBasicInfo();
	
	public boolean collect(String objectId);
	
	public boolean cancelCollect(String objectId);
	
	public RechargeParams getRechargeParams();
	
	/**
	 * Returns the server's result_code; HomePageImpl returns -1 when the reply is empty.
	 */
	public Integer updateCart(String userId, List<Map<String, Object>> obj);
	
	/**账户余额
	 * @return  用户可以消费的最大收益
	 */
	public double getShouYiCanPay(String specIds,String counts);
}
