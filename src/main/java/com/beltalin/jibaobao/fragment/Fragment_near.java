/*
 * Shows a pageable list of nearby stores with three filter tabs and a search entry. onCreateView
 * binds the views, starts a Baidu location client and builds the tabs over list fields that are
 * still empty. onActivityCreated then starts three background tasks, each given this fragment. The
 * first location fix is stored in static latitude and longitude fields, the client is stopped and
 * the first page of stores is requested. Pull-down and pull-up gestures go to helper listeners
 * holding this fragment, and the location client is released when the view is destroyed.
 */
package com.beltalin.jibaobao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.adapter.StoresListAdapter;
import com.beltalin.jibaobao.custom.CityPlateSelectView;
import com.beltalin.jibaobao.custom.FilterListView;
import com.beltalin.jibaobao.custom.LoadingImage;
import com.beltalin.jibaobao.entity.RankWordStore;
import com.beltalin.jibaobao.entity.StoresListEntity;
import com.beltalin.jibaobao.main.SearchActivity;
import com.beltalin.jibaobao.util.NetWorkUtil;
import com.beltalin.jibaobao.view.ExpandTabView;
import com.beltalin.jibaobao.view.PullToRefreshView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Fragment_near extends Fragment implements View.OnClickListener{
    View rootView;
    LoadingImage loadingView;
    PullToRefreshView refreshView;
    LinearLayout emptyLayout;
    ListView storeList;
    ImageView imageOne;
    ImageView imageTwo;
    ImageView imageThree;
    private ImageView searchButton;
    ExpandTabView expandTabView;// 悬定购物筛选控件
    private ArrayList<View> tabViews;//悬定购物筛选器Vie集合
    private ArrayList<String> tabTitles;// 悬定购物筛选器title集合
    //附近优惠
    StoresListAdapter storeAdapter;
    CityPlateSelectView categoryAdapter;
    CityPlateSelectView regionAdapter;
    FilterListView distanceAdapter;
    /**
     * Static, so the last fix is visible to other classes and outlives this fragment; both stay
     * 0.0 until the first non-null location arrives.
     */
    public static double longitude;// 经度
    public static double latitude;// 纬度
    /**
     * Static and replaced on each initLocation call; setLocationOption and the listener both reach
     * the client through this field.
     */
    public static LocationClient locationClient;
    public LocationReceiver locationListener;
    private static final String KEY_PARAM = "key";
    private static final String CATE_ID_PARAM = "cateId";
    private static final String REGION_ID_PARAM = "regionId";
    private static final String DISTANCE_PARAM = "distence";
    private static final int[] markIcons = {AppResources.DrawableRes.img_msi_01, AppResources.DrawableRes.img_msi_02,
            AppResources.DrawableRes.img_msi_04, AppResources.DrawableRes.img_msi_05,
            AppResources.DrawableRes.img_msi_06, AppResources.DrawableRes.img_msi_07,
            AppResources.DrawableRes.img_msi_08, AppResources.DrawableRes.img_msi_09};
    /**
     * Store pages count from 1; reloadStores and refreshStores both reset it before loading.
     */
    int pageIndex = 1;

    List<StoresListEntity> stores =new ArrayList<StoresListEntity>();
    ArrayList<String> categoryNames = new ArrayList<String>();
    SparseArray<LinkedList<String>> categorySubItems = new SparseArray<LinkedList<String>>();
    ArrayList<String> regionNames = new ArrayList<String>();//区域Item
    SparseArray<LinkedList<String>> regionSubItems = new SparseArray<LinkedList<String>>();
    List<String> distanceNames = new ArrayList<String>();

    private List<String> extraNames = new ArrayList<String>();

    Map<String,Map<String,String>> cateOptionMap;
    Map<String,Map<String,String>> regionOptionMap;

    private Map<String, String> cateIdMap;
    Map<String, String> regionIdMap;
    private Map<String, String> distanceIdMap;
    String cateId = "";
    String regionId = "";
    String distance = "";
    String cateName;
    String keyword = "";
    String sortType = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        	rootView = inflater.inflate(AppResources.LayoutRes.fragment_two, container, false);
            storeList = (ListView) rootView.findViewById(AppResources.IdRes.lv_near);
            expandTabView = (ExpandTabView) rootView.findViewById(AppResources.IdRes.etv_near);
            bindViews();
            initLocation();
            setupTabs();
        	return rootView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadDistanceData();
        loadRegionData();
        loadCategoryData();
    }

    @Override
    public void onDestroyView() {
        // Releases the location client along with the view that created it; the null check covers
        // a view destroyed before any client was made.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        super.onDestroyView();
    }

    /**
     * Starts RegionLoadTask, while loadRegionData starts SortFieldsLoadTask and loadDistanceData
     * starts StoresCategoryTask; go by the task, not the method name, when changing what loads.
     */
    private void loadCategoryData() {
        new RegionLoadTask(this, getActivity()).execute(new Void[0]);
    }

    private void loadRegionData() {
        new SortFieldsLoadTask(this, getActivity()).execute(new Void[0]);
    }
    /**
     * Builds an inverted map from each non-null field value of rwStore, as a string, to the name
     * of the field holding it, reading private and static fields alike by reflection. Example: a
     * field f holding 5 yields "5" -> "f". When two fields hold equal strings only one name
     * survives, and which one depends on getDeclaredFields order, which Java leaves unspecified.
     * Fields that fail to read are printed and skipped.
     */
    final Map<String, String> buildRankWordMap(RankWordStore rwStore) {
        Map<String, String> rwMap = new HashMap<String, String>();
        Field[] fields = RankWordStore.class.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            try {
                Field field = fields[i];

                field.setAccessible(true);

                String name = field.getName();
                Object obj = field.get(rwStore);
                if (obj != null) {
                    rwMap.put(obj.toString(), name);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return rwMap;
    }
    private void loadDistanceData() {
        new StoresCategoryTask(this, getActivity()).execute(new Void[0]);
    }

    public void setupTabs() {
        tabViews = new ArrayList<View>();
        tabTitles = new ArrayList<String>();
        // cateName has no initial value, so on first creation the first tab falls back to the
        // default title.
        if (TextUtils.isEmpty(cateName)) {
            tabTitles.add("美食");
        } else {
            tabTitles.add(cateName);
        }
        tabTitles.add("全城");
        tabTitles.add("智能排序");

        // Views are added in the same order as the titles because setTabs pairs them by position;
        // only the category view gets markIcons, and the region view gets null.
        categoryAdapter = new CityPlateSelectView(getActivity(),categoryNames,categorySubItems,markIcons);
        categoryAdapter.setOnSelectListener(new CategorySelectListener(this));
        tabViews.add(categoryAdapter);

        regionAdapter = new CityPlateSelectView(getActivity(),regionNames,regionSubItems,null);
        regionAdapter.setOnSelectListener(new RegionSelectListener(this));
        tabViews.add(regionAdapter);

        distanceAdapter = new FilterListView(getActivity(), distanceNames);
        distanceAdapter.setmOnSelectListener(new OrderSelectListener(this));
        tabViews.add(distanceAdapter);

        expandTabView.setTabs(tabTitles, tabViews);
    }

    // 重新载入商家数据
    final void reloadStores() {
        // Unlike refreshStores, this also empties the current list before loading, and it does not
        // check the network.
        pageIndex = 1;
        if(stores !=null){
            stores.clear();
        }
        loadStores();
    }
    /**
     * Order matters: the static field must be set before setLocationOption, which configures the
     * client through it, and the listener is registered before start.
     */
    public void initLocation() {
        locationClient = new LocationClient(getActivity());
        locationListener = new LocationReceiver();
        locationClient.registerLocationListener(locationListener);
        setLocationOption();
        locationClient.start();
    }
    class LocationReceiver implements
            BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location is ignored and the client keeps running; the first non-null fix
            // stops it, so only one fix is used per start despite the repeating scan span.
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();

                //stop定位服务
                locationClient.stop();
                refreshStores();
            }
        }

    }

    public static void setLocationOption() {// 设置定位参数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
        option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
        option.setIsNeedAddress(true);
        option.setOpenGps(true);  //设置是否使用gps
        // A non-zero span asks for a fix every 1000 ms; LocationReceiver stops the client after
        // the first usable one.
        option.setScanSpan(1000);
        option.setNeedDeviceDirect(true);
        locationClient.setLocOption(option);
    }

    /**
     * Resets the page but keeps the current list; with no network it only shows the empty-state
     * layout and loads nothing.
     */
    public void refreshStores() {
        pageIndex = 1;
        if (NetWorkUtil.checkNet(getActivity())) {
            loadStores();
        } else {
            //商家列表为空时的界面提示
            emptyLayout.setVisibility(View.VISIBLE);

        }
    }

    public void bindViews() {
        refreshView = (PullToRefreshView) rootView.findViewById(AppResources.IdRes.pull_near);
        loadingView = (LoadingImage) rootView.findViewById(AppResources.IdRes.loading_near);
        searchButton = (ImageView) rootView.findViewById(AppResources.IdRes.iv_near_search);
        emptyLayout = (LinearLayout) rootView.findViewById(AppResources.IdRes.layout_near_noneres);
        refreshView.setOnHeaderRefreshListener(headerListener);
        refreshView.setOnFooterRefreshListener(footerListener);
        searchButton.setOnClickListener(this);
    }

    /**
     * Both listeners are field initializers, so they already exist when bindViews attaches them;
     * each is given this fragment.
     */
    PullToRefreshView.OnRefreshListener headerListener = new NearRefreshListener(this);

    // 上拉获取更多
    PullToRefreshView.OnLoadMoreListener footerListener = new NearLoadMoreListener(this);

    public void loadStores() {
        new StoresLoadTask(this, getActivity()).execute(new Void[0]);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == AppResources.IdRes.iv_near_search) {
            startActivity(new Intent(getActivity(),SearchActivity.class));
        }
    }
}
