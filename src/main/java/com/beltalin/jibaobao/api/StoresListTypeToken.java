/*
 * Captures the List<StoresCategoryList> type so Gson can deserialize the category list reply.
 */
package com.beltalin.jibaobao.api;

import com.google.gson.reflect.TypeToken;
import com.beltalin.jibaobao.entity.StoresCategoryList;

import java.util.List;

class StoresListTypeToken extends TypeToken<List<StoresCategoryList>>{
	
}
