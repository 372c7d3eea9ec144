/*
 * Gson TypeToken subclass that captures the generic type Map<String, List<GoodsOrderDetail>>, so a
 * JSON reply can be read into exactly that type despite erasure.
 */
package com.beltalin.beltalin.main;

import com.google.gson.reflect.TypeToken;
import com.beltalin.beltalin.entity.GoodsOrderDetail;

import java.util.List;
import java.util.Map;

class CheckOrderTypeToken extends TypeToken<Map<String, List<GoodsOrderDetail>>> {

	final DJKCheckOrderActivity checkOrderActivity;

	CheckOrderTypeToken(final DJKCheckOrderActivity pTheCheckOrderActivity) {
		super();

		this.checkOrderActivity = pTheCheckOrderActivity;
	}

}
