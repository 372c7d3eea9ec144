/*
 * Category picker. CategoryLoadTask is started with this activity. When the adapter reports a
 * selected child id, the matching name is looked up and both are returned with RESULT_OK.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.beltalin.beltalin.adapter.ExpandableCategoryAdapter;
import com.beltalin.jibaobao.R;

import java.util.List;
import java.util.Map;

/**
 * 选择商品类别，选中后把 cateId、cateName 返回给商品搜索页（请求码 178）
 */
public class CategoryActivity extends Activity implements View.OnClickListener, ExpandableCategoryAdapter.OnGroupSelectListener {
	ListView categoryListView;
	/** 一级分类名 → 子分类 {parent_id, cate_id, cate_name} */
	Map<String, List<String[]>> categories;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category);
		categoryListView = (ListView) findViewById(R.id.lv_category_list);
		findViewById(R.id.iv_category_back).setOnClickListener(this);
		new CategoryLoadTask(this, this).execute(new Void[0]);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_category_back) {
			finish();
		}
	}

	@Override
	public void onSelected(String cateId) {
		// Linear search over all groups, and the first child whose element 1 equals cateId wins.
		// For example, {"5","12","Shoes"} with cateId "12" returns cateName "Shoes". With no
		// match, nothing happens and the screen stays open.
		for (List<String[]> children : categories.values()) {
			for (String[] child : children) {
				if (child[1].equals(cateId)) {
					Intent intent = new Intent();
					intent.putExtra("cateId", cateId);
					intent.putExtra("cateName", child[2]);
					setResult(RESULT_OK, intent);
					finish();
					return;
				}
			}
		}
	}
}
