/*
 * Drives the goods-detail, cart, checkout and payment screens under Robolectric against the server
 * held by ServerRule, seeding its state before a screen opens and reading it back after an action.
 * Activities are built directly or followed through their started intents with Ui.next, and
 * Ui.waitFor polls until asynchronous replies have reached the views. Web pages never run script
 * here, so helpers fetch the HTML at the address a WebView last loaded, pull out what its buttons
 * would pass, and reflectively call the registered JavaScript interface. Server carts, addresses
 * and favourites are keyed by user "1", the same id Ui.loggedIn("1") sets, so seeding and checking
 * must use that key.
 */
package com.beltalin.beltalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.beltalin.beltalin.custom.CheckPayPsdView;
import com.beltalin.beltalin.db.BrowseHistoryDao;
import com.beltalin.beltalin.db.ShoppingCartDao;
import com.beltalin.beltalin.entity.ShoppingCart;
import com.beltalin.beltalin.main.DJKCheckOrderActivity;
import com.beltalin.beltalin.main.DJKGoodsDetailActivity;
import com.beltalin.beltalin.main.DjkBuyGoodsSuccessActivity;
import com.beltalin.beltalin.main.Login;
import com.beltalin.beltalin.main.MainActivity;
import com.beltalin.beltalin.main.MineAddressLeader;
import com.beltalin.beltalin.main.OrderDetails;
import com.beltalin.beltalin.main.OrderGoodsDetailActivity;
import com.beltalin.beltalin.main.PayPlatformActivity;
import com.beltalin.beltalin.main.ShouCangShopping;
import com.beltalin.stub.server.ServerRule;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Goods detail, cart, checkout and payment. The goods page and the pay page are web pages served by the
 * stand-in; under Robolectric no JavaScript runs, so a test reads the page at the address the WebView
 * loaded and calls the app's own @JavascriptInterface methods with what the page's buttons would pass.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class DjkCartTest {
    /**
     * JUnit 4 makes a new test instance per method, so every test gets its own rule and server
     * state.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Runs before each test because the cart reached through ShoppingCart's static accessor is not
     * reset by the new server rule.
     */
    @Before
    public void emptyCart() {
        // Dropping the cart data makes the page's first cart count 0 when no one is logged in, as
        // the first test asserts.
        ShoppingCart.newInstance().setCartData(null);
    }

    /**
     * Logged out, the goods page must load the server's page, record the goods in browse history,
     * push the cart count and share.
     */
    @Test
    public void goodsDetailShowsTheStandInPageKeepsTheHistorySharesAndShowsTheCartCount() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main list fills from an asynchronous reply, so the goods name has to appear before
        // it can be clicked.
        Ui.waitForText(main, "黄油曲奇");
        click(text(main.getWindow().getDecorView(), "黄油曲奇"));
        DJKGoodsDetailActivity detail = Ui.next(main, DJKGoodsDetailActivity.class);
        WebView web = (WebView) detail.findViewById(R.id.goods_detail_webview);
        // The WebView never really loads under Robolectric; its last requested address is the only
        // record of the page.
        String url = shadowOf(web).getLastLoadedUrl();
        // startsWith rather than equals lets the app append further query parameters after the
        // goods id.
        assertTrue(url, url.startsWith(server.server().baseUrl() + "/Djks/gshow?goodsId=101"));
        assertTrue(Ui.fetch(url).contains("<h1>黄油曲奇</h1>"));
        // queryLastTen puts the goods just viewed at index 0.
        assertEquals("101", new BrowseHistoryDao(detail).queryLastTen().get(0));
        // No load ever finishes on its own, so the client's onPageFinished is called by hand; the
        // app answers by sending the cart count back to the page as a javascript: address.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals("javascript:getCartCount('0')", shadowOf(web).getLastLoadedUrl());

        detail.findViewById(R.id.iv_djk_goods_share).performClick();
        click(text(Ui.popup(), "分享给微信好友"));
        Ui.waitFor("the share toast", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Adding while logged out must write to the local database; after login, an add must send both
     * the old local line and the new one to the server.
     */
    @Test
    public void addToCartGoesToTheLocalCartLoggedOutAndToTheStandInLoggedInAndTheBadgeFollows() throws Exception {
        DJKGoodsDetailActivity outside = goods("101");
        page(outside, "addShoppingcart", spec(outside, "1011"));
        // The count is pushed to the page by a later javascript: load, so the test waits for that
        // exact address.
        Ui.waitFor("the count on the page", () -> "javascript:getCartCount('1')".equals(shadowOf(web(outside)).getLastLoadedUrl()));
        assertEquals(1, new ShoppingCartDao(outside).queryCount());

        Ui.loggedIn("1");
        DJKGoodsDetailActivity inside = goods("201");
        page(inside, "addShoppingcart", spec(inside, "2011"));
        // Two lines are expected because the logged-in add also hands on the 1011 line stored
        // locally while logged out, alongside the new 2011.
        Ui.waitFor("the stand-in's cart", () -> server.state().carts.getOrDefault("1", Map.of()).size() == 2);
        assertTrue(server.state().carts.get("1").containsKey("1011"));
        // The local line is removed only after being sent, so its count drops to 0 some time after
        // the server has both.
        Ui.waitFor("the local line handed on", () -> new ShoppingCartDao(inside).queryCount() == 0);
        // The controller is kept, not just its activity, so the cart intent can be delivered to
        // this same instance with newIntent later.
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Ui.waitFor("the badge", () -> "2".equals(((TextView) main.get().findViewById(R.id.tv_main_cart_count)).getText().toString()));

        // A null argument selects the bridge method that takes no parameters.
        page(inside, "Shoppingcart", null);
        Intent toCart = shadowOf(inside).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toCart.getComponent().getClassName());
        main.newIntent(toCart);
        // Page 2 of the main pager is the cart, and the delivered intent is expected to switch to
        // it.
        assertEquals(2, ((ViewPager) main.get().findViewById(R.id.vp)).getCurrentItem());
    }

    /**
     * Three seeded lines across two shops let the test check quantity changes, the refused
     * decrement, shop ticking, collecting and deleting against the shown total.
     */
    @Test
    public void cartTabChangesQuantitiesTicksDeletesAndCollects() throws Exception {
        inCart("1011", 2);
        inCart("1012", 1);
        inCart("2011", 1);
        MainActivity main = cartTab();
        Ui.waitForText(main, "家家厨具");
        View root = main.getWindow().getDecorView();
        TextView total = (TextView) main.findViewById(R.id.tv_shopping_cart_price_all);
        // contains is used because the total text carries currency formatting around the number.
        assertTrue(total.getText().toString(), total.getText().toString().contains("224"));

        // row climbs from the spec text to the row holding the plus button, so the button clicked
        // belongs to the 250g line and not another row.
        click(row(root, "250g", R.id.iv_goods_plus).findViewById(R.id.iv_goods_plus));
        Ui.waitFor("number 3", () -> "3".equals(cartLine("1011").get("number").getAsString()));
        // The 1012 line's timestamp is captured before the decrement so a later write can be
        // detected.
        long before = cartLine("1012").get("lastTime").getAsLong();
        // Sleeping 5 ms makes sure any write stamps a different millisecond from the snapshot.
        Thread.sleep(5);
        click(row(root, "500g", R.id.iv_goods_minus).findViewById(R.id.iv_goods_minus));
        assertEquals("不能再减了", ShadowToast.getTextOfLatestToast());
        // Waiting for lastTime to change proves a request went out even though the minus was
        // refused with a toast; the next assertion shows it sent 1, not 0.
        Ui.waitFor("1 sent, not 0", () -> cartLine("1012").get("lastTime").getAsLong() != before);
        assertEquals("1", cartLine("1012").get("number").getAsString());
        // One more 250g unit moved the total from 224 to 249.
        assertTrue(total.getText().toString(), total.getText().toString().contains("249"));
        // Unticking the shop's check drops its lines from the total, leaving 120 of the 249.
        click(row(root, "家家厨具", R.id.fl_shopping_cart_check).findViewById(R.id.fl_shopping_cart_check));
        assertTrue(total.getText().toString(), total.getText().toString().contains("120"));

        // The editor switch turns the bottom bar into collect and delete for the ticked lines.
        click(main.findViewById(R.id.iv_shopping_cart_editor));
        click(row(root, "500g", R.id.fl_goods_check).findViewById(R.id.fl_goods_check));
        click(main.findViewById(R.id.tv_shopping_cart_collect));
        Ui.waitFor("the favourite", () -> server.state().favourites.getOrDefault("1", java.util.List.of()).size() == 1);
        click(main.findViewById(R.id.tv_shopping_cart_delete));
        // Delete asks for confirmation first; nothing reaches the server until the positive button
        // is pressed.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        Ui.waitFor("the line deleted", () -> cartLine("1012") == null);
        // text returns null once the 500g row no longer shows, which means the list was reloaded
        // after the delete.
        Ui.waitFor("the list reloaded", () -> text(root, "500g") == null);
    }

    /**
     * Opening goods 101 puts it into the browse history, which the empty cart uses for its
     * suggestions.
     */
    @Test
    public void emptyCartGuessesFromTheHistoryAndItsLinksGoShoppingAndToTheFavourites() {
        goods("101");
        MainActivity main = cartTab();
        View empty = main.findViewById(R.id.layout_shopping_cart_empty);
        Ui.waitFor("the empty cart", () -> empty.getVisibility() == View.VISIBLE);
        View likes = main.findViewById(R.id.ll_shoppingcart_like_items);
        Ui.waitFor("guess you like", () -> text(likes, "纯牛奶") != null);
        // The goods already viewed must not be suggested back.
        assertNull(text(likes, "黄油曲奇"));
        click(main.findViewById(R.id.tv_shopping_cart_minecollect));
        Ui.next(main, ShouCangShopping.class);
        click(main.findViewById(R.id.tv_shopping_cart_go));
        // The go-shopping link returns the main pager to page 0.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp)).getCurrentItem());
    }

    /**
     * Checking out two lines from different shops must show the default address, each shop's
     * freight with their sum, and the balances, then accept another address.
     */
    @Test
    public void checkoutOfTheTickedCartLinesShowsAddressFreightEarningsAndBalancesAndTakesAnotherAddress() throws Exception {
        // The address seeded with state "0" is the one the order page opens with, as the first
        // wait checks.
        address("张三", "0");
        JsonObject other = address("李四", "1");
        inCart("1011", 1);
        inCart("2011", 1);
        MainActivity main = cartTab();
        Ui.waitForText(main, "家家厨具");
        click(main.findViewById(R.id.bt_shopping_cart_buy));
        DJKCheckOrderActivity order = Ui.next(main, DJKCheckOrderActivity.class);
        Ui.waitForText(order, "收货人：张三");
        // Freights of 5.00 and 10.00 add up to the 15.0 total, which the page prints with a single
        // decimal.
        for (String shown : new String[]{"好味食品店", "运费：¥5.00", "运费：¥10.00", "运费合计：¥15.0", "25.00元", "100.00元", "44.00元"}) {
            Ui.waitForText(order, shown);
        }
        // The buy-count row stays hidden for an order made from the cart.
        assertEquals(View.GONE, order.findViewById(R.id.rl_item_buy_count).getVisibility());

        click(order.findViewById(R.id.ll_address_selected));
        MineAddressLeader list = Ui.next(order, MineAddressLeader.class);
        Ui.waitForText(list, "李四");
        click(text(list.getWindow().getDecorView(), "李四"));
        // Robolectric does not route results back on its own, so the address list's result is
        // handed to the order activity with the request that started it.
        shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivityForResult().intent,
                shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        Ui.waitForText(order, "收货人：李四");
        // Ui.field reads the order activity's addressId field, which must now hold the id of the
        // chosen address.
        assertEquals(other.get("addrId").getAsString(), Ui.field(order, "addressId"));
    }

    /**
     * Buying while logged out must go through login, then refuse a wrong pay password before
     * paying from the account's own balances.
     */
    @Test
    public void buyNowWithTheRightPayPasswordPaysFromTheOwnBalancesAndTheSuccessScreenLeadsOn() throws Exception {
        address("张三", "0");
        DJKGoodsDetailActivity detail = goods("101");
        page(detail, "buyGoods", spec(detail, "1011"));
        Login login = Ui.next(detail, Login.class);
        ((EditText) login.findViewById(R.id.et_ll_name)).setText("demo");
        ((EditText) login.findViewById(R.id.et_ll_password)).setText("123456");
        click(login.findViewById(R.id.bt_log));
        // Login reports success with result code 2, and the detail page expects exactly that code
        // to continue to the order.
        Ui.waitFor("the login", () -> shadowOf(login).getResultCode() == 2);
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, 2, null);
        DJKCheckOrderActivity order = Ui.next(detail, DJKCheckOrderActivity.class);
        Ui.waitForText(order, "收货人：张三");
        click(order.findViewById(R.id.ll_address_selected));
        MineAddressLeader list = Ui.next(order, MineAddressLeader.class);
        Ui.waitForText(list, "张三");
        click(text(list.getWindow().getDecorView(), "张三"));
        // Re-picking the same address makes the page reload its goods, and the plus button only
        // exists after that.
        Ui.returnTo(order, list);
        Ui.waitFor("the goods", () -> order.findViewById(R.id.iv_goods_plus) != null);
        click(order.findViewById(R.id.iv_goods_plus));
        Ui.waitForText(order, "x2");

        click(order.findViewById(R.id.bt_awol_sure));
        // orderId stays null until the server has placed the order.
        Ui.waitFor("the order", () -> Ui.field(order, "orderId") != null);
        JsonObject placed = server.state().orders.get((String) Ui.field(order, "orderId"));
        // A placed but unpaid order has status "11"; a wrong password must leave it there.
        assertEquals("11", placed.get("status").getAsString());
        CheckPayPsdView psd = Ui.field(order, "payPsdView");
        type(psd, "111111");
        Ui.waitFor("the wrong password message", () -> text(psd, "密码错误") != null);
        assertEquals("11", placed.get("status").getAsString());
        type(psd, "123456");
        WebView pay = (WebView) order.findViewById(R.id.goods_web);
        Ui.waitFor("the pay page", () -> pay.getUrl() != null && pay.getUrl().contains("/pay/index"));
        // Paying sets the server's status to "10".
        payPage(pay);
        assertEquals("10", placed.get("status").getAsString());

        DjkBuyGoodsSuccessActivity done = Ui.next(order, DjkBuyGoodsSuccessActivity.class);
        assertTrue(Ui.shows(done, placed.get("order_sn").getAsString()));
        // The success address is the region name and the street joined by a space, as seeded in
        // address.
        assertEquals("收货地址: 北京市 朝阳区建国路1号", Ui.text(done.getWindow().getDecorView(), R.id.tv_success_ods_address));
        click(done.findViewById(R.id.bt_success_go_order_detail));
        assertEquals(placed.get("order_id").getAsString(), Ui.next(done, OrderDetails.class).getIntent().getStringExtra("orderId"));
        click(done.findViewById(R.id.bt_success_go_main));
        Ui.next(done, MainActivity.class);
    }

    /**
     * A goods page opened with isJiFen is priced in points, must refuse a total above the user's
     * points, and pays by deducting points.
     */
    @Test
    public void pointsGoodsAreOrderedInThePointsModeWithinThePointsAndPaidWithPoints() throws Exception {
        address("张三", "0");
        Ui.loggedIn("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DJKGoodsDetailActivity.class);
        intent.putExtra("goodsId", "301");
        intent.putExtra("isJiFen", true);
        DJKGoodsDetailActivity detail = Robolectric.buildActivity(DJKGoodsDetailActivity.class, intent).setup().get();
        page(detail, "buyGoods", spec(detail, "3011"));
        DJKCheckOrderActivity order = Ui.next(detail, DJKCheckOrderActivity.class);
        Ui.waitForText(order, "合计：800积分");
        // jifenlimit is filled by a separate request, so the test waits for it before comparing
        // totals against it.
        Ui.waitFor("the user's points", () -> (Integer) Ui.field(order, "jifenlimit") > 0);
        // The account-balance section is hidden in points mode.
        assertEquals(View.GONE, order.findViewById(R.id.ll_check_order_account).getVisibility());
        click(order.findViewById(R.id.iv_goods_plus));
        Ui.waitForText(order, "合计：1600积分");
        click(order.findViewById(R.id.bt_awol_sure));
        // Two units at 800 make 1600, which exceeds the user's points, so no order is placed.
        assertEquals("积分不足,请确认", ShadowToast.getTextOfLatestToast());
        assertNull(Ui.field(order, "orderId"));

        click(order.findViewById(R.id.iv_goods_minus));
        click(order.findViewById(R.id.bt_awol_sure));
        Ui.waitFor("the order", () -> Ui.field(order, "orderId") != null);
        type(Ui.field(order, "payPsdView"), "123456");
        WebView pay = (WebView) order.findViewById(R.id.goods_web);
        Ui.waitFor("the pay page", () -> pay.getUrl() != null && pay.getUrl().contains("/pay/index"));
        payPage(pay);
        assertEquals("10", server.state().orders.get((String) Ui.field(order, "orderId")).get("status").getAsString());
        // The user starts with 1000 points, so one 800-point unit leaves 200.
        assertEquals(200, server.state().balances("1").jifen);
        Ui.next(order, DjkBuyGoodsSuccessActivity.class);
    }

    /**
     * With both balance checkboxes cleared the order needs outside money, so payment goes to the
     * WeChat screen and the order stays unpaid.
     */
    @Test
    public void cartOrderThatNeedsOutsideMoneyGoesToWeChatAndStaysUnpaid() throws Exception {
        address("张三", "0");
        inCart("1011", 1);
        inCart("1012", 1);
        MainActivity main = cartTab();
        Ui.waitForText(main, "好味食品店");
        click(main.findViewById(R.id.bt_shopping_cart_buy));
        DJKCheckOrderActivity order = Ui.next(main, DJKCheckOrderActivity.class);
        Ui.waitForText(order, "收货人：张三");
        click(order.findViewById(R.id.ll_order_goods_mode2));
        OrderGoodsDetailActivity goodsOfStore = Ui.next(order, OrderGoodsDetailActivity.class);
        Ui.waitForText(goodsOfStore, "500g");

        ((android.widget.CheckBox) order.findViewById(R.id.ck_shouyi)).setChecked(false);
        ((android.widget.CheckBox) order.findViewById(R.id.ck_chongzhi)).setChecked(false);
        click(order.findViewById(R.id.bt_awol_sure));
        Ui.waitFor("the order", () -> Ui.field(order, "orderId") != null);
        // Placing an order from the cart empties the server cart of the ordered lines.
        assertTrue(server.state().carts.get("1").isEmpty());
        type(Ui.field(order, "payPsdView"), "123456");
        WebView pay = (WebView) order.findViewById(R.id.goods_web);
        Ui.waitFor("the pay page", () -> pay.getUrl() != null && pay.getUrl().contains("/pay/index"));
        payPage(pay);
        PayPlatformActivity wechat = Ui.next(order, PayPlatformActivity.class);
        click(wechat.findViewById(R.id.bt_pay));
        // The real sleep gives any background work from the pay button time to finish before the
        // next checks.
        Thread.sleep(300);
        Ui.waitFor("a while", () -> true);
        // Nothing is started after the pay button, and the server status is still the unpaid "11".
        assertNull(shadowOf(wechat).getNextStartedActivity());
        assertEquals("11", server.state().orders.get((String) Ui.field(order, "orderId")).get("status").getAsString());
    }

    // ---- helpers ----

    private DJKGoodsDetailActivity goods(String goodsId) {
        // Whether the page runs logged in depends only on earlier Ui.loggedIn calls.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DJKGoodsDetailActivity.class);
        intent.putExtra("goodsId", goodsId);
        return Robolectric.buildActivity(DJKGoodsDetailActivity.class, intent).setup().get();
    }

    /**
     * Logs in before building the main screen because seeded cart lines belong to user "1" and are
     * only fetched for a logged-in user.
     */
    private MainActivity cartTab() {
        Ui.loggedIn("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rb_shopping_cart));
        return main;
    }

    private static WebView web(DJKGoodsDetailActivity detail) {
        return (WebView) detail.findViewById(R.id.goods_detail_webview);
    }

    /** The JSON a spec's buttons on the goods page hand to the bridge (JSON.stringify(specs[id])). */
    private static String spec(DJKGoodsDetailActivity detail, String specId) throws Exception {
        String html = Ui.fetch(shadowOf(web(detail)).getLastLoadedUrl());
        String specs = html.substring(html.indexOf("var specs = ") + 12, html.indexOf(";\nvar shop"));
        // Re-serializes only the chosen spec's entry, so the bridge receives one spec object as
        // its string argument.
        return JsonParser.parseString(specs).getAsJsonObject().get(specId).toString();
    }

    /** Calls the goods page's bridge JSInterface as the page's button would. */
    private static void page(DJKGoodsDetailActivity detail, String method, String arg) throws Exception {
        bridge(web(detail), "JSInterface", method, arg);
    }

    /** Loads the pay page the WebView was sent to and hands its answer to the bridge dajikePay, as its script does. */
    private static void payPage(WebView pay) throws Exception {
        bridge(pay, "dajikePay", "payResult", Ui.payResult(pay.getUrl()));
        Ui.waitFor("the pay result", () -> true);
    }

    /**
     * Calls a JavaScript interface method by name with the same arguments the page script would.
     */
    private static void bridge(WebView web, String name, String method, String arg) throws Exception {
        Object js = shadowOf(web).getJavascriptInterface(name);
        // getMethod finds only public methods; a null argument picks the no-parameter overload,
        // otherwise the one taking a String.
        Method m = arg == null ? js.getClass().getMethod(method) : js.getClass().getMethod(method, String.class);
        // setAccessible lets the call through even when the interface's class itself is not
        // public.
        m.setAccessible(true);
        if (arg == null) {
            m.invoke(js);
        } else {
            m.invoke(js, arg);
        }
        Ui.waitFor("the bridge call", () -> true);
    }

    /**
     * Presses each digit key of the password view in order, then the pay button; a digit's id
     * comes from digitId.
     */
    private static void type(CheckPayPsdView psd, String digits) {
        for (char c : digits.toCharArray()) {
            click(psd.findViewById(digitId(c)));
        }
        click(psd.findViewById(R.id.bt_check_psw_pay));
    }

    private static int digitId(char c) {
        int[] ids = {R.id.digit_keypad_0, R.id.digit_keypad_1, R.id.digit_keypad_2, R.id.digit_keypad_3, R.id.digit_keypad_4,
                R.id.digit_keypad_5, R.id.digit_keypad_6, R.id.digit_keypad_7, R.id.digit_keypad_8, R.id.digit_keypad_9};
        // Subtracting '0' turns a digit character into its index, for example '7' - '0' = 7; any
        // other character falls outside the ten entries.
        return ids[c - '0'];
    }

    /**
     * Rows are keyed by spec id, so seeding the same spec twice replaces the line, and
     * LinkedHashMap keeps lines in seeding order.
     */
    private void inCart(String specId, int number) {
        JsonObject row = new JsonObject();
        row.addProperty("specId", specId);
        row.addProperty("number", number);
        // Stamping lastTime lets the cart test detect later writes by comparing this value.
        row.addProperty("lastTime", System.currentTimeMillis());
        server.state().carts.computeIfAbsent("1", k -> new java.util.LinkedHashMap<>()).put(specId, row);
    }

    /**
     * Returns null once a line is deleted, which the delete wait relies on; it assumes user "1"
     * already has a cart.
     */
    private JsonObject cartLine(String specId) {
        return server.state().carts.get("1").get(specId);
    }

    /**
     * Each address gets a fresh id from nextId, so the returned object's addrId can be compared
     * with what the order page keeps.
     */
    private JsonObject address(String consignee, String state) {
        JsonObject a = new JsonObject();
        a.addProperty("addrId", server.state().nextId());
        a.addProperty("userId", "1");
        a.addProperty("regionId", "110105");
        a.addProperty("regionName", "北京市 朝阳区");
        a.addProperty("address", "建国路1号");
        a.addProperty("consignee", consignee);
        a.addProperty("phoneMob", "13800000000");
        a.addProperty("zipcode", "100020");
        a.addProperty("state", state);
        server.state().addresses.computeIfAbsent("1", k -> new java.util.ArrayList<>()).add(a);
        return a;
    }

    /**
     * A text found by its words is often inside a clickable row, so the loop climbs to the nearest
     * ancestor with a click listener or a check box or radio button; such an ancestor must exist.
     */
    private static void click(View v) {
        while (!v.hasOnClickListeners() && !(v instanceof android.widget.CompoundButton)) {
            v = (View) v.getParent();
        }
        v.performClick();
        Ui.waitFor("the click", () -> true);
    }

    /** The shown text view whose text contains the text, or null. */
    private static TextView text(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = text(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The nearest view around the text that holds a view with the given id (the text's row). */
    private static View row(View root, String text, int id) {
        View v = text(root, text);
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v;
    }
}
