/*
 * Shows a turnover amount taken from the launching intent's "yye" extra, together with a
 * pull-to-refresh detail list and a withdraw button. onCreate builds the views, shows a progress
 * dialog and asks YingYeEPageTask for the first batch, but only when a user id is stored in shared
 * preferences. Header and footer pulls go to listener objects that receive this activity. Withdraw
 * opens TiXian for a result, and a result code of 3 replaces the shown amount.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltalin.jibaobao.adapter.TurnoverAdapter;
import com.beltalin.jibaobao.entity.YYEDetailInfo;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.view.PullToRefreshView;
import com.beltalin.beltalin.R;

import java.util.ArrayList;
import java.util.List;

public class MineYingYeE extends Activity implements View.OnClickListener {

	String userId;

	private TextView moneyText;
	private ImageView backImage;
	private TextView amountText;
	private Button withdrawButton;
	private ListView detailList;
	private static final int PAGE_SIZE = 20;
	/**
	 * Created in initViews before the adapter, so TurnoverAdapter is built around this list.
	 */
	List<YYEDetailInfo> detailInfos;
	TurnoverAdapter detailAdapter;
	PullToRefreshView refreshView;

	int page = 1;
	int offset = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.jiang_li_shou_yi);

		initViews();
		PromptManager.showProgressDialog(MineYingYeE.this);
		loadDetails(0);
	}


	/**
	 * Reads userId again on every call and starts no task when it is null or empty; the argument
	 * is passed to the task unchanged.
	 */
	final void loadDetails(int i){
		userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		if (userId != null && !userId.equals("")) {
			new YingYeEPageTask(MineYingYeE.this, this, i).execute(new Void[0]);
		}
	}


	private void initViews() {

		refreshView=(PullToRefreshView)findViewById(R.id.pull_turnover);
		detailInfos = new ArrayList<YYEDetailInfo>();
		detailAdapter = new TurnoverAdapter(this, detailInfos);

		amountText = (TextView) findViewById(R.id.tv_am);
		moneyText = (TextView) findViewById(R.id.tv_jine);
		backImage = (ImageView) findViewById(R.id.iv_mal_back);
		withdrawButton = (Button) findViewById(R.id.bt_tixian);

		withdrawButton.setText("提现");
		withdrawButton.setVisibility(View.VISIBLE);
		// If the extra is missing, string concatenation shows "￥null".
		moneyText.setText("￥" + getIntent().getStringExtra("yye"));
		detailList = (ListView) findViewById(R.id.lv_mtl_detail);
		detailList.setAdapter(detailAdapter);
		bindListeners();
	}

	private void bindListeners() {

		withdrawButton.setOnClickListener(this);

		backImage.setOnClickListener(this);

		refreshView.setOnHeaderRefreshListener(new PullRefreshListener(this));
		refreshView.setOnFooterRefreshListener(new PullLoadMoreListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_mal_back:

			finish();
			break;

		case R.id.bt_tixian:
			Intent i2 = new Intent(this, TiXian.class);
			i2.putExtra("type", "0");
			// TiXian gets the same amount under "jine" plus type "0"; request code 1 is not
			// checked in onActivityResult.
			i2.putExtra("jine", getIntent().getStringExtra("yye"));
			startActivityForResult(i2, 1);
			
			break;

		default:
			break;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only result code 3 updates the amount from the returned "jine" extra; any other code
		// leaves it unchanged.
		if(resultCode==3){
			moneyText.setText("￥" + data.getStringExtra("jine"));
		}
	}

}
