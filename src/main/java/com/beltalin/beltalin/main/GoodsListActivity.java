/*
 * Shows a paged goods list that the user can sort, filter and search, in either a list or a grid
 * view. onCreate binds the views, prepares the sort arrows and the shared goodsList, reads the
 * category, keyword and self-operated flag from the intent, and triggers the first load. Each sort
 * tab and each new search changes the query fields, then calls loadGoods(false), which resets
 * paging and runs GoodsListTask. The activity passes itself to GoodsListTask,
 * GoodsListRefreshListener and FilterClickListener, so its package-visible query and paging fields
 * are open to them.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltalin.jibaobao.util.NonScrollGridView;
import com.beltalin.jibaobao.util.NonScrollListView;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.adapter.GoodsAdapter;
import com.beltalin.beltalin.adapter.GoodsGridAdapter;
import com.beltalin.beltalin.custom.ShaiXuanPopu;
import com.beltalin.beltalin.entity.DJKGoods;
import com.beltalin.beltalin.entity.ShaixuanEntity;
import com.beltalin.beltalin.pullrefresh.PullToRefreshBase;
import com.beltalin.beltalin.pullrefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class GoodsListActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ImageView backButton;
	private ImageView switchViewButton;
	private TextView defaultSortText;
	private TextView priceSortText;
	private TextView ratingSortText;
	private TextView salesSortText;
	private TextView filterText;
	private TextView searchText;
	/**
	 * Shown at the right of the sort tabs. Red up or down marks the active tab's direction, and
	 * gray marks the inactive tabs.
	 */
	private Drawable redArrowUp;
	private Drawable redArrowDown;
	private Drawable grayArrow;

	private String keyword;

	private String extraKeyword;
	PullToRefreshScrollView scrollView;
	/**
	 * Static, so every instance of this screen shares the same page size of 10.
	 */
	static int pageSize = 10;

	private LinearLayout filterLayout;
	private LinearLayout filterListLayout;
	private ListView filterListView;
	/**
	 * The search keyword. It comes from the "keyWord" extra, or from the search screen's result in
	 * onActivityResult.
	 */
	String keyword2 = "";
	/**
	 * Query state. An empty sortOrder means default ordering, which is what the default tab sets.
	 */
	String cateId, filterParams = "", sortOrder = "", filterBrand = "";
	ShaiXuanPopu filterPopup;
	/**
	 * Comes from the "ziying" extra, defaults to false, and is cleared again by a new search.
	 */
	boolean selfOperated;
	// data

	List<DJKGoods> goodsList;
	/**
	 * Both adapters wrap the same goodsList instance, so one update to it feeds both the list view
	 * and the grid view.
	 */
	GoodsAdapter goodsListAdapter;
	List<ShaixuanEntity> filterItems;
	GoodsGridAdapter goodsGridAdapter;
	private NonScrollListView goodsListView;
	private NonScrollGridView goodsGridView;
	private RelativeLayout rootLayout;

	private String tempKeyword = "";
	/**
	 * Each desc flag means the next tap on its tab sorts descending, and every tap flips it. The
	 * first price tap gives price_desc and sets the flag false; the second tap gives price_asc and
	 * sets it back to true.
	 */
	private boolean priceSortDesc = true;
	/**
	 * True means the next tap on the switch button hides the list and shows the grid. False means
	 * it does the reverse.
	 */
	private boolean gridMode = true;
	ImageView noResultImage;

	boolean canRefresh = true;
	private boolean ratingSortDesc = true;
	private boolean salesSortDesc = true;
	/**
	 * 1-based page number, set back to 1 by every fresh load.
	 */
	int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_list);
		initViews();
		initData();
		setListeners();
	}

	private void initViews() {

		rootLayout = (RelativeLayout) findViewById(R.id.fl_goodslist);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.pull_scroll);
		filterLayout = (LinearLayout) findViewById(R.id.ll_shaixuan);
		filterListLayout = (LinearLayout) findViewById(R.id.ll_shaixuan_list);
		goodsListView = (NonScrollListView) findViewById(R.id.lv_goods_list);
		goodsGridView = (NonScrollGridView) findViewById(R.id.gv_goods_list);
		filterListView = (ListView) findViewById(R.id.lv_shaixuan);

		backButton = (ImageView) findViewById(R.id.iv_goods_list_back);
		switchViewButton = (ImageView) findViewById(R.id.iv_goods_list_change);
		defaultSortText = (TextView) findViewById(R.id.tv_goods_list_def);
		priceSortText = (TextView) findViewById(R.id.tv_goods_list_price);
		ratingSortText = (TextView) findViewById(R.id.tv_goods_list_pingjia);
		salesSortText = (TextView) findViewById(R.id.tv_goods_list_xiaoliang);
		filterText = (TextView) findViewById(R.id.tv_goods_list_shaixuan);
		searchText = (TextView) findViewById(R.id.tv_goods_list_search);
		noResultImage = (ImageView) findViewById(R.id.iv_none_res);
	}

	private void initData() {

		redArrowUp = this.getResources().getDrawable(R.mipmap.img_pub_red1);
		// setCompoundDrawables draws only within the bounds set here. All three arrows take the up
		// arrow's minimum size, so every tab's arrow occupies the same box.
		redArrowUp.setBounds(0, 0, redArrowUp.getMinimumWidth(),
				redArrowUp.getMinimumHeight());
		redArrowDown = this.getResources().getDrawable(R.mipmap.img_pub_red);
		redArrowDown.setBounds(0, 0, redArrowUp.getMinimumWidth(),
				redArrowUp.getMinimumHeight());
		grayArrow = this.getResources().getDrawable(R.mipmap.img_pub_gray);
		grayArrow.setBounds(0, 0, redArrowUp.getMinimumWidth(),
				redArrowUp.getMinimumHeight());

		// Starts empty. This same list is handed to each new filter popup.
		this.filterItems = new ArrayList<ShaixuanEntity>();
		this.goodsList = new ArrayList<DJKGoods>();
		this.goodsListAdapter = new GoodsAdapter(this, this.goodsList);
		goodsGridAdapter = new GoodsGridAdapter(this, this.goodsList);
		goodsGridView.setAdapter(goodsGridAdapter);
		goodsListView.setAdapter(this.goodsListAdapter);
		this.selfOperated = getIntent()
				.getBooleanExtra("ziying", false);
		this.cateId = getIntent()
				.getStringExtra("cateId");
		this.keyword2 = getIntent().getStringExtra(
				"keyWord");
		// Missing extras become empty strings, so the first query never carries null for the
		// keyword or the category.
		if (this.keyword2 == null)
			this.keyword2 = "";
		if (this.cateId == null)
			this.cateId = "";
		// The first load passes false, so it starts from page 1.
		loadGoods(false);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
	/**
	 * With isLoadMore true, pageIndex and canRefresh are kept as they are, so the task continues
	 * from the current page. The progress dialog is shown before the task runs.
	 */
	final void loadGoods(boolean isLoadMore) {
		if (!isLoadMore) { pageIndex = 1; canRefresh = true; } // 排序、筛选和下拉刷新都从第一页重新加载
		PromptManager.showProgressDialog(this);
		GoodsListTask goodsListTask = new GoodsListTask(this,this,isLoadMore);
		goodsListTask.execute(new Void[0]);
	}

	private void setListeners() {
		searchText.setOnClickListener(this);
		goodsListView.setOnItemClickListener(this);
		goodsGridView.setOnItemClickListener(this);
		backButton.setOnClickListener(this);
		switchViewButton.setOnClickListener(this);
		priceSortText.setOnClickListener(this);
		defaultSortText.setOnClickListener(this);
		filterText.setOnClickListener(this);
		ratingSortText.setOnClickListener(this);
		salesSortText.setOnClickListener(this);

		// BOTH enables pull-down and pull-up gestures, and both are handed to
		// GoodsListRefreshListener.
		scrollView.setMode(PullToRefreshBase.Mode.BOTH);
		scrollView.setOnRefreshListener(new GoodsListRefreshListener(this));
		
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_goods_list_back:
			finish();
			break;
		case R.id.tv_goods_list_search:

			Intent intent = new Intent(this,
					DJKSearchActivity.class);
			intent.putExtra("searchType", "goodsList");
			// Request code 3. onActivityResult checks only the result code, not this request code.
			startActivityForResult(intent, 3);
			break;
		case R.id.iv_goods_list_change:

			if (gridMode) {
				gridMode = false;
				switchViewButton.setImageResource(R.mipmap.pay_img_04);
				goodsListView.setVisibility(View.GONE);
				goodsGridView.setVisibility(View.VISIBLE);
			} else {
				gridMode = true;
				switchViewButton.setImageResource(R.mipmap.pay_img_03);
				goodsListView.setVisibility(View.VISIBLE);
				goodsGridView.setVisibility(View.GONE);
			}
			break;
		// Turns every other tab gray and clears sortOrder. The desc flags are not reset, so after
		// one price tap, then default, the next price tap sorts ascending.
		case R.id.tv_goods_list_def:
			defaultSortText.setTextColor(this.getResources().getColor(
					R.color.Orange));
			salesSortText.setTextColor(this.getResources().getColor(
					R.color.Gray_Light));
			salesSortText.setCompoundDrawables(null, null, grayArrow, null);
			ratingSortText.setTextColor(this.getResources().getColor(
					R.color.Gray_Light));
			ratingSortText.setCompoundDrawables(null, null, grayArrow, null);
			filterText.setTextColor(this.getResources().getColor(
					R.color.Gray_Light));
			priceSortText.setTextColor(this.getResources().getColor(
					R.color.Gray_Light));
			priceSortText.setCompoundDrawables(null, null, grayArrow, null);
			this.sortOrder = "";
			loadGoods(false);
			break;
		case R.id.tv_goods_list_xiaoliang:
			defaultSortText.setTextColor(this.getResources().getColor(
					R.color.Gray_Light));
			salesSortText.setTextColor(this.getResources().getColor(
					R.color.Orange));
			ratingSortText.setTextColor(this.getResources().getColor(
					R.color.Gray_Light));
			ratingSortText.setCompoundDrawables(null, null, grayArrow, null);
			filterText.setTextColor(this.getResources().getColor(
					R.color.Gray_Light));
			priceSortText.setTextColor(this.getResources().getColor(
					R.color.Gray_Light));
			priceSortText.setCompoundDrawables(null, null, grayArrow, null);
			if (salesSortDesc) {
				salesSortText
						.setCompoundDrawables(null, null, redArrowDown, null);
				// The sortOrder strings are sent as they stand: sum_sales_*, haoping_* and price_*
				// with an _asc or _desc suffix.
				sortOrder = "sum_sales_desc";
				salesSortDesc = false;
			} else {
				salesSortText.setCompoundDrawables(null, null, redArrowUp, null);
				sortOrder = "sum_sales_asc";
				salesSortDesc = true;
			}
			loadGoods(false);
			break;
		case R.id.tv_goods_list_pingjia:
			defaultSortText.setTextColor(this.getResources().getColor(
					R.color.Gray_Light));
			salesSortText.setTextColor(this.getResources().getColor(
					R.color.Gray_Light));
			salesSortText.setCompoundDrawables(null, null, grayArrow, null);
			ratingSortText.setTextColor(this.getResources().getColor(
					R.color.Orange));
			filterText.setTextColor(this.getResources().getColor(
					R.color.Gray_Light));
			priceSortText.setTextColor(this.getResources().getColor(
					R.color.Gray_Light));
			priceSortText.setCompoundDrawables(null, null, grayArrow, null);
			if (ratingSortDesc) {
				ratingSortText
						.setCompoundDrawables(null, null, redArrowDown, null);
				this.sortOrder = "haoping_desc";
				ratingSortDesc = false;
			} else {
				ratingSortText.setCompoundDrawables(null, null, redArrowUp,
						null);
				this.sortOrder = "haoping_asc";
				ratingSortDesc = true;
			}
			loadGoods(false);
			break;
		case R.id.tv_goods_list_price:
			defaultSortText.setTextColor(this.getResources().getColor(
					R.color.Gray_Light));
			salesSortText.setTextColor(this.getResources().getColor(
					R.color.Gray_Light));
			salesSortText.setCompoundDrawables(null, null, grayArrow, null);
			ratingSortText.setTextColor(this.getResources().getColor(
					R.color.Gray_Light));
			ratingSortText.setCompoundDrawables(null, null, grayArrow, null);
			filterText.setTextColor(this.getResources().getColor(
					R.color.Gray_Light));
			priceSortText.setTextColor(this.getResources().getColor(
					R.color.Orange));
			if (priceSortDesc) {
				priceSortText
						.setCompoundDrawables(null, null, redArrowDown, null);
				this.sortOrder = "price_desc";
				priceSortDesc = false;
			} else {
				priceSortText.setCompoundDrawables(null, null, redArrowUp, null);
				this.sortOrder = "price_asc";
				priceSortDesc = true;
			}
			loadGoods(false);
			break;
		// Only highlights the tab and opens the popup; no reload happens here. A new popup is
		// built on every tap from filterItems. The negative y-offset of the root's height lifts
		// the drop-down from the anchor's bottom edge up to its top.
		case R.id.tv_goods_list_shaixuan:
			defaultSortText.setTextColor(this.getResources().getColor(
					R.color.Gray_Light));
			salesSortText.setTextColor(this.getResources().getColor(
					R.color.Gray_Light));
			salesSortText.setCompoundDrawables(null, null, grayArrow, null);
			ratingSortText.setTextColor(this.getResources().getColor(
					R.color.Gray_Light));
			ratingSortText.setCompoundDrawables(null, null, grayArrow, null);
			filterText.setTextColor(this.getResources().getColor(
					R.color.Orange));
			priceSortText.setTextColor(this.getResources().getColor(
					R.color.Gray_Light));
			priceSortText.setCompoundDrawables(null, null, grayArrow, null);
			filterPopup = new ShaiXuanPopu(GoodsListActivity.this, filterItems);
			filterPopup.showAsDropDown(findViewById(R.id.fl_goodslist), 0,
					-rootLayout.getHeight());
			// The click listener is attached after the popup is already showing.
			filterPopup.setClickListener(new FilterClickListener(this));
			break;
		default:
			break;
		}

	}

	/**
	 * position indexes goodsList directly. This works for both views because they share the same
	 * list. The goods id, image and name are passed on to the detail screen for display and
	 * sharing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent = new Intent(GoodsListActivity.this,
				DJKGoodsDetailActivity.class);
		intent.putExtra("goodsId",
				goodsList.get(position).getGoods_id());
		intent.putExtra("shareImageUrl", goodsList.get(position)
				.getDefault_image());
		intent.putExtra("shareTitle", goodsList.get(position).getGoods_name());
		startActivity(intent);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 2 carries a new keyword from the search screen. The filter, brand and
		// category are cleared to null rather than "", and the self-operated flag is cleared, but
		// sortOrder is kept.
		if (resultCode == 2) {
			this.pageIndex = 1;
			this.filterParams = null;
			this.filterBrand = null;
			this.cateId = null;
			this.selfOperated = false;
			this.keyword2 = data.getStringExtra("keyWord");
			this.searchText.setText(this.keyword2);
			loadGoods(false);
		}
	}

}
