/*
 * Hosts five order-list pages in a ViewPager under a row of radio-button tabs, with a line under
 * the tabs that is animated to follow the selected page. onCreate must find the views and build
 * the fragment list before it attaches the adapter and listeners, because the adapter reads the
 * shared fragments list. The edit and cancel buttons toggle an edit mode. That mode shows a delete
 * button and switches the list adapter of whichever page currentPage names.
 */
package com.beltalin.jibaobao.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.adapter.OrderListAdapter;
import com.beltalin.jibaobao.fragment.Fragment_Order_All;
import com.beltalin.jibaobao.fragment.Fragment_Order_Base;
import com.beltalin.jibaobao.fragment.Fragment_Order_WaitAppraise;
import com.beltalin.jibaobao.fragment.Fragment_Order_WaitConsume;
import com.beltalin.jibaobao.fragment.Fragment_Order_WaitPay;
import com.beltalin.jibaobao.fragment.Fragment_Order_WaitRefund;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends FragmentActivity implements View.OnClickListener {

	RadioGroup radioGroup;
	RadioButton firstRadio;
	ViewPager viewPager;
	TextView indicatorLine;

	private ImageView ivBack;
	private ImageView ivEditor;
	private TextView tvCancel;

	/**
	 * Index into fragments of the page that edit mode acts on; it starts at 0, the first tab.
	 */
	int currentPage = 0;
	// 初始化指示线的偏移位置
	int lineOffset;

	private String userId;

	/**
	 * Holds the same fragment instances the pager shows, in tab order, so setEditMode can reach
	 * the visible page's delete button and adapter directly.
	 */
	List<Fragment_Order_Base> fragments = new ArrayList<Fragment_Order_Base>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.activity_order);
		initViews();
		initListeners();
		// With five pages and a limit of four, every page stays within range of any other, so no
		// page is torn down and the fragments in the list keep their views.
		viewPager.setOffscreenPageLimit(4);

		// The adapter must be set after initViews has filled fragments, since getCount reads the
		// list size.
		viewPager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new OrderPageChangeListener(this));
	}

	public void initViews() {
		viewPager = (ViewPager) findViewById(AppResources.IdRes.vp);
		firstRadio = (RadioButton) findViewById(AppResources.IdRes.rb0);
		radioGroup = (RadioGroup) findViewById(AppResources.IdRes.rg_title);
		indicatorLine = (TextView) findViewById(AppResources.IdRes.line);

		ivBack = (ImageView) findViewById(AppResources.IdRes.iv_mine_back);
		ivEditor = (ImageView) findViewById(AppResources.IdRes.iv_order_editor);
		ivEditor.setOnClickListener(this);
		tvCancel = (TextView) findViewById(AppResources.IdRes.tv_order_cancel);
		tvCancel.setOnClickListener(this);

		fragments.add(new Fragment_Order_All());
		fragments.add(new Fragment_Order_WaitPay());
		fragments.add(new Fragment_Order_WaitConsume());
		fragments.add(new Fragment_Order_WaitAppraise());
		fragments.add(new Fragment_Order_WaitRefund());

		ivBack.setOnClickListener(this);

		userId = SharedPreferencesHelper.getValueByKey(this, "userId");
	}

	// 将指示线移动到指定标签位置（offset 为页面滑动比例）
	void moveIndicator(int position, float offset) {
		// Assumes the child at each tab index of the radio group is a RadioButton in the same
		// order as the pages.
		RadioButton tab = (RadioButton) radioGroup.getChildAt(position);
		int[] location = new int[2];
		tab.getLocationInWindow(location);
		// Animates from the last end point to the tab's window x plus the swiped fraction of its
		// width. For example, a tab at x=240 with width 240 and offset 0.5 sends the line to 360.
		// setFillAfter keeps the line there, and storing the end in lineOffset makes the next
		// animation start from it.
		TranslateAnimation animation = new TranslateAnimation(lineOffset,
				location[0] + tab.getWidth() * offset, 0, 0);
		animation.setDuration(50L);
		animation.setFillAfter(true);
		lineOffset = (int) (location[0] + tab.getWidth() * offset);
		indicatorLine.startAnimation(animation);
	}

	private void initListeners() {
		radioGroup.setOnCheckedChangeListener(new OrderTabCheckListener(this));

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == AppResources.IdRes.iv_mine_back) {
			this.finish();
		} else if (id == AppResources.IdRes.iv_order_editor) {
			setEditMode(true);
		} else if (id == AppResources.IdRes.tv_order_cancel) {
			setEditMode(false);
		}
	}

	/**
	 * Changes the title buttons and only the current page; other pages keep whatever mode they
	 * were last given.
	 */
	private void setEditMode(boolean isEdit) {
		updateEditButtons(isEdit);

		Fragment_Order_Base fragment = fragments.get(currentPage);
		fragment.getDeleteButton().setVisibility(
				isEdit ? View.VISIBLE : View.GONE);

		OrderListAdapter adapter = fragment.getAdapter();
		// notifyDataSetChanged is needed after the flag changes so rows already on screen redraw
		// in the new mode.
		adapter.setEditMode(isEdit);
		adapter.notifyDataSetChanged();
	}

	final void updateEditButtons(boolean isEdit) {
		if (isEdit) {
			ivEditor.setVisibility(View.GONE);
			tvCancel.setVisibility(View.VISIBLE);
		} else {
			ivEditor.setVisibility(View.VISIBLE);
			tvCancel.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns the prebuilt fragments from the list rather than creating new ones, so the count is
	 * five and each position maps to the tab of the same index.
	 */
	class OrderPagerAdapter extends FragmentPagerAdapter {
		public OrderPagerAdapter(FragmentManager fm) {
			super(fm);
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
