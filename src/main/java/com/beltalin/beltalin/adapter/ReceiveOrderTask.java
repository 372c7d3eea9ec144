/*
 * Background task that confirms receipt of one order and reports the outcome. doInBackground
 * expects three strings, which go in order to OrderImpl.checkReceive. onPostExecute shows a toast
 * and, on success, updates the adapter row at the stored position.
 */
package com.beltalin.beltalin.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.beltalin.jibaobao.entity.Result;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.beltalin.engine.impl.OrderImpl;
import com.beltalin.beltalin.entity.OrderEntity;
import com.beltalin.beltalin.util.DJKAsyncTask;

class ReceiveOrderTask extends DJKAsyncTask {
	final OrderListAdapter owner;
	final int position;
	ReceiveOrderTask(OrderListAdapter owner, Context context,
			int position) {
		super(context);
		this.owner = owner;
		this.position = position;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return  checkReceive2((String[]) params);
	}

	@Override
	protected void onPostExecute(Object object) {
		showReceiveResult((Result) object);
	}

	protected  Result checkReceive2(String...params){
		return new OrderImpl(context).checkReceive(params[0], params[1], params[2]);
	}
	protected void showReceiveResult(Result result){
		super.onPostExecute(result);
		String msg = null;
		if (result != null) {
			// Code 200 sets the row's status locally to "40" and redraws the list. A null result
			// or any other code keeps the row as it is and uses a fixed failure text when the
			// server message is empty.
			if (result.result_code == 200) {
				msg = TextUtils.isEmpty(result.msg) ? "确认收货成功"
						: result.msg;
				OrderEntity entity = owner.orders.get(position);
				entity.setStatus(String.valueOf(40));
				owner.notifyDataSetChanged();
			} else {
				msg = TextUtils.isEmpty(result.msg) ? "无法确认收货"
						: result.msg;
			}
		} else {
			msg = "无法确认收货";
		}
		CustomToast.showToast(context, msg, 800);
	}
}
