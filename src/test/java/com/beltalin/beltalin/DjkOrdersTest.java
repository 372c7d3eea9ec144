/*
 * Drives the order screens under Robolectric against a per-test server rule whose in-memory state
 * the tests seed and then inspect. Each test places orders through the same createOrder call that
 * checkout uses and moves them between states by writing their status into server state. It then
 * opens the order screen from a user-centre entry and works the tabs, list rows, detail screens,
 * confirm dialogs and pay-password inputs. Afterwards it checks both the views and the server
 * state. The helpers find tab fragments by the pager's fragment tag, render rows through the
 * adapter, search view trees by text and replay finger gestures. browse plays the web page's part
 * for a WebView and calls its JavaScript bridge from a separate thread.
 */
package com.beltalin.beltalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.beltalin.beltalin.fragment.Fragment_order_base;
import com.beltalin.beltalin.main.ActivityWelcome;
import com.beltalin.beltalin.main.CheckReceivePsd;
import com.beltalin.beltalin.main.DJKGoodsDetailActivity;
import com.beltalin.beltalin.main.DJKOrderActivity;
import com.beltalin.beltalin.main.LookWuLiu;
import com.beltalin.beltalin.main.MainActivity;
import com.beltalin.beltalin.main.OrderDetails;
import com.beltalin.beltalin.main.OrderDetailsDaiJinJuan;
import com.beltalin.beltalin.main.OrderSaid;
import com.beltalin.beltalin.main.PayPlatformActivity;
import com.beltalin.beltalin.main.XiaJia;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.stub.server.ServerRule;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** My orders: from the user centre's order entries to the list, the detail and each action. */
@RunWith(RobolectricTestRunner.class)
public class DjkOrdersTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own rule, and
     * the orders, addresses and balances it writes do not leak into other tests.
     */
    @Rule
    public ServerRule server = new ServerRule();

    // ---- helpers ----

    /** Places an order for the demo user the way checkout does (MyOrders.createOrder); answers its id. */
    private String order(String goodsId, String specId) {
        // createParams needs a Context, and the application context is available without any
        // activity running.
        Context c = RuntimeEnvironment.getApplication();
        // The address is seeded only once per test, so order() can be called many times and every
        // order refers to the same address id "a1", which must match the addressId parameter
        // below.
        if (!server.state().addresses.containsKey("1")) {
            JsonObject a = new JsonObject();
            for (String[] kv : new String[][]{{"addrId", "a1"}, {"state", "0"}, {"regionName", "北京市 朝阳区"},
                    {"address", "建国路1号"}, {"consignee", "张三"}, {"phoneMob", "13800000000"}}) {
                a.addProperty(kv[0], kv[1]);
            }
            // List.of gives an immutable list, so it is copied into an ArrayList that the server
            // and later tests can add to or remove from.
            server.state().addresses.put("1", new ArrayList<>(java.util.List.of(a)));
        }
        Map<String, String> p = new HashMap<>();
        p.put("goodsId", goodsId);
        p.put("userId", "1");
        p.put("addressId", "a1");
        // The list parameter is a one-element JSON array mapping the spec id to "1"; for specId
        // 1011 it reads [{"1011":"1"}].
        p.put("list", "[{\"" + specId + "\":\"1\"}]");
        // The call returns the response body as a String, so the order exists on the server before
        // this method returns and the test can change its status at once.
        String r = ConstructeParamsAndSendHttp.postJsonData("http://app.shop.example/api/call",
                ConstructeParamsAndSendHttp.createParams("MyOrders.createOrder", p, false, c));
        // Takes orderId from the first element of data.order; a response without these members
        // throws here and fails the test at its setup step.
        return JsonParser.parseString(r).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("order")
                .get(0).getAsJsonObject().get("orderId").getAsString();
    }

    private void setStatus(String orderId, String status) {
        // Only the server's stored JSON changes; the app sees the new status only when it next
        // requests the list, which is why the tests pull down or reopen screens after calling
        // this.
        server.state().orders.get(orderId).addProperty("status", status);
    }

    private String status(String orderId) {
        JsonObject o = server.state().orders.get(orderId);
        // A null answer means the server no longer holds the order, which is how the delete tests
        // recognise a completed delete.
        return o == null ? null : o.get("status").getAsString();
    }

    /** Starts the app logged in, opens the user centre and clicks the order entry; answers the order screen. */
    private DJKOrderActivity orders(int entry) {
        // The login and the "flag" preference are written before ActivityWelcome is built, so the
        // welcome screen reads them during setup.
        Ui.loggedIn("1");
        RuntimeEnvironment.getApplication().getSharedPreferences("flag", 0).edit().putBoolean("flag", false).commit();
        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        // The welcome screen starts the main screen on its own, so the test polls for the started
        // intent before Ui.next takes it.
        Ui.waitFor("the main screen", () -> shadowOf(welcome).peekNextStartedActivity() != null);
        MainActivity main = Ui.next(welcome, MainActivity.class);
        main.findViewById(R.id.rb_user_center).performClick();
        // The entry views exist only once the user-centre content has been inflated; clicking
        // earlier would fail with a null view.
        Ui.waitFor("the user centre", () -> main.findViewById(entry) != null);
        main.findViewById(entry).performClick();
        return Ui.next(main, DJKOrderActivity.class);
    }

    private Fragment_order_base tab(DJKOrderActivity a, int index) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so this
        // returns null until the pager has created that page.
        return (Fragment_order_base) a.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp + ":" + index);
    }

    /** Waits until the tab lists n orders. */
    private Fragment_order_base listed(DJKOrderActivity a, int index, int n) {
        // The null check comes first because the page may not exist yet; the count must match
        // exactly, so waiting for 10 rows keeps failing once the adapter already holds 11.
        Ui.waitFor("tab " + index + " listing " + n, () -> tab(a, index) != null && tab(a, index).getAdapter().getCount() == n);
        return tab(a, index);
    }

    /** The list row the adapter shows for an order. */
    private View row(Fragment_order_base f, int position) {
        // Passing a null convertView makes the adapter build a fresh row from its current data.
        // Clicks on that row reach only the listeners the adapter sets on the row's own views, not
        // the ListView's item-click listener.
        return f.getAdapter().getView(position, null, (ListView) f.getView().findViewById(R.id.lv_order));
    }

    private static void clickText(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view \"" + text + "\"", v);
        v.performClick();
    }

    private static View find(View v, String text) {
        // The match is on trimmed text, so padded labels such as keypad digits with spaces still
        // match; the root itself is checked first.
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            // The search is depth-first in child order, so with duplicate labels the first one in
            // layout order wins.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static void confirmDialog() {
        // Only the most recent alert dialog is taken, so the call must come straight after the
        // click that shows the dialog.
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no confirm dialog", d);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Types the pay password on the overlay that WindowManagerUtil shows and presses its button. */
    private static View overlay(Activity a) {
        ShadowWindowManagerImpl wm = Shadow.extract(a.getSystemService(Context.WINDOW_SERVICE));
        View overlay = null;
        // Every window view is scanned and the last one holding the keypad is kept, so an overlay
        // shown again wins over an earlier one; the result is null when none is shown.
        for (View v : wm.getViews()) {
            if (v.findViewById(R.id.keypad_check_psd) != null) {
                overlay = v;
            }
        }
        return overlay;
    }

    private static void payPassword(Activity a, String pw) {
        View overlay = overlay(a);
        assertNotNull("no pay password overlay", overlay);
        // Each character presses the key whose text equals that digit, searched only inside the
        // keypad, so digits shown elsewhere on the overlay cannot be pressed by mistake.
        for (char ch : pw.toCharArray()) {
            clickText(overlay.findViewById(R.id.keypad_check_psd), String.valueOf(ch));
        }
        overlay.findViewById(R.id.bt_check_psw_pay).performClick();
    }

    /** Acts as the browser for a WebView: fetches the page it was told to load and hands its result to dajikePay, from a thread of its own. */
    private static String browse(WebView web) throws Exception {
        // The test cannot act until the app has called loadUrl, which happens after the pay click
        // handler runs.
        Ui.waitFor("a page", () -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        // Calls the client's onPageStarted by hand, as a real WebView would when loading begins,
        // before any result is delivered.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        // Ui.payResult turns the loaded URL into the JSON that the page would pass back; the same
        // string is returned so callers can read fields from it, such as the prepay id.
        String json = Ui.payResult(url);
        Object bridge = shadowOf(web).getJavascriptInterface("dajikePay");
        // The method is looked up on the runtime class of the registered bridge object and made
        // accessible, so it works even when that class is not public.
        Method m = bridge.getClass().getDeclaredMethod("payResult", String.class);
        m.setAccessible(true);
        // 网页的回调在 WebView 自己的线程上。
        Throwable[] failed = new Throwable[1];
        Thread bridgeThread = new Thread(() -> {
            try {
                m.invoke(bridge, json);
            } catch (Throwable e) {
                failed[0] = e;
            }
        });
        bridgeThread.start();
        // Joining makes the test continue only after payResult has returned, so the waits that
        // follow see its effects and not a race.
        bridgeThread.join();
        if (failed[0] != null) {
            throw new AssertionError("dajikePay.payResult failed on the page's thread", failed[0]);
        }
        return json;
    }

    // ---- jobs ----

    /** Job 1: the five tabs list the orders of their state; tab buttons and swipes in step; pull down reloads. */
    @Test
    public void theTabsListTheOrdersOfTheirStateAndStayInStepWithTheButtons() {
        // The four orders cover four states: the default new state, "10", "30" and "40". Each of
        // tabs 1 to 4 should list exactly one of them, and tab 0 should list all four.
        String unpaid = order("101", "1011");
        String paid = order("102", "1021");
        setStatus(paid, "10");
        String shipped = order("201", "2011");
        setStatus(shipped, "30");
        String received = order("101", "1012");
        setStatus(received, "40");
        DJKOrderActivity a = orders(R.id.ll_daifahuo);
        ViewPager pager = (ViewPager) a.findViewById(R.id.vp);
        RadioGroup tabs = (RadioGroup) a.findViewById(R.id.rg_title);
        // The "to ship" entry (ll_daifahuo) must open the pager on page 2 with rb2 checked.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(R.id.rb2, tabs.getCheckedRadioButtonId());
        assertEquals("纯牛奶", Ui.text(row(listed(a, 2, 1), 0), R.id.tv_item_name));
        assertEquals("待支付", Ui.text(row(listed(a, 1, 1), 0), R.id.tv_item_nopay));
        assertEquals("已发货", Ui.text(row(listed(a, 3, 1), 0), R.id.tv_item_nopay));
        assertEquals("待评价", Ui.text(row(listed(a, 4, 1), 0), R.id.tv_item_nopay));
        // Tab 0 has to show all four orders; this also makes sure that page exists before the tab
        // switching below.
        listed(a, 0, 4);
        // Both directions are checked: clicking a radio button moves the pager, and moving the
        // pager checks the matching radio button.
        a.findViewById(R.id.rb4).performClick();
        Ui.waitFor("page 4", () -> pager.getCurrentItem() == 4);
        pager.setCurrentItem(1);
        Ui.waitFor("rb1 checked", () -> tabs.getCheckedRadioButtonId() == R.id.rb1);
        // 全部：第一页 10 单，列表到底后上拉再载第二页。
        for (int i = 0; i < 7; i++) {
            order("101", "1011");
        }
        pager.setCurrentItem(0);
        Fragment_order_base all = tab(a, 0);
        // The pull-down reloads tab 0 from the server; only 10 of the 11 orders come back on the
        // first page.
        pullDown(all.getView().findViewById(R.id.pull_order_list));
        listed(a, 0, 10);
        ListView list = (ListView) all.getView().findViewById(R.id.lv_order);
        // Selecting row 9 and then placing it so that its bottom meets the list's bottom puts the
        // list at its true end, which the pull-up gesture needs before it loads more.
        list.setSelection(9);
        Ui.waitFor("the last row", () -> list.getLastVisiblePosition() == 9);
        list.setSelectionFromTop(9, list.getHeight() - list.getChildAt(list.getChildCount() - 1).getHeight());
        Ui.waitFor("the list's end", () -> list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight());
        // A drag from 5 px above the bottom up to y = 5 is a pull-up; it fetches page two and
        // brings the count to 11.
        pull(all.getView().findViewById(R.id.pull_order_list), list.getHeight() - 5, 5);
        listed(a, 0, 11);
        pager.setCurrentItem(1);
        // 商家取消了这张未付款的单：下拉刷新后“待付款”里就没有了。
        setStatus(unpaid, "0");
        pullDown(tab(a, 1).getView().findViewById(R.id.pull_order_list));
        listed(a, 1, 0);
        assertEquals("0", status(unpaid));
    }

    private static void pullDown(View pull) {
        // Drags from y = 10 down to y = 400; with 12 moves, the first lands at 10 + 390·1/12 = 42
        // (integer division) and the last at exactly 400.
        pull(pull, 10, 400);
    }

    /** A finger drawn over the view from y0 to y1 and lifted. */
    private static void pull(View pull, int y0, int y1) {
        // All events share one timestamp, so the gesture is read only by its distance and not by
        // its speed.
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y0, 0));
        for (int i = 1; i <= 12; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y0 + (y1 - y0) * i / 12, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y1, 0));
    }

    /** Job 2: a goods order row opens OrderDetails, a voucher order row OrderDetailsDaiJinJuan, each from MyOrders.detail. */
    @Test
    public void aRowOpensTheOrdersDetail() {
        // The goods order is created first, so the list, which puts the later order at position 0,
        // shows it at position 1 and the voucher order at position 0.
        String goods = order("101", "1011");
        String voucher = order("901", "9011");
        setStatus(voucher, "10");
        DJKOrderActivity a = orders(R.id.rl_dingdan);
        Fragment_order_base all = listed(a, 0, 2);
        row(all, 1).performClick();
        OrderDetails d = Ui.next(a, OrderDetails.class);
        Ui.waitForText(d, "待支付");
        assertTrue(Ui.shows(d, "收货人：张"));
        assertTrue(Ui.shows(d, "黄油曲奇"));
        // The order number comes from server state, proving that the detail screen shows the
        // server's own order_sn and not a number made up on the device.
        assertTrue(Ui.shows(d, server.state().orders.get(goods).get("order_sn").getAsString()));
        row(all, 0).performClick();
        OrderDetailsDaiJinJuan v = Ui.next(a, OrderDetailsDaiJinJuan.class);
        String code = server.state().orders.get(voucher).getAsJsonArray("goods").get(0).getAsJsonObject().get("code").getAsString();
        Ui.waitForText(v, code);
        // New orders start with status "11", and opening the details does not change it.
        assertEquals("11", status(goods));
    }

    /** Job 3: cancelling an unpaid order after the confirm dialog, from the list and from the detail. */
    @Test
    public void anUnpaidOrderIsCancelledFromTheListAndFromTheDetail() {
        String fromList = order("101", "1011");
        String fromDetail = order("102", "1021");
        DJKOrderActivity a = orders(R.id.ll_daifukuan);
        Fragment_order_base unpaid = listed(a, 1, 2);
        // On an unpaid row, tv_cancels is the cancel button; row 1 is the order created first.
        row(unpaid, 1).findViewById(R.id.tv_cancels).performClick();
        confirmDialog();
        // Cancelling changes the row in place: it stays in the list and its state label switches,
        // while the server records status "0".
        Ui.waitFor("cancelled", () -> "0".equals(status(fromList)) && "取消订单".equals(Ui.text(row(unpaid, 1), R.id.tv_item_nopay)));
        row(unpaid, 0).performClick();
        OrderDetails d = Ui.next(a, OrderDetails.class);
        Ui.waitForText(d, "待支付");
        d.findViewById(R.id.tv_cancels).performClick();
        confirmDialog();
        Ui.waitFor("cancelled", () -> "0".equals(status(fromDetail)));
    }

    /** Job 4: a cancelled or finished order is deleted from the list and from the detail. */
    @Test
    public void aCancelledOrFinishedOrderIsDeletedFromTheListAndFromTheDetail() {
        String cancelled = order("101", "1011");
        setStatus(cancelled, "0");
        String finished = order("102", "1021");
        setStatus(finished, "40");
        DJKOrderActivity a = orders(R.id.rl_dingdan);
        Fragment_order_base all = listed(a, 0, 2);
        // The same view ids change meaning by state: on a cancelled row, tv_wuliu is the delete
        // button.
        row(all, 1).findViewById(R.id.tv_wuliu).performClick();
        confirmDialog();
        Ui.waitFor("deleted", () -> status(cancelled) == null);
        // The row leaves the list only after the server has removed the order, so the count falls
        // from 2 to 1.
        listed(a, 0, 1);
        row(all, 0).performClick();
        OrderDetails d = Ui.next(a, OrderDetails.class);
        Ui.waitForText(d, "交易完成");
        // On the detail screen of a finished order, tv_pay deletes it; after the delete the server
        // no longer has the order and the screen closes itself.
        d.findViewById(R.id.tv_pay).performClick();
        confirmDialog();
        Ui.waitFor("deleted and closed", () -> status(finished) == null && d.isFinishing());
    }

    /** Job 4: a delete the server refuses leaves the row; the next delete, run after it, takes only its own row. */
    @Test
    public void aDeleteTheServerRefusesKeepsTheRow() {
        String refused = order("101", "1011");
        setStatus(refused, "0");
        String finished = order("102", "1021");
        setStatus(finished, "40");
        DJKOrderActivity a = orders(R.id.rl_dingdan);
        Fragment_order_base all = listed(a, 0, 2);
        // The status changes only after the list has loaded, so the row still shows its cancelled
        // state and offers delete while the server now refuses it.
        setStatus(refused, "30");
        // Rows are matched by their label text rather than by view id, so the test clicks
        // whichever view reads "删除订单".
        clickText(row(all, 1), "删除订单");
        confirmDialog();
        clickText(row(all, 0), "删除订单");
        confirmDialog();
        // The second delete is fired before the first one's reply is handled; waiting for its
        // success toast and then finding one row left shows that only the finished order's row was
        // taken.
        Ui.waitFor("the second delete", () -> "删除成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(1, all.getAdapter().getCount());
        assertEquals("30", status(refused));
    }

    /** Job 5: 付款 on an unpaid row opens the pay page as checkout does; WeChat pay leaves it unpaid. */
    @Test
    public void payingFromTheListOpensThePayPage() throws Exception {
        String id = order("101", "1011");
        DJKOrderActivity a = orders(R.id.ll_daifukuan);
        // On an unpaid goods row, tv_wuliu is the pay button; it opens PayPlatformActivity with
        // the amount that checkout would show, 30 here.
        row(listed(a, 1, 1), 0).findViewById(R.id.tv_wuliu).performClick();
        PayPlatformActivity pay = Ui.next(a, PayPlatformActivity.class);
        assertEquals("30", Ui.text(pay.getWindow().getDecorView(), R.id.tv_pay_money));
        pay.findViewById(R.id.bt_pay).performClick();
        String json = browse((WebView) pay.findViewById(R.id.wv_platform));
        String prepay = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("data").get("prepayid").getAsString();
        // Polls until markPaid returns true for the prepay id from the page's result; the order
        // stays "11" because no payment notice reaches the server in this path.
        Ui.waitFor("the WeChat request", () -> WXAPIFactory.markPaid(prepay));
        assertEquals("11", status(id));
    }

    /** Job 6: 兑换 on a points order asks the pay password (a wrong one is refused), then the pay page pays it with points. */
    @Test
    public void aPointsOrderIsRedeemedWithThePayPassword() throws Exception {
        String id = order("301", "3011");
        DJKOrderActivity a = orders(R.id.ll_daifukuan);
        Fragment_order_base unpaid = listed(a, 1, 1);
        // For a points order, the same button shows a pay-password overlay over the order screen
        // instead of opening a new activity.
        row(unpaid, 0).findViewById(R.id.tv_wuliu).performClick();
        payPassword(a, "654321");
        // The refusal message appears inside the overlay itself, so the second password is typed
        // into the same overlay.
        Ui.waitFor("refused", () -> find(overlay(a), "密码错误，请重新输入") != null);
        payPassword(a, "123456");
        // Redeeming loads its pay page in a WebView that the list fragment holds, not in a
        // separate activity, so browse works on that view.
        browse(unpaid.getPayWebView());
        Ui.waitFor("paid", () -> "10".equals(status(id)));
        assertEquals(200, server.state().balances("1").jifen);
        // The row is rendered again from the adapter, so the label shows the refreshed "10" state.
        assertEquals("待发货", Ui.text(row(unpaid, 0), R.id.tv_item_nopay));
    }

    /** Job 7: confirming receipt of a shipped order with the pay password; a wrong one is refused. */
    @Test
    public void aShippedOrderIsReceivedWithThePayPassword() {
        String id = order("101", "1011");
        setStatus(id, "30");
        DJKOrderActivity a = orders(R.id.ll_daishouhuo);
        Fragment_order_base shipped = listed(a, 3, 1);
        receive(a, shipped, "111111");
        // With a wrong password the server keeps the order at "30" and the row still reads as
        // shipped.
        Ui.waitFor("refused", () -> "30".equals(status(id)) && "已发货".equals(Ui.text(row(shipped, 0), R.id.tv_item_nopay)));
        receive(a, shipped, "123456");
        Ui.waitFor("received", () -> "40".equals(status(id)) && "待评价".equals(Ui.text(row(shipped, 0), R.id.tv_item_nopay)));
    }

    private void receive(DJKOrderActivity a, Fragment_order_base f, String pw) {
        row(f, 0).findViewById(R.id.tv_wuliu).performClick();
        // Robolectric records the started intent but does not run it, so the password screen is
        // built by hand from that same intent.
        Intent asked = shadowOf(a).getNextStartedActivity();
        CheckReceivePsd psd = Robolectric.buildActivity(CheckReceivePsd.class, asked).setup().get();
        View input = psd.findViewById(R.id.layout_inputpay_password);
        long t = SystemClock.uptimeMillis();
        // A touch on the input layout comes before typing; the digit keys are then found by their
        // text anywhere in the window.
        input.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        for (char ch : pw.toCharArray()) {
            clickText(psd.getWindow().getDecorView(), String.valueOf(ch));
        }
        psd.findViewById(R.id.bt_ok).performClick();
        // Hands the password screen's result intent back to the order screen as its activity
        // result, which is how the order screen learns to send the receive request.
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, shadowOf(psd).getResultIntent());
    }

    /** Job 8: 查看物流 opens the courier page for the order's courier and number, from the list and from the detail. */
    @Test
    public void theParcelIsTrackedWithTheCourierAndNumber() {
        String id = order("101", "1011");
        setStatus(id, "30");
        // invoice_no holds "courier|number"; the courier page URL is built from the two halves as
        // type=shunfeng and postid=SF1234567.
        server.state().orders.get(id).addProperty("invoice_no", "shunfeng|SF1234567");
        DJKOrderActivity a = orders(R.id.ll_daishouhuo);
        Fragment_order_base shipped = listed(a, 3, 1);
        row(shipped, 0).findViewById(R.id.tv_cancels).performClick();
        LookWuLiu w = Ui.next(a, LookWuLiu.class);
        String url = "http://m.kuaidi100.com/index_all.html?type=shunfeng&postid=SF1234567";
        assertEquals(url, shadowOf((WebView) w.findViewById(R.id.WebView)).getLastLoadedUrl());
        row(shipped, 0).performClick();
        OrderDetails d = Ui.next(a, OrderDetails.class);
        Ui.waitForText(d, "已发货");
        d.findViewById(R.id.tv_cancels).performClick();
        LookWuLiu w2 = Ui.next(d, LookWuLiu.class);
        assertEquals(url, shadowOf((WebView) w2.findViewById(R.id.WebView)).getLastLoadedUrl());
        // An invoice number without the "|" separator cannot be split into courier and number, so
        // the courier page shows a toast instead of loading anything.
        Robolectric.buildActivity(LookWuLiu.class, new Intent(d, LookWuLiu.class).putExtra("invoice_no", "SF1234567")).setup();
        assertEquals("无法获取物流信息", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** Job 8: scrolled to the end of 全部, a shipped order's row offers 查看物流 and 确认收货, also in a row first used for one that awaits shipment. */
    @Test
    public void shippedRowsScrolledIntoViewOfferTrackingAndReceipt() {
        for (int i = 0; i < 10; i++) {
            // The first two orders get "30" and the rest "20"; since later orders come first, the
            // two shipped ones end up at positions 8 and 9, at the bottom of the list.
            setStatus(order("101", "1011"), i < 2 ? "30" : "20");
        }
        DJKOrderActivity a = orders(R.id.rl_dingdan);
        ListView list = (ListView) listed(a, 0, 10).getView().findViewById(R.id.lv_order);
        Ui.waitFor("the rows", () -> list.getChildCount() > 0);
        // Scrolls in 50 px steps until row 9 is visible, giving up after 100 steps; the scroll
        // makes the list reuse row views built for orders awaiting shipment.
        for (int i = 0; i < 100 && list.getLastVisiblePosition() < 9; i++) {
            list.scrollListBy(50);
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals("已发货", Ui.text(last, R.id.tv_item_nopay));
        // On a reused row, both buttons a shipped order needs must be visible again, even though
        // the earlier row state may have hidden them.
        assertEquals(View.VISIBLE, last.findViewById(R.id.tv_cancels).getVisibility());
        assertEquals(View.VISIBLE, last.findViewById(R.id.tv_wuliu).getVisibility());
    }

    /** Job 9: 评价 a received item with stars, text and album photos; the order leaves "to review". */
    @Test
    public void aReceivedItemIsReviewedWithPhotos() throws Exception {
        String id = order("101", "1011");
        setStatus(id, "40");
        DJKOrderActivity a = orders(R.id.ll_daipingjia);
        Fragment_order_base toReview = listed(a, 4, 1);
        // On a received row, tv_wuliu opens the review screen; the intent is peeked first so its
        // result can be passed back later.
        row(toReview, 0).findViewById(R.id.tv_wuliu).performClick();
        Intent review = shadowOf(a).peekNextStartedActivity();
        OrderSaid s = Ui.next(a, OrderSaid.class);
        Ui.waitForText(s, "黄油曲奇");
        ((android.widget.RatingBar) s.findViewById(R.id.order_rating_bar)).setRating(4);
        ((TextView) s.findViewById(R.id.et_appraise)).setText("很好吃");
        s.findViewById(R.id.iv_photo).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Ui.waitFor("the album", () -> shadowOf(s).peekNextStartedActivity() != null);
        Intent album = shadowOf(s).getNextStartedActivity();
        assertEquals("com.beltalin.beltalin.main.DJKAlbumActivity", album.getComponent().getClassName());
        // A real three-byte file is written, so the upload step has an existing path to read.
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> picked = new ArrayList<>(java.util.List.of(photo.getPath()));
        // The album's answer is the "photos" string list, here with one path, which is why the
        // stored comment counts 1 photo.
        shadowOf(s).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("photos", picked));
        s.findViewById(R.id.btn_appraise_commit).performClick();
        Ui.waitFor("reviewed", () -> "1".equals(server.state().orders.get(id).get("evaluation_status").getAsString()));
        JsonObject c = server.state().orders.get(id).getAsJsonArray("goods").get(0).getAsJsonObject().getAsJsonObject("comment");
        assertEquals("很好吃", c.get("content").getAsString());
        assertEquals(4, c.get("xingji").getAsInt());
        // The server stores the stars as xingji and the count of uploaded photos;
        // evaluation_status "1" marks the order as reviewed.
        assertEquals(1, c.get("photos").getAsInt());
        Ui.waitFor("finished", s::isFinishing);
        // The review screen's result is passed back to the order screen, which refreshes the list;
        // the "to review" tab then lists no orders.
        shadowOf(a).receiveResult(review, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        listed(a, 4, 0);
    }

    /** Job 10: a goods line in the detail opens the goods, or XiaJia once the goods is off sale. */
    @Test
    public void anOrderedGoodsOpensItsDetailOrTheOffSalePage() {
        order("101", "1011");
        order("102", "1021");
        // Removing goods 102 from server state while its order remains is what makes that order's
        // goods line open the off-sale page.
        server.state().goods.remove("102");
        DJKOrderActivity a = orders(R.id.rl_dingdan);
        Fragment_order_base all = listed(a, 0, 2);
        row(all, 1).performClick();
        OrderDetails d = Ui.next(a, OrderDetails.class);
        Ui.waitFor("the goods lines", () -> ((ListView) d.findViewById(R.id.lv_order_details)).getAdapter() != null);
        ListView lines = (ListView) d.findViewById(R.id.lv_order_details);
        lines.getAdapter().getView(0, null, lines).performClick();
        assertEquals("101", Ui.next(d, DJKGoodsDetailActivity.class).getIntent().getStringExtra("goodsId"));
        row(all, 0).performClick();
        OrderDetails d2 = Ui.next(a, OrderDetails.class);
        Ui.waitFor("the goods lines", () -> ((ListView) d2.findViewById(R.id.lv_order_details)).getAdapter() != null);
        ListView lines2 = (ListView) d2.findViewById(R.id.lv_order_details);
        lines2.getAdapter().getView(0, null, lines2).performClick();
        Ui.next(d2, XiaJia.class);
    }
}
