/*
 * Reward earnings detail screen: it shows the amount from the "jl" extra and a pull-to-refresh
 * list of reward records. It reuses the turnover layout and rewrites its title, label and transfer
 * button. onCreate shows a progress dialog and calls loadRecords(0), and the refresh listeners get
 * this activity so they can call loadRecords again. The transfer button opens Activity_Zhuanzhang,
 * and a result code of 3 from it updates the shown amount.
 */
package com.beltalin.jibaobao.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.adapter.JiangliDetailAdapter;
import com.beltalin.jibaobao.entity.JiangLiDetailInfo;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 奖励收益明细
 */
public class Mine_Account_JiangliDetail extends FragmentActivity implements
		OnClickListener {
	private ImageView backButton;
	private Button transferButton;
	private TextView amountLabel;
	private TextView titleText;
	private TextView amountText;
	private ListView listView;
	PullToRefreshView refreshView;
	List<JiangLiDetailInfo> records;
	JiangliDetailAdapter adapter;
	/**
	 * Paging state starts at page 1 with no records counted. These fields are package-visible and
	 * are not changed in this class.
	 */
	int pageNumber = 1;
	int loadedCount = 0;
	private static final int PAGE_SIZE = 10;
	String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.mine_turnover_layout);
		initViews();
		PromptManager.showProgressDialog(this);
		loadRecords(0);
	}
	
	/**
	 * userId is re-read on every call. A null or "" id starts no task, so the loadMode a listener
	 * passes is dropped.
	 */
	void loadRecords(int loadMode) {
		userId = SharedPreferencesHelper.getValueByKey(
				Mine_Account_JiangliDetail.this, "userId");

		if (userId != null && !userId.equals("")) {
			JiangliLoadTask task = new JiangliLoadTask(this, this, loadMode);
			task.execute(new Void[] {});
		}
	}

	private void initViews() {
		refreshView = (PullToRefreshView) findViewById(AppResources.IdRes.pull_turnover);
		titleText = (TextView) findViewById(AppResources.IdRes.tv_titel);
		amountLabel = (TextView) findViewById(AppResources.IdRes.tv_am);
		amountText = (TextView) findViewById(AppResources.IdRes.tv_jine);
		backButton = (ImageView) findViewById(AppResources.IdRes.iv_mal_back);
		transferButton = (Button) findViewById(AppResources.IdRes.bt_tixian);
		// The shared layout's button is made visible and relabelled here, while the points and
		// earnings screens hide it.
		transferButton.setVisibility(View.VISIBLE);
		titleText.setText("奖励收益");
		amountLabel.setText("奖励收益金额：");
		transferButton.setText("转  账");
		amountText.setText("￥" + this.getIntent().getStringExtra("jl"));
		records = new ArrayList<JiangLiDetailInfo>();
		adapter = new JiangliDetailAdapter(this, records);
		listView = (ListView) findViewById(AppResources.IdRes.lv_mtl_detail);
		listView.setAdapter(adapter);

		bindListeners();
	}
	
	private void bindListeners() {
		backButton.setOnClickListener(this);
		transferButton.setOnClickListener(this);
		refreshView
				.setOnHeaderRefreshListener(new JiangliRefreshListener(this));
		refreshView
				.setOnFooterRefreshListener(new JiangliLoadMoreListener(this));
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();

		if (id == AppResources.IdRes.iv_mal_back) {
			this.finish();
		} else if (id == AppResources.IdRes.bt_tixian) {
			openTransfer();
		}
	}

	private void openTransfer() {
		Intent intent3 = new Intent(Mine_Account_JiangliDetail.this,
				Activity_Zhuanzhang.class);
		// This passes the label's CharSequence as shown, with the ￥ prefix, such as "￥12.50",
		// rather than the bare "jl" extra.
		intent3.putExtra("jine", amountText.getText());
		startActivityForResult(intent3, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case 3:
			// Result code 3 replaces the amount. data must then be non-null and carry "jine",
			// since it is read without a check.
			amountText.setText("￥" + data.getStringExtra("jine"));
			break;
		default:
			break;
		}
	}
}
