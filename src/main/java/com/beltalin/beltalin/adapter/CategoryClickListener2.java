/*
 * Opens GoodsListActivity for a tapped third-level category and passes its cate_id as the "cateId"
 * extra. CategoryRightAdapter attaches one of these per row and keeps its context package-visible
 * so this listener can start the activity from it.
 */
package com.beltalin.beltalin.adapter;

import android.content.Intent;
import android.view.View;

import com.beltalin.beltalin.entity.GoodsCategory;
import com.beltalin.beltalin.main.GoodsListActivity;

/**分类点击监听器*/
class CategoryClickListener2 implements View.OnClickListener {
	
	final CategoryRightAdapter adapter;
	final GoodsCategory.Category category;
	CategoryClickListener2(CategoryRightAdapter adapter, GoodsCategory.Category category) {
		this.adapter=adapter;
		this.category=category;
	}
	
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(adapter.context, GoodsListActivity.class);
		intent.putExtra("cateId", category.cate_id);
		adapter.context.startActivity(intent);
	}
}
