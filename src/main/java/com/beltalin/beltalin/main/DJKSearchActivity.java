/*
 * Search screen with a text field, a grid of hot terms loaded by a background task, and a list of
 * past searches stored through DJKHistoryDao. Every search ends in doSearch. It records the term
 * and then, depending on the "searchType" extra read in initViews, either returns the keyword to
 * the caller with result code 2 or opens GoodsListActivity, and finishes in both cases. History
 * rows and the clear-history footer use separate listener classes. HistoryAdapter reads the
 * activity's historyItems field directly, so replacing that list and calling notifyDataSetChanged
 * refreshes the rows.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.db.DJKHistoryDao;
import com.beltalin.beltalin.entity.HomePageEntity;

import java.util.ArrayList;
import java.util.List;

/** 
 * 搜索页面
 */
public class DJKSearchActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener{
	
	private ImageView backView;
	GridView hotGrid;
	ListView historyList;
	List<HomePageEntity> hotItems;
	List<String> historyItems;
	private LinearLayout cancelLayout;
	private LinearLayout searchBar;
	private EditText searchEdit;
	
	private HistoryAdapter historyAdapter;
	
	public static final int HISTORY_LIMIT = 5;
	
	DJKHistoryDao historyDao;
	private String searchType = "";//判断搜索是那个界面跳转来的，共六种情况 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.djk_search_layout);
		initViews();
		loadHotSearch("djk_index_hotSearch");
		
		// The DAO must exist before setupAdapter, and before onResume, which queries it.
		historyDao = new DJKHistoryDao(this);
		setupAdapter();
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so this is where the first real history list
		// reaches the adapter.
		historyItems = historyDao.queryAll();
		historyAdapter.notifyDataSetChanged();
	}


	public void setupAdapter(){
		historyItems = historyDao.queryAll();
		historyItems = new ArrayList<String>();
		historyAdapter = new HistoryAdapter();
		//添加历史搜索记录的清空功能
		View view = LayoutInflater.from(DJKSearchActivity.this).inflate(
				R.layout.clear_data_layout,null);
		// On older Android versions a ListView footer has to be added before setAdapter, which is
		// why this call comes first. The footer row is the clear-history control.
		historyList.addFooterView(view);
		view.setOnClickListener(new SearchClearListener(DJKSearchActivity.this));
		historyList.setAdapter(historyAdapter);
	}
	
	public void loadHotSearch(String key){
		// The task is given both the activity and the key under which hot terms are requested, and
		// it runs with no parameters.
		new SearchHomePageTask(DJKSearchActivity.this,this, key).execute(new Void[0]);
	}

	
	public void initViews(){
		cancelLayout = (LinearLayout) findViewById(R.id.djk_cancel);
		hotGrid = (GridView) findViewById(R.id.djk_gv_search_hot_search);
		historyList = (ListView) findViewById(R.id.djk_lv_search_history);
		searchEdit = (EditText) findViewById(R.id.djk_tv_search);
		backView = (ImageView) findViewById(R.id.djk_iv_as_back);
		backView.setOnClickListener(this);
		cancelLayout.setOnClickListener(this);
		//从启动本Activity的activity取回标识符
		searchType = getIntent().getStringExtra("searchType");
	}
	
	final void doSearch(String str){
		Intent intent = new Intent();
		// Empty input only shows a toast; nothing is written to history and the screen stays open.
		if(StringUtils.isNotEmpty(str)){
			// "qyzy", "goodsList" and "jiFen" hand the keyword back to the caller through
			// setResult(2). "home", "category" and any unmatched value open GoodsListActivity.
			// "self" also opens it, with isSelf and ziying set to true.
			if(searchType.equals("qyzy")){
		        intent.putExtra("keyWord", str);
		        setResult(2, intent);
			}else if(searchType.equals("home")){
				intent.setClass(DJKSearchActivity.this, GoodsListActivity.class);
				intent.putExtra("keyWord", str);
				startActivity(intent);
			}else if(searchType.equals("self")){
				intent.setClass(DJKSearchActivity.this, GoodsListActivity.class);
				intent.putExtra("keyWord", str);
				intent.putExtra("isSelf", true);
				intent.putExtra("ziying", true);
				startActivity(intent);
			}else if(searchType.equals("goodsList")){
				intent.putExtra("keyWord", str);
				setResult(2, intent);
			}else if(searchType.equals("category")){
				intent.setClass(DJKSearchActivity.this, GoodsListActivity.class);
				intent.putExtra("keyWord", str);
				startActivity(intent);
			}else if(searchType.equals("jiFen")){
				intent.putExtra("keyWord", str);
				setResult(2, intent);
			}else{
				intent.setClass(DJKSearchActivity.this, GoodsListActivity.class);
				intent.putExtra("keyWord", str);
				startActivity(intent);
			}
			// The term is stored in every branch, and the screen closes after either returning a
			// result or starting the list screen.
			historyDao.add(str);
			finish();
		}else {
			CustomToast.showToast(DJKSearchActivity.this, "请输入搜索的关键字", 1000);
		}
	}
	
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.djk_iv_as_back:
			finish();
			break;
        case R.id.djk_cancel:
        	// The cancel layout acts as the submit control, searching with whatever is typed in
        	// the field.
        	String keyWord = searchEdit.getText().toString();
        	doSearch(keyWord);
        	break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// This guard skips clicks that arrive before the hot terms have loaded. arg2 indexes
		// hotItems, so grid positions must match that list.
		if(hotItems!=null&&hotItems.size()>0){
			String searchKey = hotItems.get(arg2).getCateName();
			historyDao.add(searchKey);
			doSearch(searchKey);
		}
	}
	
	//历史记录适配器
	class HistoryAdapter extends BaseAdapter{
		final DJKSearchActivity activity = DJKSearchActivity.this;

		
		@Override
		public int getCount() {
			return historyItems.size();
		}

		@Override
		public Object getItem(int position) {
			return historyItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call, and convertView is not reused.
			View view = LayoutInflater.from(DJKSearchActivity.this).inflate(R.layout.history_item, null);
			TextView tv = (TextView) view.findViewById(R.id.tv_history);
			tv.setText(historyItems.get(position));
			// The listener receives the adapter and the row position, so it can look up the
			// clicked term in historyItems.
			view.setOnClickListener(new SearchHistoryClickListener(HistoryAdapter.this, position));
			return view;
		}
		
	}
	
}
