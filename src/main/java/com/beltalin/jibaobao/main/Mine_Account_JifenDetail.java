/*
 * Points detail screen: it shows the available points from the "jf" extra and three tabbed lists
 * in a ViewPager. initViews fills the fragment list and wires the radio buttons. onCreate then
 * attaches JifenPagerAdapter, which serves those fragments by position. Because the adapter's
 * count comes from that list, the list must be filled before setAdapter. A radio click recolours
 * the three labels and moves the pager to its page.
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
import com.beltalin.jibaobao.fragment.Fragment_Account_Jifen1;
import com.beltalin.jibaobao.fragment.Fragment_Account_Jifen2;
import com.beltalin.jibaobao.fragment.Fragment_Account_Jifen3;

import java.util.ArrayList;
import java.util.List;

public class Mine_Account_JifenDetail extends FragmentActivity implements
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
	 * The index order defines the tabs: 0 is Fragment_Account_Jifen1 for rb_all, 1 is
	 * Fragment_Account_Jifen2 for rb_in, and 2 is Fragment_Account_Jifen3 for rb_out.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.jifen);
		initViews();
		// A limit of 3 covers both other pages, so all three fragments stay attached while the
		// user switches tabs.
		pager.setOffscreenPageLimit(3);
		pager.setAdapter(new JifenPagerAdapter(getSupportFragmentManager()));
		pager.setOnPageChangeListener(new JifenPageChangeListener(this));
	}

	private void initViews() {
		titleText = (TextView) findViewById(AppResources.IdRes.tv_titel);
		amountLabel = (TextView) findViewById(AppResources.IdRes.tv_am);
		amountText = (TextView) findViewById(AppResources.IdRes.tv_jine);
		backButton = (ImageView) findViewById(AppResources.IdRes.iv_mal_back);
		transferButton = (Button) findViewById(AppResources.IdRes.bt_tixian);
		// This is the same layout as the reward screen, but the transfer button is hidden here.
		transferButton.setVisibility(View.GONE);
		titleText.setText("积分");
		amountLabel.setText("当前可用积分：");
		// Points are shown without the "￥" prefix that the money screens add.
		amountText.setText(getIntent().getStringExtra("jf"));
		
		tabGroup = (RadioGroup) findViewById(AppResources.IdRes.main_radio);
		allRadio = (RadioButton) findViewById(AppResources.IdRes.rb_all);
		inRadio = (RadioButton) findViewById(AppResources.IdRes.rb_in);
		outRadio = (RadioButton) findViewById(AppResources.IdRes.rb_out);
		pager = (ViewPager) findViewById(AppResources.IdRes.vp_shouyi);
		fragments.add(new Fragment_Account_Jifen1());
		fragments.add(new Fragment_Account_Jifen2());
		fragments.add(new Fragment_Account_Jifen3());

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
			// The selected tab's text turns white and the other two take the balck colour
			// resource. Each branch sets all three, so no earlier colour is left behind.
			allRadio.setTextColor(getResources().getColor(
					AppResources.ColorRes.white));
			inRadio.setTextColor(getResources().getColor(
					AppResources.ColorRes.balck));
			outRadio.setTextColor(getResources().getColor(
					AppResources.ColorRes.balck));
			// Only the pager is moved here; the RadioButton click itself changes which button is
			// checked.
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
	 * Declared as an inner class so getItem can index the activity's fragments list directly.
	 * Positions run from 0 to 2, and getCount is that list's size, which is 3 after initViews.
	 */
	class JifenPagerAdapter extends FragmentPagerAdapter {
		public JifenPagerAdapter(FragmentManager paramFragmentManager) {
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
