/*
 * Shows the user's available points and three tabbed record pages in a ViewPager, each page a
 * prebuilt fragment. The radio buttons switch pages and colour the chosen tab white and the others
 * black. The header value comes from the "jf" extra with no currency sign. The layout also holds a
 * withdraw button, which is hidden here. onCreate needs initViews to finish first, because that is
 * where the viewPager field is assigned and the three fragments are added, before the adapter
 * reads them. Swipe changes go to a JiFenDetailPageListener built with this activity.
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

import com.beltalin.jibaobao.fragment.Fragment_Account_Jifen1;
import com.beltalin.jibaobao.fragment.Fragment_Account_Jifen2;
import com.beltalin.jibaobao.fragment.Fragment_Account_Jifen3;
import com.beltalin.beltalin.R;

import java.util.ArrayList;
import java.util.List;

public class DJKMineAccountJiFenDetail extends FragmentActivity implements View.OnClickListener {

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
	 * Page order is fixed by insertion: index 0 is all records, 1 is income and 2 is spending,
	 * matching the setCurrentItem calls in onClick.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.djk_jifen);
		// Must run before the next line, since viewPager is null until initViews assigns it.
		initViews();
		// With three pages, a limit of 3 keeps every page attached, so switching tabs never
		// destroys a fragment's view.
		viewPager.setOffscreenPageLimit(3);
		
		viewPager.setAdapter(new JiFenPagerAdapter(getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new JiFenDetailPageListener(this));
		
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_titel);
		availableLabel=(TextView) findViewById(R.id.tv_am);
		valueView = (TextView) findViewById(R.id.tv_jine);
		backImage = (ImageView) findViewById(R.id.iv_mal_back);
		withdrawButton = (Button) findViewById(R.id.bt_tixian);
		// The layout is the same one used by the earnings screen, so the withdraw button is hidden
		// here instead of being left out of the layout.
		withdrawButton.setVisibility(View.GONE);
		// 数据显示
		titleView.setText("积分");
		availableLabel.setText("当前可用积分：");
		valueView.setText(getIntent().getStringExtra("jf") );
		// 切换tab
		tabGroup = (RadioGroup) findViewById(R.id.main_radio);
		allRadio = (RadioButton) findViewById(R.id.rb_all);
		inRadio = (RadioButton) findViewById(R.id.rb_in);
		outRadio = (RadioButton) findViewById(R.id.rb_out);
		viewPager = (ViewPager) findViewById(R.id.vp_shouyi);
		// 切换的fragment
		fragments.add(new Fragment_Account_Jifen1());
		fragments.add(new Fragment_Account_Jifen2());
		fragments.add(new Fragment_Account_Jifen3());
		// Listeners are wired on each radio button's click rather than on the RadioGroup's
		// checked-change event, so only taps run the page switch in onClick.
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
			// Tab colours are set by hand on every switch: white marks the chosen tab and the
			// colour named balck marks the others.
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
		class JiFenPagerAdapter extends FragmentPagerAdapter {

			public JiFenPagerAdapter(FragmentManager fm) {
				super(fm);
			}

			@Override
			public Fragment getItem(int position) {
				// The adapter returns the instances built in initViews instead of creating new
				// ones. FragmentPagerAdapter calls getItem only when no fragment is yet attached
				// for that position.
				return fragments.get(position);
			}

			@Override
			public int getCount() {
				// Always 3 here, because the list is filled once in initViews.
				return fragments.size();
			}

		}
}
