/*
 * Fetches the details of one order for a user, with a urlType string passed along.
 */
package com.beltalin.beltalin.engine;

import com.beltalin.beltalin.entity.OrderDetailsEntity;

public interface OrderDetailsEngine {

	public OrderDetailsEntity getOrderDetailsEntity(String orderId, String userId, String urlType);
}
