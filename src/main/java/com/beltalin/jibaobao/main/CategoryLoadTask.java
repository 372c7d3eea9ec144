/*
 * Reads product categories through CategoryDao off the UI thread. If any come back, showCategories
 * stores the map on the activity and shows it through a CategoryAdapter whose listener is the
 * activity itself.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;

import com.beltalin.jibaobao.adapter.CategoryAdapter;
import com.beltalin.jibaobao.api.CategoryDao;
import com.beltalin.jibaobao.util.JBBAsyncTask;

import java.util.List;
import java.util.Map;

/**
 * 获取商品分类
 */
class CategoryLoadTask extends JBBAsyncTask
{
	final CategoryActivity activity;
			
	CategoryLoadTask(CategoryActivity activity, Context context)
	{
		super(context);
		this.activity = activity;
	}
	
	@Override
	protected Object doInBackground(Object[] params)
	{
		return this.loadCategories((Void[])params);
	}
	
	@Override
	protected void onPostExecute(Object result)
	{
		this.showCategories((Map<String, List<String[]>>)result);
	}

	protected Map<String, List<String[]>> loadCategories(Void ... params)
	{
		CategoryDao categoryDao = new CategoryDao(activity.getApplicationContext());
		// The map is keyed by String, and each value is a list of String arrays; the literal "5"
		// is passed to queryCategories unchanged.
		Map<String, List<String[]>> lists = categoryDao.queryCategories("5");
		return lists;
	}
	
	protected void showCategories(Map<String, List<String[]>> result)
	{
		super.onPostExecute(result);
		
		// A null or empty map leaves both activity.categories and the list view untouched, so any
		// earlier adapter stays in place.
		if (result != null && result.size() > 0)
		{
			CategoryAdapter categoryAdapter = new CategoryAdapter(result, activity);
			activity.categories = result;
			categoryAdapter.setListener(activity);
			activity.categoryListView.setAdapter(categoryAdapter);
		}
	}
}
