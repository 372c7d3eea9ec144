/*
 * Fetches a coupon's detail off the main thread and applies it to VoucherDetailActivity once the
 * request returns. The background step passes the first two execute arguments to the category DAO.
 * The UI step then either shows the empty-result layout or copies the detail into the activity
 * before loading the goods page, and it always closes the progress dialog.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.view.View;

import com.beltalin.jibaobao.api.CategoryDao;
import com.beltalin.jibaobao.entity.CouponDetail;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.PromptManager;

class CouponDetailTask2 extends JBBAsyncTask{

	final VoucherDetailActivity activity;
	
	CouponDetailTask2(VoucherDetailActivity activity,Context context){
		super(context);
		this.activity=activity;
	}
	
	@Override
	protected Object doInBackground(Object[] arg0) {
		// The cast checks the runtime array type, so execute must be given a String array with at
		// least two elements.
		return requestDetail((String[])arg0);
	}

	@Override
	protected void onPostExecute(Object arg0) {
		showDetail((CouponDetail)arg0);
	}

	protected CouponDetail requestDetail(String...params) {
		return new CategoryDao(activity.getApplicationContext()).getCouponDetail(params[0], params[1]);
	}
	
	protected void showDetail(CouponDetail detail) {
		// A null detail, or a result code other than 0 or 200, leaves the screen as it is; only
		// the dialog is closed.
		if (detail != null) {
			if(detail.result_code==0){
				activity.noResultLayout.setVisibility(View.VISIBLE);
			}else if (detail.result_code==200) {
				activity.detailUrl = detail.ConponJson;
				activity.couponDetail = detail;
				// The collect value from the reply becomes the activity's collect state, so it
				// must be a numeric string.
				activity.collectState = Integer.parseInt(detail.collect);
				activity.bindCouponDetail(detail);
				System.out.println(activity.collectState+".....");
				activity.loadGoodsDetail();
			}
		}
		super.onPostExecute(detail);
		PromptManager.closeProgressDialog();
	}
	
}
