/*
 * Drives the voucher, shop, goods search, goods order and scratch-card screens under Robolectric
 * against the stub server that ServerRule holds. Each test seeds that server's state, reaches
 * screens by clicking views, and takes each new screen with Ui.next. It then asserts both what the
 * views show and what the server recorded. Results set by a screen that was opened are handed back
 * to its caller by hand with receiveResult. The submit and pay helpers stand in for the
 * pay-password screen and the pay page's script, and they run in that order: submit creates the
 * order and passes the password, then pay reports the payment through the WebView's JavaScript
 * bridge.
 */
package com.beltalin.jibaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beltalin.beltalin.Ui;
import com.beltalin.jibaobao.main.ActivityCheckPayPsd;
import com.beltalin.jibaobao.main.BuyConponActivity;
import com.beltalin.jibaobao.main.CategoryActivity;
import com.beltalin.jibaobao.main.ChoosePriceActivity;
import com.beltalin.jibaobao.main.GoodsDetailActivity;
import com.beltalin.jibaobao.main.GoodsSearchActivity;
import com.beltalin.jibaobao.main.ImageTextDetailActivity;
import com.beltalin.jibaobao.main.Mine_quan_activity;
import com.beltalin.jibaobao.main.Mine_quan_details_activity;
import com.beltalin.jibaobao.main.Pay_platform;
import com.beltalin.jibaobao.main.ShoppingActivity;
import com.beltalin.jibaobao.main.VoucherDetailActivity;
import com.beltalin.jibaobao.main.WriteGoodsOrderActivity;
import com.beltalin.jibaobao.main.WriteVoucherOrderActivity;
import com.beltalin.stub.server.ServerRule;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Vouchers: detail, ordering and paying, my coupons. */
@RunWith(RobolectricTestRunner.class)
public class JbbVoucherTest {
    /**
     * Tests seed and read the server's state() objects directly, so a change recorded by the
     * server shows up in a JsonObject the test already holds, such as o in the voucher payment and
     * scratch-card tests.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /** Opens voucher 901 the way a store row's voucher does (VoucherClickListener). */
    private VoucherDetailActivity voucher() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), VoucherDetailActivity.class);
        intent.putExtra("goodsId", "901");
        // setup() takes the activity through create, start and resume, and waiting for the store
        // name 家家厨具 marks that the detail response has reached the views.
        VoucherDetailActivity a = Robolectric.buildActivity(VoucherDetailActivity.class, intent).setup().get();
        Ui.waitForText(a, "家家厨具");
        return a;
    }

    /** Logged in as the demo user, as Activity_Welcome finds it on start. */
    private static void login() {
        Ui.loggedIn("1");
        // Sets AppConfig.userId as well as the Ui login but rebuilds no open activity, so a screen
        // already shown sees the login only on its next action, which the goods detail test relies
        // on.
        com.beltalin.jibaobao.database.AppConfig.userId = "1";
    }

    private WriteVoucherOrderActivity orderScreen() {
        // Every voucher order starts from the detail page's buy button, so the order screen is
        // always for voucher 901.
        VoucherDetailActivity detail = voucher();
        detail.findViewById(R.id.btn_voucher_detail_buy).performClick();
        return Ui.next(detail, WriteVoucherOrderActivity.class);
    }

    @Test
    public void theVoucherShowsWithItsStoreCollectsAndOpensItsPictureTextPage() {
        login();
        VoucherDetailActivity detail = voucher();
        assertTrue(Ui.shows(detail, "50元代金券"));
        assertTrue(Ui.shows(detail, "上海市浦东新区世纪大道2号"));
        assertEquals("中奖率5%", text(detail, R.id.nl_tv_percent));
        // The test waits until user 1 has a favourites entry before reading its first item_id,
        // because the get would fail on a missing key.
        detail.findViewById(R.id.layout_conpon_collect).performClick();
        Ui.waitFor("the collect", () -> server.state().favourites.containsKey("1"));
        assertEquals("901", server.state().favourites.get("1").get(0).get("item_id").getAsString());

        detail.findViewById(R.id.layout_visit_image_detail).performClick();
        ImageTextDetailActivity page = Ui.next(detail, ImageTextDetailActivity.class);
        Ui.waitForText(page, "抽奖");
        assertEquals("45.00", text(page, R.id.tv_idt_new));
    }

    @Test
    public void aVoucherOrderPaidFromTheBalancesShowsItsCodes() {
        login();
        WriteVoucherOrderActivity order = orderScreen();
        Ui.waitForText(order, "100.00元");
        // Submitting is held back until the screen's private phoneNumber field has been filled
        // from the user's data.
        Ui.waitFor("the user's phone", () -> Ui.field(order, "phoneNumber") != null);
        // After the minus click the count reads 1, and the plus click makes it 2; at 45 per
        // voucher that gives the 90.00 total asserted below.
        order.findViewById(R.id.iv_jian).performClick();
        assertEquals("1", text(order, R.id.tv_goods_number));
        order.findViewById(R.id.iv_jia).performClick();
        assertEquals("90.00", text(order, R.id.tv_yh_total));
        // 收益抵 45（比例 0.5），余额付 45
        assertEquals("实付款：0.00元", text(order, R.id.tv_last_price));
        submit(order);
        // Only one order exists at this point, so the first value is the one just submitted, and
        // its goods line carries the quantity 2 chosen above.
        JsonObject o = server.state().orders.values().iterator().next();
        assertEquals("2", o.getAsJsonArray("goods").get(0).getAsJsonObject().get("quantity").getAsString());
        pay(order, "onPayResult");
        assertEquals("10", o.get("status").getAsString());
        // 收益与余额共付 90
        assertEquals(new BigDecimal("60.00"), server.state().balances("1").chongzhi.add(server.state().balances("1").shouyi));
        BuyConponActivity done = Ui.next(order, BuyConponActivity.class);
        Ui.waitForText(done, "代金券1");
        // The done screen must show the code the server put on the order's goods line.
        assertTrue(Ui.shows(done, o.getAsJsonArray("goods").get(0).getAsJsonObject().get("code").getAsString()));
    }

    @Test
    public void withoutBalancesTheRestGoesToWeChatAndStaysUnpaid() {
        // Both balances are zeroed before login, so nothing can be offset and the single voucher's
        // 45 is due in full, which 实付款：45.00元 and the platform's "45" both confirm.
        server.state().balances("1").chongzhi = BigDecimal.ZERO;
        server.state().balances("1").shouyi = BigDecimal.ZERO;
        login();
        WriteVoucherOrderActivity order = orderScreen();
        Ui.waitForText(order, "实付款：45.00元");
        Ui.waitFor("the user's phone", () -> Ui.field(order, "phoneNumber") != null);
        submit(order);
        pay(order, "onPayResult");
        Pay_platform platform = Ui.next(order, Pay_platform.class);
        assertEquals("45", text(platform, R.id.tv_pay_money));
        platform.findViewById(R.id.bt_pay).performClick();
        // No result is reported through the bridge, so the order ends at "11" rather than the "10"
        // that the balance-paid order reached.
        assertEquals("11", server.state().orders.values().iterator().next().get("status").getAsString());
    }

    @Test
    public void notLoggedInTheOrderScreenLogsInWithThePhoneAndItsCode() {
        // There is no login() call here, so the order screen offers the phone-and-code form.
        WriteVoucherOrderActivity order = orderScreen();
        type(order, R.id.et_yh_unlogin_mob, "13900000009");
        order.findViewById(R.id.bt_yh_getCode).performClick();
        Ui.waitFor("the SMS code", () -> server.state().lastSmsCode("13900000009") != null);
        // Types a code certain to differ from the one sent: "111111" when the real code is
        // "000000", and "000000" otherwise, so the 验证码错误 toast must appear before the real code is
        // tried.
        type(order, R.id.et_yh_unlogin_code, "000000".equals(server.state().lastSmsCode("13900000009")) ? "111111" : "000000");
        order.findViewById(R.id.bt_awol_sure).performClick();
        Ui.waitFor("the wrong code", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(order, R.id.et_yh_unlogin_code, server.state().lastSmsCode("13900000009"));
        order.findViewById(R.id.bt_awol_sure).performClick();
        Ui.waitFor("the login", () -> order.findViewById(R.id.layout_login).getVisibility() == View.VISIBLE);
        assertEquals("13900000009", server.state().findUser("13900000009").userName);
    }

    @Test
    public void myCouponsListThePaidVouchersAndTheDetailShowsTheCodeAsQr() {
        // Seeds order 77 for user 1 with status "10" and one goods line carrying code
        // 123456789012, so My Coupons has exactly one row without going through payment.
        JsonObject line = new JsonObject();
        line.addProperty("goods_id", "901");
        line.addProperty("goods_name", "50元代金券");
        line.addProperty("code", "123456789012");
        JsonObject o = new JsonObject();
        o.addProperty("order_id", "77");
        o.addProperty("userId", "1");
        o.addProperty("type", "coupon");
        o.addProperty("status", "10");
        o.add("goods", new com.google.gson.JsonArray());
        o.getAsJsonArray("goods").add(line);
        server.state().orders.put("77", o);
        login();

        Mine_quan_activity list = Robolectric.buildActivity(Mine_quan_activity.class).setup().get();
        Ui.waitForText(list, "券码:123456789012");
        ListView lv = (ListView) list.findViewById(R.id.lv_conpon_list);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Mine_quan_details_activity detail = Ui.next(list, Mine_quan_details_activity.class);
        Ui.waitForText(detail, "123456789012");
        assertTrue(Ui.shows(detail, "长期有效"));
        // A non-null drawable on iv_code shows that the detail built a QR image from the code.
        assertTrue(((ImageView) detail.findViewById(R.id.iv_code)).getDrawable() != null);
    }

    /** The shop home as Fragment_head's 商城 entry opens it. */
    private static ShoppingActivity shopping() {
        return Robolectric.buildActivity(ShoppingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShoppingActivity.class)).setup().get();
    }

    @Test
    public void theShoppingHomeShowsItsIndexAndPagesItsGoods() {
        // Adds ten copies of goods 102, with ids 600 to 609 and names 好茶0 to 好茶9, so the list
        // spans two pages: 10 rows first, then 13 after load-more, where row 12, the last, opens
        // goods 609.
        for (int i = 0; i < 10; i++) {
            JsonObject g = server.state().goods.get("102").deepCopy();
            g.addProperty("goods_id", "60" + i);
            g.addProperty("goods_name", "好茶" + i);
            server.state().goods.put("60" + i, g);
        }
        ShoppingActivity home = shopping();
        Ui.waitForText(home, "9折");
        ListView goods = (ListView) home.findViewById(R.id.lv_shopping_fjyh);
        Ui.waitFor("the first page", () -> goods.getAdapter().getCount() == 10);
        // startLoadMore is a private method of the pull-to-refresh view, so it is invoked through
        // reflection.
        call(home.findViewById(R.id.pull_refresh), "startLoadMore");
        Ui.waitFor("the second page", () -> goods.getAdapter().getCount() == 13);
        goods.performItemClick(null, 12, 0);
        assertEquals("609", Ui.next(home, GoodsDetailActivity.class).getIntent().getStringExtra("goodsId"));
    }

    @Test
    public void goodsSearchSortsFiltersByPriceAndCategoryAndOpensAGoods() throws Exception {
        ShoppingActivity home = shopping();
        LinearLayout brands = (LinearLayout) home.findViewById(R.id.id_gallery);
        // The brand gallery must hold two entries; the first opens the search for 食品, which lists
        // two goods.
        Ui.waitFor("the brands", () -> brands.getChildCount() == 2);
        brands.getChildAt(0).performClick();
        GoodsSearchActivity search = Ui.next(home, GoodsSearchActivity.class);
        ListView list = (ListView) search.findViewById(R.id.lv_goods_search);
        Ui.waitFor("食品 goods", () -> list.getAdapter().getCount() == 2);
        // filterView is a private field read by reflection; its five sort rows appear after the
        // list loads, and row 2 orders by price from high to low, which puts 纯牛奶 first.
        ListView sort = (ListView) field(search, "filterView");
        Ui.waitFor("the sort fields", () -> sort.getAdapter() != null && sort.getAdapter().getCount() == 5);
        sort.performItemClick(null, 2, 0);
        Ui.waitFor("价格从高到低", () -> list.getAdapter().getCount() == 2 && name(list, 0).equals("纯牛奶"));

        search.findViewById(R.id.tg_goods_choose).performClick();
        ChoosePriceActivity price = Ui.next(search, ChoosePriceActivity.class);
        type(price, R.id.et_price_start, "20");
        type(price, R.id.et_price_end, "50");
        price.findViewById(R.id.btn_price_ok).performClick();
        // Robolectric does not pass a finished activity's result back to its caller, so the price
        // screen's result code and intent are forwarded by hand, as the category screen's are
        // below.
        shadowOf(search).receiveResult(new Intent(search, ChoosePriceActivity.class),
                shadowOf(price).getResultCode(), shadowOf(price).getResultIntent());
        // A range of 20 to 50 leaves only 黄油曲奇, goods 101, which the row click then opens.
        Ui.waitFor("20–50元", () -> list.getAdapter().getCount() == 1 && name(list, 0).equals("黄油曲奇"));
        list.performItemClick(null, 0, 0);
        assertEquals("101", Ui.next(search, GoodsDetailActivity.class).getIntent().getStringExtra("goodsId"));

        // The categories come from jibaobao.db, so the asset is first copied into the app's
        // database directory, replacing any earlier copy.
        try (InputStream in = search.getAssets().open("jibaobao.db")) {
            java.io.File db = search.getDatabasePath("jibaobao.db");
            db.getParentFile().mkdirs();
            java.nio.file.Files.copy(in, db.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        search.findViewById(R.id.iv_goods_sort).performClick();
        CategoryActivity cate = Ui.next(search, CategoryActivity.class);
        ListView cates = (ListView) cate.findViewById(R.id.lv_category_list);
        Ui.waitFor("the categories", () -> cates.getAdapter() != null);
        // The first category row holds a nested list lv_shaixuan2, built here through the adapter;
        // clicking its first child picks 零食, as in the CategoryDaoTest data, and puts that name
        // into the search box.
        ListView children = (ListView) cates.getAdapter().getView(0, null, cates).findViewById(R.id.lv_shaixuan2);
        children.getAdapter().getView(0, null, children).performClick();
        shadowOf(search).receiveResult(new Intent(search, CategoryActivity.class),
                shadowOf(cate).getResultCode(), shadowOf(cate).getResultIntent());
        assertEquals("零食", text(search, R.id.et_home_page_search_input));
        Ui.waitFor("the 零食 goods", () -> list.getAdapter().getCount() == 1 && name(list, 0).equals("黄油曲奇"));
    }

    private static String name(ListView list, int i) {
        return ((com.beltalin.jibaobao.entity.Goods.data) list.getAdapter().getItem(i)).goods_name;
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField sees only fields declared on the object's own class, not inherited
        // ones, and throws NoSuchFieldException when the name is absent.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static void call(Object o, String method) {
        try {
            // Looks up a no-argument method declared on the runtime class itself; any lookup or
            // invocation failure, including an exception thrown inside the method, becomes an
            // AssertionError that keeps the cause.
            Method m = o.getClass().getDeclaredMethod(method);
            m.setAccessible(true);
            m.invoke(o);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aGoodsDetailCollectsAfterLoginAndItsOrderIsPaidFromTheBalances() {
        // Seeds old order 70, which has no order_id, with a 5-star 很香 comment on goods 101 so the
        // detail shows one review. Also adds an address for user 1 and sets stock 0 on spec 1011,
        // so only one spec row is offered.
        JsonObject c = new JsonObject();
        c.addProperty("xingji", "5");
        c.addProperty("content", "很香");
        JsonObject line = new JsonObject();
        line.addProperty("goods_id", "101");
        line.add("comment", c);
        JsonObject old = new JsonObject();
        old.addProperty("userId", "1");
        old.add("goods", new com.google.gson.JsonArray());
        old.getAsJsonArray("goods").add(line);
        server.state().orders.put("70", old);
        JsonObject a = new JsonObject();
        for (String[] kv : new String[][]{{"addrId", "5"}, {"consignee", "张三"}, {"phoneMob", "13800000000"}, {"address", "建国路1号"}, {"state", "0"}}) {
            a.addProperty(kv[0], kv[1]);
        }
        server.state().addresses.computeIfAbsent("1", k -> new java.util.ArrayList<>()).add(a);
        server.state().specs.get("1011").addProperty("stock", "0");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        intent.putExtra("goodsId", "101");
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        Ui.waitForText(detail, "很香");
        assertTrue(Ui.shows(detail, "黄油曲奇"));
        assertTrue(Ui.shows(detail, "查看全部1人评价"));
        // Before login the collect click opens Login_activity; after login() the same click stores
        // favourite 101 for user 1.
        detail.findViewById(R.id.layout_goodsdetail_collect).performClick();
        Ui.next(detail, com.beltalin.jibaobao.main.Login_activity.class);
        login();
        detail.findViewById(R.id.layout_goodsdetail_collect).performClick();
        Ui.waitFor("the collect", () -> server.state().favourites.containsKey("1"));
        assertEquals("101", server.state().favourites.get("1").get(0).get("item_id").getAsString());

        detail.findViewById(R.id.btn_goods_detail_buy).performClick();
        WriteGoodsOrderActivity order = Ui.next(detail, WriteGoodsOrderActivity.class);
        Ui.waitForText(order, "收货人：张三");
        Ui.waitForText(order, "500g"); // listed after the sold-out 250g
        // ck_shouyi becomes enabled once the balances have loaded, and checking both boxes after
        // that pays from the balances.
        Ui.waitFor("the balances", () -> ((CheckBox) order.findViewById(R.id.ck_shouyi)).isEnabled());
        ViewGroup specs = (ViewGroup) order.findViewById(R.id.ll_spec_and_count);
        assertEquals(1, specs.getChildCount());
        // One plus click gives the quantity that every new order carries below, {"1012":1}.
        specs.getChildAt(0).findViewById(R.id.iv_item_spec_jia).performClick();
        ((CheckBox) order.findViewById(R.id.ck_shouyi)).setChecked(true);
        ((CheckBox) order.findViewById(R.id.ck_chongzhi)).setChecked(true);
        submit(order);
        // A second submit click after the password check creates another order, so the server ends
        // with three: the seeded 70 and two new ones.
        order.findViewById(R.id.bt_awol_sure).performClick();
        Ui.waitFor("the second order", () -> server.state().orders.size() == 3);
        Ui.waitFor("its pay password", () -> shadowOf(order).peekNextStartedActivity() != null);
        Ui.next(order, ActivityCheckPayPsd.class);
        for (JsonObject o : server.state().orders.values()) {
            // Only the new orders have an order_id; seeded order 70 has none and is skipped.
            if (o.has("order_id")) {
                assertEquals("[{\"1012\":1}]", quantities(o));
            }
        }
        WebView web = (WebView) order.findViewById(R.id.goods_web);
        // Robolectric's WebView loads no page, so onPageStarted is fired by hand on its client
        // with the last loaded URL.
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        pay(order, R.id.goods_web, "handlePayResult");
        // Index 1 is the second order in the map's iteration order, and its status reads "10"
        // after handlePayResult.
        assertEquals("10", server.state().orders.values().toArray(new JsonObject[0])[1].get("status").getAsString());
        Ui.next(order, com.beltalin.jibaobao.main.BuyGoodsSuccessActivity.class);
    }

    private static String quantities(JsonObject o) {
        // Rebuilds each goods line as a one-entry object from specId to integer quantity, so one
        // line of spec 1012 with quantity 1 gives the string [{"1012":1}].
        com.google.gson.JsonArray l = new com.google.gson.JsonArray();
        for (com.google.gson.JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject q = new JsonObject();
            q.addProperty(e.getAsJsonObject().get("specId").getAsString(), e.getAsJsonObject().get("quantity").getAsInt());
            l.add(q);
        }
        return l.toString();
    }

    @Test
    public void aGoodsOrderTakesThePhoneJustBoundOnItsScreen() {
        // User 1's phoneMob is emptied, so the order must take the phone that the
        // YanzhengPhoneActivity screen hands back and send it as the order's cellphone.
        server.state().users.get("1").phoneMob = "";
        JsonObject a = new JsonObject();
        for (String[] kv : new String[][]{{"addrId", "5"}, {"consignee", "张三"}, {"phoneMob", "13800000000"}, {"address", "建国路1号"}, {"state", "0"}}) {
            a.addProperty(kv[0], kv[1]);
        }
        server.state().addresses.computeIfAbsent("1", k -> new java.util.ArrayList<>()).add(a);
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        intent.putExtra("goodsId", "101");
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        Ui.waitForText(detail, "黄油曲奇");
        detail.findViewById(R.id.btn_goods_detail_buy).performClick();
        WriteGoodsOrderActivity order = Ui.next(detail, WriteGoodsOrderActivity.class);
        Ui.waitForText(order, "收货人：张三");
        // Waits for the private phone field and the spec rows to be filled before choosing a
        // quantity.
        Ui.waitFor("the user's phone", () -> Ui.field(order, "phone") != null);
        ViewGroup specs = (ViewGroup) order.findViewById(R.id.ll_spec_and_count);
        Ui.waitFor("the specs", () -> specs.getChildCount() > 0);
        specs.getChildAt(0).findViewById(R.id.iv_item_spec_jia).performClick();
        order.findViewById(R.id.rl_write_goods_bind_mob).performClick();
        Ui.next(order, com.beltalin.jibaobao.main.YanzhengPhoneActivity.class);
        // the bind screen hands back the phone it bound (result 4)
        shadowOf(order).receiveResult(new Intent(order, com.beltalin.jibaobao.main.YanzhengPhoneActivity.class),
                4, new Intent().putExtra("phone", "13900000001"));
        order.findViewById(R.id.bt_awol_sure).performClick();
        Ui.waitFor("the order", () -> !server.state().orders.isEmpty());
        assertEquals("13900000001", server.state().orders.values().iterator().next().get("cellphone").getAsString());
    }

    @Test
    public void theScratchCardOfAPaidOrderEarnsADrawWhenShared() {
        // Seeds order 71 for user 1 with status "10" and no goods; the card opens with status "0"
        // and orderId 71, and it loads guajiangSelect for that user and order.
        JsonObject o = new JsonObject();
        o.addProperty("order_id", "71");
        o.addProperty("userId", "1");
        o.addProperty("status", "10");
        o.add("goods", new com.google.gson.JsonArray());
        server.state().orders.put("71", o);
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.beltalin.jibaobao.main.ChouJiangActivity.class);
        intent.putExtra("status", "0");
        intent.putExtra("orderId", "71");
        Activity card = Robolectric.buildActivity(com.beltalin.jibaobao.main.ChouJiangActivity.class, intent).setup().get();
        WebView web = (WebView) card.findViewById(R.id.web_choujiang01);
        assertEquals("http://app.shop.example/Jbbs/guajiangSelect?userId=1&orderId=71", shadowOf(web).getLastLoadedUrl());
        // Calls handleShare directly on the MyJsInterface bridge with a weixinhaoyou share. The
        // card then loads an /api/guajiang? URL, and order 71 gains guajiang "1", which is read
        // from o because o is the object put into the server state.
        Object bridge = shadowOf(web).getJavascriptInterface("MyJsInterface");
        try {
            bridge.getClass().getMethod("handleShare", String.class).invoke(bridge, "{\"shareType\":\"weixinhaoyou\",\"shareUrl\":\"http://x/\",\"shareImg\":\"\",\"shareMsg\":\"刮奖\",\"shareTitle\":\"刮奖\"}");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        Ui.waitFor("the draw", () -> shadowOf(web).getLastLoadedUrl().contains("/api/guajiang?"));
        assertEquals("1", o.get("guajiang").getAsString());
    }

    /** Submits the order, types the pay password, and hands the result back to the order screen. */
    private void submit(Activity order) {
        order.findViewById(R.id.bt_awol_sure).performClick();
        // Waits until the submit click has started an activity before taking the password screen.
        Ui.waitFor("the pay password", () -> shadowOf(order).peekNextStartedActivity() != null);
        ActivityCheckPayPsd psd = Ui.next(order, ActivityCheckPayPsd.class);
        // "123456".split("") gives the six one-digit strings, and each is clicked on the first
        // Button labelled with it in the password screen's view tree.
        for (String k : "123456".split("")) {
            click(psd.getWindow().getDecorView(), k);
        }
        psd.findViewById(R.id.bt_commit_ck).performClick();
        // Once the password screen is finishing, its result code and intent are forwarded to the
        // order screen.
        Ui.waitFor("the check", psd::isFinishing);
        shadowOf(order).receiveResult(new Intent(order, ActivityCheckPayPsd.class),
                shadowOf(psd).getResultCode(), shadowOf(psd).getResultIntent());
    }

    /** Does what the pay page's script does: loads the page the WebView was given and calls the bridge. */
    private static void pay(Activity screen, String bridgeMethod) {
        // Voucher orders use the WebView with id web, while goods orders pass goods_web.
        pay(screen, R.id.web, bridgeMethod);
    }

    private static void pay(Activity screen, int webId, String bridgeMethod) {
        WebView web = (WebView) screen.findViewById(webId);
        Ui.waitFor("the pay page", () -> shadowOf(web).getLastLoadedUrl() != null);
        // Fetches the pay page's URL over the network and keeps the text inside <pre id="result">,
        // with (?s) letting .* span lines; &lt; is unescaped before &amp;, so an escaped
        // "&amp;lt;" stays "&lt;".
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            String json = html.replaceAll("(?s).*<pre id=\"result\">(.*?)</pre>.*", "$1")
                    .replace("&lt;", "<").replace("&amp;", "&");
            // Parsing only checks that the text is JSON; a parse error or a missing bridge method
            // becomes an AssertionError.
            JsonParser.parseString(json);
            Object bridge = shadowOf(web).getJavascriptInterface("dajikePay");
            Method m = bridge.getClass().getDeclaredMethod(bridgeMethod, String.class);
            m.setAccessible(true);
            m.invoke(bridge, json);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Idling the main looper runs whatever the bridge posted to the UI thread before the
        // caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static boolean click(View v, String label) {
        // Searches depth-first, clicks only the first Button whose text matches, stops there, and
        // returns false when no Button matches.
        if (v instanceof Button && label.equals(((Button) v).getText().toString())) {
            v.performClick();
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (click(((ViewGroup) v).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }
}
