/*
 * Mirrors ViewPager selection into the radio group: selecting page 0 checks the quan button and
 * page 1 checks the shop button. The scroll-state and scroll-offset callbacks do nothing.
 */
package com.beltalin.jibaobao.main;

import android.support.v4.view.ViewPager;

import com.beltalin.jibaobao.AppResources;

/**
 * 滑动分页器处理事件（各个Page页的信息发生变化后对应的分页器位置也发生变化移动）
 */
class CommentPageChangeListener implements ViewPager.OnPageChangeListener
{
	final CommentActivity activity;
	
	CommentPageChangeListener(CommentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0)
	{
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
		
	}

	@Override
	public void onPageSelected(int arg0)
	{
		// Any page index other than 0 or 1 leaves the radio selection as it is.
		switch (arg0)
		{
			case 0:
			{
				activity.radioGroup.check(AppResources.IdRes.rb_mcl_quan);
				break;
			}
			
			case 1:
			{
				activity.radioGroup.check(AppResources.IdRes.rb_mcl_shop);
				break;
			}
			
			default:
			{
				break;
			}
		}
	}
}
