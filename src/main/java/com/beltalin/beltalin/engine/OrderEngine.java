/*
 * Order actions scoped to a userId: list orders by status and page, cancel, delete, evaluate with
 * attached files keyed by name, and confirm receipt.
 */
package com.beltalin.beltalin.engine;

import com.beltalin.jibaobao.entity.Result;
import com.beltalin.beltalin.entity.OrderEntity;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface OrderEngine {

	public List<OrderEntity> getOrderList(String userId, String status, String page);
	
	/**
	 * Result here is the jibaobao entity type, not the beltalin Result used by ShoppingCartEngine.
	 */
	public Result cancelOrder(String userId, String orderId);
	
	public boolean deleteOrder(String userId, String orderId);
	
	public Result evaluateOrder(String userId, String orderId, String content, String score, 
			String anonymous, String goods, Map<String, File> map);
	
	public Result checkReceive(String userId, String type, String orderId);
}
