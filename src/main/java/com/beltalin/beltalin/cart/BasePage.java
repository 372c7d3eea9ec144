/*
 * getRootView builds a page only once, calling initViews and then createView, and returns rootView
 * if a subclass set it, else view. refresh and loadData always build first and then call
 * onPageShow before onShow.
 */
package com.beltalin.beltalin.cart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * 主界面 ViewPager 中四个页面（首页、分类、购物车、个人中心）的基类。
 * MainActivity 通过 getRootView / refresh / loadData / onActivityResult 调用页面；
 * 页面重写 initViews / createView（创建视图）和 onPageShow / onShow / refresh（显示数据）。
 */
public class BasePage {
    public Activity activity;
    public Context context;
    public View rootView;
    public View view;
    /**
     * Set to true before initViews runs, so a getRootView call made from inside initViews or
     * createView does not start a second build.
     */
    private boolean created = false;

    public BasePage(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    // 创建视图（子类重写）
    public void initViews() {
    }

    public void createView() {
    }

    // 页面显示（子类重写）
    public void onPageShow() {
    }

    public void onShow() {
    }

    /** 视图只创建一次 */
    public View getRootView() {
        if (!created) {
            created = true;
            initViews();
            createView();
        }
        // Returns null when a subclass sets neither field.
        return rootView != null ? rootView : view;
    }

    /** 刷新页面：确保视图已创建，再显示数据 */
    public void refresh() {
        getRootView();
        onPageShow();
        onShow();
    }

    /** 切换到该页面时加载数据 */
    public void loadData() {
        refresh();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
