package com.beltalin.jibaobao.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 与 beltalin 的 ExpandableCategoryAdapter 是同一个分类列表（一级分类名 → 子分类）。
 */
public class CategoryAdapter extends com.beltalin.beltalin.adapter.ExpandableCategoryAdapter {
	public CategoryAdapter(Map<String, List<String[]>> childrenByGroups, Context context) {
		super(childrenByGroups, context);
	}
}
