/*
 * Runs a store's points-goods page: a banner pager, a goods grid inside a pull-to-refresh scroll
 * view, a sort bar, keyword search, a slide-in category dialog and a collect/uncollect toggle for
 * the store. onCreate builds the views, starts the first goods page and the store-info load,
 * attaches listeners and then loads banners. Clicks change the shared query fields (sortField,
 * sortOrder, keyword, categoryId, pageIndex) and call loadGoodsPage, which passes this activity to
 * a new JiFenGoodsListTask. collectMode decides which collect call the next tap makes, and
 * updateCollectCount flips it after a successful request.
 */
package com.beltalin.beltalin.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.adapter.CategoryAdapter;
import com.beltalin.beltalin.adapter.HotGoodsAdapter2;
import com.beltalin.beltalin.app.DJKApplication;
import com.beltalin.beltalin.entity.DJKJFCategory;
import com.beltalin.beltalin.entity.DJKJifenGoods;
import com.beltalin.beltalin.pullrefresh.PullToRefreshBase;
import com.beltalin.beltalin.pullrefresh.PullToRefreshScrollView;
import com.beltalin.beltalin.util.MyAnimation;

import java.util.ArrayList;
import java.util.List;

public class JiFenActivity extends DJKCollectActivity implements View.OnClickListener{
	/**
	 * Replaced in initViews by the "storeId" intent extra, which is null when the extra is absent;
	 * this value is what the collect and uncollect calls send.
	 */
	private String storeId="";
	ImageView collectIcon;
	private LinearLayout collectLayout;
	private TextView spaceText;
	private ImageView categoryIcon;
	private TextView defaultSortText,priceSortText,commentSortText,salesSortText,newSortText;
	private RelativeLayout storeLayout;
	private GridView goodsGrid;
	private EditText searchInput;
	private ImageView backIcon;
	ImageView searchIcon;
	private ProgressBar progressBar;
	TextView noCategoryText,collectCountText;
	LinearLayout dotsLayout,progressLayout;
	/**
	 * Starts at 0, so the first tap calls startCollect; any other value makes the tap call
	 * startUncollect.
	 */
	int collectMode;
	CategoryAdapter categoryAdapter;
	MyAnimation animation;
	HotGoodsAdapter2 goodsAdapter;
	PullToRefreshScrollView refreshScrollView;
	/**
	 * Reset to 1 for every load that is not a load-more; loadGoodsPage(true) leaves it unchanged.
	 */
	int pageIndex = 1;
	static int pageSize = 10;
	List<DJKJFCategory> categoryList;
	List<DJKJifenGoods> goodsList;
	/**
	 * Each flag says whether the next tap on that column sorts descending, and it toggles on every
	 * tap. Picking another column does not reset it: price tap gives desc, a second price tap
	 * gives asc, then sales, then price again gives desc.
	 */
	private boolean commentSortDesc = true,salesSortDesc = true,priceSortDesc = true,newSortDesc=true;
	boolean initialized = true;
	ViewPager homeViewPager;
	private Drawable grayArrow,descArrow,ascArrow;
	/**
	 * An empty sortField means the default order. Choosing the default column clears only
	 * sortField, so sortOrder keeps whatever the last column set.
	 */
	String sortField = "";
	String sortOrder = "";
	String keyword = "";
	String categoryId = "";
	private String defaultStoreId = "5470";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ji_fen);
		// initViews must come first because initData attaches the adapter to goodsGrid, which
		// initViews looks up.
		initViews();
		initData();
		initListeners();
		loadBanners();
	}
	
	private void initViews(){
		storeId = getIntent().getStringExtra("storeId");
		refreshScrollView=(PullToRefreshScrollView) findViewById(R.id.pull_scroll_jifen);
		goodsGrid=(GridView) findViewById(R.id.gv_jifen_goods_list);
		goodsGrid.setHorizontalSpacing(10);  
		goodsGrid.setVerticalSpacing(10);
		categoryList = new ArrayList<DJKJFCategory>();
		categoryAdapter = new CategoryAdapter(categoryList, this);
		animation = new MyAnimation(this);
		searchIcon = (ImageView) findViewById(R.id.iv_store_search);
		categoryIcon = (ImageView) findViewById(R.id.iv_stores_fenlei);
		defaultSortText = (TextView) findViewById(R.id.tv_jifen_goods_list_def);
		priceSortText = (TextView) findViewById(R.id.tv_jifen_goods_list_price);
		commentSortText = (TextView) findViewById(R.id.tv_jifen_goods_list_pingjia);
		salesSortText = (TextView) findViewById(R.id.tv_jifen_goods_list_xiaoliang);
		newSortText = (TextView) findViewById(R.id.tv_jifen_goods_list_xinpin);
		collectLayout = (LinearLayout) findViewById(R.id.ll_jifen_shoucang);
		collectCountText = (TextView) findViewById(R.id.tv_stores_collect_count);
		collectIcon = (ImageView) findViewById(R.id.iv_store_collect_icon);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		backIcon = (ImageView) findViewById(R.id.iv_stores_back);
		storeLayout = (RelativeLayout) findViewById(R.id.rl_store_layout);
		searchInput = (EditText) findViewById(R.id.et_stores_homepage_search);
		homeViewPager = (ViewPager) findViewById(R.id.vp_home);
        // Sizes the banner pager at half the screen width, so a 1080-pixel-wide screen gives a
        // 540-pixel-high pager.
        homeViewPager.setLayoutParams(new FrameLayout.LayoutParams(DJKApplication.screenWidth, DJKApplication.screenWidth/2));
        dotsLayout = (LinearLayout) findViewById(R.id.layout_homepage_dots);
		backIcon.setOnClickListener(this);
		collectLayout.setOnClickListener(this);
		searchInput.setOnFocusChangeListener(new JiFenFocusListener(this));
	}
	
	private void initData(){
		// setCompoundDrawables draws with bounds that are already set, so each arrow gets its
		// bounds here. All three use ascArrow's minimum size, so swapping arrows keeps the label's
		// layout the same.
		ascArrow = getResources().getDrawable(R.mipmap.img_pub_red1);
        ascArrow.setBounds(0,0,ascArrow.getMinimumWidth(),ascArrow.getMinimumHeight());
        descArrow = getResources().getDrawable(R.mipmap.img_pub_red);
        descArrow.setBounds(0,0,ascArrow.getMinimumWidth(),ascArrow.getMinimumHeight());  
        grayArrow = getResources().getDrawable(R.mipmap.img_pub_gray);
        grayArrow.setBounds(0,0,ascArrow.getMinimumWidth(),ascArrow.getMinimumHeight());
        goodsList = new ArrayList<DJKJifenGoods>();
        // The adapter is given the goodsList reference itself rather than a separate list.
        goodsAdapter = new HotGoodsAdapter2(this,goodsList);
        goodsGrid.setAdapter(goodsAdapter);
        goodsGrid.setOnItemClickListener(new JiFenItemClickListener(this));
		getIntent().getStringExtra("name");
		getIntent().getStringExtra("icon");
		// The first page and the store info start loading during creation, before the sort and
		// search listeners are attached.
		loadGoodsPage(false);
		loadGoods();
	}
	
	private void initListeners(){
		priceSortText.setOnClickListener(this);
		defaultSortText.setOnClickListener(this);
		newSortText.setOnClickListener(this);
		commentSortText.setOnClickListener(this);
		salesSortText.setOnClickListener(this);
		categoryIcon.setOnClickListener(this);
		searchIcon.setOnClickListener(this);
        // BOTH turns on pull-down and pull-up gestures; JiFenRefreshListener handles both.
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshScrollView.setOnRefreshListener(new JiFenRefreshListener(this));
	}
	
	private void loadCategories(){
		new JiFenCategoryTask(this, this).execute(new Void[0]);
	}
	
	public void loadGoods(){
		new JiFenStoreInfoTask(this, this).execute(new Void[0]);
	}
	
	public void loadBanners(){
		new JiFenBannerTask(this, this).execute(new Void[0]);
	}
	
	void loadGoodsPage(boolean loadMore){
		// Shows the progress dialog before the task starts, and passes loadMore on to the task.
		if (!loadMore) pageIndex = 1; // 分类、排序、搜索和下拉刷新都从第一页重新加载
		PromptManager.showProgressDialog(this);
		new JiFenGoodsListTask(this, this,loadMore).execute(new Void[0]);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_stores_back:
			finish();
			break;
		case R.id.iv_stores_fenlei:
			// showCategoryDialog assigns progressLayout, noCategoryText and spaceText. It
			// therefore runs before loadCategories starts the task that is given this activity.
			showCategoryDialog();
			loadCategories();
			break;
		case R.id.iv_store_search:
			// Moves focus off the search input onto the store layout.
			storeLayout.requestFocus();
			// A search clears the category and sort field, so earlier picks do not narrow the
			// keyword result. sortOrder and the highlighted column are left as they were.
			keyword = searchInput.getText().toString();
			categoryId = "";
			sortField = "";
			if(StringUtils.isNotEmpty(keyword)){
				pageIndex = 1;
				getApplicationContext();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hides the soft keyboard using the window token of whichever view now has focus.
				imm.hideSoftInputFromWindow(this .getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
				loadGoodsPage(false);
			}else{
				// The empty keyword and the cleared category and sort field stay in place, but no
				// reload happens.
				CustomToast.showToast(this, "请输入搜索的关键字", 2000);
			}
			break;
		case R.id.ll_jifen_shoucang:
			// The user counts as logged in only when the stored "userId" value is non-empty;
			// otherwise the Login screen opens.
			if(StringUtils.isNotEmpty(SharedPreferencesHelper.getValueByKey(this, "userId"))){
				// Hides the collect button and shows the progress bar while the request runs. Both
				// views are handed to the collect call.
				progressBar.setVisibility(View.VISIBLE);
				collectLayout.setVisibility(View.GONE);
				if(collectMode==0){
					startCollect(this, collectIcon, "2", storeId, progressBar, collectLayout, collectCountText);
				}else{
					startUncollect(this, collectIcon, "store", storeId, progressBar, collectLayout,collectCountText);
				}
			}else{
				Intent intent = new Intent(this,Login.class);
				CustomToast.showToast(this, "亲，请您先登录哦！", 2000);
				this.startActivity(intent);
			}
			break;
		case R.id.tv_jifen_goods_list_def:
			// The default column uses orange text and no arrow; every other column goes gray with
			// the gray arrow.
			defaultSortText.setTextColor(getResources().getColor(R.color.Orange));
			salesSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
			salesSortText.setCompoundDrawables(null, null, grayArrow, null);
			commentSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
			commentSortText.setCompoundDrawables(null, null, grayArrow, null);
			newSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
			newSortText.setCompoundDrawables(null, null, grayArrow, null);
			priceSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
			priceSortText.setCompoundDrawables(null, null, grayArrow, null);
			sortField = "";
			loadGoodsPage(false);
			break;
		case R.id.tv_jifen_goods_list_xiaoliang:
			defaultSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
			salesSortText.setTextColor(getResources().getColor(R.color.Orange));
			commentSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
			commentSortText.setCompoundDrawables(null, null, grayArrow, null);
			newSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
			newSortText.setCompoundDrawables(null, null, grayArrow, null);
			priceSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
			priceSortText.setCompoundDrawables(null, null, grayArrow, null);
			// Example: a first tap on sales sends sortField "sales" with "desc" and a red
			// down-arrow icon, and a second tap sends "asc".
			sortField = "sales";
			if(salesSortDesc){
				salesSortText.setCompoundDrawables(null, null, descArrow, null);
				sortOrder = "desc";
				salesSortDesc = false;
			}else{
				salesSortText.setCompoundDrawables(null, null, ascArrow, null);
				sortOrder = "asc";
				salesSortDesc = true;
			}
			loadGoodsPage(false);
			break;
		case R.id.tv_jifen_goods_list_pingjia:
			defaultSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
			salesSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
			salesSortText.setCompoundDrawables(null, null, grayArrow, null);
			commentSortText.setTextColor(getResources().getColor(R.color.Orange));
			newSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
			newSortText.setCompoundDrawables(null, null, grayArrow, null);
			priceSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
			priceSortText.setCompoundDrawables(null, null, grayArrow, null);
			// Same toggle as sales, applied to the comment column with sortField "comments".
			sortField = "comments";
			if(commentSortDesc){
				commentSortText.setCompoundDrawables(null, null, descArrow, null);
				sortOrder = "desc";
				commentSortDesc = false;
			}else{
				commentSortText.setCompoundDrawables(null, null, ascArrow, null);
				sortOrder = "asc";
				commentSortDesc = true;
			}
			loadGoodsPage(false);
			break;
		case R.id.tv_jifen_goods_list_price:
			defaultSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
			salesSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
			salesSortText.setCompoundDrawables(null, null, grayArrow, null);
			commentSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
			commentSortText.setCompoundDrawables(null, null, grayArrow, null);
			newSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
			newSortText.setCompoundDrawables(null, null, grayArrow, null);
			priceSortText.setTextColor(getResources().getColor(R.color.Orange));
			// The price column sorts by the "jifen" field, using the same desc/asc toggle as the
			// other columns.
			sortField = "jifen";
			if(priceSortDesc){
				priceSortText.setCompoundDrawables(null, null, descArrow, null);
				sortOrder = "desc";
				priceSortDesc = false;
			}else{
				priceSortText.setCompoundDrawables(null, null, ascArrow, null);
				sortOrder = "asc";
				priceSortDesc = true;
			}
			loadGoodsPage(false);
			break;
		case R.id.tv_jifen_goods_list_xinpin:
			defaultSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
			salesSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
			salesSortText.setCompoundDrawables(null, null, grayArrow, null);
			commentSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
			commentSortText.setCompoundDrawables(null, null, grayArrow, null);
			newSortText.setTextColor(getResources().getColor(R.color.Orange));
			priceSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
			priceSortText.setCompoundDrawables(null, null, grayArrow, null);
			// The new-goods column uses sortField "xinpin" and the same toggle.
			sortField = "xinpin";
			if(newSortDesc){
				newSortText.setCompoundDrawables(null, null, descArrow, null);
				sortOrder = "desc";
				newSortDesc = false;
			}else{
				newSortText.setCompoundDrawables(null, null, ascArrow, null);
				sortOrder = "asc";
				newSortDesc = true;
			}
			loadGoodsPage(false);
			break;
		case R.id.iv_jifen_goods_list_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void updateCollectCount(int state) {
		super.updateCollectCount(state);
		// a successful request flips between collect and uncollect
		if(state==200){
			if(collectMode==0){
				collectMode = 1;
			}else{
				collectMode = 0;
			}
		}
	}
	
	/**
	 * Each call builds a new full-screen dialog but reuses the one categoryAdapter. Items loaded
	 * earlier therefore stay in categoryList, and the adapter's selection listener is replaced
	 * with one bound to this dialog.
	 */
	private void showCategoryDialog() {  
		View dialogView = LayoutInflater.from(this).inflate( R.layout.dialog_fenlei_layout, null);
		Dialog dialog = new Dialog(this, R.style.LoadingDialogStyle);
		spaceText = (TextView) dialogView.findViewById(R.id.tv_space);
		progressLayout = (LinearLayout) dialogView.findViewById(R.id.ll_progressBar);
		noCategoryText = (TextView) dialogView.findViewById(R.id.tv_fenlei_no);
		dialog.setContentView(dialogView);
		// Setting width and height to MATCH_PARENT makes the dialog window fill the screen.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;  
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;  
		dialog.getWindow().setAttributes(lp); 
		ListView lv = (ListView) dialogView.findViewById(R.id.lv_fenlei);
		lv.setAdapter(categoryAdapter);
		// The slide-in from the right is started on the content view before the dialog is shown.
		animation.animRightToLeft(dialogView);
		categoryAdapter.setCategorySelectedListener(new JiFenCategoryPickListener(this, dialogView, dialog));
		spaceText.setOnClickListener(new JiFenDialogClickListener(this, dialogView, dialog));
		dialog.show();
	}
}
