/*
 * Shows orders on five ViewPager pages, one fragment per order state, under a RadioGroup of tabs
 * with a sliding indicator line. onCreate builds the views and fragments through initViews,
 * attaches the tab listener, installs the adapter, then opens the page chosen by the "TAG" intent
 * extra. Tab checks and page swipes are handled by separate listener classes that are given this
 * activity. moveIndicator keeps the line's last x position in indicatorOffset, so each animation
 * starts where the previous one ended.
 */
package com.beltalin.beltalin.main;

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

import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.fragment.Fragment_order_all;
import com.beltalin.beltalin.fragment.Fragment_order_base;
import com.beltalin.beltalin.fragment.Fragment_order_waitappraise;
import com.beltalin.beltalin.fragment.Fragment_order_waitinshopping;
import com.beltalin.beltalin.fragment.Fragment_order_waitoutshopping;
import com.beltalin.beltalin.fragment.Fragment_order_waitpay;

import java.util.ArrayList;
import java.util.List;

/** 
 * 订单管理
 */
public class DJKOrderActivity extends FragmentActivity implements View.OnClickListener{
	
	private ImageView backView;
	private TextView cancelView;
	ViewPager viewPager;
	RadioGroup tabGroup;
	RadioButton allRadio;
	
	/**
	 * A fragment's index in this list is its page index. initViews adds five fragments, and the
	 * adapter serves these same instances by index.
	 */
	List<Fragment_order_base> fragments = new ArrayList<Fragment_order_base>();
	
	TextView indicatorLine;
	/**
	 * The x position where the indicator's last animation ended. It starts at 0 and becomes the
	 * start point of the next TranslateAnimation.
	 */
	int indicatorOffset;
    private String userId;
	//当前tab点击页面
    int currentTab = 0;
    private int initialTab;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dajike_order);
		PromptManager.showProgressDialog(DJKOrderActivity.this);
		//初始化TAG，默认为0
		initialTab = getIntent().getIntExtra("TAG", 0);
		// initViews must run before setListeners and setAdapter, because it assigns tabGroup and
		// viewPager and fills the fragment list that both of them use.
		initViews();
		setListeners();
		// With five pages, a limit of 4 on each side keeps every page alive from any position.
		// From page 0, pages 1 to 4 are all within reach.
		viewPager.setOffscreenPageLimit(4);//限制最多4个左右的页面在内存中缓存
		viewPager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager()));
		// TAG values 1 to 4 check the matching radio button and page. Any other value, including
		// the default 0, falls back to page 0 without calling check.
		if(initialTab == 1){
			currentTab = 1;
			tabGroup.check(R.id.rb1);
		}else if(initialTab == 2){
			currentTab = 2;
			tabGroup.check(R.id.rb2);
		}else if(initialTab == 3){
			currentTab = 3;
			tabGroup.check(R.id.rb3);
		}else if(initialTab == 4){
			currentTab = 4;
			tabGroup.check(R.id.rb4);
		}else{
			currentTab = 0;
		}
		viewPager.setCurrentItem(currentTab);//显示目前Fragment的位置
		
		// The page-change listener is attached only after setCurrentItem, so it is not notified of
		// the initial jump to the starting page.
		viewPager.setOnPageChangeListener(new OrderPageChangeListener(DJKOrderActivity.this));
		
	}
	
	public void initViews(){
		viewPager = (ViewPager) findViewById(R.id.vp);
		allRadio = (RadioButton) findViewById(R.id.rb0);
		tabGroup = (RadioGroup) findViewById(R.id.rg_title);
		indicatorLine = (TextView) findViewById(R.id.line);
		backView = (ImageView) findViewById(R.id.iv_mine_back);
		cancelView = (TextView) findViewById(R.id.tv_order_cancel);
		
		fragments.add(new Fragment_order_all());
		fragments.add(new Fragment_order_waitpay());
		fragments.add(new Fragment_order_waitoutshopping());
		fragments.add(new Fragment_order_waitinshopping());
		fragments.add(new Fragment_order_waitappraise());
		backView.setOnClickListener(DJKOrderActivity.this);
		userId = SharedPreferencesHelper.getValueByKey(DJKOrderActivity.this, "userId");
		
	}
	
	/**
	 * 根据参数 显示指定位置指示线的位置
	 * @param position
	 * @param positionOffset
	 */
	void moveIndicator(int position , float positionOffset){
		// position is used as a child index of tabGroup, so the group's children must be the tab
		// buttons in page order.
		RadioButton tabButton = (RadioButton) tabGroup.getChildAt(position);
		int[] location = new int[2];
		//获取指定组件顶点的坐标，就是第一个值相对父组件或屏幕的左上角而言最左侧的x坐标，
		//location[1]相对父组件或屏幕的左上角而言最上一侧的y坐标(屏幕的左上角为坐标系原点坐标0)。
		tabButton.getLocationInWindow(location);
		// The target x is the tab's left edge in the window plus a fraction of its width. For
		// example, a tab at x=200 that is 180 wide, with positionOffset 0.5, gives 200 + 90 = 290.
		TranslateAnimation animation = new TranslateAnimation(indicatorOffset,
				location[0] + tabButton.getWidth() * positionOffset  ,
				0.0F,0.0F);
		animation.setDuration(50L);
		// A TranslateAnimation does not move the view's layout position, so fill-after is what
		// keeps the line drawn at its end point.
		animation.setFillAfter(true);//保存动画完成时的状态
		// The target is truncated to an int and stored so that the next call slides from here.
		indicatorOffset = (int)(location[0] + tabButton.getWidth() * positionOffset);
		indicatorLine.startAnimation(animation);
	}
	
	/**
	 * 页面适配器
	 */
    class OrderPagerAdapter extends FragmentPagerAdapter{

		public OrderPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			// FragmentPagerAdapter calls getItem only when it holds no fragment for that position,
			// and it then reuses the instance taken from the list.
			return fragments.get(arg0);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
    	
    }
    
    /**
	 * 事件监听器
	 */
	private void setListeners() {
		tabGroup.setOnCheckedChangeListener(new OrderRadioCheckListener(DJKOrderActivity.this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_mine_back:
			finish();
			break;

		default:
			break;
		}
		
	}
	

}
