/*
 * Recharge detail screen: it shows the total passed in as the "cz" extra and a pull-to-refresh
 * list of records. onCreate shows a progress dialog and calls loadRecords(0). The header and
 * footer listeners receive this activity, so they can call loadRecords and reach the
 * package-visible list, adapter and paging fields. The withdraw button opens ActivityTixian, and a
 * result code of 3 from it replaces the shown total.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.adapter.ChongzhiDetailAdapter;
import com.beltalin.jibaobao.entity.CZDetailInfo;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class Mine_Account_ChongzhiDetail extends Activity implements
		OnClickListener {
	private ImageView backButton;
	private Button cashButton;
	private TextView totalText;
	private ListView listView;
	List<CZDetailInfo> records;
	ChongzhiDetailAdapter adapter;
	PullToRefreshView refreshView;
	/**
	 * Paging starts at page 1 with nothing loaded. Both fields are package-visible, and nothing in
	 * this class changes them.
	 */
	int pageNumber=1;
	int loadedCount = 0;
	private static final int PAGE_SIZE = 10;
	String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.add_money);
		initViews();
		PromptManager.showProgressDialog(this);
		loadRecords(0);
	}

	private void initViews() {
		refreshView = (PullToRefreshView) findViewById(AppResources.IdRes.pull_add_money);
		listView = (ListView) findViewById(AppResources.IdRes.lv_mtl_detail);
		cashButton = (Button) findViewById(AppResources.IdRes.getCash);
		backButton = (ImageView) findViewById(AppResources.IdRes.iv_mal_back);
		totalText = (TextView) findViewById(AppResources.IdRes.tv_chongzhi_total);
		// The extra gets a "￥" prefix. If it is absent, getStringExtra returns null and the label
		// reads "￥null".
		totalText.setText("￥" + getIntent().getStringExtra("cz"));
		records=new ArrayList<CZDetailInfo>();
		adapter=new ChongzhiDetailAdapter(this,records);
		listView.setAdapter(adapter);

		backButton.setOnClickListener(this);
		cashButton.setOnClickListener(this);
		refreshView.setOnHeaderRefreshListener(new ChongzhiRefreshListener(this));
		refreshView.setOnFooterRefreshListener(new ChongzhiLoadMoreListener(this));
	}
	
	/**
	 * userId is read from SharedPreferences on every call, so a change to the stored value is
	 * picked up on the next refresh. When it is null or "", no task starts and loadMode goes
	 * unused.
	 */
	final void loadRecords(int loadMode){
		userId=SharedPreferencesHelper
				.getValueByKey(Mine_Account_ChongzhiDetail.this, "userId");
		if(userId!=null&&!userId.equals("")){
			ChongzhiLoadTask task=new ChongzhiLoadTask(this,this,loadMode);
			task.execute(new Void[]{});
		}
	}


	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == AppResources.IdRes.getCash) {// 提现
			Intent intent3 = new Intent(Mine_Account_ChongzhiDetail.this,
					ActivityTixian.class);
			// Type "2" is sent together with the launching intent's "cz" value as the amount.
			intent3.putExtra("type", "2");
			intent3.putExtra("jine", getIntent().getStringExtra("cz"));
			startActivityForResult(intent3, 1);
		} else if (id == AppResources.IdRes.iv_mal_back) {
			this.finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case 3:
			// Only result code 3 carries a new amount. data is read without a null check, so that
			// child must return an intent holding "jine".
			totalText.setText("￥" + data.getStringExtra("jine"));
			break;
		default:
			break;
		}
	}
}
