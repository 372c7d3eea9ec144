/*
 * Shows a three-page swipeable guide. Each layout in pageLayouts is inflated once into pageViews,
 * and MyPagerAdapter adds and removes those same View objects as the ViewPager asks for them. Page
 * changes go to NavigationPageChangeListener, and the button on the third page gets an
 * EnterButtonClickListener built with the adapter.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.beltalin.jibaobao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：用户手册页面
 */
public class Activity_Navigation extends Activity {

    private ViewPager viewPager;                         //滑动容器
    private LayoutInflater inflater;                     //布局填充器
    private MyPagerAdapter pagerAdapter;                 //视图适配器
    private int[] pageLayouts = {R.layout.navigation_pager_one, //要加载的页面布局资源文件ID
            R.layout.navigation_pager_two, R.layout.navigation_pager_three};
    private List<View> pageViews = new ArrayList<View>();//要加载的页面列表

    private View pageThreeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);

        viewPager = (ViewPager) findViewById(R.id.viewpager_navigation);
        //初始化布局填充器
        inflater = getLayoutInflater();
        //初始化要加载的页面列表
        for (int i = 0; i < pageLayouts.length; i++){
            // Inflated with no parent and kept for the activity's lifetime, so every page is
            // reused rather than inflated again.
            View view = inflater.inflate(pageLayouts[i], null);
            pageViews.add(view);
        }
        //初始化MyPagerAdapter
        pagerAdapter = new MyPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new NavigationPageChangeListener(this));
    }


    /**
     * Each page is keyed by its View itself, so isViewFromObject only needs an identity check.
     */
    public class MyPagerAdapter extends PagerAdapter{
        final Activity_Navigation activity = Activity_Navigation.this;

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager)container).removeView((View)object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewPager vp =(ViewPager)container;
            View view = pageViews.get(position);
            // Inserted at child index 0. A view can have only one parent, so destroyItem must have
            // removed this page before it is instantiated again.
            vp.addView(pageViews.get(position), 0);

            // The third page's button listener is bound again each time that page is instantiated,
            // and pageThreeView is refreshed at the same time.
            if (position == 2){
                pageThreeView = view.findViewById(R.id.rl_navigation_pager_three);
                Button bt = (Button)pageThreeView.findViewById(R.id.bt_in);
                // The listener receives the adapter, not the activity.
                bt.setOnClickListener(new EnterButtonClickListener(this));
            }
            return pageViews.get(position);
        }
    }

}
