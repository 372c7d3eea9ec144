/*
 * Earnings account detail screen: it uses the same layout and tab structure as the points screen.
 * It shows the "sy" amount with a "￥" prefix and three earnings lists in a ViewPager. initViews
 * looks up the views, adds the three fragments, and wires the back button and radio tabs. onCreate
 * then attaches ShouyiPagerAdapter, whose count is the fragment list size, so the list must be
 * filled first. Clicking a tab recolours the labels and turns the pager to that page.
 */
package com.beltalin.jibaobao.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.fragment.Fragment_Account_Shouyi1;
import com.beltalin.jibaobao.fragment.Fragment_Account_Shouyi2;
import com.beltalin.jibaobao.fragment.Fragment_Account_Shouyi3;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益账户明细
 */
public class Mine_Account_ShouyiDetail extends FragmentActivity implements
		OnClickListener {
	
	private ImageView backButton;
	private Button transferButton;
	private TextView amountLabel;
	private TextView titleText;
	private TextView amountText;
	RadioGroup tabGroup;
	RadioButton allRadio;
	RadioButton inRadio;
	RadioButton outRadio;
	
	private ViewPager pager;
	private FragmentManager fragmentManager;
	/**
	 * The fragments are built once per activity and kept here. Tab indexes 0, 1 and 2 map to
	 * Fragment_Account_Shouyi1, Fragment_Account_Shouyi2 and Fragment_Account_Shouyi3.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.jifen);
		initViews();
		
		// With three pages, an offscreen limit of 3 keeps every fragment's view alive, so flipping
		// tabs does not destroy and rebuild them.
		pager.setOffscreenPageLimit(3);
		pager.setAdapter(new ShouyiPagerAdapter(getSupportFragmentManager()));
		// The listener gets this activity, so it can reach the package-visible radio buttons when
		// pages are swiped.
		pager.setOnPageChangeListener(new ShouyiPageChangeListener(this));
	}
	private void initViews() {
		titleText = (TextView) findViewById(AppResources.IdRes.tv_titel);
		amountLabel = (TextView) findViewById(AppResources.IdRes.tv_am);
		amountText = (TextView) findViewById(AppResources.IdRes.tv_jine);
		backButton = (ImageView) findViewById(AppResources.IdRes.iv_mal_back);
		transferButton = (Button) findViewById(AppResources.IdRes.bt_tixian);
		
		// The transfer button belongs to the shared layout and is hidden on this screen.
		transferButton.setVisibility(View.GONE);
		
		titleText.setText("收益账户");
		amountLabel.setText("收益金额：");
		// A missing "sy" extra shows as "￥null", because getStringExtra returns null.
		amountText.setText("￥" + getIntent().getStringExtra("sy"));
		
		tabGroup=(RadioGroup)findViewById(AppResources.IdRes.main_radio);
		allRadio=(RadioButton)findViewById(AppResources.IdRes.rb_all);
		inRadio=(RadioButton)findViewById(AppResources.IdRes.rb_in);
		outRadio=(RadioButton)findViewById(AppResources.IdRes.rb_out);
		pager=(ViewPager)findViewById(AppResources.IdRes.vp_shouyi);
		fragments.add(new Fragment_Account_Shouyi1());
		fragments.add(new Fragment_Account_Shouyi2());
		fragments.add(new Fragment_Account_Shouyi3());
		
		bindListeners();
	}
	private void bindListeners() {
		backButton.setOnClickListener(this);
		allRadio.setOnClickListener(this);
		inRadio.setOnClickListener(this);
		outRadio.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == AppResources.IdRes.iv_mal_back) {
			this.finish();
		} else if (id == AppResources.IdRes.rb_all) {
			// White marks the chosen tab and balck the other two. All three are set in every
			// branch, so the colours always match the last tab clicked.
			allRadio.setTextColor(getResources().getColor(
					AppResources.ColorRes.white));
			inRadio.setTextColor(getResources().getColor(
					AppResources.ColorRes.balck));
			outRadio.setTextColor(getResources().getColor(
					AppResources.ColorRes.balck));
			pager.setCurrentItem(0);
		} else if (id == AppResources.IdRes.rb_in) {
			allRadio.setTextColor(getResources().getColor(
					AppResources.ColorRes.balck));
			inRadio.setTextColor(getResources().getColor(
					AppResources.ColorRes.white));
			outRadio.setTextColor(getResources().getColor(
					AppResources.ColorRes.balck));
			pager.setCurrentItem(1);
		} else if (id == AppResources.IdRes.rb_out) {
			allRadio.setTextColor(getResources().getColor(
					AppResources.ColorRes.balck));
			inRadio.setTextColor(getResources().getColor(
					AppResources.ColorRes.balck));
			outRadio.setTextColor(getResources().getColor(
					AppResources.ColorRes.white));
			pager.setCurrentItem(2);
		}
	}
	
	/**
	 * Reads the outer fragments list, so getItem(0..2) returns the instances made in initViews and
	 * getCount returns 3.
	 */
	class ShouyiPagerAdapter extends FragmentPagerAdapter {
		public ShouyiPagerAdapter(FragmentManager paramFragmentManager) {
			super(paramFragmentManager);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}
}
