/*
 * Keeps CommentActivity's two radio tabs and its ViewPager in step. When a radio button becomes
 * checked, its text turns white, the other's turns black, and the pager moves to page 0 for quan
 * or page 1 for shop.
 */
package com.beltalin.jibaobao.main;

import android.widget.RadioGroup;

import com.beltalin.jibaobao.AppResources;

/**
 * 点击单选框事件处理器（区分单选框切换对应的文字颜色变化以及ViewPager执行对应的滑动效果）
 */
class CommentCheckedChangeListener implements RadioGroup.OnCheckedChangeListener
{
	final CommentActivity activity;
	
	CommentCheckedChangeListener(CommentActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * 根据checkId获取被选中的单选按钮实现页面的切换处理
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkId)
	{
		// The branches are matched by id, so any other checked id leaves the colors and the
		// current page unchanged.
		if (checkId == AppResources.IdRes.rb_mcl_quan)
		{
			activity.quanRadio.setTextColor(activity.getResources().getColor(AppResources.ColorRes.white));
			activity.shopRadio.setTextColor(activity.getResources().getColor(AppResources.ColorRes.balck));
			activity.viewPager.setCurrentItem(0);
		}
		else if (checkId == AppResources.IdRes.rb_mcl_shop)
		{
			activity.quanRadio.setTextColor(activity.getResources().getColor(AppResources.ColorRes.balck));
			activity.shopRadio.setTextColor(activity.getResources().getColor(AppResources.ColorRes.white));
			activity.viewPager.setCurrentItem(1);
		}
	}
	
}
