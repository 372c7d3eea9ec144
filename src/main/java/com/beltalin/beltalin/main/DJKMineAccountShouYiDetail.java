/*
 * Shows the earnings account amount and three tabbed record pages in a ViewPager, reusing the
 * points screen's layout with a different title, label and fragments. The amount comes from the
 * "sy" extra with a yuan sign in front, and the withdraw button in the shared layout is hidden.
 * initViews assigns viewPager and fills the fragment list, so onCreate must call it before setting
 * the page limit and adapter. Tapping a radio button recolours the tabs and jumps the pager to the
 * matching page. A ShouYiDetailPageListener built with this activity handles swipe changes.
 */
package com.beltalin.beltalin.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.beltalin.jibaobao.fragment.Fragment_Account_Shouyi1;
import com.beltalin.jibaobao.fragment.Fragment_Account_Shouyi2;
import com.beltalin.jibaobao.fragment.Fragment_Account_Shouyi3;
import com.beltalin.beltalin.R;

import java.util.ArrayList;
import java.util.List;

public class DJKMineAccountShouYiDetail extends FragmentActivity implements View.OnClickListener {

	// 标题栏
	private TextView titleView;
	private TextView availableLabel;
	private TextView valueView;
	// 返回
	private ImageView backImage;
	private Button withdrawButton;// 提现

	RadioGroup tabGroup;
	RadioButton allRadio;
	RadioButton inRadio;
	RadioButton outRadio;
	private ViewPager viewPager;
	/**
	 * Insertion order sets the page index: 0 for all records, 1 for income and 2 for spending, the
	 * same indexes onClick passes to setCurrentItem.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.djk_jifen);
		// viewPager is assigned inside initViews, so this call has to come before any use of it
		// below.
		initViews();
		// A limit of 3 covers all three pages, so every fragment stays attached while tabs are
		// switched.
		viewPager.setOffscreenPageLimit(3);
		
		viewPager.setAdapter(new ShouYiPagerAdapter(getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new ShouYiDetailPageListener(this));
		
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_titel);
		availableLabel=(TextView) findViewById(R.id.tv_am);
		valueView = (TextView) findViewById(R.id.tv_jine);
		backImage = (ImageView) findViewById(R.id.iv_mal_back);
		withdrawButton = (Button) findViewById(R.id.bt_tixian);
		// The layout is shared with the points screen, which also hides this button.
		withdrawButton.setVisibility(View.GONE);
		// 数据显示
		titleView.setText("收益账户");
		availableLabel.setText("收益金额：");
		// Unlike the points screen, the amount is prefixed with the yuan sign. If the "sy" extra
		// is absent, the text reads as the sign followed by null.
		valueView.setText("￥"+getIntent().getStringExtra("sy"));
		// 切换tab
		tabGroup = (RadioGroup) findViewById(R.id.main_radio);
		allRadio = (RadioButton) findViewById(R.id.rb_all);
		inRadio = (RadioButton) findViewById(R.id.rb_in);
		outRadio = (RadioButton) findViewById(R.id.rb_out);
		viewPager = (ViewPager) findViewById(R.id.vp_shouyi);
		// 切换的fragment
		fragments.add(new Fragment_Account_Shouyi1());
		fragments.add(new Fragment_Account_Shouyi2());
		fragments.add(new Fragment_Account_Shouyi3());
		// Click listeners go on each radio button rather than the group, so the page only follows
		// the tab when a tab is tapped.
		initListeners();
		
	}

	private void initListeners() {

		backImage.setOnClickListener(this);
		allRadio.setOnClickListener(this);
		inRadio.setOnClickListener(this);
		outRadio.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.iv_mal_back:
			finish();
			break;
		// 全部
		case R.id.rb_all:
			// The chosen tab turns white and the other two take the colour named balck. Each case
			// sets all three so no earlier highlight is left behind.
			allRadio.setTextColor(getResources().getColor(R.color.white));
			inRadio.setTextColor(getResources().getColor(R.color.balck));
			outRadio.setTextColor(getResources().getColor(R.color.balck));
			viewPager.setCurrentItem(0);
			break;
		// 入账
		case R.id.rb_in:
			allRadio.setTextColor(getResources().getColor(R.color.balck));
			inRadio.setTextColor(getResources().getColor(R.color.white));
			outRadio.setTextColor(getResources().getColor(R.color.balck));
			viewPager.setCurrentItem(1);
			break;
		// 出账
		case R.id.rb_out:
			allRadio.setTextColor(getResources().getColor(R.color.balck));
			inRadio.setTextColor(getResources().getColor(R.color.balck));
			outRadio.setTextColor(getResources().getColor(R.color.white));
			viewPager.setCurrentItem(2);
			break;

		default:
			break;
		}
		
	}
	
	//适配器
		class ShouYiPagerAdapter extends FragmentPagerAdapter {

			public ShouYiPagerAdapter(FragmentManager fm) {
				super(fm);
			}

			@Override
			public Fragment getItem(int position) {
				// Returns the fragment prebuilt in initViews. FragmentPagerAdapter asks for an
				// item only when no fragment is attached for that position yet.
				return fragments.get(position);
			}

			@Override
			public int getCount() {
				// Fixed at 3, because the list is filled once in initViews.
				return fragments.size();
			}

		}
}
