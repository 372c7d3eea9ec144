/*
 * Shows one store's page: a header with banner, logo, name and collect count, and a grid of the
 * store's goods that can be sorted, searched, filtered by category and paged. The store id comes
 * from the launching intent and is passed to StoreInfoTask. Every goods load goes through
 * loadGoods, which resets paging unless more is requested and then starts StoreGoodsTask with this
 * activity. The click handlers set keyword, categoryId or sortOrder before calling it. Collect and
 * uncollect use the inherited startCollect and startUncollect, and updateCollectCount keeps
 * collectState in step with each reply.
 */
package com.beltalin.beltalin.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.adapter.ExpandableCategoryAdapter;
import com.beltalin.beltalin.adapter.HotGoodsAdapter;
import com.beltalin.beltalin.app.DJKApplication;
import com.beltalin.beltalin.entity.DJKCategory;
import com.beltalin.beltalin.entity.DJKGoods;
import com.beltalin.beltalin.entity.Stores;
import com.beltalin.beltalin.pullrefresh.PullToRefreshBase;
import com.beltalin.beltalin.pullrefresh.PullToRefreshScrollView;
import com.beltalin.beltalin.util.MyAnimation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


public class StoresActivity extends DJKCollectActivity implements View.OnClickListener{
	LinearLayout progressLayout;
	private ImageView categoryButton;
	
	private LinearLayout filterLayout;
	MyAnimation animation;
	private TextView filterEscText;
	private GridView goodsGrid;
	private ImageView backButton;
	
	private List<DJKCategory> categories;
	ExpandableCategoryAdapter categoryAdapter;
	
	/**
	 * Sort indicators: gray marks the inactive columns, while ascIcon and descIcon mark the active
	 * column's direction. All three get bounds in initViews because setCompoundDrawables draws
	 * nothing for a drawable that has no bounds.
	 */
	private Drawable grayIcon;
	private Drawable descIcon;
	private Drawable ascIcon;
	private String categoryName;
	/**
	 * Sort column labels. The column in use is colored Orange and the others Gray_Light.
	 */
	private TextView defaultSortText,
	priceSortText,
	ratingSortText,
	salesSortText,
	timeSortText;
	
	/**
	 * Each column has its own direction flag, and true means the next tap requests ascending. For
	 * sales, the first tap sends sum_sales_asc and sets the flag false, and the second tap sends
	 * sum_sales_desc and sets it true. Leaving a column and coming back resumes that column's
	 * cycle.
	 */
	private boolean ratingAsc = true;
	
	private boolean salesAsc = true;
	
	private boolean priceAsc = true;
	
	private boolean timeAsc = true;
	
	/**
	 * Set back to true by loadGoods(false). Together with page, it tracks paging of the goods
	 * list.
	 */
	boolean canLoadMore =true;
	
	/**
	 * Filled from the storeId intent extra in initViews, and null if that extra is missing. It is
	 * also sent with collect and uncollect requests.
	 */
	String storeId = "";

	String categoryId = "";
	
	/**
	 * Goods page to load. It starts at 1, and loadGoods(false) puts it back to 1.
	 */
	int page = 1;
	
	/**
	 * 0 means not collected and any other value means collected. showStore sets it from the server
	 * reply and updateCollectCount flips it. The collect button chooses between collect and
	 * uncollect from this value.
	 */
	private int collectState;

	private ImageView bannerImage;
	private RelativeLayout collectButton;
	private LinearLayout collectContent;
	private ProgressBar collectProgress;
	
	
	PullToRefreshScrollView pullScrollView;
	
	List<DJKGoods> goodsList;
	
	HotGoodsAdapter  goodsAdapter;

	private EditText searchInput;
	
	String keyword="";

	/**
	 * Sort key for the goods query. The default column sets it to empty, and each other column
	 * sets a key ending in _asc or _desc.
	 */
	String sortOrder="";

	private RelativeLayout storeLayout;
	
	private String categoryKey = "";
	
	/**
	 * Handed to categoryAdapter when the adapter is built in initViews.
	 */
	private Map<String,List<String[]>> categoryMap;
	
	/**
	 * These fields and progressLayout point to views of the most recently opened category dialog.
	 * showCategoryDialog reassigns them on every call.
	 */
	private TextView dialogSpaceText;
	
	TextView noCategoryText;

	private ImageView logoImage;

	private TextView storeNameText;

	private TextView collectCountText;

	private ImageView collectIcon;

	private String priceMin = "";

	private String priceMax = "";

