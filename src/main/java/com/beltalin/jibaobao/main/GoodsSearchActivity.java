/*
 * Lists goods that match a keyword or category, and fills the hooks of BaseFiltrateActivity:
 * initExpandTab builds a single sort tab and reads the intent, and initListView creates the list
 * and starts the first load. Price, newest and category controls each have their own listener, and
 * the sort tab gets its entries from LoadSortFieldsTask. Refresh and any returned price or
 * category filter go through resetAndReload, which starts again from page 1 with an empty list.
 */
package com.beltalin.jibaobao.main;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.adapter.GoodsListAdapter;
import com.beltalin.jibaobao.custom.FilterListView;
import com.beltalin.jibaobao.custom.LoadingImage;
import com.beltalin.jibaobao.entity.Goods;
import com.beltalin.jibaobao.entity.RankWordEntity;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.jibaobao.view.ExpandTabView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsSearchActivity extends BaseFiltrateActivity implements OnClickListener{
	protected static final String TAG = "GoodsSearchActivity";
	/** “价格”请求码 */
	private static final int REQUEST_PRICE  = 177;
	/** “类别”请求码 */
	public static final int REQUEST_CATE = 178;
	private EditText searchInput;
	private ToggleButton newToggle;
	Intent intent;
	FilterListView filterView;
	List<String> filterItems = new ArrayList<String>();
	Map<String,String> valueToFieldName;
	private ToggleButton priceToggle;
	/**
	 * Page numbers start at 1, and resetAndReload sets the page back to 1.
	 */
	int pageIndex = 1;
	int pageSize = 10;
	String keyword;
	LoadingImage loadingView;
	String filterType;
	String sortType;
	List<Goods.data> goodsList;
	GoodsListAdapter goodsAdapter;
	String cateId;
	private ImageView sortButton;
	private Map<String,String> paramMap = new HashMap<String,String>();

	/**
	 * from BaseFiltrateActvitiy
	 */
	@Override
	public void initExpandTab(ExpandTabView tabView) {
		intent = getIntent();
		cateId = intent.getStringExtra("cateId");
		priceToggle = (ToggleButton) findViewById(AppResources.IdRes.tg_goods_choose);
		searchInput = (EditText)findViewById(AppResources.IdRes.et_home_page_search_input);
		loadingView = (LoadingImage) findViewById(AppResources.IdRes.goods_search_loading);
		searchInput.setOnClickListener(this);
		// The keyword is taken from the content extra only when that extra is not empty; otherwise
		// it stays null.
		if(StringUtils.isNotEmpty(getIntent().getStringExtra("content")))
		{
			searchInput.setText(getIntent().getStringExtra("content"));
			keyword = getIntent().getStringExtra("content");
		}
		searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
		priceToggle.setOnClickListener(new PriceClickListener(this));
		newToggle = (ToggleButton) findViewById(AppResources.IdRes.tg_goods_new);
		newToggle.setOnClickListener(new SortClickListener(this));
		sortButton = (ImageView) findViewById(AppResources.IdRes.iv_goods_sort);
		sortButton.setOnClickListener(new CategoryClickListener(this));
		// The tab bar gets exactly one title and one matching view, the FilterListView over
		// filterItems.
		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add("综合排序");
		ArrayList<View> mViewArray = new ArrayList<View>();
		
		filterView = new FilterListView(getApplicationContext(), filterItems);
		filterView.setmOnSelectListener(new SortItemSelectListener(this, tabView));
		mViewArray.add(filterView);
		tabView.setTabs(mTextArray, mViewArray);
		loadFilterData();
		
	}
	
	@Override
	public void initOtherViews() {
	}

	/**
	 * The list is cleared and the adapter notified before loading, so old rows vanish at once.
	 * goodsList and goodsAdapter are created in initListView, so this must not run before it.
	 */
	final void resetAndReload() {
		pageIndex = 1;
		loadingView.startAnimation();
		goodsList.clear();
		goodsAdapter.notifyDataSetChanged();
		loadGoods();
	}

	/**
	 * 加载“排序”筛选条目
	 */
	private void loadFilterData() {
		new LoadSortFieldsTask(this, this).execute(new Void[0]);
	}
	
	/**
	 * 将“排序”字段及中文名放入到集合中
	 */
	Map<String,String> buildFieldMap(RankWordEntity bean) {
		// Builds a reverse lookup from each field's value text to the field's name, so a field
		// named sales holding 销量 becomes the entry 销量 → sales, which lets a displayed label be
		// turned back into a field name.
		Map<String,String> mapFile = new HashMap<String, String>();
		Field[] fields= RankWordEntity.class.getDeclaredFields();
		for(int i=0;i<fields.length;i++){
			try {
				Field field = fields[i];
				// Needed to read private fields; access errors are printed and that field is
				// skipped.
				field.setAccessible(true);
				String fieldName = field.getName();
				Object fieldValue= field.get(bean);
				// A field with a null value is skipped. If two
				// fields share a value, whichever is read later wins, and getDeclaredFields gives
				// no guaranteed order.
				if (fieldValue == null) {
					continue;
				}
				mapFile.put(fieldValue.toString(), fieldName);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		} 
		return mapFile;
	}

	@Override
	public void initListView(ListView listView) {
		goodsList = new ArrayList<Goods.data>();
		goodsAdapter = new GoodsListAdapter(getApplicationContext(), goodsList);
		listView.setAdapter(goodsAdapter);
		listView.setOnItemClickListener(new GoodsItemClickListener(this));
		loadGoods();
	}
	
	public void loadGoods() {
		new LoadGoodsTask(this, getApplicationContext()).execute(new String[0]);
	}
	
	@Override
	public boolean onLoadMore() {
		// Both paging hooks return false once their load has been started.
		loadGoods();
		return false;
	}

	@Override
	public boolean onRefresh() {
		resetAndReload();
		return false;
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 0 (RESULT_CANCELED) leaves the filters unchanged.
		if(resultCode == 0)
		{
			return;
		}
		switch (requestCode) {
		case REQUEST_PRICE:
			// The price range is stored in fields inherited from the base class before the reload.
			startPrice = data.getStringExtra("startPrice");
			endPrice = data.getStringExtra("endPrice");
			resetAndReload();
			break;
		case REQUEST_CATE:
			cateId = data.getStringExtra("cateId");
			String cateName = data.getStringExtra("cateName");
			// The chosen category name replaces the text in the search box, and cateId is replaced
			// with the returned one.
			searchInput.setText(cateName);
			resetAndReload();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The search box does not accept typing here; a tap opens SearchActivity with type
		// category.
		if (id == AppResources.IdRes.et_home_page_search_input) {
			Intent intent = new Intent(this,SearchActivity.class);
			intent.putExtra("type", "category");
			startActivity(intent);
		}
		
	}

}
