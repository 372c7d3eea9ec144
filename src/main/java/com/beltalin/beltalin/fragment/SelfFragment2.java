/*
 * Shows a list of DJKSelfCategory2 entries for a category id. newInstance stores the section
 * number and cateId in the arguments and also sets the cateId field directly. onCreateView
 * inflates the layout, and initViews creates categoryList, wraps it in a CategoryAdapter2 and
 * starts a SelfCategoryTask with this fragment and the activity.
 */
package com.beltalin.beltalin.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.beltalin.beltalin.R;
import com.beltalin.beltalin.adapter.CategoryAdapter2;
import com.beltalin.beltalin.entity.DJKSelfCategory2;

import java.util.ArrayList;
import java.util.List;

public class SelfFragment2 extends Fragment {

	/**
	 * The fragment argument representing the section number for a fragment.
	 */
	private static final String ARG_SECTION_NUMBER = "section_number";
	String cateId;
	private ListView listView;

	CategoryAdapter2 adapter;
	List<DJKSelfCategory2> categoryList;

	/**
	 * Returns a new instance of this fragment for the given section number.
	 */
	public static SelfFragment2 newInstance(int sectionNumber, String cateId) {
		SelfFragment2 selfFragment2 = new SelfFragment2();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		args.putString("cateId", cateId);
		selfFragment2.setArguments(args);
		// This is the only place the cateId field is set; this class never reads the copy stored
		// in the arguments.
		selfFragment2.cateId = cateId;
		return selfFragment2;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_self_02, null);
		initViews(v);
		return v;
	}

	private void initViews(View v) {
		listView = (ListView) v.findViewById(R.id.lv_goods2);
		// A fresh list and adapter are made each time the view is created, so the categories load
		// again whenever the view is rebuilt.
		categoryList = new ArrayList<DJKSelfCategory2>();
		adapter = new CategoryAdapter2(getActivity(), categoryList);
		listView.setAdapter(adapter);

		loadCategories();
	}

	private void loadCategories() {
		new SelfCategoryTask(this, getActivity()).execute(new Void[0]);
	}
}
