/*
 * Shows the user's balance and a pull-to-refresh list of balance-change records, with buttons to
 * go back, withdraw and recharge. The header amount comes from the "cz" intent extra. The list
 * adapter is built over detailList. onCreate sets up the views, shows a progress dialog and calls
 * loadRecords(0), which starts ChongZhiDetailLoadTask only when a user id is stored. The pull
 * header and footer get listener objects built with this activity. The withdraw screen is opened
 * for a result, and a result code of 3 replaces the header amount.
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

import com.beltalin.jibaobao.adapter.ChongzhiDetailAdapter;
import com.beltalin.jibaobao.entity.CZDetailInfo;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.view.PullToRefreshView;
import com.beltalin.beltalin.R;

import java.util.ArrayList;
import java.util.List;

public class DJKMineAccountChongZhiDetail extends Activity implements View.OnClickListener {
	// 当前余额
	private TextView totalView;
	// 返回
	private ImageView backImage;
	private Button rechargeButton;// 充值
	private Button cashButton;// 提现
	// 刷新控件
	PullToRefreshView refreshView;
	// 明细列表
	private ListView listView;
	/**
	 * Record list shared with the adapter: the adapter receives this same list instance in
	 * initViews.
	 */
	List<CZDetailInfo> detailList;
	ChongzhiDetailAdapter adapter;
	String userId;
	int pageNo = 1;
	private static final int pageSize = 20;
	int itemCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dajike_mine_accpunt_chongzhidetail);
		initViews();
		PromptManager.showProgressDialog(this);
		// The first load asks for page 0, and the progress dialog shown above is already up when
		// the task starts.
		loadRecords(0);
	}

	private void initViews() {
		refreshView = (PullToRefreshView) findViewById(R.id.pull_add_money);
		listView = (ListView) findViewById(R.id.lv_mtl_detail);
		// 标题栏
		cashButton = (Button) findViewById(R.id.getCash);
		backImage = (ImageView) findViewById(R.id.iv_mal_back);
		rechargeButton = (Button) findViewById(R.id.bt_chongzhi);
		totalView = (TextView) findViewById(R.id.tv_chongzhi_total);
		// 数据显示
		totalView.setText("￥" + getIntent().getStringExtra("cz"));
		detailList = new ArrayList<CZDetailInfo>();
		// 明细适配器
		adapter = new ChongzhiDetailAdapter(this, detailList);
		listView.setAdapter(adapter);
		// 点击事件
		backImage.setOnClickListener(this);
		cashButton.setOnClickListener(this);
		rechargeButton.setOnClickListener(this);
		// 下拉刷新
		refreshView.setOnHeaderRefreshListener(new ChongZhiDetailRefreshListener(this));
		refreshView.setOnFooterRefreshListener(new ChongZhiDetailLoadMoreListener(this));
	}

	// 获取用户充值记录
	final void loadRecords(int page) {
		// The user id is read from preferences again on every call, so each refresh uses the
		// currently stored id. If no id is stored or it is empty, no task is started.
		userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		if (userId != null && !userId.equals("")) {
			// The activity is passed as both the first and second argument, followed by the
			// requested page number unchanged.
			new ChongZhiDetailLoadTask(DJKMineAccountChongZhiDetail.this, this, page).execute(new Void[0]);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_mal_back:
			finish();
			break;
		case R.id.getCash:
			Intent intent = new Intent(this, TiXian.class);
			// The withdraw screen gets type "2" and the same balance string this screen received
			// as "cz", passed under the key "jine".
			intent.putExtra("type", "2");
			intent.putExtra("jine", getIntent().getStringExtra("cz"));
			startActivityForResult(intent, 1);
			break;
		case R.id.bt_chongzhi:
			startActivity(new Intent(this, RechargeActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 申请成功
		if (resultCode == 3) {
			// Only result code 3 is handled, and data is read without a null check. So the
			// withdraw screen must return an intent carrying "jine" whenever it uses code 3.
			totalView.setText("￥" + data.getStringExtra("jine"));
		}
	}
}
