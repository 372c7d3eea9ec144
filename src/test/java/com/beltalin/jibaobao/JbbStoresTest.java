/*
 * Robolectric tests that drive the local-store screens against a stub server from a JUnit rule:
 * the home tab, city and district choice, the nearby tab, search, the store list from the food
 * shortcut, store pages and the map route screen. A setup method puts Shanghai into the static
 * AppConfig fields before each test, and a teardown method clears them afterwards because those
 * statics outlive a single test. Some tests change the server's seeded state before the first
 * activity is built, so its first requests see the change. Private helpers find a view by the end
 * of its text, tap the matching row of an adapter view, count the nearby rows and start a pull-up
 * load.
 */
package com.beltalin.jibaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.beltalin.beltalin.Ui;
import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.entity.HomePageFJYH;
import com.beltalin.jibaobao.main.Activity_Main;
import com.beltalin.jibaobao.main.SearchActivity;
import com.beltalin.jibaobao.main.SelectCityActivity;
import com.beltalin.jibaobao.main.UserMessageActivity;
import com.beltalin.jibaobao.main.VoucherDetailActivity;
import com.beltalin.jibaobao.main.food_main;
import com.beltalin.jibaobao.main.food_main_business_activity;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.view.ExpandTabView;
import com.beltalin.jibaobao.view.PullToRefreshView;
import com.beltalin.stub.server.ServerRule;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The local-stores part: home tab, city and district, search, nearby tab, store lists and store pages. */
@RunWith(RobolectricTestRunner.class)
public class JbbStoresTest {
    /**
     * Tests read and change the stub server's state through state(), always before building the
     * activity whose requests should see the change.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Runs before every test with city "30" (上海市), an empty region and no user, so lists load for
     * the whole city; the city-choice test clears the id again to start without one.
     */
    @Before
    public void shanghai() {
        AppConfig.cityId = "30";
        AppConfig.cityName = "上海市";
        AppConfig.regionId = "";
        AppConfig.regionName = "";
        // With no user id, the store page sends a review tap to the login screen, as the
        // store-page test checks before it sets one.
        AppConfig.userId = null;
    }

    /** The city and login are kept in statics: later tests start with none. */
    @After
    public void forget() {
        AppConfig.cityId = null;
        AppConfig.cityName = null;
        AppConfig.userId = null;
        // Only the home-tab test sets these location properties; clearing them keeps its position
        // from reaching later tests.
        System.clearProperty("baidu.location.latitude");
        System.clearProperty("baidu.location.longitude");
    }

