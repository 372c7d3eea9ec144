/*
 * Pages through a user's collected goods and returns the nested data entries of
 * ShouCang_shopping_entity.
 */
package com.beltalin.beltalin.engine;

import com.beltalin.beltalin.entity.ShouCang_shopping_entity;

import java.util.List;

public interface ShouCangEngine {
	public List<ShouCang_shopping_entity.data> getSC_shopping(String userId, String page, String pageSize);
}