	ImageView searchButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stores);
		initViews();
		
		// The banner fills the screen width at a 2:1 ratio, and the logo is a square one sixth of
		// the width. With screenWidth 1080 that gives 1080x540 and 180x180. initViews must run
		// first, because the views are null until then.
		bannerImage.setLayoutParams(new LinearLayout.LayoutParams(DJKApplication.screenWidth,DJKApplication.screenWidth/2));
		logoImage.setLayoutParams(new LinearLayout.LayoutParams(DJKApplication.screenWidth/6,DJKApplication.screenWidth/6));
		goodsGrid.setHorizontalSpacing(10);
	    goodsGrid.setVerticalSpacing(10);
		// The store header and the first goods page are requested together. storeId was set by
		// initViews above.
		loadStoreInfo(storeId);
		loadGoods(false);
		goodsGrid.setOnItemClickListener(new StoreGoodsItemClickListener(this));
		
	}


	
	public void loadStoreInfo(String storeId){
		new StoreInfoTask(this, this, storeId).execute();
	}

	/**
	 * Fills the header from a Stores result and records iscollect, so the next collect tap knows
	 * whether to collect or uncollect. The store_logo image is shown in both the logo view and the
	 * banner view. iscollect 1 picks one star icon; any other value picks the other.
	 */
	public void showStore(Stores stores) {
		collectState=stores.iscollect;
		DJKApplication.getImageLoader().displayImage(stores.store.store_logo, logoImage, DJKApplication.getDisplayOptions());
		storeNameText.setText(stores.store.store_name);
		collectCountText.setText(stores.collectCount);
		DJKApplication.getImageLoader().displayImage(stores.store.store_logo, bannerImage, DJKApplication.getDisplayOptions());
		if(stores.iscollect==1){
			collectIcon.setImageResource(R.mipmap.jf_img_02);
		}else{
			collectIcon.setImageResource(R.mipmap.img_pub_star_1);
		}
	}



	public void loadCategories(ListView fenlei_result) {
		
		new StoreCategoryTask(this, this, fenlei_result).execute();
	}
	
	/**
	 * With loadMore true, page and canLoadMore stay as they are. The same flag is passed on to
	 * StoreGoodsTask.
	 */
	public void loadGoods(boolean loadMore) {
		if (!loadMore) { page = 1; canLoadMore = true; } // 排序、分类、搜索和下拉刷新都从第一页重新加载
		new StoreGoodsTask(this, this, loadMore).execute();
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		storeId = "";
	};
	
	public void initViews(){
		// descIcon and grayIcon take ascIcon's size as their bounds, so all three indicators draw
		// at one size and swapping them does not shift the label text.
		ascIcon = getResources().getDrawable(R.mipmap.img_pub_red1);
		ascIcon.setBounds(0, 0, ascIcon.getMinimumWidth(), ascIcon.getMinimumHeight());
		
		descIcon = getResources().getDrawable(R.mipmap.img_pub_red);
		descIcon.setBounds(0, 0, ascIcon.getMinimumWidth(), ascIcon.getMinimumHeight());
		
		grayIcon = getResources().getDrawable(R.mipmap.img_pub_gray);
		grayIcon.setBounds(0, 0, ascIcon.getMinimumWidth(), ascIcon.getMinimumHeight());
		
		storeId = getIntent().getStringExtra("storeId");
		
		categoryMap = new HashMap<String,List<String[]>>();
		// The adapter exists before any dialog opens, so showCategoryDialog can attach its
		// listener.
		categoryAdapter = new ExpandableCategoryAdapter(categoryMap, this);
		
		animation = new MyAnimation(this);
		
		searchButton = (ImageView) findViewById(R.id.iv_store_search);
		categoryButton = (ImageView) findViewById(R.id.iv_stores_fenlei);
		filterLayout = (LinearLayout) findViewById(R.id.ll_shaixuan_list);
		pullScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_stores);
		filterEscText = (TextView) findViewById(R.id.tv_shaixuan_esc);
		
		logoImage = (ImageView) findViewById(R.id.iv_store_logo);
		storeNameText = (TextView) findViewById(R.id.djk_tv_store_name);
		collectButton = (RelativeLayout) findViewById(R.id.rl_stores_collect);
		collectCountText = (TextView) findViewById(R.id.tv_stores_collect_count);
		collectIcon = (ImageView) findViewById(R.id.iv_store_collect_icon);
		goodsGrid = (GridView) findViewById(R.id.gv_stores_home);
		bannerImage = (ImageView) findViewById(R.id.iv_store_banner);
		backButton = (ImageView) findViewById(R.id.iv_stores_back);
		defaultSortText = (TextView) findViewById(R.id.store_tv_goods_list_def);
		priceSortText = (TextView) findViewById(R.id.store_tv_goods_list_price);
		ratingSortText = (TextView) findViewById(R.id.store_tv_goods_list_pingjia);
		searchInput = (EditText) findViewById(R.id.et_stores_homepage_search);
		salesSortText = (TextView) findViewById(R.id.store_tv_goods_list_xiaoliang);
		timeSortText = (TextView) findViewById(R.id.store_tv_goods_list_shaixuan);
		storeLayout = (RelativeLayout) findViewById(R.id.rl_store_layout);
		collectProgress = (ProgressBar) findViewById(R.id.progressBar2);
		collectContent = (LinearLayout) findViewById(R.id.ll_store_collect);
		filterEscText.setOnClickListener(this);
		categoryButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		defaultSortText.setOnClickListener(this);
		priceSortText.setOnClickListener(this);
		ratingSortText.setOnClickListener(this);
		salesSortText.setOnClickListener(this);
		timeSortText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		collectButton.setOnClickListener(this);
		
		goodsList = new ArrayList<DJKGoods>();
		goodsAdapter = new HotGoodsAdapter(goodsList, this);
		goodsGrid.setAdapter(goodsAdapter);
		
		// BOTH allows pulling down and pulling up on the scroll view, and both gestures go to
		// StoreRefreshListener.
		pullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		pullScrollView.setOnRefreshListener(new StoreRefreshListener(this));
		searchInput.setOnFocusChangeListener(new StoreSearchFocusListener(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	
		case R.id.iv_stores_fenlei:
			showCategoryDialog();
			break;
			
		case R.id.iv_stores_back:
			finish();
			break;
			
		// Focus first moves to the store layout, then getCurrentFocus supplies the window token
		// used to hide the keyboard. categoryId and sortOrder are cleared before the keyword
		// check, so a search runs with no category or sort. With an empty keyword, only a toast is
		// shown and nothing loads.
		case R.id.iv_store_search:
			storeLayout.requestFocus();
			keyword = searchInput.getText().toString();
			categoryId = "";
			sortOrder = "";
			if(StringUtils.isNotEmpty(keyword)){
				page=1;
				InputMethodManager  imm;
				imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				loadGoods(false);
			}else{
				CustomToast.showToast(this, "请输入搜索的关键字", 2000);
			}
			break;
		// With no stored userId, a toast shows and Login opens. Otherwise the progress bar
		// replaces the collect content while the request runs. collectState 0 sends a collect
		// request with "2", and any other value sends an uncollect request with "store"; the icon,
		// progress, content and count views are passed along.
		case R.id.rl_stores_collect:
			String	uuid = SharedPreferencesHelper.getValueByKey(getApplicationContext(), "userId");
			if(StringUtils.isNotEmpty(uuid)){
				collectProgress.setVisibility(View.VISIBLE);
				collectContent.setVisibility(View.GONE);
				if(collectState == 0){
					startCollect(this,collectIcon,"2",storeId,collectProgress,collectContent,collectCountText);
				}else{
					startUncollect(this,collectIcon,"store",storeId,collectProgress,collectContent,collectCountText);
				}
			}else{
				Intent intent = new Intent(this,Login.class);
				CustomToast.showToast(this, "亲，请您先登录哦！", 2000);
				startActivity(intent);
			}
			break;
			
		// The default column has no direction flag, so every tap sends the same empty sortOrder.
		// It shows ascIcon and grays the other labels.
		case R.id.store_tv_goods_list_def:
			defaultSortText.setTextColor(getResources().getColor(R.color.Orange));
			defaultSortText.setCompoundDrawables(null, null, ascIcon, null);
			
			salesSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
			salesSortText.setCompoundDrawables(null, null, grayIcon, null);
			
			ratingSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
			ratingSortText.setCompoundDrawables(null, null, grayIcon, null);

			timeSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
			
			priceSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
			priceSortText.setCompoundDrawables(null, null, grayIcon, null);
			sortOrder = "";
			
			loadGoods(false);
				
			break;	
			
		// Each flagged sort column follows the same steps: gray the other labels, color this one,
		// choose asc or desc from its flag, flip the flag, then reload from page one.
		case R.id.store_tv_goods_list_xiaoliang:
			defaultSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
			defaultSortText.setCompoundDrawables(null, null, grayIcon, null);
			salesSortText.setTextColor(getResources().getColor(R.color.Orange));
			ratingSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
			ratingSortText.setCompoundDrawables(null, null, grayIcon, null);

			timeSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
			timeSortText.setCompoundDrawables(null, null, grayIcon, null);
			priceSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
			priceSortText.setCompoundDrawables(null, null, grayIcon, null);
			if(salesAsc){
				sortOrder = "sum_sales_asc";
				salesSortText.setCompoundDrawables(null, null, ascIcon, null);
				salesAsc = false;
			}else{
				sortOrder = "sum_sales_desc";
				salesSortText.setCompoundDrawables(null, null, descIcon, null);
				salesAsc= true;
			}
			
			loadGoods(false);		
			break;
			
		case R.id.store_tv_goods_list_pingjia:
			defaultSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
			defaultSortText.setCompoundDrawables(null, null, grayIcon, null);
			salesSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
			salesSortText.setCompoundDrawables(null, null, grayIcon, null);
			ratingSortText.setTextColor(getResources().getColor(R.color.Orange));

			timeSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
			timeSortText.setCompoundDrawables(null, null, grayIcon, null);
			
			priceSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
			priceSortText.setCompoundDrawables(null, null, grayIcon, null);
			if(ratingAsc){
				sortOrder = "haoping_asc";
				ratingSortText.setCompoundDrawables(null, null, ascIcon, null);
				ratingAsc=false;
			}else{
				sortOrder = "haoping_desc";
				ratingSortText.setCompoundDrawables(null, null, descIcon, null);
				ratingAsc= true;
			}
			
			loadGoods(false);				
			break;
			
		case R.id.store_tv_goods_list_shaixuan:
			
			defaultSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
			defaultSortText.setCompoundDrawables(null, null, grayIcon, null);
			salesSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
			salesSortText.setCompoundDrawables(null, null, grayIcon, null);
			ratingSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
			ratingSortText.setCompoundDrawables(null, null, grayIcon, null);

			timeSortText.setTextColor(getResources().getColor(R.color.Orange));
			
			priceSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
			priceSortText.setCompoundDrawables(null, null, grayIcon, null);
			if(timeAsc){
				sortOrder = "add_time_asc";
				timeSortText.setCompoundDrawables(null, null, ascIcon, null);
				timeAsc=false;
			}else{
				sortOrder = "add_time_desc";
				timeSortText.setCompoundDrawables(null, null, descIcon, null);
				timeAsc= true;
			}
			loadGoods(false);
			break;
		
		case R.id.store_tv_goods_list_price:
			defaultSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
			defaultSortText.setCompoundDrawables(null, null, grayIcon, null);
			salesSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
			salesSortText.setCompoundDrawables(null, null, grayIcon, null);
			ratingSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
			ratingSortText.setCompoundDrawables(null, null, grayIcon, null);

			timeSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
			timeSortText.setCompoundDrawables(null, null, grayIcon, null);
			
			priceSortText.setTextColor(getResources().getColor(R.color.Orange));
			if(priceAsc){
				sortOrder = "price_asc";
				priceSortText.setCompoundDrawables(null, null, ascIcon, null);
				priceAsc=false;
			}else{
				sortOrder = "price_desc";
				priceSortText.setCompoundDrawables(null, null, descIcon, null);
				priceAsc= true;
			}
			
			loadGoods(false);			
			break;
			
		}
	}


	/**
	 * The superclass runs first. The state flips only when code is 200, so any other code leaves
	 * collectState, and with it the next button action, unchanged.
	 */
	@Override
	public void updateCollectCount(int code) {
		super.updateCollectCount(code);
		// a successful request flips the collected state
		if(code == 200){
			if(collectState == 0){
				collectState = 1;
			}else{
				collectState = 0;
			}
		}
	}
	
	/**
	 * Each call inflates a new layout and Dialog. The window attributes are applied after
	 * setContentView so the dialog fills the screen. Categories are requested before the select
	 * listener is attached, and the slide-in animation starts on the view just before show.
	 */
	private void showCategoryDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_fenlei_layout, null);
		Dialog dialog = new Dialog(this, R.style.LoadingDialogStyle);
		dialogSpaceText = (TextView) view.findViewById(R.id.tv_space);
		progressLayout = (LinearLayout) view.findViewById(R.id.ll_progressBar);
		noCategoryText = (TextView) view.findViewById(R.id.tv_fenlei_no);
		
		dialog.setContentView(view);
		
		WindowManager.LayoutParams lps = dialog.getWindow().getAttributes();
		lps.width = WindowManager.LayoutParams.MATCH_PARENT;
		lps.height = WindowManager.LayoutParams.MATCH_PARENT;
		dialog.getWindow().setAttributes(lps);
		
		ListView fenlei_result = (ListView) view.findViewById(R.id.lv_fenlei);

		loadCategories(fenlei_result);
		
		categoryAdapter.setListener(new StoreCategorySelectListener(this,view,dialog));
		dialogSpaceText.setOnClickListener(new StoreCategoryDialogClickListener(this,view,dialog));
		
		animation.animRightToLeft(view);
		dialog.show();
	}

}
