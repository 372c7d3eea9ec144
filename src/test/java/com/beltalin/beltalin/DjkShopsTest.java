/*
 * Drives the shop screens through Robolectric against the server that ServerRule starts for each
 * test, reaching each screen the way a user would. The goods detail page's JS bridge opens a shop,
 * and the main screen's tab and buttons open the points list and regional direct sale, with each
 * started activity followed through Ui.next. Lists are checked by reading goods names out of their
 * adapters by reflection. Dialogs and popups are searched for shown text and clicked through the
 * nearest clickable ancestor, and a picker's result is handed back with receiveResult. Server
 * state is seeded before a screen loads and inspected after actions such as collecting a shop.
 */
package com.beltalin.beltalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.beltalin.beltalin.main.DJKGoodsDetailActivity;
import com.beltalin.beltalin.main.DJKJifenGoodsListActivity;
import com.beltalin.beltalin.main.DJKSearchActivity;
import com.beltalin.beltalin.main.JiFenActivity;
import com.beltalin.beltalin.main.MainActivity;
import com.beltalin.beltalin.main.QYZYActivity;
import com.beltalin.beltalin.main.SelectQyzyCityActivity;
import com.beltalin.beltalin.main.StoresActivity;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.stub.server.ServerRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The DJK shop page, the points shop, the user's points goods, regional direct sale and its city picker. */
@RunWith(RobolectricTestRunner.class)
public class DjkShopsTest {
    /**
     * A fresh server and state for every test; tests read and change server.state() directly, so
     * goods added before a screen opens are what that screen loads.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void shopPageFromAGoodsPageFiltersItsGoodsAndCollectsTheShop() throws Exception {
        // Collecting needs a user, and the favourites map checked below is keyed by this same id
        // "1".
        Ui.loggedIn("1");
        StoresActivity shop = Ui.next(goToShop(false, "1"), StoresActivity.class);
        Ui.waitForText(shop, "好味食品店");
        // Loading is asynchronous, so every list check polls until the adapter holds the expected
        // names; this shop starts with two goods.
        Ui.waitFor("the shop's goods", () -> names(shop, R.id.gv_stores_home).size() == 2);

        // One control toggles the price order: here the first click sorts cheapest first and the
        // second dearest first, so the order of the two clicks matters.
        shop.findViewById(R.id.store_tv_goods_list_price).performClick();
        Ui.waitFor("cheapest first", () -> names(shop, R.id.gv_stores_home).equals(List.of("黄油曲奇", "纯牛奶")));
        shop.findViewById(R.id.store_tv_goods_list_price).performClick();
        Ui.waitFor("dearest first", () -> names(shop, R.id.gv_stores_home).equals(List.of("纯牛奶", "黄油曲奇")));

        // The category dialog has two levels: picking a top row fills the same dialog with its
        // sub-rows, and only a sub-row filters the grid.
        shop.findViewById(R.id.iv_stores_fenlei).performClick();
        Ui.waitFor("the shop's categories", () -> find(dialog(), "食品") != null);
        click(dialog(), "食品");
        Ui.waitFor("the food categories", () -> find(dialog(), "牛奶") != null);
        click(dialog(), "牛奶");
        Ui.waitFor("the milk category", () -> names(shop, R.id.gv_stores_home).equals(List.of("纯牛奶")));

        shadowOf(shop).setCurrentFocus(shop.findViewById(R.id.et_stores_homepage_search)); // the user taps the box
        ((EditText) shop.findViewById(R.id.et_stores_homepage_search)).setText("");
        shop.findViewById(R.id.iv_store_search).performClick();
        assertEquals("请输入搜索的关键字", ShadowToast.getTextOfLatestToast());
        ((EditText) shop.findViewById(R.id.et_stores_homepage_search)).setText("曲奇");
        shop.findViewById(R.id.iv_store_search).performClick();
        Ui.waitFor("the search", () -> names(shop, R.id.gv_stores_home).equals(List.of("黄油曲奇")));

        // The count view is kept before clicking so each click can be checked both on screen and
        // in the server's favourites; a second click on the same control removes the favourite.
        TextView count = (TextView) shop.findViewById(R.id.tv_stores_collect_count);
        shop.findViewById(R.id.rl_stores_collect).performClick();
        Ui.waitFor("the collect", () -> "1".equals(count.getText().toString()));
        assertEquals(1, server.state().favourites.get("1").size());
        shop.findViewById(R.id.rl_stores_collect).performClick();
        Ui.waitFor("the uncollect", () -> "0".equals(count.getText().toString()));
        assertTrue(server.state().favourites.get("1").isEmpty());
    }

    @Test
    public void aShopSearchWithNoMatchShowsNoGoods() {
        // No login here, and the shop's goods still load and can be searched.
        StoresActivity shop = Ui.next(goToShop(false, "1"), StoresActivity.class);
        Ui.waitFor("the shop's goods", () -> names(shop, R.id.gv_stores_home).size() == 2);
        shadowOf(shop).setCurrentFocus(shop.findViewById(R.id.et_stores_homepage_search));
        ((EditText) shop.findViewById(R.id.et_stores_homepage_search)).setText("蛋糕");
        shop.findViewById(R.id.iv_store_search).performClick();
        // A keyword with no match must leave the adapter with zero items, not the earlier goods.
        Ui.waitFor("no goods", () -> names(shop, R.id.gv_stores_home).isEmpty());
    }

    @Test
    public void pointsShopShowsItsBannerGoodsAndCategoriesAndOpensAGoodsInPointsMode() {
        // Ten copies plus goods "301" make eleven, one more than the first page of ten, so there
        // is a second page to pull up.
        addPointsGoods(11);
        JiFenActivity shop = Ui.next(goToShop(true, "1"), JiFenActivity.class);
        Ui.waitFor("the first page", () -> names(shop, R.id.gv_jifen_goods_list).size() == 10);
        // A set adapter on the banner pager is taken as the sign that the banner has loaded.
        Ui.waitFor("the banner", () -> ((android.support.v4.view.ViewPager) shop.findViewById(R.id.vp_home)).getAdapter() != null);
        assertEquals("0", ((TextView) shop.findViewById(R.id.tv_stores_collect_count)).getText().toString());

        // Pulling up loads the next page, which appends to the grid instead of replacing it.
        pullUp(shop, R.id.pull_scroll_jifen);
        Ui.waitFor("the second page", () -> names(shop, R.id.gv_jifen_goods_list).size() == 11);

        shop.findViewById(R.id.tv_jifen_goods_list_price).performClick();
        // The added goods carry if_jifen 1001 to 1010, and 积分好礼10 with 1010 is expected to lead
        // after one click.
        Ui.waitFor("most points first", () -> names(shop, R.id.gv_jifen_goods_list).get(0).equals("积分好礼10"));

        shop.findViewById(R.id.iv_stores_fenlei).performClick();
        Ui.waitFor("the points categories", () -> find(dialog(), "家居") != null);
        click(dialog(), "家居");
        Ui.waitFor("the kitchen row", () -> find(dialog(), "厨具") != null);
        // All added goods were put in cate_id 111, so picking this sub-row should leave only the
        // original goods "301".
        click(dialog(), "厨具");
        Ui.waitFor("the kitchen category", () -> names(shop, R.id.gv_jifen_goods_list).equals(List.of("积分兑换保温杯")));

        AdapterView<?> grid = (AdapterView<?>) shop.findViewById(R.id.gv_jifen_goods_list);
        // Position 0 is the only goods left; Robolectric records the detail intent without
        // starting it, so its extras can be read.
        grid.performItemClick(grid, 0, 0);
        Intent detail = shadowOf(shop).getNextStartedActivity();
        assertEquals("301", detail.getStringExtra("goodsId"));
        // The points flag must travel with the goods id so the detail page opens in points mode.
        assertTrue(detail.getBooleanExtra("isJiFen", false));
    }

    @Test
    public void pointsGoodsListFromTheUserCentreSortsSearchesAndPages() {
        Ui.loggedIn("1");
        addPointsGoods(11);
        // MainActivity is built directly, and the exchange entry is clicked only after the user
        // centre has shown the name and the balances.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_user_center)).performClick();
        Ui.waitForText(main, "演示用户");
        Ui.waitForText(main, "100.00"); // the balances, whose points the entry hands on
        main.findViewById(R.id.rl_duihuan).performClick();
        DJKJifenGoodsListActivity list = Ui.next(main, DJKJifenGoodsListActivity.class);
        Ui.waitFor("the first page", () -> names(list, R.id.lv_jifen_goods_list).size() == 10);
        // The list page also shows the logged-in user's name.
        assertTrue(Ui.shows(list, "演示用户"));
        pullUp(list, R.id.pull_scroll_jifen);
        Ui.waitFor("the second page", () -> names(list, R.id.lv_jifen_goods_list).size() == 11);

        list.findViewById(R.id.tv_jifen_goods_list_xinpin).performClick();
        // 积分好礼10 is the last goods added, id 410, and is expected to lead when sorted newest
        // first.
        Ui.waitFor("newest first", () -> names(list, R.id.lv_jifen_goods_list).get(0).equals("积分好礼10"));

        list.findViewById(R.id.tv_jifen_goods_list_search).performClick();
        // Peeking leaves the intent queued for Ui.next while keeping it for receiveResult, since
        // Robolectric doesn't pass results between activities by itself.
        Intent asked = shadowOf(list).peekNextStartedActivity();
        DJKSearchActivity search = Ui.next(list, DJKSearchActivity.class);
        ((EditText) search.findViewById(R.id.djk_tv_search)).setText("保温杯");
        // In this flow the cancel control returns the typed keyword as the search page's result.
        search.findViewById(R.id.djk_cancel).performClick();
        shadowOf(list).receiveResult(asked, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        Ui.waitFor("the search", () -> names(list, R.id.lv_jifen_goods_list).equals(List.of("积分兑换保温杯")));
    }

    @Test
    public void regionalDirectSaleFiltersBySortCategorySearchAndDistrictAndSwitchesCity() {
        // City 20 is put in preferences before MainActivity starts, so direct sale opens on that
        // city and its two goods instead of asking for a city.
        SharedPreferencesHelper.putValueByKey(RuntimeEnvironment.getApplication(), "cityId", "20");
        SharedPreferencesHelper.putValueByKey(RuntimeEnvironment.getApplication(), "cityName", "北京市");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_home_qyzy).performClick();
        QYZYActivity qyzy = Ui.next(main, QYZYActivity.class);
        Ui.waitFor("the city's goods", () -> names(qyzy, R.id.lv_qyzy).size() == 2);

        // Unlike the shop page, the first price click here sorts dearest first.
        qyzy.findViewById(R.id.tv_qyzy_price).performClick();
        Ui.waitFor("dearest first", () -> names(qyzy, R.id.lv_qyzy).equals(List.of("纯牛奶", "黄油曲奇")));

        qyzy.findViewById(R.id.iv_qyzy_fenlei).performClick();
        Ui.waitFor("the categories", () -> find(dialog(), "食品") != null);
        click(dialog(), "食品");
        Ui.waitFor("the food rows", () -> find(dialog(), "零食") != null);
        click(dialog(), "零食");
        Ui.waitFor("the snacks", () -> names(qyzy, R.id.lv_qyzy).equals(List.of("黄油曲奇")));

        qyzy.findViewById(R.id.tv_qyzy_search).performClick();
        Intent asked = shadowOf(qyzy).peekNextStartedActivity();
        DJKSearchActivity search = Ui.next(qyzy, DJKSearchActivity.class);
        ((EditText) search.findViewById(R.id.djk_tv_search)).setText("牛奶");
        search.findViewById(R.id.djk_cancel).performClick();
        shadowOf(qyzy).receiveResult(asked, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        Ui.waitFor("the milk", () -> names(qyzy, R.id.lv_qyzy).equals(List.of("纯牛奶")));

        qyzy.findViewById(R.id.tv_qyzy_region).performClick();
        // The popup is read from the private field regionPopup, and its content view is kept so
        // later lookups see the same popup after it is refilled.
        View pop = ((PopupWindow) Ui.field(qyzy, "regionPopup")).getContentView();
        Ui.waitFor("the districts", () -> find(pop, "东城区") != null);
        click(pop, "东城区");
        // The district has no goods, so the list empties and the no-result image must become
        // visible.
        Ui.waitFor("no goods in the district", () -> names(qyzy, R.id.lv_qyzy).isEmpty());
        assertEquals(View.VISIBLE, qyzy.findViewById(R.id.iv_no_res).getVisibility());
        // Picking a district stores its id in preferences and labels the control as city_district.
        assertEquals("201", SharedPreferencesHelper.getValueByKey(qyzy, "regionId"));
        assertTrue(Ui.shows(qyzy, "北京市_东城区"));

        qyzy.findViewById(R.id.tv_qyzy_region).performClick();
        // Reopened, the popup lists the current city_district entry, and tapping it leads to the
        // city picker rather than to a filter.
        Ui.waitFor("the popup", () -> find(pop, "北京市_东城区") != null);
        click(pop, "北京市_东城区");
        Intent asked2 = shadowOf(qyzy).peekNextStartedActivity();
        SelectQyzyCityActivity pick = Ui.next(qyzy, SelectQyzyCityActivity.class);
        Ui.waitForText(pick, "上海市");
        click(pick.getWindow().getDecorView(), "上海市");
        shadowOf(qyzy).receiveResult(asked2, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // Switching city stores the new id and clears regionId to an empty string, so the old
        // district doesn't carry over, and the label shows only the city.
        assertEquals("30", SharedPreferencesHelper.getValueByKey(qyzy, "cityId"));
        assertEquals("", SharedPreferencesHelper.getValueByKey(qyzy, "regionId"));
        assertEquals("上海市", ((TextView) qyzy.findViewById(R.id.tv_qyzy_region)).getText().toString());
    }

    @Test
    public void cityPickerListsSearchesLocatesAndReturnsTheTappedCity() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_home_qyzy).performClick();
        QYZYActivity qyzy = Ui.next(main, QYZYActivity.class);
        // No city is stored in this test, so opening direct sale starts the city picker at once
        // and its intent is the next one queued.
        Intent asked = shadowOf(qyzy).peekNextStartedActivity();
        SelectQyzyCityActivity pick = Ui.next(qyzy, SelectQyzyCityActivity.class);
        Ui.waitForText(pick, "上海市");
        assertTrue(Ui.shows(pick, "北京市") && Ui.shows(pick, "S"));

        EditText input = (EditText) pick.findViewById(R.id.et_selcity_city);
        // Latin input matches 广州市 and hides the other cities; input that matches nothing shows
        // 没有找到该城市, and clearing the box brings back the full list.
        input.setText("guang");
        Ui.waitForText(pick, "广州市");
        assertFalse(Ui.shows(pick, "北京市"));
        input.setText("xx");
        Ui.waitForText(pick, "没有找到该城市");
        input.setText("");
        Ui.waitForText(pick, "北京市");

        // The locate control fills in a current city line, which is itself clickable and returns
        // that city.
        click(pick.getWindow().getDecorView(), "定位");
        Ui.waitForText(pick, "当前定位城市：上海市");

        click(pick.getWindow().getDecorView(), "当前定位城市：上海市");
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        shadowOf(qyzy).receiveResult(asked, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        // The returned city 30 must reload the list with that city's goods and store its id.
        Ui.waitFor("the city's goods", () -> names(qyzy, R.id.lv_qyzy).equals(List.of("不粘炒锅")));
        assertEquals("30", SharedPreferencesHelper.getValueByKey(qyzy, "cityId"));
        assertTrue(Ui.shows(qyzy, "上海市"));
    }

    // ---- helpers ----

    /** Drags the pull-to-refresh view up from its bottom, as a user loads the next page. */
    private static void pullUp(Activity activity, int id) {
        ViewGroup pull = (ViewGroup) activity.findViewById(id);
        // Scrolling the inner ScrollView to a y far past any content puts it at its bottom before
        // the drag starts.
        first(pull, android.widget.ScrollView.class).scrollTo(0, 100000);
        long t = SystemClock.uptimeMillis();
        int h = pull.getHeight();
        for (int i = 0; i < 4; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Four events 10 ms apart: DOWN, two MOVEs and UP, with y going from h-1 up the view
            // in thirds of h-2; for h = 302, y is 301, 201, 101 and 1, a drag over nearly the full
            // height.
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, 10, h - 1 - (h - 2) * i / 3f, 0));
        }
    }

    /** The goods page's "to the shop" link (its page calls the JS bridge with the goods' store). */
    private Activity goToShop(boolean points, String storeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DJKGoodsDetailActivity.class);
        // "301" is the points goods and "101" the ordinary one, matching the goods ids the tests
        // check.
        intent.putExtra("goodsId", points ? "301" : "101");
        intent.putExtra("isJiFen", points);
        DJKGoodsDetailActivity detail = Robolectric.buildActivity(DJKGoodsDetailActivity.class, intent).setup().get();
        WebView web = (WebView) first(detail.getWindow().getDecorView(), WebView.class);
        // The object registered as "JSInterface" is fetched from the WebView's shadow and called
        // the way the page's script would call it.
        Object bridge = shadowOf(web).getJavascriptInterface("JSInterface");
        ((DJKGoodsDetailActivity.androidToastForJs) bridge).goToShop("{\"storeId\":\"" + storeId + "\",\"cateId\":\"\"}");
        return detail;
    }

    /**
     * Adds n - 1 copies of goods "301", not n: ids 401 up to 400 + n - 1, names 积分好礼1 onward, all
     * in cate_id 111 with if_jifen 1001 upward; deepCopy leaves the template unchanged.
     */
    private void addPointsGoods(int n) {
        for (int i = 1; i < n; i++) {
            JsonObject g = server.state().goods.get("301").deepCopy();
            g.addProperty("goods_id", String.valueOf(400 + i));
            g.addProperty("goods_name", "积分好礼" + i);
            g.addProperty("cate_id", "111");
            g.addProperty("if_jifen", String.valueOf(1000 + i));
            server.state().goods.put(String.valueOf(400 + i), g);
        }
    }

    private static View dialog() {
        // Valid only after a dialog has been shown; with none, getLatestDialog gives null and this
        // throws.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The goods names an activity's list or grid holds, in order. */
    private static List<String> names(Activity activity, int listId) {
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
        List<String> out = new ArrayList<>();
        // An empty adapter gives an empty list; a view with no adapter set throws here instead.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            try {
                // Items are read through a public getGoods_name method by reflection, so any goods
                // bean type works; an item without it fails the test as an AssertionError.
                out.add(String.valueOf(item.getClass().getMethod("getGoods_name").invoke(item)));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        return out;
    }

    /**
     * Depth-first search that returns the view itself if it matches, else the first match among
     * its descendants, else null; callers dereference the result without a check.
     */
    private static View first(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = first(((ViewGroup) view).getChildAt(i), type);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private static TextView find(View view, String text) {
        // Only the exact full text counts, and only on shown views, so hidden rows of a dialog or
        // popup are skipped and the first match in depth-first order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView v = find(((ViewGroup) view).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Clicks the shown text, or the nearest container around it that listens to clicks. */
    private static void click(View root, String text) {
        // A null from find makes the loop throw, so a click also asserts that the text is shown.
        View v = find(root, text);
        // Climbs until a view has a click listener or has no View parent; at the root the click is
        // made even without a listener.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }
}
