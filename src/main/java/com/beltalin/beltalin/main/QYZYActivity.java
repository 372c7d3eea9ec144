/*
 * Lists goods for a chosen city or district, with sort tabs, a filter popup, keyword search, a
 * category dialog and pull-to-refresh. On start it reads the saved city and region from
 * SharedPreferencesHelper and opens SelectQyzyCityActivity (request 2581) when no city is saved;
 * in every case it then loads the first page. The query state is kept in package-visible fields
 * (regionId, cityId, keyword, sortOrder, brandFilter, serviceFilter, pageNo, hasMore).
 * GoodsSearchTask, GoodsListTask2, CategoryLoadTask and the listener classes are each given this
 * activity, so they can read and update that state. Sort taps, search results and a newly picked
 * city each call refreshGoods(false).
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltalin.jibaobao.util.ApkUtil;
import com.beltalin.jibaobao.util.NonScrollListView;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.adapter.CategoryTreeAdapter;
import com.beltalin.beltalin.adapter.GoodsAdapter;
import com.beltalin.beltalin.custom.SelectRegionPopView;
import com.beltalin.beltalin.custom.ShaiXuanPopu;
import com.beltalin.beltalin.entity.DJKCategory;
import com.beltalin.beltalin.entity.DJKGoods;
import com.beltalin.beltalin.entity.ShaixuanEntity;
import com.beltalin.beltalin.pullrefresh.PullToRefreshBase;
import com.beltalin.beltalin.pullrefresh.PullToRefreshScrollView;
import com.beltalin.beltalin.util.MyAnimation;

import java.util.ArrayList;
import java.util.List;

public  class QYZYActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener{
    private RelativeLayout rootLayout;
    private NonScrollListView goodsListView;
    private ImageView backButton;
    private ImageView categoryButton;
    TextView regionView;
    private TextView defaultSortView,
            priceSortView,
            ratingSortView,
            salesSortView,
            filterView,
            searchView;
    ImageView noResultView;

    private Drawable redArrowUp;
    private Drawable redArrowDown;
    private Drawable grayArrow;
    /**
     * Static, so every instance shares one page size.
     */
    static int pageSize = 10;
    /**
     * A true flag means the next tap sorts descending. Example: starting at true, the first tap on
     * price sets price_desc with a down arrow, and the second sets price_asc with an up arrow.
     */
    private boolean ratingAscending = true,
            salesAscending = true,
            priceAscending = true,
            isShaixuan = true;

    List<DJKCategory> categories;
    CategoryTreeAdapter categoryAdapter;
    GoodsAdapter goodsAdapter;
    List<DJKGoods> goods;
    MyAnimation animation;
    /**
     * Cleared to null when a search result arrives.
     */
    String searchScope;
    List<ShaixuanEntity> filterOptions;
    PullToRefreshScrollView refreshLayout;
    /**
     * 地区id
     */
    String regionId = "";
    /**
     * 地区名字和城市名
     */
    String regionName = "", cityName = "";
    /**
     * 城市id
     */
    String cityId = "";
    /**
     * 搜索关键词
     */
    String keyword = "";
    /**
     * 品牌过滤条件
     */
    String brandFilter = "";//品牌过滤条件
    /**
     * 排序条件
     */
    String sortOrder = "";//"price_asc/price_desc"  销量：sum_sales_desc/sum_sales_asc
    //haoping_asc/haoping_desc 好评。
    String serviceFilter = "";//服务过滤条件

    private String searchProps = "";
    /**
     * pageNo and hasMore are reset by refreshGoods(false); pageNo is also reset by a search result
     * and by onDestroy. Nothing in this class moves pageNo past 1.
     */
    boolean hasMore = true;

    int pageNo = 1;

    /**
     * Reassigned each time showCategoryDialog builds a dialog, so these point at the views of the
     * latest dialog.
     */
    LinearLayout categoryProgressLayout;
    TextView categoryEmptyView;

    private TextView dialogSpaceView;
    /**
     * Created on the first filter tap and reused afterwards, holding the same filterOptions list.
     */
    ShaiXuanPopu filterPopup;

    private SelectRegionPopView regionSelector;

    /**
     * Created on the first region tap and reused afterwards; regionSelector is created with it.
     */
    PopupWindow regionPopup;

    /**
     * buildFilterParams joins these lists into brandFilter and serviceFilter.
     */
    private List<String> brandIds;
    private List<String> serviceIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quyuzhiying);

        // Order matters: initData writes to regionView and sets the adapter on goodsListView, so
        // initViews must find those views first, and bindListeners attaches handlers to the same
        // views.
        initViews();
        initData();
        bindListeners();
    }

    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.ll_qyzy);
        goodsListView = (NonScrollListView) findViewById(R.id.lv_qyzy);

        backButton = (ImageView) findViewById(R.id.iv_qyzy_back);
        categoryButton = (ImageView) findViewById(R.id.iv_qyzy_fenlei);
        regionView = (TextView) findViewById(R.id.tv_qyzy_region);
        defaultSortView = (TextView) findViewById(R.id.tv_qyzy_def);
        priceSortView = (TextView) findViewById(R.id.tv_qyzy_price);
        ratingSortView = (TextView) findViewById(R.id.tv_qyzy_pingjia);
        salesSortView = (TextView) findViewById(R.id.tv_qyzy_xiaoliang);
        filterView = (TextView) findViewById(R.id.tv_qyzy_shaixuan);
        searchView = (TextView) findViewById(R.id.tv_qyzy_search);
        noResultView = (ImageView) findViewById(R.id.iv_no_res);
        refreshLayout = (PullToRefreshScrollView) findViewById(R.id.pull_scroll_qyzy);


    }

    private void initData() {
        regionId = SharedPreferencesHelper.getValueByKey(this, "regionId");
        regionName = SharedPreferencesHelper.getValueByKey(this, "regionName");
        cityName = SharedPreferencesHelper.getValueByKey(this, "cityName");
        cityId = SharedPreferencesHelper.getValueByKey(this, "cityId");
        // With no saved city the picker opens and its result arrives in onActivityResult as
        // request 2581.
        if (!StringUtils.isNotEmpty(cityId)) {//city没有被选，先选city
            startActivityForResult(new Intent(this, SelectQyzyCityActivity.class), 2581);
        } else if (!StringUtils.isNotEmpty(regionId)) {
            // With a city but no region the label shows only the city, and regionId falls back to
            // the saved cityId.
            regionView.setText(cityName);
            regionId = SharedPreferencesHelper.getValueByKey(this, "cityId");
        } else {
            // Both are saved, so the label reads city, underscore, region; for example "A" and "B"
            // show "A_B".
            regionView.setText(cityName + "_" + regionName);
        }
        ApkUtil.px2dip(this, 29.25f);
        // setCompoundDrawables draws nothing unless bounds are set. All three arrows take
        // redArrowUp's minimum size, so every sort icon occupies the same box.
        redArrowUp = getResources().getDrawable(R.mipmap.img_pub_red1);
        redArrowUp.setBounds(0, 0, redArrowUp.getMinimumWidth(), redArrowUp.getMinimumHeight());
        redArrowDown = getResources().getDrawable(R.mipmap.img_pub_red);
        redArrowDown.setBounds(0, 0, redArrowUp.getMinimumWidth(), redArrowUp.getMinimumHeight());
        grayArrow = getResources().getDrawable(R.mipmap.img_pub_gray);
        grayArrow.setBounds(0, 0, redArrowUp.getMinimumWidth(), redArrowUp.getMinimumHeight());
        categories = new ArrayList<>();
        categoryAdapter = new CategoryTreeAdapter(categories, this);
        animation = new MyAnimation(this);
        filterOptions = new ArrayList<>();
        goods = new ArrayList<>();
        goodsAdapter = new GoodsAdapter(this, goods);
        goodsListView.setAdapter(goodsAdapter);

        // Runs even when the city picker was just launched; the picker's result triggers a second
        // refresh.
        refreshGoods(false);

    }

    /**
     * Unlike refreshGoods, this starts GoodsListTask2 without touching pageNo or hasMore, and
     * passes isRefresh through unchanged.
     */
    private void loadMoreGoods(boolean isRefresh) {
        PromptManager.showProgressDialog(QYZYActivity.this);
        new GoodsListTask2(QYZYActivity.this, this, isRefresh).execute();
    }

    /**
     * The flag goes to GoodsSearchTask. false also resets paging to page 1 with hasMore true, and
     * true keeps the current page. The progress dialog is shown in both cases.
     */
    final void refreshGoods(boolean showDialog) {
        if (!showDialog) { pageNo = 1; hasMore = true; } // 排序、筛选、搜索和下拉刷新都从第一页重新加载
        PromptManager.showProgressDialog(QYZYActivity.this);
        new GoodsSearchTask(QYZYActivity.this, this, showDialog).execute();
    }

    private void bindListeners() {
        goodsListView.setOnItemClickListener(this);
        searchView.setOnClickListener(this);
        regionView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        categoryButton.setOnClickListener(this);
        priceSortView.setOnClickListener(this);
        defaultSortView.setOnClickListener(this);
        filterView.setOnClickListener(this);
        ratingSortView.setOnClickListener(this);
        salesSortView.setOnClickListener(this);
        // BOTH turns on the pull-down and pull-up gestures, which QyzyPullRefreshListener handles.
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        refreshLayout.setOnRefreshListener(new QyzyPullRefreshListener(this));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_qyzy_back://返回
                finish();
                break;

            case R.id.tv_qyzy_region://地区选择
                showRegionPopup();
                break;
            case R.id.tv_qyzy_search:
                Intent searchIntent = new Intent(this, DJKSearchActivity.class);
                // The result comes back in onActivityResult as request 5, with the keyword in the
                // "keyWord" extra.
                searchIntent.putExtra("searchType", "qyzy");
                startActivityForResult(searchIntent, 5);
                break;
            case R.id.iv_qyzy_fenlei:
                // The dialog is built first, so categoryProgressLayout and categoryEmptyView are
                // assigned before CategoryLoadTask starts.
                showCategoryDialog();
                loadCategories();

                break;
            case R.id.tv_qyzy_def:
                // Resets every other tab to gray with a gray arrow and clears sortOrder. The
                // direction flags are left as they were, so a later sort tap continues its own
                // alternation.
                defaultSortView.setTextColor(getResources().getColor(R.color.Orange));
                salesSortView.setTextColor(getResources().getColor(R.color.Gray_Light));
                salesSortView.setCompoundDrawables(null, null, grayArrow, null);

                ratingSortView.setTextColor(getResources().getColor(R.color.Gray_Light));
                ratingSortView.setCompoundDrawables(null, null, grayArrow, null);

                filterView.setTextColor(getResources().getColor(R.color.Gray_Light));

                priceSortView.setTextColor(getResources().getColor(R.color.Gray_Light));
                priceSortView.setCompoundDrawables(null, null, grayArrow, null);
                sortOrder = "";
                refreshGoods(false);
                break;
            case R.id.tv_qyzy_xiaoliang://销量
                defaultSortView.setTextColor(getResources().getColor(R.color.Gray_Light));
                salesSortView.setTextColor(getResources().getColor(R.color.Orange));

                ratingSortView.setTextColor(getResources().getColor(R.color.Gray_Light));
                ratingSortView.setCompoundDrawables(null, null, grayArrow, null);
                filterView.setTextColor(getResources().getColor(R.color.Gray_Light));

                priceSortView.setTextColor(getResources().getColor(R.color.Gray_Light));
                priceSortView.setCompoundDrawables(null, null, grayArrow, null);
                // Only this tab's flag flips; the price and rating flags keep their last state.
                if (salesAscending) {
                    salesSortView.setCompoundDrawables(null, null, redArrowDown, null);
                    sortOrder = "sum_sales_desc";
                    salesAscending = false;
                } else {
                    salesSortView.setCompoundDrawables(null, null, redArrowUp, null);
                    sortOrder = "sum_sales_asc";
                    salesAscending = true;
                }
                refreshGoods(false);
                break;
            case R.id.tv_qyzy_pingjia://评价
                defaultSortView.setTextColor(getResources().getColor(R.color.Gray_Light));
                salesSortView.setTextColor(getResources().getColor(R.color.Gray_Light));
                salesSortView.setCompoundDrawables(null, null, grayArrow, null);
                ratingSortView.setTextColor(getResources().getColor(R.color.Orange));

                filterView.setTextColor(getResources().getColor(R.color.Gray_Light));

                priceSortView.setTextColor(getResources().getColor(R.color.Gray_Light));
                priceSortView.setCompoundDrawables(null, null, grayArrow, null);
                // The same toggle as sales: the first tap gives haoping_desc, the next
                // haoping_asc.
                if (ratingAscending) {
                    ratingSortView.setCompoundDrawables(null, null, redArrowDown, null);
                    sortOrder = "haoping_desc";
                    ratingAscending = false;
                } else {
                    ratingSortView.setCompoundDrawables(null, null, redArrowUp, null);
                    sortOrder = "haoping_asc";
                    ratingAscending = true;
                }
                refreshGoods(false);
                break;
            case R.id.tv_qyzy_price://价格
                defaultSortView.setTextColor(getResources().getColor(R.color.Gray_Light));
                salesSortView.setTextColor(getResources().getColor(R.color.Gray_Light));
                salesSortView.setCompoundDrawables(null, null, grayArrow, null);
                ratingSortView.setTextColor(getResources().getColor(R.color.Gray_Light));
                ratingSortView.setCompoundDrawables(null, null, grayArrow, null);
                filterView.setTextColor(getResources().getColor(R.color.Gray_Light));
                priceSortView.setTextColor(getResources().getColor(R.color.Orange));

                // The same toggle: the first tap gives price_desc, the next price_asc.
                if (priceAscending) {
                    priceSortView.setCompoundDrawables(null, null, redArrowDown, null);
                    sortOrder = "price_desc";
                    priceAscending = false;
                } else {
                    priceSortView.setCompoundDrawables(null, null, redArrowUp, null);
                    sortOrder = "price_asc";
                    priceAscending = true;
                }
                refreshGoods(false);
                break;
            case R.id.tv_qyzy_shaixuan://筛选
                defaultSortView.setTextColor(getResources().getColor(R.color.Gray_Light));
                salesSortView.setTextColor(getResources().getColor(R.color.Gray_Light));
                salesSortView.setCompoundDrawables(null, null, grayArrow, null);
                ratingSortView.setTextColor(getResources().getColor(R.color.Gray_Light));
                ratingSortView.setCompoundDrawables(null, null, grayArrow, null);
                filterView.setTextColor(getResources().getColor(R.color.Orange));
                priceSortView.setTextColor(getResources().getColor(R.color.Gray_Light));
                priceSortView.setCompoundDrawables(null, null, grayArrow, null);
                // The filter tab only highlights itself and shows the popup; it does not reload.
                // The listener is replaced with a new FilterSelectListener on each tap.
                if (filterPopup == null) {
                    filterPopup = new ShaiXuanPopu(this, filterOptions);
                }
                // The anchor is the root layout, so an offset of minus its height moves the popup
                // from below the root layout up to its top edge.
                filterPopup.showAsDropDown(findViewById(R.id.ll_qyzy), 0, -rootLayout.getHeight());
                filterPopup.setClickListener(new FilterSelectListener(this));
                break;
            default:
                break;
        }
    }


    /**
     * 显示地区选择面板
     */
    private void showRegionPopup() {
        // The popup is sized to the full display width and height in pixels, taken from the
        // default display's metrics.
        if (regionPopup == null) {
            regionSelector = new SelectRegionPopView(this, regionView.getText().toString());
            regionSelector.setOnRegionSelectListener(new RegionSelectListener(this));
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            regionPopup = new PopupWindow(regionSelector, metrics.widthPixels, metrics.heightPixels);
            regionPopup.setAnimationStyle(R.style.MyPopupAnimation);
            regionPopup.setOutsideTouchable(true);
        }
        // Each tap toggles the popup, and city and region data are fetched only when it opens.
        if (regionPopup.isShowing()) {
            regionPopup.dismiss();
        } else {
            regionPopup.showAsDropDown(regionView, 0, 0);
            regionSelector.getCtiyAndRegionsData();
        }
        // Runs on both show and dismiss, passing the current label text, for example "A_B".
        regionSelector.setSelectCity(regionView.getText().toString());


    }

    /**
     * Each id is appended with a comma and the last comma is then cut, so brandIds [3, 7] on an
     * empty brandFilter gives "3,7". Existing text stays in front, because the fields are appended
     * to rather than reset here.
     */
    private void buildFilterParams() {
        if (brandIds.size() > 0) {
            for (int i = 0; i < brandIds.size(); i++) {
                brandFilter += brandIds.get(i) + ",";
            }
            brandFilter = brandFilter.substring(0, brandFilter.lastIndexOf(","));
        }
        if (serviceIds.size() > 0) {
            for (int i = 0; i < serviceIds.size(); i++) {
                serviceFilter += serviceIds.get(i) + ",";
            }
            serviceFilter = serviceFilter.substring(0, serviceFilter.lastIndexOf(","));
        }
    }

    private void loadCategories() {
        new CategoryLoadTask(QYZYActivity.this, this).execute();
    }

    /**
     * 显示商品分类管理面板
     */
    private void showCategoryDialog() {

        // Each call inflates a new view and Dialog, which shares categoryAdapter with earlier
        // dialogs.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_fenlei_layout, null);
        final Dialog dialog = new Dialog(this, R.style.LoadingDialogStyle);

        view.findViewById(R.id.tv_space).setOnClickListener(new DialogDismissListener(this, dialog));
        dialogSpaceView = (TextView) view.findViewById(R.id.tv_space);
        categoryProgressLayout = (LinearLayout) view.findViewById(R.id.ll_progressBar);
        categoryEmptyView = (TextView) view.findViewById(R.id.tv_fenlei_no);

        dialog.setContentView(view);
        // Layout params are applied after setContentView so the dialog fills the whole window.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        LinearLayout categoryLayout = (LinearLayout) view.findViewById(R.id.ll_fenlei);
        ListView categoryListview = (ListView) view.findViewById(R.id.lv_fenlei);
        categoryListview.setAdapter(categoryAdapter);
        // The adapter's listener is replaced with one bound to this dialog and its category panel.
        categoryAdapter.setListener(new AttrSelectListener(this, categoryLayout, dialog));
        dialogSpaceView.setOnClickListener(new PopupAnimClickListener(this, view, dialog));
        // The panel animation starts before show, so it plays as the dialog appears.
        animation.animRightToLeft(categoryLayout);

        dialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is RESULT_CANCELED; any other code, custom codes included, is handled.
        if (resultCode != 0) {
            switch (requestCode) {
                case 5:
                    if (data != null) {
                        // A new keyword restarts from page 1. brandFilter, serviceFilter and
                        // searchScope are set to null, not "", and sortOrder is kept.
                        pageNo = 1;
                        brandFilter = null;
                        serviceFilter = null;
                        searchScope = null;
                        keyword = data.getStringExtra("keyWord");
                        searchView.setText(keyword);
                        refreshGoods(false);
                    }
                    break;
                case 2581:
                    if (data != null) {
                        // The city is saved together with an empty region, both in the fields and
                        // in preferences, so the next initData labels only the city.
                        cityId = data.getStringExtra("cityId");
                        SharedPreferencesHelper.putValueByKey(this, "cityId", cityId);
                        cityName = data.getStringExtra("cityName");
                        SharedPreferencesHelper.putValueByKey(this, "cityName", cityName);
                        regionId = "";
                        SharedPreferencesHelper.putValueByKey(this, "regionId", regionId);
                        regionName = "";
                        SharedPreferencesHelper.putValueByKey(this, "regionName", regionName);
                        regionView.setText(cityName);
                        // regionSelector exists only if the region popup has been opened before.
                        if (regionSelector != null) {
                            regionSelector.setCityName(cityName);
                        }
                        refreshGoods(false);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pageNo = 1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent goodsIntenet = new Intent(this, DJKGoodsDetailActivity.class);
        // position indexes goods directly, the same list given to goodsAdapter.
        goodsIntenet.putExtra("goodsId", goods.get(position).getGoods_id());
        startActivity(goodsIntenet);
    }

}
