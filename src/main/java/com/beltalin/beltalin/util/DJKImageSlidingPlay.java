package com.beltalin.beltalin.util;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.beltalin.beltalin.entity.DJKImagePlayEntity;
import com.beltalin.jibaobao.util.ImageSlidingPlay;

import java.util.List;

/**
 * 商城首页、积分页的轮播图：与 ImageSlidingPlay 相同，只是图片项是 DJKImagePlayEntity。
 */
public class DJKImageSlidingPlay extends ImageSlidingPlay {

	public DJKImageSlidingPlay(List<DJKImagePlayEntity> items, ViewPager pager, Activity activity,
			LinearLayout dots) {
		super(items, pager, activity, dots);
	}
}
