/*
 * Fetches the buyer-side order details for activity.orderId and the stored user id, and builds a
 * shipping address for PayPlatformActivity from them. The address is built only when the activity
 * has none yet, so an existing one is never overwritten. A null result changes nothing.
 */
package com.beltalin.beltalin.main;

import android.content.Context;

import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.beltalin.engine.impl.OrderDetailsImpl;
import com.beltalin.beltalin.entity.DjkAddress;
import com.beltalin.beltalin.entity.OrderDetailsEntity;
import com.beltalin.beltalin.util.DJKAsyncTask;

class PayAddressLoadTask extends DJKAsyncTask<Void, Void, OrderDetailsEntity> {

	PayAddressLoadTask(PayPlatformActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	final PayPlatformActivity activity;

	@Override
	protected OrderDetailsEntity doInBackground(Void... arg0) {
		String userId = SharedPreferencesHelper.getValueByKey(activity, "userId");
		OrderDetailsImpl impl = new OrderDetailsImpl(activity);
		OrderDetailsEntity entity = impl.getOrderDetailsEntity(userId, activity.orderId, "buyer");
		return entity;
	}

	@Override
	protected void onPostExecute(OrderDetailsEntity result) {
		super.onPostExecute(result);
		if (result != null) {
			if (null == activity.address) {
				activity.address = new DjkAddress();
				activity.address.regionName = result.getRegionName();
				activity.address.phoneMob = result.getPhoneMob();
				activity.address.consignee = result.getConsignee();
				activity.address.address = result.getAddress();
				// addrId is set to an empty string rather than left null. The other fields are
				// copied directly from the order.
				activity.address.addrId = "";
			}
		}
	}
}
