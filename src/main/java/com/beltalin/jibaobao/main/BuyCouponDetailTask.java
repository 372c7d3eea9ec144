/*
 * Loads the detail of one coupon from a buyer's order and appends it to the purchase screen.
 * doInBackground posts MyCoupons.detail with the order id and type buyer. showCouponDetail
 * URL-decodes and then DES-decodes the data field, parses a ConponEntity, sets the goods name and
 * adds one voucher row showing the code. Each task adds exactly one row, so running one task per
 * coupon builds the list in the order the tasks finish.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.entity.ConponEntity;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class BuyCouponDetailTask extends JBBAsyncTask
{
	final BuyConponActivity activity;
	final String orderId;
	final int index;
	
	BuyCouponDetailTask(BuyConponActivity activity, Context context, String orderId, int index)
	{
		super(context);
		this.activity = activity;
		this.orderId = orderId;
		this.index = index;
	}

	@Override
	protected Object doInBackground(Object[] params)
	{
		return requestCouponDetail((View[])params);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		this.showCouponDetail((String)result);
	}
	
	protected String requestCouponDetail(View... params)
	{
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("userId", AppConfig.userId);
		parameters.put("orderId", orderId);
		parameters.put("type", "buyer");
		final String postParams = PostUtil.createParams("MyCoupons.detail", parameters, false, activity);
		
		return HttpUtil.post("http://app.shop.example/api/call", postParams);
	}
	
	protected void showCouponDetail(String result)
	{
		super.onPostExecute(result);
		// Any failure is printed and adds no row: a null result, a missing data field, a decode
		// error or a missing view. Any step that already ran, such as setting the goods name,
		// stays in effect.
		try
		{
			JSONObject jsonObject = new JSONObject(result);
			String resultDataDecode = (String) jsonObject.get("data");
			resultDataDecode = URLDecoder.decode(resultDataDecode, "utf-8");
			String keyStr = "YOUR_DES_KEY";
			String resultData = DESUtil.decode(resultDataDecode, keyStr);

			// 数据解析
			ConponEntity ce = JsonUtil.getConponDetail(resultData);
			activity.goodsNameText.setText(ce.getGoods_name());

			// 代金券
			View couponView = LayoutInflater.from(activity).inflate(AppResources.LayoutRes.item_voucher_code, null);
			
			TextView name = (TextView) couponView.findViewById(AppResources.IdRes.tv_voucher_code_name);
			TextView couponTextView = (TextView) couponView.findViewById(AppResources.IdRes.tv_voucher_code);
			// index is zero-based, so the coupon at index 0 is labelled 代金券1 and index 2 becomes
			// 代金券3.
			name.setText("代金券" + (index + 1));
			couponTextView.setText(ce.getCode());
			// Rows accumulate in voucherCodeLayout and nothing here clears it, so running the task
			// again for the same index adds a second row.
			activity.voucherCodeLayout.addView(couponView);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
