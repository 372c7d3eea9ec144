/*
 * Displays a list of recommended goods with pull-to-refresh and load-more. The header and footer
 * listeners are created in field initializers with this activity and attached in initViews.
 * Loading is delegated to StoresTuiJianListTask, while pageNo, tuijianGoods, adapter and the
 * launching intent live in package-visible fields that helpers built with this activity can reach.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.entity.StoresTuijianGoods;
import com.beltalin.jibaobao.view.PullToRefreshView;

import java.util.List;

public class StoresTuiJianListActivity extends Activity implements View.OnClickListener{
	private ImageView backButton;
	ListView listView;
	PullToRefreshView refreshView;
	Intent intent;
	/**
	 * Paging is 1-based, so the first request asks for page 1.
	 */
	int pageNo = 1;
	List<StoresTuijianGoods> tuijianGoods;
	com.beltalin.jibaobao.adapter.StoresTuiJianAdapter adapter;
	PullToRefreshView.OnRefreshListener headerRefreshListener = new HeaderRefreshListener(this);
	PullToRefreshView.OnLoadMoreListener footerRefreshListener = new FooterRefreshListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.activity_stores_tui_jian_list);
		initViews();
		// Runs after initViews so the list and refresh container are already found before any
		// result arrives.
		loadTuijianGoods();
	}
	
	public void loadTuijianGoods(){
		// An explicit empty Void array, which has the same effect as calling execute() with no
		// arguments.
		new StoresTuiJianListTask(this,this).execute(new Void[0]);
		
	}
	public void initViews(){
		intent = getIntent();
		refreshView = (PullToRefreshView) findViewById(AppResources.IdRes.pull_tuijian);
		backButton = (ImageView) findViewById(AppResources.IdRes.iv_tuijian_back);
		listView = (ListView) findViewById(AppResources.IdRes.lv_stores_tuijian_list);
		backButton.setOnClickListener(this);
		refreshView.setOnFooterRefreshListener(footerRefreshListener);
		refreshView.setOnHeaderRefreshListener(headerRefreshListener);
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == AppResources.IdRes.iv_tuijian_back) {
			finish();
		}
	}
}