    @Test
    public void homeTabShowsAdsAndNearbyDiscountsPagesAndOpensItsShortcuts() {
        // The deep copy gives voucher 900 all of 901's fields without altering 901, which the
        // banner and the store page below still expect.
        JsonObject beijing = server.state().goods.get("901").deepCopy();
        beijing.addProperty("goods_id", "900");
        beijing.addProperty("goods_name", "北京代金券");
        beijing.addProperty("store_id", "1");
        // Adding the copy to the seeded vouchers gives the home list two entries, the count the
        // wait below requires.
        server.state().seed.getAsJsonArray("vouchers").add(beijing);
        // 定位在北京店旁：北京的券在前
        System.setProperty("baidu.location.latitude", "39.908");
        System.setProperty("baidu.location.longitude", "116.460");
        // The activity is built only after the seed and the location are set, so its first request
        // already uses both.
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        ListView list = (ListView) main.findViewById(R.id.fone_lv);
        // The list fills later; the wait checks both the count and that the Beijing voucher comes
        // first, which only holds if the list is ordered by distance from the position set above.
        Ui.waitFor("the nearest voucher first", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2
                && ((HomePageFJYH) list.getAdapter().getItem(0)).getGoods_name().equals("北京代金券"));
        assertTrue(Ui.shows(main, "上海市"));
        ViewPager banner = (ViewPager) main.findViewById(R.id.vp);
        Ui.waitFor("the banner", () -> banner.getChildCount() > 0);
        // The first banner page is expected to open the detail of voucher 901.
        banner.getChildAt(0).performClick();
        VoucherDetailActivity voucher = Ui.next(main, VoucherDetailActivity.class);
        assertEquals("901", voucher.getIntent().getStringExtra("goodsId"));
        // 券所属商家页的附近优惠也按定位排
        Ui.waitFor("the voucher's store", () -> Ui.field(voucher, "couponDetail") != null);
        voucher.findViewById(R.id.sdil_goods_merchant).performClick();
        ListView more = (ListView) Ui.next(voucher, food_main_business_activity.class).findViewById(R.id.lv_more);
        Ui.waitFor("the nearest voucher first on the store page", () -> more.getAdapter() != null
                && ((HomePageFJYH) more.getAdapter().getItem(0)).getGoods_name().equals("北京代金券"));
        // 上拉：没有下一页
        ShadowToast.reset();
        pullUp((PullToRefreshView) main.findViewById(R.id.pull));
        Ui.waitFor("the end toast", () -> "没有数据了".equals(ShadowToast.getTextOfLatestToast()));
        // The count stays at 2, so the empty next page added no rows.
        assertEquals(2, list.getAdapter().getCount());

        main.findViewById(R.id.food_relativelayout).performClick();
        // Robolectric hands out each started intent once, so the next two checks see the search
        // and message screens in the order clicked.
        Intent food = shadowOf(main).getNextStartedActivity();
        assertEquals(food_main.class.getName(), food.getComponent().getClassName());
        assertEquals("meishi", food.getStringExtra("key"));
        main.findViewById(R.id.et_home_page_search_input).performClick();
        Ui.next(main, SearchActivity.class);
        main.findViewById(R.id.iv_homepage_msg).performClick();
        Ui.next(main, UserMessageActivity.class);
        // The main screen stays open after launching all three shortcuts.
        assertFalse(main.isFinishing());
    }

    @Test
    public void cityAndDistrictAreChosenKeptAndFollowedByTheHomeList() {
        // With no city id, the main screen opens the city chooser at once, as the code below
        // expects.
        AppConfig.cityId = null;
        // 大家康首页复制本地地区库 region.db
        Robolectric.buildActivity(com.beltalin.beltalin.main.MainActivity.class).setup();
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        SelectCityActivity city = Ui.next(main, SelectCityActivity.class);
        ListView cities = (ListView) city.findViewById(R.id.lv_selcity);
        assertEquals(9, cities.getAdapter().getCount()); // 定位和热门城市 + region.db 的 8 个城市
        // Row 0 of the city list holds the located-city text view, filled in later, hence the wait
        // on its text.
        TextView located = (TextView) cities.getAdapter().getView(0, null, cities).findViewById(R.id.tv_selcity_gps);
        Ui.waitFor("the located city (Regions.locationCity)", () -> located.getText().toString().endsWith("上海市"));
        ((EditText) city.findViewById(R.id.et_selcity_city)).setText("hang");
        // Typing "hang" leaves one city; "zz" below matches none and brings up the no-result view.
        assertEquals(1, cities.getAdapter().getCount());
        ((EditText) city.findViewById(R.id.et_selcity_city)).setText("zz");
        assertTrue(city.findViewById(R.id.tv_selcity_nosearch).isShown());
        ((EditText) city.findViewById(R.id.et_selcity_city)).setText("shang");
        // The search text "shang" must leave 上海市 as a tappable row.
        tap(cities, "上海市");
        assertTrue(city.isFinishing());
        // The chosen city id is kept in shared preferences, not only in the static field.
        assertEquals("30", SharedPreferencesHelper.getValueByKey(city, "cityId"));
        // Robolectric does not deliver activity results by itself; the chooser's intent is fed
        // back as RESULT_OK so the main screen reloads for the chosen city and shows the seeded
        // voucher.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        Ui.waitForText(main, "50元代金券");

        // 区县：黄浦区没有优惠，浦东新区有
        ExpandTabView tab = (ExpandTabView) main.findViewById(R.id.etv_head_selcity);
        // The first header button opens the district popup; its rows arrive later, so the wait
        // looks for 浦东新区 before tapping.
        tab.getBtns().get(0).performClick();
        View grid = Ui.popup();
        Ui.waitFor("the districts", () -> find(grid, "浦东新区") != null);
        find(grid, "黄浦区").performClick();
        // Picking 黄浦区 stores region id 301 and its name in preferences and adds the district to
        // the header text.
        assertEquals("301", SharedPreferencesHelper.getValueByKey(main, "regionId"));
        assertEquals("黄浦区", SharedPreferencesHelper.getValueByKey(main, "regionName"));
        Ui.waitForText(main, "上海市-黄浦区");
        // This district has no discounts, which the list reports with the 没有数据了 toast.
        Ui.waitFor("no discounts in 黄浦区", () -> "没有数据了".equals(ShadowToast.getTextOfLatestToast()));
        tab.getBtns().get(0).performClick();
        View grid2 = Ui.popup();
        Ui.waitFor("the districts", () -> find(grid2, "浦东新区") != null);
        find(grid2, "浦东新区").performClick();
        Ui.waitForText(main, "上海市-浦东新区");
        Ui.waitForText(main, "50元代金券");
    }

