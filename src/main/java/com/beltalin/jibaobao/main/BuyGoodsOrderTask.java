/*
 * Requests the details of activity.orderId, as buyer, through MyOrders.detail. It parses the raw
 * response with JsonUtil.getOrderDSEntity into activity.orderDetails and then lets the activity
 * render them.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.view.View;

import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取订单的信息
 */
class BuyGoodsOrderTask extends JBBAsyncTask
{
	final BuyGoodsSuccessActivity activity;
	
	BuyGoodsOrderTask(BuyGoodsSuccessActivity activity, Context context)
	{
		super(context);
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object[] params)
	{
		return requestOrderDetail((View[])params);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		this.handleOrderDetail((String)result);
	}
	
	protected String requestOrderDetail(View... params)
	{
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("userId", AppConfig.userId);
		// orderId is read from the activity when the background work runs, so it must be set
		// before execute() is called.
		parameters.put("orderId", activity.orderId);
		parameters.put("type", "buyer");
		final String postParams = PostUtil.createParams("MyOrders.detail", parameters, false, activity);
		
		return HttpUtil.post("http://app.shop.example/api/call", postParams);
	}

	protected void handleOrderDetail(String result)
	{
		super.onPostExecute(result);
		
		// orderDetails is overwritten even when parsing yields null. showOrderDetails runs only
		// for a non-null result, so a failed request leaves the displayed views as they were.
		activity.orderDetails = JsonUtil.getOrderDSEntity(result);
		if(activity.orderDetails != null)
		{
			activity.showOrderDetails();
		}
	}
}
