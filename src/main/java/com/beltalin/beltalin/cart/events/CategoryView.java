/*
 * Builds the category page: three list views for parent, child and child-of-child categories
 * inside an AnimationSildingLayout, plus a search icon. createView inflates the layout, finds the
 * views, hands the three lists to the sliding layout and attaches click listeners that each
 * receive this page. Category data is fetched only on the first onShow, through
 * LoadCategoriesTask.
 */
package com.beltalin.beltalin.cart.events;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.beltalin.beltalin.R;
import com.beltalin.beltalin.adapter.CategoryLeftAdapter;
import com.beltalin.beltalin.adapter.CategoryRightAdapter;
import com.beltalin.beltalin.adapter.CategoryRightSubAdapter;
import com.beltalin.beltalin.cart.BasePage;
import com.beltalin.beltalin.custom.AnimationSildingLayout;
import com.beltalin.beltalin.entity.GoodsCategory;

import java.util.List;

/**
 * 分类视图类
 */
public class CategoryView extends BasePage {
    ListView parentList;
    ListView childList;
    ListView childChildList;
    CategoryLeftAdapter parentAdapter;
    CategoryRightSubAdapter childAdapter;
    CategoryRightAdapter childChildAdapter;
    AnimationSildingLayout slidingLayout;
    private FrameLayout childContainer;
    private FrameLayout childChildContainer;
    private ImageView searchIcon;
    int parentIndex;
    int childIndex;
    List<GoodsCategory> categories;
    boolean expanded;
    /**
     * Eight drawable resource ids, ordered from fenlei_img_01 to fenlei_img_08.
     */
    int[] categoryIcons = new int[]{
            R.mipmap.fenlei_img_01, R.mipmap.fenlei_img_02, R.mipmap.fenlei_img_03, R.mipmap.fenlei_img_04,
            R.mipmap.fenlei_img_05, R.mipmap.fenlei_img_06, R.mipmap.fenlei_img_07, R.mipmap.fenlei_img_08
    };

    /**
     * Set before the task starts, so every later onShow call skips loading, even if that first
     * load fails.
     */
    private boolean loaded = false;

    @Override
    public void onShow() {
        super.onShow();
        if (!loaded) {
            loaded = true;
            loadCategories();
        }
    }

    /**
     * 读取分类数据
     */
    private void loadCategories() {
        /** 获取分类1级 */
        new LoadCategoriesTask(this, activity).executeProxy(new Void[0]);
    }

    public CategoryView(Activity activity) {
        super(activity);
    }

    @Override
    public void createView() {
        super.createView();
        view = activity.getLayoutInflater().inflate(R.layout.view_category_layout, null);
        searchIcon = (ImageView) view.findViewById(R.id.iv_category_search);
        parentList = (ListView) view.findViewById(R.id.lv_category_parent);
        childList = (ListView) view.findViewById(R.id.lv_category_child);
        childChildList = (ListView) view.findViewById(R.id.lv_category_child_child);
        childContainer = (FrameLayout) view.findViewById(R.id.rl_category_child);
        childChildContainer = (FrameLayout) view.findViewById(R.id.rl_category_child_child);
        slidingLayout = (AnimationSildingLayout) view.findViewById(R.id.asl_category);
        // Must run after the three lists are found, because it receives them as arguments.
        slidingLayout.initLayout(parentList, childList, childChildList);

        // Each listener receives this page rather than a single view, giving it access to the
        // lists, adapters and state held in the package-visible fields above.
        parentList.setOnItemClickListener(new CategoryItemClickListener(this));
        childList.setOnItemClickListener(new CategoryItemClickListener2(this));
        childChildList.setOnItemClickListener(new EmptyItemClickListener(this));
        searchIcon.setOnClickListener(new SearchCategoryClickListener(this));
    }
}
