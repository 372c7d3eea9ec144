/*
 * Drives the home tab, category drill-down, search, goods list and self-run screens through
 * Robolectric, with ServerRule serving the data each screen requests. Tests seed extra goods with
 * copyGoods, which clones a stored goods entry, before building an activity so that its first load
 * picks them up. Pull-to-refresh and load-more are driven by real touch events. pullUp scrolls the
 * inner ScrollView to its bottom and drags upward, and drag sends a down, two moves and an up.
 * Started screens are checked through Robolectric's started-activity queue or taken with Ui.next.
 */
package com.beltalin.beltalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;

import com.beltalin.beltalin.db.DJKHistoryDao;
import com.beltalin.beltalin.main.ChouJiang;
import com.beltalin.beltalin.main.DJKGoodsDetailActivity;
import com.beltalin.beltalin.main.DJKSearchActivity;
import com.beltalin.beltalin.main.DJKSelfSaleActivity;
import com.beltalin.beltalin.main.GoodsListActivity;
import com.beltalin.beltalin.main.Login;
import com.beltalin.beltalin.main.MainActivity;
import com.beltalin.beltalin.main.QYZYActivity;
import com.beltalin.beltalin.main.StoresActivity;
import com.beltalin.beltalin.main.XiaoXi;
import com.beltalin.stub.server.ServerRule;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** DJK home, categories, search, goods lists and self-run goods, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DjkShoppingTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void homeShowsBannersNewAndHotGoodsPagesOnPullAndOpensADetail() {
        // Ten copies of 101, named 热卖0 to 热卖9 and each given recomIds ["61"], give the hot grid a
        // full first page of 10; one load-more brings it to 12.
        for (int i = 0; i < 10; i++) {
            JsonArray recom = new JsonArray();
            recom.add("61");
            copyGoods("101", "60" + i, "热卖" + i, "111", "9.00", "自营").add("recomIds", recom);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdapterView<?> hot = (AdapterView<?>) main.findViewById(R.id.gv_hot_goods);
        Ui.waitFor("first hot page", () -> hot.getCount() == 10);
        Ui.waitForText(main, "厨房好物");
        Ui.waitForText(main, "￥129.00");
        // There is one banner page, and clicking it opens goods 101; the first street row opens
        // store 2.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_home)).getAdapter().getCount());
        ((ViewPager) main.findViewById(R.id.vp_home)).getChildAt(0).performClick();
        Intent banner = shadowOf(main).getNextStartedActivity();
        assertEquals(DJKGoodsDetailActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals("101", banner.getStringExtra("goodsId"));
        ((ListView) main.findViewById(R.id.lv_home_middle)).getChildAt(0).performClick();
        Intent street = shadowOf(main).getNextStartedActivity();
        assertEquals(StoresActivity.class.getName(), street.getComponent().getClassName());
        assertEquals("2", street.getStringExtra("storeId"));
        // Pulling up loads page two. The inner ScrollView is then scrolled back to the top, so the
        // downward drag acts as a pull-down refresh that reloads page one.
        View pull = main.findViewById(R.id.pullToRefreshScrollView);
        pullUp(pull);
        Ui.waitFor("second hot page", () -> hot.getCount() == 12);
        ((ViewGroup) pull).getChildAt(1).scrollTo(0, 0);
        drag(pull, 0.1f, 0.9f);
        Ui.waitFor("reload from page one", () -> hot.getCount() == 10);
        // The first hot cell opens the detail for goods 101.
        hot.getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DJKGoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("goodsId"));
    }

    @Test
    public void hotGoodsCollectAsksForLoginThenCollectsAndUncollects() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdapterView<?> hot = (AdapterView<?>) main.findViewById(R.id.gv_hot_goods);
        Ui.waitFor("hot goods", () -> hot.getChildCount() > 0);
        long settled = System.currentTimeMillis() + 1500; // the page loads hot goods on create and again on resume
        Ui.waitFor("both loads", () -> System.currentTimeMillis() > settled);
        // While logged out, the collect icon starts Login and nothing is stored. After Ui.loggedIn
        // the same icon toggles: the first click adds 101 with the collected toast, and the second
        // removes it with the cancelled toast.
        hot.getChildAt(0).findViewById(R.id.iv_hotrecommend_collect).performClick();
        assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.state().favourites.getOrDefault("1", new ArrayList<>()).isEmpty());

        Ui.loggedIn("1");
        hot.getChildAt(0).findViewById(R.id.iv_hotrecommend_collect).performClick();
        Ui.waitFor("collected", () -> favourites().contains("101"));
        Ui.waitFor("toast", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        hot.getChildAt(0).findViewById(R.id.iv_hotrecommend_collect).performClick();
        Ui.waitFor("uncollected", () -> !favourites().contains("101"));
        Ui.waitFor("toast", () -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void homeShortcutsOpenSearchMessagesSelfRunDirectSaleAndLottery() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] ids = {R.id.et_home_search, R.id.iv_home_message, R.id.tv_home_self, R.id.tv_home_qyzy, R.id.tv_choujiang};
        Class<?>[] screens = {DJKSearchActivity.class, XiaoXi.class, DJKSelfSaleActivity.class, QYZYActivity.class, ChouJiang.class};
        // getNextStartedActivity takes each intent off the queue, so every click's intent is read
        // before the next click. Only the search shortcut is checked for searchType "home".
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            if (i == 0) {
                assertEquals("home", started.getStringExtra("searchType"));
            }
        }
    }

    @Test
    public void categoryTabDrillsDownThreeLevelsToTheGoodsList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_category)).performClick();
        ListView parents = (ListView) main.findViewById(R.id.lv_category_parent);
        // Level one holds two parents. The first parent shows two children, and the first child
        // shows two third-level entries. 饼干 then opens the goods list with cateId "111", which
        // lists 黄油曲奇 but not 纯牛奶.
        Ui.waitFor("level one", () -> parents.getAdapter() != null && parents.getCount() == 2);
        Ui.waitForText(main, "家居");
        parents.performItemClick(parents.getChildAt(0), 0, 0);
        ListView children = (ListView) main.findViewById(R.id.lv_category_child);
        Ui.waitForText(main, "零食");
        assertEquals(2, children.getCount());
        children.performItemClick(children.getChildAt(0), 0, 0);
        ListView third = (ListView) main.findViewById(R.id.lv_category_child_child);
        Ui.waitForText(main, "坚果");
        assertEquals(2, third.getCount());
        // textView finds the entry among the list's row views by its text rather than by position.
        textView(third, "饼干").performClick();
        GoodsListActivity list = Ui.next(main, GoodsListActivity.class);
        assertEquals("111", list.getIntent().getStringExtra("cateId"));
        Ui.waitForText(list, "黄油曲奇");
        assertFalse(Ui.shows(list, "纯牛奶"));
    }

    @Test
    public void searchShowsHotWordsKeepsAndClearsHistoryAndOpensTheGoodsList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.et_home_search).performClick();
        DJKSearchActivity search = Ui.next(main, DJKSearchActivity.class);
        Ui.waitForText(search, "炒锅");
        // djk_cancel submits the search. With an empty box it shows a toast and the screen stays
        // open. With 牛奶 it opens the list and stores the keyword in DJKHistoryDao.
        search.findViewById(R.id.djk_cancel).performClick();
        assertEquals("请输入搜索的关键字", ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());
        ((EditText) search.findViewById(R.id.djk_tv_search)).setText("牛奶");
        search.findViewById(R.id.djk_cancel).performClick();
        GoodsListActivity list = Ui.next(search, GoodsListActivity.class);
        Ui.waitForText(list, "纯牛奶");
        assertTrue(Ui.shows(list, "95%好评"));
        assertFalse(Ui.shows(list, "黄油曲奇"));
        assertEquals(List.of("牛奶"), new DJKHistoryDao(search).queryAll());

        main.findViewById(R.id.et_home_search).performClick();
        DJKSearchActivity again = Ui.next(main, DJKSearchActivity.class);
        Ui.waitForText(again, "牛奶");
        ListView history = (ListView) again.findViewById(R.id.djk_lv_search_history);
        // There are two rows: the saved keyword and, at index 1, a row that clears the history.
        // After that click the DAO is empty and the list is hidden.
        Ui.waitFor("history rows", () -> history.getChildCount() == 2);
        history.getChildAt(1).performClick();
        assertTrue(new DJKHistoryDao(again).queryAll().isEmpty());
        assertEquals(View.GONE, history.getVisibility());
    }

    @Test
    public void goodsListSortsFiltersSwitchesPagesTakesASearchAndOpensADetail() {
        // Eleven copies in category 111, named 曲奇A to 曲奇K and priced 10.00 to 20.00. Even i (0, 2,
        // 4, 6, 8, 10) gets 包邮, the six rows the free-shipping filter leaves; odd i gets 自营.
        for (int i = 0; i < 11; i++) {
            copyGoods("101", "70" + i, "曲奇" + (char) ('A' + i), "111", (10 + i) + ".00", i % 2 == 0 ? "包邮" : "自营");
        }
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class).putExtra("cateId", "111")).setup().get();
        AdapterView<?> rows = (AdapterView<?>) list.findViewById(R.id.lv_goods_list);
        // The list loads 10 rows, then 12 after load-more; the filter popup offers two attribute
        // groups.
        Ui.waitFor("first page", () -> rows.getCount() == 10);
        pullUp(list.findViewById(R.id.pull_scroll));
        Ui.waitFor("second page", () -> rows.getCount() == 12);
        list.findViewById(R.id.tv_goods_list_shaixuan).performClick();
        assertEquals(2, ((ListView) Ui.popup().findViewById(R.id.lv_shaixuan)).getCount());

        // The first price click sorts high to low and reloads page one, with 黄油曲奇 first. The
        // second click flips to low to high, putting 曲奇A at 10.00 first.
        list.findViewById(R.id.tv_goods_list_price).performClick();
        Ui.waitFor("price high to low from page one", () -> rows.getCount() == 10 && name(rows, 0).equals("黄油曲奇"));
        list.findViewById(R.id.tv_goods_list_price).performClick();
        Ui.waitFor("price low to high", () -> name(rows, 0).equals("曲奇A"));

        list.findViewById(R.id.tv_goods_list_shaixuan).performClick();
        ListView groups = (ListView) Ui.popup().findViewById(R.id.lv_shaixuan);
        assertEquals(2, groups.getCount());
        // Group 1's row view is built from the adapter to reach its nested value list. Value 0 is
        // chosen, and confirm reloads the list.
        View service = groups.getAdapter().getView(1, null, groups);
        ListView values = (ListView) service.findViewById(R.id.lv_shaixuan2);
        values.getAdapter().getView(0, null, values).findViewById(R.id.fl_attrsValue).performClick();
        Ui.popup().findViewById(R.id.tv_shaixuan_confirm).performClick();
        Ui.waitFor("only free shipping", () -> rows.getCount() == 6);

        // The switch icon shows the grid and hides the list.
        list.findViewById(R.id.iv_goods_list_change).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.gv_goods_list).getVisibility());
        assertEquals(View.GONE, rows.getVisibility());

        // A search opened from the list returns result code 2 instead of starting a new list. The
        // test hands that result back to the list, which then shows only 不粘炒锅, goods 201, and
        // opens it from the grid.
        list.findViewById(R.id.tv_goods_list_search).performClick();
        DJKSearchActivity search = Ui.next(list, DJKSearchActivity.class);
        ((EditText) search.findViewById(R.id.djk_tv_search)).setText("炒锅");
        search.findViewById(R.id.djk_cancel).performClick();
        assertEquals(2, shadowOf(search).getResultCode());
        shadowOf(list).receiveResult(search.getIntent(), 2, shadowOf(search).getResultIntent());
        Ui.waitFor("search result", () -> rows.getCount() == 1 && name(rows, 0).equals("不粘炒锅"));
        ((AdapterView<?>) list.findViewById(R.id.gv_goods_list)).performItemClick(null, 0, 0);
        assertEquals("201", shadowOf(list).getNextStartedActivity().getStringExtra("goodsId"));
    }

    @Test
    public void selfRunGoodsShowTabsGoodsAndSubCategoriesAndSearchOnlySelfRun() {
        // The pager has two pages. The first shows self-run 黄油曲奇 but not 纯牛奶, and the second holds
        // sub-categories whose row opens the list with cateId "11". A search started from this
        // screen finds no milk, so the list shows its empty-result image.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_home_self).performClick();
        DJKSelfSaleActivity self = Ui.next(main, DJKSelfSaleActivity.class);
        Ui.waitForText(self, "推荐商品");
        Ui.waitForText(self, "黄油曲奇");
        assertFalse(Ui.shows(self, "纯牛奶"));
        assertEquals(2, ((ViewPager) self.findViewById(R.id.pager)).getAdapter().getCount());
        ((ViewPager) self.findViewById(R.id.pager)).setCurrentItem(1, false);
        Ui.waitForText(self, "零食");
        ListView subs = (ListView) self.findViewById(R.id.lv_goods2);
        Ui.waitFor("sub-category rows", () -> subs.getChildCount() == 1);
        subs.getChildAt(0).findViewById(R.id.iv_item_self).performClick();
        GoodsListActivity list = Ui.next(self, GoodsListActivity.class);
        assertEquals("11", list.getIntent().getStringExtra("cateId"));
        Ui.waitForText(list, "黄油曲奇");

        self.findViewById(R.id.iv_self_search).performClick();
        DJKSearchActivity search = Ui.next(self, DJKSearchActivity.class);
        ((EditText) search.findViewById(R.id.djk_tv_search)).setText("牛奶");
        search.findViewById(R.id.djk_cancel).performClick();
        GoodsListActivity found = Ui.next(search, GoodsListActivity.class);
        Ui.waitFor("no self-run milk", () -> found.findViewById(R.id.iv_none_res).getVisibility() == View.VISIBLE);
    }

    // ---- helpers ----

    private JsonObject copyGoods(String from, String id, String name, String cateId, String price, String service) {
        // Uses a deep copy so the source goods is untouched. attrValues key "2" takes the service
        // value, and the copy is stored under its new id and returned so callers can add fields.
        JsonObject g = server.state().goods.get(from).deepCopy();
        g.addProperty("goods_id", id);
        g.addProperty("goods_name", name);
        g.addProperty("cate_id", cateId);
        g.addProperty("price", price);
        g.getAsJsonObject("attrValues").addProperty("2", service);
        server.state().goods.put(id, g);
        return g;
    }

    private List<String> favourites() {
        // Item ids of user "1"'s favourites in server order; empty when the user has none.
        List<String> ids = new ArrayList<>();
        for (JsonObject f : server.state().favourites.getOrDefault("1", new ArrayList<>())) {
            ids.add(f.get("item_id").getAsString());
        }
        return ids;
    }

    private static String name(AdapterView<?> rows, int i) {
        // Reads the name from the adapter's DJKGoods item rather than from a row view, so it also
        // works for rows that are not laid out.
        return ((com.beltalin.beltalin.entity.DJKGoods) rows.getAdapter().getItem(i)).getGoods_name();
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given text, or null
     * when none matches.
     */
    private static View textView(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
                return v;
            }
            if (v instanceof ViewGroup) {
                View found = textView((ViewGroup) v, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void pullUp(View pull) {
        // Child 1 of the pull view is taken as its ScrollView. Scrolling by the content's height
        // puts it at the bottom, so the upward drag from 90% to 10% asks for the next page.
        ScrollView scroll = (ScrollView) ((ViewGroup) pull).getChildAt(1);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        drag(pull, 0.9f, 0.1f);
    }

    /** Drags inside the view from one fraction of its height to another. */
    private static void drag(View view, float from, float to) {
        // Positions are fractions of the view's height, at x 100, with events 10 ms apart and one
        // midpoint move. For example, pullUp on a 1000-pixel view drags from y 900 through 500 to
        // 100.
        float fromY = view.getHeight() * from;
        float toY = view.getHeight() * to;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, toY, 0));
    }
}
