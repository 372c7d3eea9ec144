/*
 * Search entry screen. It shows hot terms fetched by HotSearchTask and earlier searches stored by
 * HistoryDao. Submitting a term saves it to history and opens food_main with "content" set to the
 * term and "diffrent" set to "0". Tapping a hot term fills the box and reuses the search path in
 * onClick. HistoryAdapter reads the historyItems field on every call, so assigning a new list to
 * that field and notifying the adapter is enough to refresh the history list.
 */
package com.beltalin.jibaobao.main;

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
import android.widget.TextView;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.db.HistoryDao;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.NonScrollListView;
import com.beltalin.jibaobao.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends Activity implements View.OnClickListener{
	private NonScrollListView historyList;
	private ImageView backButton;
	private LinearLayout clearLayout;
	private LinearLayout cancelLayout;
	private EditText searchInput;
	GridView hotSearchGrid;
	private String fromPage = "";
	List<String> historyItems;
	private HistoryAdapter adapter;
	HistoryDao historyDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.activity_search);

		// initViews must run before loadHistory, which sets the adapter on historyList. The DAO
		// must also exist before loadHistory calls queryAll.
		initViews();
		historyDao = new HistoryDao(SearchActivity.this);
		loadHotSearch();
		loadHistory();		
	}

	@Override
	protected void onResume() {
		super.onResume();
		/**判断是否有添加搜索历史**/
		historyItems = historyDao.queryAll();
		adapter.notifyDataSetChanged();
		
	}

	public void loadHistory() {
		historyItems = historyDao.queryAll();
		
		adapter = new HistoryAdapter();
		historyList.setAdapter(adapter);
	}
    class HistoryAdapter extends BaseAdapter {
		/**
		 * Each row's click listener receives the adapter and that row's position, so the listener
		 * can find the term it stands for.
		 */
		final SearchActivity activity = SearchActivity.this;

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
			View view = LayoutInflater.from(SearchActivity.this).inflate(AppResources.LayoutRes.history_item, null);
			TextView historyText = (TextView) view.findViewById(AppResources.IdRes.tv_history);
			String searchName = historyItems.get(position);
			historyText.setText(searchName);
			view.setOnClickListener(new SearchHistoryClickListener(this,position));
			return view;
		}
    	
    }
    
	private void submitSearch() {
		Intent intent = new Intent();
		if(StringUtils.isNotEmpty(searchInput.getText().toString())){
			// "store_list" hands the term back as result 1121; "home" opens food_main. In every
			// case the term is saved to history and the screen closes.
			if(fromPage.equals("store_list")){	
				intent.putExtra("content", searchInput.getText().toString());
				setResult(1121,intent);
			}else if(fromPage.equals("home")){
				intent.putExtra("content", searchInput.getText().toString());
				intent.putExtra("diffrent", "0");
				intent.setClass(SearchActivity.this, food_main.class);
				startActivity(intent);						
			}
			historyDao.add(searchInput.getText().toString());
			finish();
		}else {
			CustomToast.showToast(SearchActivity.this, "请输入搜索的关键字", 2000);
		}
	}

	

	public void loadHotSearch() {
		HotSearchTask hsTask = new HotSearchTask(this, this);
		hsTask.execute(new Void[0]);
	}

	/**
	 * Expects {"data":[{"cateName":...},...]}. On a JSONException it returns what it collected so
	 * far; for example, if the third element lacks "cateName", the first two names are returned.
	 */
	public List<String> parseCategories(String result) {
		List<String> categories = new ArrayList<>();
		try {
			JSONObject content = new JSONObject(result);
			JSONArray dataArray = content.getJSONArray("data");

			for (int i = 0; i < dataArray.length(); i++) {

				JSONObject categorie = dataArray.getJSONObject(i);
				categories.add(categorie.getString("cateName"));

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return categories;
	}



	public void initViews() {
		cancelLayout = (LinearLayout) findViewById(AppResources.IdRes.cancel);
		hotSearchGrid = (GridView) findViewById(AppResources.IdRes.gv_search_hot_search);
		historyList = (NonScrollListView) findViewById(AppResources.IdRes.lv_search_history);
		searchInput = (EditText) findViewById(AppResources.IdRes.tv_search);
		backButton = (ImageView) findViewById(AppResources.IdRes.iv_as_back);
		clearLayout = (LinearLayout) findViewById(AppResources.IdRes.layout_search_clear);
		

		backButton.setOnClickListener(this);
		cancelLayout.setOnClickListener(this);
		clearLayout.setOnClickListener(this);
		//点热门词：填入搜索框，同搜索按钮一样搜它
		hotSearchGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid's items must be Strings for this cast. Passing cancelLayout sends the
				// tap through the same search branch as the search button.
				searchInput.setText((String) parent.getItemAtPosition(position));
				onClick(cancelLayout);
			}
		});
	}

	@Override
	public void onClick(View v) {	
		int id = v.getId();
		if (id == AppResources.IdRes.cancel) {
			// Only the trimmed text has to be non-empty, but the untrimmed text is saved and sent;
			// "  tea " passes and is stored with its spaces.
			if(StringUtils.isNotEmpty(searchInput.getText().toString().trim())){
				historyDao.add(searchInput.getText().toString());
				Intent intent = new Intent();
				intent.putExtra("content", searchInput.getText().toString());
				intent.putExtra("diffrent", "0");
				intent.setClass(SearchActivity.this, food_main.class);
				startActivity(intent);
				finish();
			}else {
				CustomToast.showToast(SearchActivity.this, "请输入搜索的关键字", 2000);
			}
		} else if (id == AppResources.IdRes.iv_as_back) {
			finish();
		} else if (id == AppResources.IdRes.layout_search_clear) {
			// Deletes the stored history, then empties and hides the list view. historyItems keeps
			// its old entries until the next queryAll in onResume.
			historyDao.delete();
			historyList.removeAllViewsInLayout();
			historyList.setVisibility(View.GONE);
		}
	}
	

}