    @Test
    public void nearbyTabFiltersSortsAndOpensAStore() {
        // One empty comment object on store 2 makes its row show a count of one review, checked
        // below.
        JsonArray comments = new JsonArray();
        comments.add(new JsonObject());
        server.state().stores.get("2").add("comments", comments);
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        ((RadioButton) main.findViewById(R.id.radio_main_near)).performClick();
        // rows returns -1 until the list and its adapter exist, so this waits for a loaded list of
        // exactly one store.
        Ui.waitFor("the Shanghai store", () -> rows(main) == 1);
        ListView list = (ListView) main.findViewById(R.id.lv_near);
        assertTrue(shows(list, "家家厨具"));
        assertTrue(shows(list, "1人评价"));
        ExpandTabView tabs = (ExpandTabView) main.findViewById(R.id.etv_near);
        View empty = main.findViewById(R.id.layout_near_noneres);
        // 再点开着的标签就收起：点在标签上的触摸先作为面板外的触摸到面板，再是标签的点击
        tabs.getBtns().get(0).performClick();
        int[] at = new int[2];
        tabs.getBtns().get(0).getLocationOnScreen(at);
        // An ACTION_OUTSIDE touch just inside the first tab button reaches the popup's root view
        // before the click on that button; after both, the popup must be hidden rather than shown
        // again.
        Ui.popup().getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, at[0] + 1, at[1] + 1, 0));
        tabs.getBtns().get(0).performClick();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // 分类：快餐在上海没有店
        tabs.getBtns().get(0).performClick();
        View cats = Ui.popup();
        // A top category, then a sub-category; 快餐 has no Shanghai store, so the empty view
        // appears.
        tap((AdapterView<?>) cats.findViewById(R.id.regionListView), "美食");
        tap((AdapterView<?>) cats.findViewById(R.id.plateListView), "快餐");
        Ui.waitFor("no 快餐 store", empty::isShown);
        // Hiding the empty view by hand lets later waits on empty::isShown pass only when a new
        // empty result shows it again.
        empty.setVisibility(View.GONE);
        tabs.getBtns().get(0).performClick();
        // Only the sub-category list is tapped here, relying on 美食 still being selected in the top
        // list.
        tap((AdapterView<?>) Ui.popup().findViewById(R.id.plateListView), "火锅");
        Ui.waitFor("the 火锅 store", () -> rows(main) == 1 && shows(list, "家家厨具"));
        // 区县（Regions.findCityByRegionId）和附近
        tabs.getBtns().get(1).performClick();
        View regions = Ui.popup();
        tap((AdapterView<?>) regions.findViewById(R.id.regionListView), "黄浦区");
        tap((AdapterView<?>) regions.findViewById(R.id.plateListView), "黄浦区");
        Ui.waitFor("no store in 黄浦区", empty::isShown);
        empty.setVisibility(View.GONE);
        tabs.getBtns().get(1).performClick();
        // 全城 drops the 黄浦区 filter before the 附近 distances are chosen.
        tap((AdapterView<?>) Ui.popup().findViewById(R.id.regionListView), "全城");
        tabs.getBtns().get(1).performClick();
        tap((AdapterView<?>) Ui.popup().findViewById(R.id.regionListView), "附近");
        tap((AdapterView<?>) Ui.popup().findViewById(R.id.plateListView), "500m");
        // 500m finds no store, while 5km below includes the Shanghai store.
        Ui.waitFor("no store within 500m", empty::isShown);
        empty.setVisibility(View.GONE);
        tabs.getBtns().get(1).performClick();
        tap((AdapterView<?>) Ui.popup().findViewById(R.id.plateListView), "5km");
        tabs.getBtns().get(2).performClick();
        // The sort popup is itself the adapter view, so it is tapped without looking up a child
        // list.
        tap((AdapterView<?>) Ui.popup(), "离我最近");
        // Passing needs one row and a hidden empty view, after the 5km filter and the
        // nearest-first sort.
        Ui.waitFor("the store within 5km", () -> rows(main) == 1 && !empty.isShown());

        // getView builds a fresh row; clicking its layout_main_food child opens that store's page.
        list.getAdapter().getView(0, null, list).findViewById(R.id.layout_main_food).performClick();
        food_main_business_activity store = Ui.next(main, food_main_business_activity.class);
        Ui.waitForText(store, "家家厨具");
    }

    @Test
    public void searchShowsHotWordsKeepsHistoryAndOpensTheStoreList() {
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        main.findViewById(R.id.et_home_page_search_input).performClick();
        SearchActivity search = Ui.next(main, SearchActivity.class);
        Ui.waitForText(search, "曲奇"); // 热词（GuangGaoHtmls.show）
        search.findViewById(R.id.cancel).performClick();
        // Without a keyword the button only shows a toast and the search screen stays open.
        assertEquals("请输入搜索的关键字", ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());
        ((EditText) search.findViewById(R.id.tv_search)).setText("家家");
        // With text entered, the same button runs the search and opens the store list for the
        // keyword.
        search.findViewById(R.id.cancel).performClick();
        food_main list = Ui.next(search, food_main.class);
        Ui.waitFor("the found store", () -> shows((ListView) list.findViewById(R.id.food_lv), "家家厨具"));
        assertEquals(1, ((ListView) list.findViewById(R.id.food_lv)).getAdapter().getCount());

        // A new search screen reads the history left by the search above, so it holds one entry,
        // 家家.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView history = (ListView) again.findViewById(R.id.lv_search_history);
        assertEquals(1, history.getAdapter().getCount());
        history.getAdapter().getView(0, null, history).performClick();
        assertEquals("家家", Ui.next(again, food_main.class).getIntent().getStringExtra("content"));
        // Clearing the history leaves the next search screen with no entries.
        again.findViewById(R.id.layout_search_clear).performClick();
        SearchActivity third = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(0, ((ListView) third.findViewById(R.id.lv_search_history)).getAdapter().getCount());
        // 点热门词：搜这个词
        Ui.waitForText(third, "炒锅");
        ((AdapterView<?>) third.findViewById(R.id.gv_search_hot_search)).performItemClick(null, 2, 2);
        assertEquals("炒锅", Ui.next(third, food_main.class).getIntent().getStringExtra("content"));
        assertTrue(third.isFinishing());
    }

    @Test
    public void storeListFromTheFoodShortcutFiltersAndPages() {
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        main.findViewById(R.id.food_relativelayout).performClick();
        food_main food = Ui.next(main, food_main.class);
        ListView list = (ListView) food.findViewById(R.id.food_lv);
        // The food shortcut lists 美食 stores in 上海, just the one seeded store.
        Ui.waitFor("美食 in 上海", () -> list.getAdapter().getCount() == 1 && shows(list, "家家厨具"));
        assertTrue(Ui.shows(food, "美食"));
        ShadowToast.reset();
        pullUp((PullToRefreshView) food.findViewById(R.id.pull_food));
        // This list's end-of-data toast is 无更多数据, unlike the home list's 没有数据了.
        Ui.waitFor("the end toast", () -> "无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        ExpandTabView tabs = (ExpandTabView) food.findViewById(R.id.etv_food);
        tabs.getBtns().get(0).performClick();
        View cats = Ui.popup();
        Ui.waitFor("the categories", () -> find(cats, "休闲娱乐") != null);
        tap((AdapterView<?>) cats.findViewById(R.id.regionListView), "休闲娱乐");
        tap((AdapterView<?>) cats.findViewById(R.id.plateListView), "电影");
        // 电影 under 休闲娱乐 has no store, so the no-result layout shows; switching to 火锅 hides it
        // again.
        Ui.waitFor("no cinema", () -> food.findViewById(R.id.ll_main_none_res).isShown());
        tabs.getBtns().get(0).performClick();
        tap((AdapterView<?>) Ui.popup().findViewById(R.id.regionListView), "美食");
        tap((AdapterView<?>) Ui.popup().findViewById(R.id.plateListView), "火锅");
        Ui.waitFor("the hotpot store", () -> !food.findViewById(R.id.ll_main_none_res).isShown());
        tabs.getBtns().get(1).performClick();
        View regions = Ui.popup();
        Ui.waitFor("the districts", () -> find(regions, "黄浦区") != null);
        tap((AdapterView<?>) regions.findViewById(R.id.regionListView), "黄浦区");
        tap((AdapterView<?>) regions.findViewById(R.id.plateListView), "黄浦区");
        // No store lies in 黄浦区; 浦东新区 below brings the store back.
        Ui.waitFor("none in 黄浦区", () -> food.findViewById(R.id.ll_main_none_res).isShown());
        tabs.getBtns().get(1).performClick();
        tap((AdapterView<?>) Ui.popup().findViewById(R.id.regionListView), "浦东新区");
        tap((AdapterView<?>) Ui.popup().findViewById(R.id.plateListView), "浦东新区");
        tabs.getBtns().get(2).performClick();
        // The sort fields arrive later, so the wait looks for 销量最高 before tapping it.
        Ui.waitFor("the sort fields", () -> find(Ui.popup(), "销量最高") != null);
        tap((AdapterView<?>) Ui.popup(), "销量最高");
        Ui.waitFor("the store in 浦东新区", () -> !food.findViewById(R.id.ll_main_none_res).isShown() && shows(list, "家家厨具"));
    }

    @Test
    public void storePageShowsVouchersCommentsGoodsAndPhotosAndIsCollectedAndReviewed() {
        food_main_business_activity store = openStore();
        // The voucher tab label carries the count of the store's vouchers, here one.
        Ui.waitForText(store, "代金券(1)");
        Ui.waitForText(store, "50元代金券");
        assertEquals(View.VISIBLE, ((ListView) store.findViewById(R.id.lv_stores_detail_conpons)).getChildAt(0)
                .findViewById(R.id.tv_stores_detail_conpon_market_price).getVisibility()); // 原价50高于售价45
        Ui.waitForText(store, "暂无评论");
        // 写评价要先登录
        store.findViewById(R.id.tv_store_comment).performClick();
        assertEquals(com.beltalin.jibaobao.main.Login_activity.class.getName(),
                shadowOf(store).getNextStartedActivity().getComponent().getClassName());
        Ui.loggedIn("1");
        // The server keeps favourites under this user id, "1", as the waits below read them.
        AppConfig.userId = "1";
        store.findViewById(R.id.rl_stores_detail_collect).performClick();
        // getOrDefault covers the moment before user 1 has any favourite; the second click on the
        // same view removes the one added.
        Ui.waitFor("collected", () -> server.state().favourites.getOrDefault("1", new java.util.ArrayList<>()).size() == 1);
        Ui.waitFor("the collect answer", () -> store.findViewById(R.id.layout_cang).isShown());
        store.findViewById(R.id.rl_stores_detail_collect).performClick();
        Ui.waitFor("un-collected", () -> server.state().favourites.get("1").isEmpty());

        store.findViewById(R.id.tv_store_comment).performClick();
        com.beltalin.jibaobao.main.StoreAppraiseActivity appraise = Ui.next(store, com.beltalin.jibaobao.main.StoreAppraiseActivity.class);
        ((android.widget.RatingBar) appraise.findViewById(R.id.rb_appraise_score)).setRating(4);
        ((EditText) appraise.findViewById(R.id.et_appraise_content)).setText("锅很好用");
        appraise.findViewById(R.id.btn_appraise_submit).performClick();
        Ui.waitFor("the review sent", appraise::isFinishing);
        // The appraise screen's result is fed back by hand so the store page reloads its comments
        // and shows the new one.
        shadowOf(store).receiveResult(shadowOf(store).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        Ui.waitForText(store, "锅很好用");
        Ui.waitForText(store, "查看所有1条评论");
        store.findViewById(R.id.layout_visit_comment).performClick();
        com.beltalin.jibaobao.main.CommentActivity all = Ui.next(store, com.beltalin.jibaobao.main.CommentActivity.class);
        Ui.waitForText(all, "锅很好用");

        ListView coupons = (ListView) store.findViewById(R.id.lv_stores_detail_conpons);
        // The first coupon row opens voucher 901, the store's only voucher.
        coupons.performItemClick(coupons.getChildAt(0), 0, 0);
        assertEquals("901", Ui.next(store, com.beltalin.jibaobao.main.VoucherDetailActivity.class).getIntent().getStringExtra("goodsId"));
        store.findViewById(R.id.layout_more_tuijian).performClick();
        Activity goods = Ui.next(store, com.beltalin.jibaobao.main.StoresTuiJianListActivity.class);
        ListView goodsList = (ListView) goods.findViewById(R.id.lv_stores_tuijian_list);
        Ui.waitFor("the store's goods", () -> goodsList.getAdapter() != null);
        // The recommended-goods list holds one item for this store.
        assertEquals(1, goodsList.getAdapter().getCount());
        store.findViewById(R.id.iv_shop_photo).performClick();
        Activity photos = Ui.next(store, com.beltalin.jibaobao.main.StorageDetailActivity.class);
        android.widget.GridView grid = (android.widget.GridView) photos.findViewById(R.id.gv_stotage_environment);
        Ui.waitFor("the photos", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // Clicking the second of the two photos opens the pager at 2/2.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Activity pager = Ui.next(photos, com.beltalin.jibaobao.main.ImagePagerActivity.class);
        Ui.waitForText(pager, "2/2");
    }

    @Test
    public void storeAddressOpensTheMapAndTheChosenRoute() {
        food_main_business_activity store = openStore();
        Ui.waitForText(store, "上海市浦东新区世纪大道2号");
        store.findViewById(R.id.layout_map).performClick();
        Activity map = Ui.next(store, com.beltalin.jibaobao.main.Baidu_map_activity.class);
        // Running the pending main-looper tasks lets the map screen finish its setup before the
        // route button is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        map.findViewById(R.id.rl_my_bus).performClick();
        Activity route = Ui.next(map, com.beltalin.jibaobao.main.Baidu_map_load.class);
        // The rl_my_bus button starts the route screen with type 2, which checks rb2 and shows a
        // route and line3 below.
        assertEquals(2, route.getIntent().getIntExtra("type", -1));
        Ui.waitFor("the walking route", () -> route.findViewById(R.id.next).isShown());
        assertTrue(((RadioButton) route.findViewById(R.id.rb2)).isChecked());
        assertTrue(route.findViewById(R.id.line3).isShown());
        ((RadioButton) route.findViewById(R.id.rb1)).performClick();
        // Switching to rb1 hides the next view at once; it shows again with line2 once the driving
        // route arrives.
        assertFalse(route.findViewById(R.id.next).isShown());
        Ui.waitFor("the driving route", () -> route.findViewById(R.id.next).isShown());
        assertTrue(route.findViewById(R.id.line2).isShown());
    }

    /** The nearby tab lists the Shanghai store; a tap opens its page. */
    private food_main_business_activity openStore() {
        // The same steps as the nearby-tab test: load the single Shanghai row, click it and wait
        // for the store name on its page.
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        ((RadioButton) main.findViewById(R.id.radio_main_near)).performClick();
        Ui.waitFor("the Shanghai store", () -> rows(main) == 1);
        ListView list = (ListView) main.findViewById(R.id.lv_near);
        list.getAdapter().getView(0, null, list).findViewById(R.id.layout_main_food).performClick();
        food_main_business_activity store = Ui.next(main, food_main_business_activity.class);
        Ui.waitForText(store, "家家厨具");
        return store;
    }

    /** Pulls the list up past its end, as a finger does. */
    private static void pullUp(PullToRefreshView view) {
        ((PullToRefreshView.OnLoadMoreListener) Ui.field(view, "loadMoreListener")).onLoadMore(view);
    }

    /**
     * -1 tells a list that has not loaded yet apart from an empty one (0).
     */
    private static int rows(Activity main) {
        ListView list = (ListView) main.findViewById(R.id.lv_near);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    private static boolean shows(ListView list, String text) {
        // Each row is built fresh by getView with no view to reuse, so rows that are off screen
        // are searched too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (find(list.getAdapter().getView(i, null, list), text) != null) {
                return true;
            }
        }
        return false;
    }

    /** Taps the row of a list or grid that shows the text. */
    private static void tap(AdapterView<?> list, String text) {
        // Pending main-looper work runs first, so adapter updates from an earlier tap are in place
        // before rows are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, (ViewGroup) list);
            View t = find(row, text);
            if (t != null) {
                // An item click is used when the list has a listener; otherwise the matching text
                // view is clicked, for rows whose own views take clicks.
                if (list.getOnItemClickListener() != null) {
                    list.performItemClick(row, i, i);
                } else {
                    t.performClick();
                }
                // Running the looper again lets the work the click posted happen before the caller
                // goes on.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // No row ending with the text makes the test fail with the text named.
        throw new AssertionError("no row " + text);
    }

    /** The text view under root whose text is the given text (or ends with it). */
    private static View find(View root, String text) {
        // The match is on the end of the text, so "上海市" also finds a label such as a located-city
        // line that ends with it; the first match in depth-first order wins.
        if (root instanceof TextView && ((TextView) root).getText().toString().endsWith(text)) {
            return root;
        }
        // Adapter views are skipped here because their children are only the rows laid out; the
        // branch below walks every adapter item instead.
        if (root instanceof ViewGroup && !(root instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        // An adapter view with no adapter yet has nothing to search and yields null.
        if (root instanceof AdapterView && ((AdapterView<?>) root).getAdapter() != null) {
            AdapterView<?> a = (AdapterView<?>) root;
            for (int i = 0; i < a.getAdapter().getCount(); i++) {
                View v = find(a.getAdapter().getView(i, null, (ViewGroup) a), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
