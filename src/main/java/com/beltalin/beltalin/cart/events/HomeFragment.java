/*
 * Builds the home page: a banner pager with dots, a middle recommendation list, a row of today's
 * new goods, a paged grid of hot goods and shortcut entries that open other activities. initViews
 * inflates the layout and wires the views. onPageShow then starts the load tasks, and each task
 * writes its result back into this object's package-visible fields and ends the pull-to-refresh
 * state. Banners and today's goods load only on the first show, while hot goods restart from page
 * 1 on every show. HomeRefreshListener reloads everything on pull-down and asks for the next
 * hot-goods page on pull-up, using pageIndex and hasMore as the shared paging state.
 */
package com.beltalin.beltalin.cart.events;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beltalin.beltalin.R;
import com.beltalin.beltalin.adapter.HotRecommendAdapter;
import com.beltalin.beltalin.app.DJKApplication;
import com.beltalin.beltalin.cart.BasePage;
import com.beltalin.beltalin.entity.DJKImagePlayEntity;
import com.beltalin.beltalin.entity.HotRecommend;
import com.beltalin.beltalin.main.ChouJiang;
import com.beltalin.beltalin.main.DJKSearchActivity;
import com.beltalin.beltalin.main.DJKSelfSaleActivity;
import com.beltalin.beltalin.main.QYZYActivity;
import com.beltalin.beltalin.main.XiaoXi;
import com.beltalin.beltalin.pullrefresh.PullToRefreshBase;
import com.beltalin.beltalin.pullrefresh.PullToRefreshScrollView;
import com.beltalin.beltalin.util.DJKImageSlidingPlay;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BasePage implements View.OnClickListener {

    private EditText searchEdit;// 搜索框
    private ImageView messageIcon;// 消息图标
    /**
     * BannerLoadTask creates this on the first banner result, and it stays null until then, which
     * is why the task checks it before closing its schedule.
     */
    DJKImageSlidingPlay bannerPlayer;// 轮播图播放控制
    ViewPager bannerPager;// 轮播图
    /**
     * BannerLoadTask fills this with a RecommendListAdapter when the second banner key's data
     * arrives.
     */
    ListView middleList;
    PullToRefreshScrollView refreshScrollView;// 下拉刷新控件
    private GridView gridView;
    private TextView selfSaleView;// 自营商品
    private TextView qyzyView;// 企业专营
    private TextView jbbView;
    private TextView lotteryView;// 抽奖
    private GridView hotGoodsGrid;// 热门商品的Grid
    LinearLayout todayGoodsLayout;// 今日新品的布局
    LinearLayout dotsLayout;// 轮播图下的小圆点
    private String pageKey;
    /**
     * Hot-goods page number starting at 1. HomeRefreshListener increments it on pull-up, and
     * HotGoodsTask decrements it when a page comes back empty.
     */
    int pageIndex = 1;// 页号
    /**
     * HotGoodsTask sets this false when a page returns null or empty; each show and each pull-down
     * sets it back to true.
     */
    boolean hasMore = true;
    HotRecommendAdapter goodsAdapter;// 热卖商品
    /**
     * Created once in initViews and shared with goodsAdapter, so HotGoodsTask edits this list in
     * place and then notifies the adapter.
     */
    List<HotRecommend.data> hotRecommendList;// 热卖商品数据

    // 轮播图和广告配置
    String[] bannerKeys = {"djk_index_banner", "djk_index_theme_street"};
    /**
     * Backing list for the banner player; BannerLoadTask clears and refills it for the first key.
     */
    List<DJKImagePlayEntity> bannerEntities = new ArrayList<DJKImagePlayEntity>();
    private List<HotRecommend.data> hotRecommends;

    public HomeFragment(Activity activity) {
        super(activity);
    }

    /**
     * Guards the one-time loads in onPageShow; nothing here resets it, so after the first show
     * banners and today's goods are reloaded only by pull-down.
     */
    private boolean loaded = false;

    /**
     * Requires initViews to have run, since it focuses bannerPager and the tasks it starts use the
     * views. Hot goods are reloaded from page 1 with more=false, so the grid content is replaced
     * rather than appended.
     */
    @Override
    public void onPageShow() {
        super.onPageShow();
        pageIndex = 1;
        hasMore = true;
        loadHotGoods(false);
        if (!loaded) {
            loaded = true;
            loadBanners();
            loadTodayGoods();
        }
        bannerPager.requestFocus();
    }

    // 加载配置数据
    public void loadBanners() {
        // Starts one BannerLoadTask per key, so with the two keys here two independent tasks run
        // and each ends the refresh state when done.
        for (int i = 0; i < bannerKeys.length; i++) {
            loadBanner(bannerKeys[i]);
        }
    }

    public void loadBanner(String bannerKey) {
        // A new task object is created on each call; task objects are not reused.
        new BannerLoadTask(this, activity, bannerKey).executeProxy(new Void[0]);
    }

    public void loadTodayGoods() {
        new TodayGoodsTask(this, activity).executeProxy(new Void[0]);
    }

    /**
     * With more=false the hot-goods list is replaced by the result for pageIndex; with more=true
     * the result is appended. Callers set pageIndex before calling.
     */
    public void loadHotGoods(boolean more) {
        new HotGoodsTask(this, activity, more).executeProxy(new Void[0]);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The inflated layout becomes rootView, and every later view lookup is made on it.
        rootView = activity.getLayoutInflater().inflate(
                R.layout.view_home_layout, null);
        bannerPager = (ViewPager) rootView.findViewById(R.id.vp_home);
        middleList = (ListView) rootView.findViewById(R.id.lv_home_middle);
        // The banner height is half the screen width, so a width of 1080 gives a height of 540, a
        // 2:1 pager.
        bannerPager.setLayoutParams(new FrameLayout.LayoutParams(
                DJKApplication.screenWidth, DJKApplication.screenWidth / 2));
        searchEdit = (EditText) rootView.findViewById(R.id.et_home_search);
        searchEdit.setOnClickListener(this);
        qyzyView = (TextView) rootView.findViewById(R.id.tv_home_qyzy);
        qyzyView.setOnClickListener(this);
        jbbView = (TextView) rootView.findViewById(R.id.tv_home_jbb);
        jbbView.setOnClickListener(this);
        selfSaleView = (TextView) rootView.findViewById(R.id.tv_home_self);
        hotGoodsGrid = (GridView) rootView.findViewById(R.id.gv_hot_goods);
        lotteryView = (TextView) rootView.findViewById(R.id.tv_choujiang);
        lotteryView.setOnClickListener(this);
        hotGoodsGrid.setHorizontalSpacing(10);
        hotGoodsGrid.setVerticalSpacing(10);
        messageIcon = (ImageView) rootView.findViewById(R.id.iv_home_message);
        refreshScrollView = (PullToRefreshScrollView) rootView
                .findViewById(R.id.pullToRefreshScrollView);
        todayGoodsLayout = (LinearLayout) rootView
                .findViewById(R.id.layout_todaynewgoods);
        dotsLayout = (LinearLayout) rootView
                .findViewById(R.id.layout_homepage_dots);
        selfSaleView.setOnClickListener(this);
        messageIcon.setOnClickListener(this);

        // goodsAdapter wraps this exact list, so the tasks must change it in place rather than
        // assign a new list for the grid to update.
        hotRecommendList = new ArrayList<HotRecommend.data>();
        goodsAdapter = new HotRecommendAdapter(hotRecommendList, activity,
                hotGoodsGrid);
        hotGoodsGrid.setAdapter(goodsAdapter);

        bannerPager.setFocusable(true);
        // BOTH enables pull-down (full reload) and pull-up (next hot-goods page);
        // HomeRefreshListener handles both.
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshScrollView.setOnRefreshListener(new HomeRefreshListener(this));
    }

    @Override
    public void onClick(View v) {
        // Each id opens one target activity. Only the search box adds an extra: searchType "home",
        // the same key that SearchCategoryClickListener sets to "category". Any other id falls to
        // default and does nothing.
        switch (v.getId()) {
            case R.id.iv_home_message:
                Intent intent = new Intent(activity, XiaoXi.class);
                activity.startActivity(intent);
                break;
            case R.id.et_home_search:
                Intent intentSearch = new Intent(activity,
                        DJKSearchActivity.class);
                intentSearch.putExtra("searchType", "home");
                activity.startActivity(intentSearch);
                break;
            case R.id.tv_home_self:
                Intent intentSelf = new Intent(activity,
                        DJKSelfSaleActivity.class);
                activity.startActivity(intentSelf);
                break;
            case R.id.tv_home_qyzy:
                Intent intentQyzy = new Intent(activity, QYZYActivity.class);
                activity.startActivity(intentQyzy);
                break;
            case R.id.tv_choujiang:
                activity.startActivity(new Intent(activity, ChouJiang.class));
                break;
            case R.id.tv_home_jbb:
                activity.startActivity(new Intent(activity, com.beltalin.jibaobao.main.Activity_Welcome.class));
                break;

            default:
                break;
        }

    }

}
