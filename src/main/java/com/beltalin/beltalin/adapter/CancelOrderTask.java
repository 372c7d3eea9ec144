/*
 * Background task that sends a cancel request for one order and reports the outcome.
 * doInBackground expects two strings, which go in order to OrderImpl.cancelOrder. onPostExecute
 * then updates the adapter row at the stored position and shows a toast.
 */
package com.beltalin.beltalin.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.beltalin.jibaobao.entity.Result;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.beltalin.engine.impl.OrderImpl;
import com.beltalin.beltalin.entity.OrderEntity;
import com.beltalin.beltalin.util.DJKAsyncTask;

class CancelOrderTask extends DJKAsyncTask{

	final OrderListAdapter owner;
	final int position;
	
	
	CancelOrderTask(OrderListAdapter owner, Context context,
			int position) {
		super(context);
		this.owner = owner;
		this.position = position;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return  cancelOrder2((String[]) params);
	}

	@Override
	protected void onPostExecute(Object object) {
		showCancelResult((Result) object);
	}
	
	protected Result cancelOrder2(String... params){
		return	new OrderImpl(context).cancelOrder(params[0], params[1]);
	}
	
	protected void showCancelResult(Result result){
		super.onPostExecute(result);
		String msg = null;
		if(result != null){
			// On code 200 the row's status is set locally to "0" and the list is redrawn, so no
			// reload is needed. Any other code, or a null result, leaves the row unchanged and
			// shows the server message or a fixed failure text.
			if(result.result_code == 200){
				msg = TextUtils.isEmpty(result.msg) ? "取消订单成功"
						: result.msg;
				OrderEntity entity = owner.orders.get(position);
				entity.setStatus(String.valueOf(0));
				owner.notifyDataSetChanged();
			}else{
				msg = TextUtils.isEmpty(result.msg) ? "无法取消订单"
						: result.msg;
			}
		}else{
			msg = "无法取消订单";
		}
		CustomToast.showToast(context, msg, 800);
	}
}
