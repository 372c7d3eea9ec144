/*
 * Shows a goods list inside a pull-to-refresh scroll view that accepts both pull directions.
 * newInstance stores the section number in the arguments. onCreateView inflates the layout, and
 * initViews creates goodsList, wraps it in a GoodsAdapter, registers a SelfRefreshListener and
 * starts the first load. Every load shows a progress dialog and runs a SelfGoodsListTask, given
 * this fragment and a flag that says whether a footer pull started it. Tapping a row opens
 * DJKGoodsDetailActivity with that row's goods id.
 */
package com.beltalin.beltalin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.beltalin.jibaobao.util.NonScrollListView;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.adapter.GoodsAdapter;
import com.beltalin.beltalin.entity.DJKGoods;
import com.beltalin.beltalin.main.DJKGoodsDetailActivity;
import com.beltalin.beltalin.pullrefresh.PullToRefreshBase;
import com.beltalin.beltalin.pullrefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class SelfFragment1 extends Fragment implements AdapterView.OnItemClickListener{

	/**
	 * pageSize is static, so every instance shares the same value of 10.
	 */
	static int pageSize = 10;

	/**
	 * The fragment argument representing the section number for a fragment.
	 */
	private static final String ARG_SECTION_NUMBER = "section_number";
	PullToRefreshScrollView scrollView;
	private NonScrollListView listView;

	GoodsAdapter adapter;
	List<DJKGoods> goodsList;

	int page = 1;
	/**
	 * page starts at 1 and hasMore at true; both are package-private, within reach of the task and
	 * listener in this package.
	 */
	boolean hasMore = true;

	/**
	 * Lets other classes of this package start loading goods.
	 */
	static void requestLoad(SelfFragment1 fragment, boolean onFooterRefresh) {
		// Delegates to the package-private loadGoods, so a null fragment throws
		// NullPointerException.
		fragment.loadGoods(onFooterRefresh);
	}

	/**
	 * Returns a new instance of this fragment for the given section number.
	 */
	public static SelfFragment1 newInstance(int sectionNumber) {
		SelfFragment1 selfallFragment = new SelfFragment1();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		selfallFragment.setArguments(args);
		return selfallFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_self_01, null);
		initViews(v);
		return v;
	}

	private void initViews(View v) {
		scrollView = (PullToRefreshScrollView) v.findViewById(R.id.pull_scroll1);
		listView = (NonScrollListView) v.findViewById(R.id.lv_goods);

		// goodsList and its adapter are created anew each time the view is built.
		goodsList = new ArrayList<DJKGoods>();
		adapter = new GoodsAdapter(getActivity(), goodsList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		scrollView.setMode(PullToRefreshBase.Mode.BOTH);
		scrollView
				.setOnRefreshListener(new	SelfRefreshListener(this));

		// The first load passes false, marking it as not coming from a footer pull.
		loadGoods(false);
	}

	/**
	 * 加载商品
	 **/
	void loadGoods(boolean onFooterRefresh) {
		// Each call shows the dialog and starts its own task, so calls made while a load is
		// running start overlapping tasks.
		PromptManager.showProgressDialog(getActivity());
		new SelfGoodsListTask(this, getActivity(), onFooterRefresh).execute(new Void[0]);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		Intent intent = new Intent(getActivity(), DJKGoodsDetailActivity.class);
		// The clicked position indexes goodsList, the list handed to the adapter in initViews.
		intent.putExtra("goodsId", goodsList.get(position).getGoods_id());
		startActivity(intent);
	}
}
