/*
 * Lists the user's coupons. initViews binds CouponAdapter3 to an empty coupons list and routes
 * item clicks to CouponItemClickListener. onCreate then calls loadCoupons, which shows a progress
 * dialog and starts CouponListTask for this activity.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.adapter.CouponAdapter3;
import com.beltalin.jibaobao.entity.ConponEntity;
import com.beltalin.jibaobao.util.PromptManager;

import java.util.ArrayList;
import java.util.List;

public class Mine_quan_activity extends Activity implements View.OnClickListener {
	
	/**
	 * Package-private, like the coupons list and adapter, so other classes in this package can
	 * reach them.
	 */
	LinearLayout emptyLayout;
	private ImageView backButton;
	List<ConponEntity> coupons;
	CouponAdapter3 couponAdapter;
	private ListView couponList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.mine_quan_layout);
		initViews();
		// Runs after initViews so that the list view, adapter and empty layout exist before the
		// task starts.
		loadCoupons();
	}

	public void loadCoupons() {
		PromptManager.showProgressDialog(this);
		new CouponListTask(this, this).execute(new Void[0]);
	}

	public void initViews() {
		backButton = (ImageView) findViewById(AppResources.IdRes.mine_set_conpon_back);
		backButton.setOnClickListener(this);
		couponList = (ListView) findViewById(AppResources.IdRes.lv_conpon_list);
		emptyLayout = (LinearLayout) findViewById(AppResources.IdRes.ll_mainquan_none_res);

		// The list starts empty, so the adapter shows no rows until entries are added.
		coupons = new ArrayList<ConponEntity>();
	    couponAdapter = new CouponAdapter3(this, coupons);
		couponList.setAdapter(couponAdapter);
		
		couponList.setOnItemClickListener(new CouponItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == AppResources.IdRes.mine_set_conpon_back) {
			this.finish();
		}
	}
	
}
