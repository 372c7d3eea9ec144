/*
 * Template for goods-list screens. onCreate sets the layout and wires the back button and the
 * pull-to-refresh listeners. It then calls the subclass hooks in a fixed order: initExpandTab,
 * initOtherViews, initListView. The refresh and load-more listeners call refreshData and
 * loadMoreData, which forward to the abstract onRefresh and onLoadMore and ignore the boolean they
 * return.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.view.ExpandTabView;
import com.beltalin.jibaobao.view.PullToRefreshView;

/**
 * 带筛选栏、下拉刷新列表的界面基类（商品列表）。
 * 子类实现筛选栏、列表的初始化以及刷新、加载更多。
 */
public abstract class BaseFiltrateActivity extends Activity {
	/** 价格区间 */
	String startPrice;
	String endPrice;
	PullToRefreshView refreshView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.activity_goods_search);
		findViewById(AppResources.IdRes.iv_back).setOnClickListener(new FiltrateCloseClickListener(this));
		refreshView = (PullToRefreshView) findViewById(AppResources.IdRes.pull_goods);
		refreshView.setOnHeaderRefreshListener(new FiltrateRefreshListener(this));
		refreshView.setOnFooterRefreshListener(new FiltrateLoadMoreListener(this));
		// These hooks run inside super.onCreate, so a subclass field that is set after that call
		// is not ready yet. The filter bar is set up before the other views, and the list is set
		// up last.
		initExpandTab((ExpandTabView) findViewById(AppResources.IdRes.etv_good));
		initOtherViews();
		initListView((ListView) findViewById(AppResources.IdRes.lv_goods_search));
	}

	public abstract void initExpandTab(ExpandTabView tabView);

	public abstract void initOtherViews();

	public abstract void initListView(ListView listView);

	public abstract boolean onLoadMore();

	public abstract boolean onRefresh();

	/**
	 * 上拉加载更多
	 */
	void loadMoreData() {
		onLoadMore();
	}

	/**
	 * 下拉刷新
	 */
	void refreshData() {
		onRefresh();
	}
}
