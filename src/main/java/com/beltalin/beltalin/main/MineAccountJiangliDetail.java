/*
 * Shows the reward income amount passed in through the "jl" extra, above a list of detail records
 * loaded by IncomeDetailLoadTask. The records go into the details list, which is given to
 * JiangliDetailAdapter. Pull-to-refresh header and footer listeners are attached for reloading and
 * loading more. The transfer button opens ZhuanZhang with the amount shown on screen, and a result
 * code of 3 replaces that amount with the "jine" value returned.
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

import com.beltalin.jibaobao.adapter.JiangliDetailAdapter;
import com.beltalin.jibaobao.entity.JiangLiDetailInfo;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.view.PullToRefreshView;
import com.beltalin.beltalin.R;

import java.util.ArrayList;
import java.util.List;

/** 奖励收益明细 */
public class MineAccountJiangliDetail extends Activity implements
		View.OnClickListener {
	private ImageView backButton;// 后退
	private TextView titleText;
	private TextView amountLabel;// 奖励收益标签
	private TextView amountText;// 奖励收益金额
	private Button withdrawButton;// 奖励收益 转账按钮

	private ListView detailList; //奖励收益 领取明细
	/**
	 * Number of records per page.
	 */
	private static final int PAGE_SIZE = 20;// 每页显示个数

	PullToRefreshView refreshView;
	String userId;

	List<JiangLiDetailInfo> details;
	JiangliDetailAdapter detailAdapter;
	/**
	 * Paging state, starting at page 1 with nothing loaded.
	 */
	int page = 1, loadedCount = 0;

	@Override
	protected void onCreate(Bundle Bundle) {
		super.onCreate(Bundle);
		setContentView(R.layout.jiang_li_shou_yi);
		initViews();
		// The progress dialog is shown before the first load, which uses loading mode 0.
		PromptManager.showProgressDialog(this);
		loadDetails(0);

	}

	/**
	 * Reads the user id again on every call and passes loadingMode to the task unchanged; when the
	 * id is null or empty, no request is made.
	 */
	final void loadDetails(int loadingMode) {

		userId = SharedPreferencesHelper.getValueByKey(this, "userId");// 获取用户Id

		if (userId != null && !userId.equals("")) {

			IncomeDetailLoadTask task = new IncomeDetailLoadTask(this, this,
					loadingMode);// 调用奖励收益列表请求接口

			task.execute(new Void[0]);
		}

	}

	private void initViews() {

		refreshView = (PullToRefreshView) findViewById(R.id.pull_turnover);
		titleText = (TextView) findViewById(R.id.tv_titel);// 标题
		amountLabel = (TextView) findViewById(R.id.tv_am);// 显示奖励收益
		amountText = (TextView) findViewById(R.id.tv_jine);// 显示奖励收益金额
		backButton = (ImageView) findViewById(R.id.iv_mal_back);// 返回
		withdrawButton = (Button) findViewById(R.id.bt_tixian);// 转账
		withdrawButton.setVisibility(TextView.VISIBLE);
		titleText.setText("奖励收益");
		amountLabel.setText("奖励收益金额：");
		withdrawButton.setText("转  账");
		String jl = getIntent().getStringExtra("jl");
		// String concatenation gives "￥null" when the "jl" extra is missing.
		amountText.setText("￥" + jl);
		// Created empty and handed to the adapter, which is set on the list below.
		details = new ArrayList<JiangLiDetailInfo>();

		detailAdapter = new JiangliDetailAdapter(this, details);

		detailList = (ListView) findViewById(R.id.lv_mtl_detail);

		detailList.setAdapter(detailAdapter);

		bindListeners();

	}

	private void bindListeners() {

		backButton.setOnClickListener(this);
		withdrawButton.setOnClickListener(this);
		refreshView.setOnHeaderRefreshListener(new IncomeRefreshListener(this));
		refreshView.setOnFooterRefreshListener(new IncomeLoadMoreListener(this));

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_mal_back:
			finish();
			break;
		case R.id.bt_tixian:
			openTransfer();
			break;
		}
	}

	/**
	 * 打开转账
	 */
	private void openTransfer() {

		Intent intent = new Intent(MineAccountJiangliDetail.this,
				ZhuanZhang.class);

		// Sends the displayed text, including the "￥" prefix, as the amount.
		intent.putExtra("jine", amountText.getText());// 转账金额

		// Uses request code 1; onActivityResult checks only the result code.
		startActivityForResult(intent, 1);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only result code 3 updates the amount; the request code is not checked.
		if (resultCode == 3) {

			String tr = data.getStringExtra("jine");

			amountText.setText("￥" + tr);

		}

	}

}
