/*
 * Declares the store operations: listing all store categories, and posting a store comment with a
 * title, content, rating, anonymity flag and a map of image files.
 */
package com.beltalin.jibaobao.service;

import com.beltalin.jibaobao.entity.Result;
import com.beltalin.jibaobao.entity.StoresCategoryList;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 商家接口（由 StoresApiClient 实现）
 */
public interface StoresService {

	List<StoresCategoryList> getAllCategoryLists();

	Result addComment(String userId, String storeId, String title, String content, String xingji,
			String anonymous, Map<String, File> imgs);

}
