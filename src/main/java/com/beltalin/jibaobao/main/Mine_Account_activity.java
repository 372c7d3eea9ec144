/*
 * Account overview with rows for turnover, recharge, earnings, rewards and points; each row opens
 * a detail screen and passes it one amount. onCreate starts AccountIndexLoadTask for the stored
 * user id before looking up the views. Row clicks then read financesInfo to fill the detail
 * screen's extra. The turnover row is shown only for member type "01".
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.entity.MyFinancesInfo;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;

/**
 * 我的账户（★）
 */
public class Mine_Account_activity extends Activity implements OnClickListener {
	private ImageView backButton;
	private RelativeLayout turnoverLayout;
	private RelativeLayout rechargeLayout;
	private RelativeLayout earningsLayout;
	private RelativeLayout bonusLayout;
	private RelativeLayout pointsLayout;

	/**
	 * These are package-visible, and nothing in this class writes their text.
	 */
	TextView balanceText;
	TextView rechargeText;
	TextView earningsText;
	TextView bonusText;
	TextView commissionText;
	TextView pointsText;

	/**
	 * onClick reads this for every row; a row does nothing until it is set.
	 */
	MyFinancesInfo financesInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.mine_account_layout);
		// The load starts before initViews, so the task is created before any view field is looked
		// up.
		loadFinances();
		initViews();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(AppResources.IdRes.iv_mal_back);
		turnoverLayout = (RelativeLayout) findViewById(AppResources.IdRes.rl_mal_yinghu);
		rechargeLayout = (RelativeLayout) findViewById(AppResources.IdRes.rl_mal_chonghu);
		earningsLayout = (RelativeLayout) findViewById(AppResources.IdRes.rl_mal_shouhu);
		bonusLayout = (RelativeLayout) findViewById(AppResources.IdRes.rl_mal_jiangyi);
		pointsLayout = (RelativeLayout) findViewById(AppResources.IdRes.rl_mal_jifen);

		balanceText = (TextView) findViewById(AppResources.IdRes.tv_yye_money);
		rechargeText = (TextView) findViewById(AppResources.IdRes.tv_cz_money);
		earningsText = (TextView) findViewById(AppResources.IdRes.tv_sy_money);
		bonusText = (TextView) findViewById(AppResources.IdRes.tv_jl_money);
		commissionText = (TextView) findViewById(AppResources.IdRes.tv_cj_money);
		pointsText = (TextView) findViewById(AppResources.IdRes.tv_jf);

		// The launching intent must carry "memberType": getStringExtra returns null when it is
		// missing, and equals on null throws. Any value other than "01", such as "02", hides the
		// turnover row.
		if (!this.getIntent().getStringExtra("memberType").equals("01")) {
			turnoverLayout.setVisibility(View.GONE);
		}
		
		bindListeners();
	}
	
	private void bindListeners() {
		backButton.setOnClickListener(this);
		turnoverLayout.setOnClickListener(this);
		rechargeLayout.setOnClickListener(this);
		earningsLayout.setOnClickListener(this);
		bonusLayout.setOnClickListener(this);
		pointsLayout.setOnClickListener(this);
	}
	
	private void loadFinances() {
		String userId = SharedPreferencesHelper.getValueByKey(
				Mine_Account_activity.this, "userId");

		// With no stored user id, neither the progress dialog nor the task starts, and nothing
		// here sets financesInfo, so the rows stay inert.
		if (userId != null && !userId.equals("")) {
			PromptManager.showProgressDialog(this);
			AccountIndexLoadTask task = new AccountIndexLoadTask(this, this,
					userId);
			task.execute(new Void[] {});
		}
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();

		if (id == AppResources.IdRes.iv_mal_back) {
			this.finish();
		} else {
			if (financesInfo == null) {
				return;
			}
			Intent intent;
			// Each extra key matches the one its target reads: "cz", "jl", "sy" and "jf" are read
			// in those screens' initViews.
			if (id == AppResources.IdRes.rl_mal_yinghu) {
				intent = new Intent(this, Mine_Turnover_activity.class);
				intent.putExtra("yye", financesInfo.getYye_yue());
				startActivity(intent);
			} else if (id == AppResources.IdRes.rl_mal_chonghu) {
				intent = new Intent(this, Mine_Account_ChongzhiDetail.class);
				intent.putExtra("cz", financesInfo.getChongzhi_jine_index());
				startActivity(intent);
			} else if (id == AppResources.IdRes.rl_mal_jiangyi) {
				// The reward screen gets getShouyi_yue_ing, while the earnings screen below gets
				// getShouyi_yue.
				intent = new Intent(this, Mine_Account_JiangliDetail.class);
				intent.putExtra("jl", financesInfo.getShouyi_yue_ing());
				startActivity(intent);
			} else if (id == AppResources.IdRes.rl_mal_shouhu) {
				intent = new Intent(this, Mine_Account_ShouyiDetail.class);
				intent.putExtra("sy", financesInfo.getShouyi_yue());
				startActivity(intent);
			} else if (id == AppResources.IdRes.rl_mal_jifen) {
				intent = new Intent(this, Mine_Account_JifenDetail.class);
				intent.putExtra("jf", financesInfo.getJifen());
				startActivity(intent);
			}
		}
	}

}
