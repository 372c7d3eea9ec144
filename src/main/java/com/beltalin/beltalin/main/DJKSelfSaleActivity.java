/*
 * Self-sale goods screen: a tabbed ViewPager whose pages come from a category list that
 * SelfSaleCategoryTask fills. The adapter takes its page count and titles from categories. Page 0
 * is a SelfFragment1, and every later page is a SelfFragment2 built with that category's id. A
 * TabPageIndicator is bound to the pager and receives the page-change listener. The search icon
 * opens DJKSearchActivity with searchType "self", which makes results open GoodsListActivity in
 * self-sale mode.
 */
package com.beltalin.beltalin.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.beltalin.beltalin.R;
import com.beltalin.beltalin.entity.DJKSelfCategory;
import com.beltalin.beltalin.fragment.SelfFragment1;
import com.beltalin.beltalin.fragment.SelfFragment2;
import com.beltalin.beltalin.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 自营商品
 */
public class DJKSelfSaleActivity extends FragmentActivity implements View.OnClickListener{

	private ImageView backView;
	private ImageView searchView;
	FragmentPagerAdapter pagerAdapter;
	TabPageIndicator indicator;
	List<DJKSelfCategory> categories;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_djkself_sale);
		backView = (ImageView) findViewById(R.id.iv_self_back);
		searchView = (ImageView) findViewById(R.id.iv_self_search);
		backView.setOnClickListener(this);
		searchView.setOnClickListener(this);
		// The list starts empty, so the adapter reports zero pages until the categories are filled
		// in. The adapter reads only this field.
		categories = new ArrayList<DJKSelfCategory>();
		pagerAdapter = new SelfSalePagerAdapter(getSupportFragmentManager());
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		// A limit of 7 keeps up to seven pages on each side of the current one in memory.
		pager.setOffscreenPageLimit(7);
		pager.setAdapter(pagerAdapter);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		// Page changes are observed through the indicator, which was attached to the pager on the
		// line above.
		indicator.setOnPageChangeListener(new SelfSalePageChangeListener(DJKSelfSaleActivity.this));
		loadCategories();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.iv_self_back:
			finish();
			break;
		case R.id.iv_self_search:
			Intent intent = new Intent(DJKSelfSaleActivity.this, DJKSearchActivity.class);
			intent.putExtra("searchType", "self");
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	
	private void loadCategories(){
		new SelfSaleCategoryTask(DJKSelfSaleActivity.this,this).execute(new Void[0]);
	}
	
	class SelfSalePagerAdapter extends FragmentPagerAdapter{

		public SelfSalePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int pos) {
			// Position 0 ignores the id of its category entry. Every other position uses
			// categories.get(pos), so categories and pages share the same indexes.
			if(pos == 0){
				return SelfFragment1.newInstance(pos);
			}else{
				return SelfFragment2.newInstance(pos, categories.get(pos).getCateId());
			}
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return categories.get(position).getCateName();
		}
		
		@Override
		public int getCount() {
			return categories.size();
		}
		
	}
	
}
