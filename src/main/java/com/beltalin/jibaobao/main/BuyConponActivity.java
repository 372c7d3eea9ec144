/*
 * Voucher purchase success page. It reuses the goods-success layout, hides the goods section and
 * shows the voucher section. It starts one BuyCouponDetailTask per id in the "orderIds" extra.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltalin.jibaobao.R;

/**
 * 代金券购买成功：按订单号（extra orderIds）逐个显示代金券码
 */
public class BuyConponActivity extends Activity implements View.OnClickListener {
	TextView goodsNameText;
	LinearLayout voucherCodeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_goods_success);
		findViewById(R.id.ll_buy_goods_success).setVisibility(View.GONE);
		findViewById(R.id.ll_buy_voucher_success).setVisibility(View.VISIBLE);
		goodsNameText = (TextView) findViewById(R.id.tv_success_voucher_name);
		voucherCodeLayout = (LinearLayout) findViewById(R.id.ll_success_vouchers);
		findViewById(R.id.iv_back).setOnClickListener(this);
		String[] orderIds = getIntent().getStringArrayExtra("orderIds");
		if (orderIds != null) {
			for (int i = 0; i < orderIds.length; i++) {
				// Each task gets its order id and its index i, and the tasks run independently. If
				// the extra is missing, nothing is loaded.
				new BuyCouponDetailTask(this, this, orderIds[i], i).execute(new View[0]);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back) {
			finish();
		}
	}
}
