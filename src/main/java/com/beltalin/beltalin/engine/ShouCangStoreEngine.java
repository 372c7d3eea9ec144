/*
 * Pages through a user's collected stores and returns the nested data entries of
 * ShouCang_store_entity.
 */
package com.beltalin.beltalin.engine;

import com.beltalin.beltalin.entity.ShouCang_store_entity;

import java.util.List;

public interface ShouCangStoreEngine {
	public List<ShouCang_store_entity.data> getSC_store(String userId, String page, String pageSize);
}
