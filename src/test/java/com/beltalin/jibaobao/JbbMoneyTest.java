/*
 * Robolectric tests that drive the orders, account, bank card, friends, red packet and lottery
 * screens reached from Activity_Main, against a ServerRule whose in-memory state each test seeds
 * first and inspects after the clicks. Each step clicks a view, then Ui.next picks up the activity
 * that click started, and Ui.waitFor polls until the screen's asynchronous loads have answered.
 * Seeding must come before mine(), box() or account(), because the screens they open begin loading
 * as soon as they are built. Steps that need the pay password go through payPassword, which types
 * it on ActivityCheckPayPsd and returns to the calling screen with Ui.returnTo.
 */
package com.beltalin.jibaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.beltalin.beltalin.Ui;
import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.main.Activity_Main;
import com.beltalin.jibaobao.main.ActivityCheckConfirmReceivePsd;
import com.beltalin.jibaobao.main.AlbumActivity;
import com.beltalin.jibaobao.main.Mine_Account_ChongzhiDetail;
import com.beltalin.jibaobao.main.Mine_Account_JiangliDetail;
import com.beltalin.jibaobao.main.Mine_Account_JifenDetail;
import com.beltalin.jibaobao.main.Mine_Account_ShouyiDetail;
import com.beltalin.jibaobao.main.Mine_Account_activity;
import com.beltalin.jibaobao.main.Mine_Turnover_activity;
import com.beltalin.jibaobao.main.ActivityCheckPayPsd;
import com.beltalin.jibaobao.main.ActivityTixian;
import com.beltalin.jibaobao.main.Activity_Zhuanzhang;
import com.beltalin.jibaobao.main.BindedBankCardActivity;
import com.beltalin.jibaobao.main.ActivityMyFriends;
import com.beltalin.jibaobao.main.ActivityMyFriendsDetail;
import com.beltalin.jibaobao.main.ActivityCheckPayPsd_HongBao;
import com.beltalin.jibaobao.main.HongBao_detail;
import com.beltalin.jibaobao.main.HongBao_detail_in;
import com.beltalin.jibaobao.main.Login_activity;
import com.beltalin.jibaobao.main.Mine_heart_money;
import com.beltalin.jibaobao.main.ChouJiangActivity;
import com.beltalin.jibaobao.main.Choujiang_query;
import com.beltalin.jibaobao.main.Choujiang_rule;
import com.beltalin.jibaobao.main.OrderActivity;
import com.beltalin.jibaobao.main.SendRedMoneyActivity;
import com.beltalin.jibaobao.main.SendRedPacketActivity;
import com.beltalin.jibaobao.main.UnBindBankCardActivity;
import com.beltalin.jibaobao.main.bind_bankcard_activity;
import com.beltalin.jibaobao.main.OrderAppraiseActivity;
import com.beltalin.jibaobao.main.Order_details_shopping;
import com.beltalin.stub.server.ServerRule;
import com.beltalin.stub.server.State;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The local-stores part's orders, money, red packets and lottery tab, from its mine and lottery tabs. */
@RunWith(RobolectricTestRunner.class)
public class JbbMoneyTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own ServerRule
     * object and its own state().
     */
    @Rule
    public ServerRule server = new ServerRule();

    /** The local-stores main screen on the mine tab, logged in as the demo user (as Activity_Welcome leaves it). */
    private Activity_Main mine() {
        // User 1 is marked as logged in for Ui and stored in AppConfig before the build, so the
        // activity that setup() creates already sees that user.
        Ui.loggedIn("1");
        AppConfig.userId = "1";
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        ((RadioButton) main.findViewById(R.id.radio_main_user)).performClick();
        Ui.waitForText(main, "演示用户");
        return main;
    }

    /** Taps box n of the mine tab's grid and builds the screen it opens. */
    private static <T extends Activity> T box(Activity_Main main, int n, Class<T> type) {
        // getChildAt(n) counts laid-out children only, so n must be a box that is on screen while
        // the grid is scrolled to its top.
        GridView grid = (GridView) main.findViewById(R.id.gv_user);
        // The tapped child view, its position and its id are all n, which is what the grid's item
        // click listener receives.
        grid.performItemClick(grid.getChildAt(n), n, n);
        return Ui.next(main, type);
    }

    /** An order of the demo user in the stand-in, one goods line. */
    private JsonObject order(String id, String status, String name) {
        // Each order gets exactly one goods line, and its rec_id and order_sn are derived from the
        // id, so order "931" has rec_id "r931" and order_sn "SN931".
        JsonObject line = new JsonObject();
        line.addProperty("rec_id", "r" + id);
        line.addProperty("goods_id", "1");
        line.addProperty("goods_name", name);
        line.addProperty("price", "10.00");
        line.addProperty("quantity", "1");
        line.addProperty("specId", "1");
        line.addProperty("evaluated", "0");
        JsonArray goods = new JsonArray();
        goods.add(line);
        JsonObject o = new JsonObject();
        o.addProperty("order_id", id);
        o.addProperty("order_sn", "SN" + id);
        o.addProperty("userId", "1");
        o.addProperty("status", status);
        o.addProperty("type", "coupon");
        o.addProperty("order_amount", "10.00");
        o.addProperty("evaluation_status", "0");
        o.addProperty("addTime", "1767225600");
        o.add("goods", goods);
        // The map keeps a reference to this object, so a caller that adds a property to the
        // returned order, as the review test does with store_id, changes the stored order too.
        // Reusing an id replaces the earlier order.
        server.state().orders.put(id, o);
        return o;
    }

    /** Opens the mine tab's orders, taps row i of tab t and builds the detail it opens. */
    private Order_details_shopping detail(int t, int i) {
        // The orders screen is box 0 of the mine tab's grid, and tab t must hold exactly one
        // order, because tab() waits for a count of 1.
        OrderActivity orders = box(mine(), 0, OrderActivity.class);
        ListView list = tab(orders, t, 1);
        tap(list, i);
        Order_details_shopping d = Ui.next(orders, Order_details_shopping.class);
        // The wait uses the orderId extra that the list passed to the detail screen, so for order
        // "931" it waits for the text "订单编号：SN931", which confirms the detail loaded the tapped
        // order.
        Ui.waitForText(d, "订单编号：SN" + d.getIntent().getStringExtra("orderId"));
        return d;
    }

    @Test
    public void aReviewWithStarsTextAndAPhotoTakesTheOrderOutOfToReview() throws Exception {
        // Status "40" puts the order in tab 3, as the order list test also shows.
        order("931", "40", "已完成券").addProperty("store_id", "1");
        Order_details_shopping d = detail(3, 0);
        // On a completed order, the detail's main button opens the review screen.
        d.findViewById(R.id.btn_shopping_buy).performClick();
        OrderAppraiseActivity review = Ui.next(d, OrderAppraiseActivity.class);
        review.findViewById(R.id.btn_appraise_submit).performClick();
        // A submit with no rating is refused with a toast, and the screen stays open.
        Ui.waitFor("no stars", () -> "请选择星级".equals(ShadowToast.getTextOfLatestToast()));

        ((android.widget.RatingBar) review.findViewById(R.id.rb_appraise_score)).setRating(4);
        ((TextView) review.findViewById(R.id.et_appraise_content)).setText("很好用");
        // The album screen is opened only to obtain its intent. The test does not pick a photo
        // there, but answers the review screen directly below.
        review.findViewById(R.id.btn_appraise_album).performClick();
        AlbumActivity album = Ui.next(review, AlbumActivity.class);
        // A real 4×4 PNG file is written so the review screen has an existing image file at the
        // returned path.
        java.io.File photo = java.io.File.createTempFile("photo", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        java.util.ArrayList<String> photos = new java.util.ArrayList<>(java.util.List.of(photo.getPath()));
        // The review screen receives a RESULT_OK answer for the album intent, with one path under
        // "photos", as if the album screen had returned it.
        shadowOf(review).receiveResult(album.getIntent(), Activity.RESULT_OK, new android.content.Intent().putStringArrayListExtra("photos", photos));
        // One thumbnail appears in the photo row for the one returned path.
        assertEquals(1, ((android.view.ViewGroup) review.findViewById(R.id.layout_appraise_photos)).getChildCount());
        review.findViewById(R.id.btn_appraise_submit).performClick();
        Ui.waitFor("the review", review::isFinishing);
        JsonObject comment = server.state().orders.get("931").getAsJsonArray("goods").get(0).getAsJsonObject().getAsJsonObject("comment");
        assertEquals("很好用", comment.get("content").getAsString());
        assertEquals(4, comment.get("xingji").getAsInt());
        assertEquals(1, comment.get("photos").getAsInt());
        // Once reviewed, the order's evaluation_status changes from "0" to "1", which takes it out
        // of the to-review set.
        assertEquals("1", server.state().orders.get("931").get("evaluation_status").getAsString());
    }

    @Test
    public void theAccountShowsTheBalancesAndEachDetailListsItsHistory() {
        // The member type is set before any screen loads, so the account screen reads it on its
        // first request.
        server.state().users.get("1").memberType = "01";
        // Each row is a history type, an amount and a description. The first three types are shown
        // one each on their own detail screen, and the jifen and shouyi pairs hold one positive
        // and one negative entry.
        String[][] rows = {{"chongzhi", "50.00", "充值"}, {"jiangli", "8.00", "推荐奖励"}, {"yye", "30.00", "营业收入"},
            {"jifen", "200", "签到积分"}, {"jifen", "-100", "积分抽奖"}, {"shouyi", "5.00", "消费收益"}, {"shouyi", "-2.00", "订单支付"}};
        for (String[] r : rows) {
            server.state().addHistory("1", r[0], r[1], r[2]);
        }
        Activity_Main main = mine();
        main.findViewById(R.id.rl_mine_Account).performClick();
        Mine_Account_activity account = Ui.next(main, Mine_Account_activity.class);
        // "￥ 100.00" is the starting recharge balance: the withdrawal test goes from it to 70.00,
        // and the red packet test goes from it to 85.00.
        Ui.waitForText(account, "￥ 100.00");
        assertEquals("1000", Ui.text(account.getWindow().getDecorView(), R.id.tv_jf));

        // entries[i] opens screens[i], which must show the description rows[i][2]. This pairs
        // recharge, rewards and turnover with the first three rows.
        int[] entries = {R.id.rl_mal_chonghu, R.id.rl_mal_jiangyi, R.id.rl_mal_yinghu};
        Class<?>[] screens = {Mine_Account_ChongzhiDetail.class, Mine_Account_JiangliDetail.class, Mine_Turnover_activity.class};
        for (int i = 0; i < entries.length; i++) {
            account.findViewById(entries[i]).performClick();
            // asSubclass is needed because the array is typed Class<?>, while Ui.next wants an
            // activity class.
            Activity detail = Ui.next(account, screens[i].asSubclass(Activity.class));
            Ui.waitForText(detail, rows[i][2]);
        }
        account.findViewById(R.id.rl_mal_jifen).performClick();
        Mine_Account_JifenDetail jifen = Ui.next(account, Mine_Account_JifenDetail.class);
        assertEquals("1000", Ui.text(jifen.getWindow().getDecorView(), R.id.tv_jine));
        // Tab 0 lists both jifen rows. Row 0 is the second one added, "积分抽奖", so the later entry
        // comes first.
        ListView all = detailTab(jifen, 0, 2);
        assertEquals("积分抽奖", Ui.text(row(all, 0), R.id.tv_row_chongzhidetail_descr));
        detailTab(jifen, 1, 1); // 另两页也先载入，再添一条
        detailTab(jifen, 2, 1);
        // A third points row of +10 is added only after all three tabs have loaded, so what
        // changes afterwards comes from the refresh.
        server.state().addHistory("1", "jifen", "10", "评价积分");
        // dir 1 drags down from the top of the list's pull-to-refresh parent, which reloads tab 0.
        drag((ViewGroup) all.getParent(), 1);
        Ui.waitFor("the refresh", () -> all.getAdapter().getCount() != 2);
        // The refresh brings tab 0 from 2 rows to 3.
        assertEquals(3, all.getAdapter().getCount());
        // Tabs 1 and 2 still show one row each, so pulling on tab 0 reloads only tab 0. Tab 1
        // holds the positive entry and tab 2 the negative one.
        assertEquals("签到积分", Ui.text(row(detailTab(jifen, 1, 1), 0), R.id.tv_row_chongzhidetail_descr));
        assertEquals("积分抽奖", Ui.text(row(detailTab(jifen, 2, 1), 0), R.id.tv_row_chongzhidetail_descr));

        account.findViewById(R.id.rl_mal_shouhu).performClick();
        Mine_Account_ShouyiDetail shouyi = Ui.next(account, Mine_Account_ShouyiDetail.class);
        // The earnings balance starts at 50.00, and the transfer test raises it by 5 to 55.00.
        assertEquals("￥50.00", Ui.text(shouyi.getWindow().getDecorView(), R.id.tv_jine));
        // Tab 0 lists both shouyi rows. Tab 1 holds the positive "消费收益" entry and tab 2 the
        // negative "订单支付" entry, the same split as the points screen.
        detailTab(shouyi, 0, 2);
        assertEquals("消费收益", Ui.text(row(detailTab(shouyi, 1, 1), 0), R.id.tv_row_chongzhidetail_descr));
        assertEquals("订单支付", Ui.text(row(detailTab(shouyi, 2, 1), 0), R.id.tv_row_chongzhidetail_descr));
    }

    @Test
    public void aWithdrawalToTheCardLowersTheRechargeBalance() {
        // The card is marked as the default with ifDefault "1", and the withdrawal screen shows it
        // by the last four digits of kahao, here "2222".
        card("c1", "6222000011112222", "1");
        Mine_Account_activity account = account();
        account.findViewById(R.id.rl_mal_chonghu).performClick();
        Mine_Account_ChongzhiDetail detail = Ui.next(account, Mine_Account_ChongzhiDetail.class);
        detail.findViewById(R.id.getCash).performClick();
        ActivityTixian tixian = Ui.next(detail, ActivityTixian.class);
        Ui.waitForText(tixian, "工商银行  尾号：2222");
        tixian.findViewById(R.id.bt_tx_commit).performClick();
        // A submit with no amount is refused before any password is asked.
        Ui.waitFor("no amount", () -> "请输入正确的金额".equals(ShadowToast.getTextOfLatestToast()));

        ((TextView) tixian.findViewById(R.id.et_tx_jine)).setText("30");
        payPassword(tixian, R.id.tv_tx_psd, "123456");
        tixian.findViewById(R.id.bt_tx_commit).performClick();
        Ui.waitFor("the withdrawal", tixian::isFinishing);
        // Detail is brought back once the withdrawal screen has finished, so the next assertion
        // reads the recharge total detail shows after the withdrawal.
        Ui.returnTo(detail, tixian);
        // 100.00 minus the 30 withdrawn gives 70.00, both on screen and in the server balance.
        assertEquals("￥70.00", Ui.text(detail.getWindow().getDecorView(), R.id.tv_chongzhi_total));
        assertEquals(new java.math.BigDecimal("70.00"), server.state().balances("1").chongzhi);
    }

    @Test
    public void aUserWithoutACardOpensTheWithdrawal() {
        Mine_Account_activity account = account();
        account.findViewById(R.id.rl_mal_chonghu).performClick();
        Mine_Account_ChongzhiDetail detail = Ui.next(account, Mine_Account_ChongzhiDetail.class);
        detail.findViewById(R.id.getCash).performClick();
        ActivityTixian tixian = Ui.next(detail, ActivityTixian.class);
        tixian.findViewById(R.id.bt_tx_commit).performClick();
        // 银行卡列表（空）先于提现的应答回来
        Ui.waitFor("no amount", () -> "请输入正确的金额".equals(ShadowToast.getTextOfLatestToast()));
        // With no card stored, no card line containing "尾号" is ever shown, yet the amount check
        // still answers.
        assertTrue(!Ui.shows(tixian, "尾号"));
    }

    @Test
    public void aTransferMovesRewardsIntoTheEarnings() {
        // The rewards balance is set before the account screen loads it.
        server.state().balances("1").jiangli = new java.math.BigDecimal("20.00");
        Mine_Account_activity account = account();
        account.findViewById(R.id.rl_mal_jiangyi).performClick();
        Mine_Account_JiangliDetail detail = Ui.next(account, Mine_Account_JiangliDetail.class);
        detail.findViewById(R.id.bt_tixian).performClick();
        Activity_Zhuanzhang transfer = Ui.next(detail, Activity_Zhuanzhang.class);
        assertEquals("￥20.00", Ui.text(transfer.getWindow().getDecorView(), R.id.tv_zz_jine));
        ((TextView) transfer.findViewById(R.id.et_zz_jine)).setText("5");
        payPassword(transfer, R.id.tv_zz_psd, "123456");
        transfer.findViewById(R.id.bt_commit).performClick();
        Ui.waitFor("the transfer", transfer::isFinishing);
        Ui.returnTo(detail, transfer);
        // 20.00 minus the 5 transferred leaves 15.00 of rewards.
        assertTrue(Ui.shows(detail, "￥15.00"));
        // The earnings grow from 50.00 by the same 5, to 55.00.
        assertEquals(new java.math.BigDecimal("55.00"), server.state().balances("1").shouyi);
    }

    @Test
    public void aCardIsBoundListedAndUnboundWithThePayPassword() {
        // 应用从 DJK 首页起步，首页复制地区库
        Robolectric.buildActivity(com.beltalin.beltalin.main.MainActivity.class).setup();
        Activity_Main main = mine();
        // Box 2 of the mine tab's grid opens the bound-card list, which is empty at first.
        BindedBankCardActivity cards = box(main, 2, BindedBankCardActivity.class);
        cards.findViewById(R.id.iv_bindedcard_add).performClick();
        bind_bankcard_activity bind = Ui.next(cards, bind_bankcard_activity.class);
        android.widget.Spinner banks = (android.widget.Spinner) bind.findViewById(R.id.spinner_bannk);
        // The bank list loads asynchronously, and the test waits until the spinner holds exactly 3
        // banks.
        Ui.waitFor("the banks", () -> banks.getAdapter() != null && banks.getAdapter().getCount() == 3);
        bind.findViewById(R.id.btn_next_step).performClick();
        // The empty-form toast comes straight from the click, with no server round trip, so no
        // wait is needed.
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());

        // The bank at spinner position 1 is the one stored with the bankCode asserted below.
        banks.setSelection(1);
        bind.findViewById(R.id.layout_bind_bankcard_select_address).performClick();
        // The region data may still be loading, so confirm is clicked again on each poll until the
        // address text no longer contains "null".
        Ui.waitFor("the regions", () -> {
            bind.findViewById(R.id.btn_confirm).performClick();
            return !Ui.text(bind.getWindow().getDecorView(), R.id.tv_bankcard_address).contains("null");
        });
        // Each field is a one-element array and only element 0 is used. The fields line up with
        // ids by index: name, card number, ID number and phone.
        String[][] fields = {{"张三"}, {"6222000011113333"}, {"310101199001011234"}, {"13800000000"}};
        int[] ids = {R.id.et_bankcard_username, R.id.et_bankcard_numbers, R.id.et_bankcard_identitynum, R.id.et_bankcard_phones};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) bind.findViewById(ids[i])).setText(fields[i][0]);
        }
        payPassword(bind, R.id.tv_bankcard_pwd, "123456");
        bind.findViewById(R.id.btn_next_step).performClick();
        Ui.waitFor("the binding", () -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new card is the first and only card of user 1, holding the selected bank's code and
        // the typed number.
        JsonObject card = server.state().bankCards.get("1").get(0);
        assertEquals("ICBC", card.get("bankCode").getAsString());
        assertEquals("6222000011113333", card.get("kahao").getAsString());

        // After binding, the bind screen starts a fresh bound-card list, which must then load the
        // one new card.
        BindedBankCardActivity list = Ui.next(bind, BindedBankCardActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.lv_binded_bankcard);
        Ui.waitFor("the card", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        row(rows, 0).performClick();
        UnBindBankCardActivity unbind = Ui.next(list, UnBindBankCardActivity.class);
        // The password row reacts to a touch-down rather than a click, so a raw ACTION_DOWN at
        // (1,1) is sent to open the keypad.
        unbind.findViewById(R.id.layout_inputpay_password).dispatchTouchEvent(
                android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        Ui.keypad(unbind, "123456");
        unbind.findViewById(R.id.bt_ok).performClick();
        Ui.waitFor("the unbinding", unbind::isFinishing);
        // The unbinding needs the pay password "123456" and empties user 1's card list.
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().bankCards.get("1").isEmpty());
    }

    @Test
    public void friendsListPagesAndAFriendOpensItsDetail() {
        // Twelve users with referrer "1" become the demo user's friends, two more than one page.
        for (int i = 1; i <= 12; i++) {
            server.state().newUser("friend" + i, "123456").referrer = "1";
        }
        ActivityMyFriends friends = box(mine(), 6, ActivityMyFriends.class);
        ListView list = (ListView) friends.findViewById(R.id.lv_my_friend);
        // The first page holds 10 friends.
        Ui.waitFor("the first page", () -> list.getAdapter().getCount() == 10);
        // Scrolling to the last row first lets the drag from the bottom count as load-more.
        list.setSelection(9);
        Ui.waitFor("the list at its end", () -> list.getLastVisiblePosition() == 9);
        drag((ViewGroup) list.getParent(), -1);
        // The second page adds the remaining 2, for 12 rows.
        Ui.waitFor("the second page", () -> list.getAdapter().getCount() == 12);
        tap(list, 11);
        ActivityMyFriendsDetail detail = Ui.next(friends, ActivityMyFriendsDetail.class);
        // The friend detail shows the user name of the list item at position 11, so it opened the
        // tapped friend.
        assertTrue(Ui.shows(detail, ((com.beltalin.jibaobao.entity.Myfriend) list.getAdapter().getItem(11)).getUser_name()));
    }

    @Test
    public void aRedPacketIsComposedPaidFromTheRechargeBalanceAndShared() throws Exception {
        // Box 3 of the mine tab's grid opens the red packet screen.
        SendRedPacketActivity send = box(mine(), 3, SendRedPacketActivity.class);
        // Until the network check and the balance load have both finished, confirm does not answer
        // with the empty-field toast. So the click is repeated on each poll until the toast
        // appears and the rechargeBalance field is set.
        Ui.waitFor("the network check and the balances", () -> {
            send.findViewById(R.id.bt_redpacket_confim).performClick();
            return "金额或红包个数不能为空".equals(ShadowToast.getTextOfLatestToast()) && Ui.field(send, "rechargeBalance") != null;
        });
        // The red_bao choice switches the packet type, and the title changes to match.
        send.findViewById(R.id.red_bao).performClick();
        assertEquals("普通红包", Ui.text(send.getWindow().getDecorView(), R.id.title));
        ((TextView) send.findViewById(R.id.et_maney)).setText(".");
        ((TextView) send.findViewById(R.id.et_maney)).setText("5");
        ((TextView) send.findViewById(R.id.et_num)).setText("3");
        ((TextView) send.findViewById(R.id.et_say)).setText("新年快乐");
        send.findViewById(R.id.bt_redpacket_confim).performClick();
        android.app.Dialog payWay = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The pay dialog shows the total to pay: 5 per packet times 3 packets is 15.
        assertEquals("15", ((TextView) payWay.findViewById(R.id.tv_hongmoney)).getText().toString());
        payWay.findViewById(R.id.btn_payway_ok).performClick();
        ActivityCheckPayPsd_HongBao psd = Ui.next(send, ActivityCheckPayPsd_HongBao.class);
        Ui.keypad(psd, "123456");
        psd.findViewById(R.id.bt_commit_ck).performClick();
        // The stored packet proves the payment was accepted. redId being set on the password
        // screen shows it has the packet id it later hands on.
        Ui.waitFor("the packet", () -> !server.state().redPackets.isEmpty());
        Ui.waitFor("the share screen", () -> Ui.field(psd, "redId") != null);
        JsonObject packet = server.state().redPackets.values().iterator().next();
        // The packet stores the total 15.00 and the wish text, and the recharge balance drops from
        // 100.00 to 85.00.
        assertEquals("15.00", packet.get("jine").getAsString());
        assertEquals("新年快乐", packet.get("descr").getAsString());
        assertEquals(new java.math.BigDecimal("85.00"), server.state().balances("1").chongzhi);
        // 密码页两秒后才关，其间界面线程照常运转
        org.junit.Assert.assertFalse(psd.isFinishing());
        // Advancing the main looper by two seconds runs the delayed close of the password screen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(psd.isFinishing());
        SendRedMoneyActivity share = Ui.next(psd, SendRedMoneyActivity.class);
        // The share screen receives the id the server gave the packet.
        assertEquals(packet.get("hongbao_id").getAsString(), share.getIntent().getStringExtra("redId"));
        // back asks whether to cancel the packet and stays on the share screen
        share.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        share.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        org.junit.Assert.assertFalse(share.isFinishing());
        // The cancel dialog's cancel button only dismisses it, and the share screen stays.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel_cancel).performClick();
        // Sharing finishes the share screen and opens the user's packet list.
        share.findViewById(R.id.bt_weixin).performClick();
        Ui.waitFor("the share", share::isFinishing);
        Mine_heart_money mine = Ui.next(share, Mine_heart_money.class);
        // rb_collect_out shows page 1, the sent packets, which must hold this one packet.
        mine.findViewById(R.id.rb_collect_out).performClick();
        row(packets(mine, 1, 1), 0).performClick();
        HongBao_detail detail = Ui.next(mine, HongBao_detail.class);
        Ui.waitForText(detail, "新年快乐");
    }

    @Test
    public void aRedPacketTheServerRefusesOpensNoShareScreen() {
        SendRedPacketActivity send = box(mine(), 3, SendRedPacketActivity.class);
        Ui.waitFor("the network check and the balances", () -> {
            send.findViewById(R.id.bt_redpacket_confim).performClick();
            return "金额或红包个数不能为空".equals(ShadowToast.getTextOfLatestToast()) && Ui.field(send, "rechargeBalance") != null;
        });
        // The refusal comes from the server's check of the reduced balance, not from the screen's
        // check against the balance it loaded earlier.
        server.state().balances("1").chongzhi = new java.math.BigDecimal("5.00"); // 页面载入余额之后变少
        ((TextView) send.findViewById(R.id.et_maney)).setText("30");
        ((TextView) send.findViewById(R.id.et_num)).setText("3");
        send.findViewById(R.id.bt_redpacket_confim).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_payway_ok).performClick();
        ActivityCheckPayPsd_HongBao psd = Ui.next(send, ActivityCheckPayPsd_HongBao.class);
        Ui.keypad(psd, "123456");
        psd.findViewById(R.id.bt_commit_ck).performClick();
        // The server refuses 30 per packet for 3 packets from a 5.00 balance, and the screen shows
        // its insufficient-balance toast.
        Ui.waitFor("the refusal", () -> "充值余额不足，请充值".equals(ShadowToast.getTextOfLatestToast()));
        // Every activity the password screen started is drained, and none of them may be the share
        // screen.
        for (android.content.Intent i; (i = shadowOf(psd).getNextStartedActivity()) != null; ) {
            org.junit.Assert.assertNotEquals(SendRedMoneyActivity.class.getName(), i.getComponent().getClassName());
        }
    }

    @Test
    public void receivedPacketsPageAndTheTappedOneOpensAfterLoadMore() {
        // A second user sends the packets, so user 1 appears only as their receiver.
        State.User friend = server.state().newUser("friend", "123456");
        // Packet i holds one detail received by user 1 with amount i.00 and a receive_time i ms
        // after a fixed base, so packets differ in both amount and time.
        for (int i = 1; i <= 12; i++) {
            JsonObject d = new JsonObject();
            d.addProperty("status", "1");
            d.addProperty("jine", i + ".00");
            d.addProperty("receiver", "1");
            d.addProperty("receive_time", String.valueOf(1767225600000L + i));
            JsonArray details = new JsonArray();
            details.add(d);
            JsonObject p = new JsonObject();
            for (String[] kv : new String[][]{{"hongbao_id", "h" + i}, {"userId", friend.userId}, {"type_text", "普通红包"},
                    {"descr", "祝福" + i}, {"num", "1"}, {"jine", i + ".00"}, {"status", "1"}}) {
                p.addProperty(kv[0], kv[1]);
            }
            p.add("details", details);
            server.state().redPackets.put("h" + i, p);
        }
        SendRedPacketActivity send = box(mine(), 3, SendRedPacketActivity.class);
        send.findViewById(R.id.iv_redpacket_info).performClick();
        Mine_heart_money mine = Ui.next(send, Mine_heart_money.class);
        // Page 0 of the packet list shows the received packets, 10 on the first page.
        ListView received = packets(mine, 0, 10);
        received.setSelection(9);
        Ui.waitFor("the list at its end", () -> received.getLastVisiblePosition() == 9);
        // dir -1 drags up from the bottom of the list's pull parent, which loads the next page.
        drag((ViewGroup) received.getParent(), -1);
        Ui.waitFor("the second page", () -> received.getAdapter().getCount() == 12);
        // Row 10 holds packet "h2", so the list runs from the latest receive time down: rows 0 to
        // 9 are h12 to h3, row 10 is h2 and row 11 is h1.
        tap(received, 10);
        HongBao_detail_in in = Ui.next(mine, HongBao_detail_in.class);
        assertEquals("h2", in.getIntent().getStringExtra("hongbaoId"));
        Ui.waitForText(in, "祝福2");
    }

    /** The packet list of page i of Mine_heart_money, once it shows n rows. */
    private static ListView packets(Mine_heart_money a, int i, int n) {
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives each page
        // fragment, so this finds page i of vp_redpacket.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_redpacket + ":" + i);
        ListView list = (ListView) f.getView().findViewById(R.id.lv_redpacket);
        // The adapter may still be null while the page loads, so it is checked before counting the
        // rows.
        Ui.waitFor("page " + i + " with " + n + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == n);
        return list;
    }

    /**
     * Activity_Main tags its tab fragments with their number as a string, and the lottery test
     * looks up tab 3 this way.
     */
    private static Fragment shown(Activity_Main main, int tag) {
        return main.getSupportFragmentManager().findFragmentByTag(String.valueOf(tag));
    }

    @Test
    public void theLotteryTabDrawsShowsTheResultAndTheRecordsUntilTheTicketsRunOut() {
        // Two draws dated today for user 1 are seeded, and the screen then shows one ticket left.
        for (int i = 0; i < 2; i++) {
            JsonObject d = new JsonObject();
            d.addProperty("userId", "1");
            d.addProperty("jine", "0.00");
            d.addProperty("payType", "0");
            d.addProperty("choujiangDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
            server.state().lotteryDraws.computeIfAbsent("1", k -> new java.util.ArrayList<>()).add(d);
        }
        // logged in on a screen of the home tab, the mine tab not yet shown; the 抽奖 image then shows the user
        ActivityController<Activity_Main> screen = Ui.build(Activity_Main.class).setup();
        Activity_Main main = screen.get();
        // Any activity the main screen started on setup is discarded, so the next Ui.next finds
        // the red packet screen.
        shadowOf(main).getNextStartedActivity();
        main.findViewById(R.id.redmoney_relativeLayout).performClick();
        // Pausing main while other screens are in front lets the resume after login run its
        // onResume again.
        screen.pause();
        SendRedPacketActivity send = Ui.next(main, SendRedPacketActivity.class);
        // Confirm is clicked on each poll until the not-logged-in screen starts an activity, which
        // is the login screen.
        Ui.waitFor("the login", () -> {
            send.findViewById(R.id.bt_redpacket_confim).performClick();
            return shadowOf(send).peekNextStartedActivity() != null;
        });
        Login_activity login = Ui.next(send, Login_activity.class);
        Ui.type(login, R.id.et_ll_name, "demo");
        Ui.type(login, R.id.et_ll_password, "123456");
        login.findViewById(R.id.bt_log).performClick();
        Ui.waitFor("the login", login::isFinishing);
        // Resuming main after login lets it pick up the logged-in user.
        screen.resume();
        Ui.waitFor("the 请稍候 dialog", () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // The 抽奖 image switches main to the lottery tab, and that tab shows the user's name once
        // it loads.
        main.findViewById(R.id.iv_homepage_xsyouhui).performClick();
        Ui.waitFor("the lottery tab", () -> main.findViewById(R.id.tv_ft_name) != null);
        assertEquals("演示用户", Ui.text(main.getWindow().getDecorView(), R.id.tv_ft_name));
        Ui.waitFor("one ticket left", () -> main.findViewById(R.id.keYongChouJiangQuan) != null
                && "1".equals(Ui.text(main.getWindow().getDecorView(), R.id.keYongChouJiangQuan)));
        // Drawing depends on the tab's network check, so the test waits for networkConnected on
        // fragment 3.
        Ui.waitFor("the network check", () -> (Boolean) Ui.field(shown(main, 3), "networkConnected"));
        main.findViewById(R.id.iv_ft_xianjin).performClick();
        Ui.waitFor("the result", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.gv_zhongjiang) != null);
        android.app.Dialog result = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        GridView grid = (GridView) result.findViewById(R.id.gv_zhongjiang);
        // The result dialog lists one prize, and the server now holds three draws for user 1.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(3, server.state().lotteryDraws.get("1").size());
        result.findViewById(R.id.iv_close).performClick();
        // Closing the result brings the ticket count to 0, so the next draw is refused at once
        // with a toast.
        Ui.waitFor("no ticket left", () -> "0".equals(Ui.text(main.getWindow().getDecorView(), R.id.keYongChouJiangQuan)));
        main.findViewById(R.id.iv_ft_xianjin).performClick();
        assertEquals("亲，您的抽奖权已用完！", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.tv_ft_find).performClick();
        Choujiang_query records = Ui.next(main, Choujiang_query.class);
        ListView list = (ListView) records.findViewById(R.id.lv_cq);
        Ui.waitFor("my three draws", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // Draw 2 is the one just made. Its prize name and date must both appear in the records
        // list.
        JsonObject drawn = server.state().lotteryDraws.get("1").get(2);
        Ui.waitForText(records, drawn.get("name").getAsString());
        assertTrue(Ui.shows(records, drawn.get("choujiangDate").getAsString()));
        main.findViewById(R.id.tv_ft_rule).performClick();
        Ui.next(main, Choujiang_rule.class);
    }

    /** The account screen, opened from the mine tab. */
    private Mine_Account_activity account() {
        // The account screen is returned only after it shows the starting recharge balance of
        // 100.00.
        Activity_Main main = mine();
        main.findViewById(R.id.rl_mine_Account).performClick();
        Mine_Account_activity account = Ui.next(main, Mine_Account_activity.class);
        Ui.waitForText(account, "￥ 100.00");
        return account;
    }

    /** A bank card of the demo user in the stand-in. */
    private void card(String id, String kahao, String ifDefault) {
        // The card is stored for user 1 with fixed holder data, and only the id, number and
        // default flag vary.
        JsonObject c = new JsonObject();
        for (String[] kv : new String[][]{{"id", id}, {"userId", "1"}, {"userName", "张三"}, {"bankCode", "ICBC"}, {"bankName", "工商银行"},
                {"kahao", kahao}, {"shenfenzheng", "310101199001011234"}, {"tel", "13800000000"}, {"ifDefault", ifDefault}}) {
            c.addProperty(kv[0], kv[1]);
        }
        // computeIfAbsent creates user 1's card list on first use, so several calls add several
        // cards.
        server.state().bankCards.computeIfAbsent("1", k -> new java.util.ArrayList<>()).add(c);
    }

    /** Taps the pay-password entry of a screen, types the password and hands the checked password back. */
    private static void payPassword(Activity a, int entry, String digits) {
        // Tapping the entry opens ActivityCheckPayPsd. The demo user's pay password in these tests
        // is "123456".
        a.findViewById(entry).performClick();
        ActivityCheckPayPsd psd = Ui.next(a, ActivityCheckPayPsd.class);
        Ui.keypad(psd, digits);
        psd.findViewById(R.id.bt_commit_ck).performClick();
        // The screen finishing shows the password was accepted. The caller is then brought back so
        // it sees the returned password.
        Ui.waitFor("the pay password check", psd::isFinishing);
        Ui.returnTo(a, psd);
    }

    /** The list of page i of a points/earnings detail screen, once it shows n rows. */
    private static ListView detailTab(android.support.v4.app.FragmentActivity a, int i, int n) {
        ((android.support.v4.view.ViewPager) a.findViewById(R.id.vp_shouyi)).setCurrentItem(i, false);
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_shouyi + ":" + i);
        ListView list = (ListView) f.getView().findViewById(R.id.lv_shouyi);
        // The adapter is not checked for null here, so the page's list must already have its
        // adapter set.
        Ui.waitFor("page " + i + " with " + n + " rows", () -> list.getAdapter().getCount() == n);
        return list;
    }

    /** Drags a pull-to-refresh view down from its top (refresh), or up from its bottom with dir -1 (load more). */
    private static void drag(ViewGroup pull, int dir) {
        // Six events are sent 10 ms apart: DOWN, four MOVEs, then UP, at x 10.
        long t = android.os.SystemClock.uptimeMillis();
        // The drag starts 1 px inside the top edge for a refresh, or 1 px inside the bottom edge
        // for load-more.
        int from = dir > 0 ? 1 : pull.getHeight() - 1;
        for (int i = 0; i < 6; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 5 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            // Each step moves 150 px in dir's direction, so a refresh runs from y 1 down to y 751
            // and load-more runs 750 px up from the bottom.
            pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10 * i, action, 10, from + dir * 150 * i, 0));
        }
    }

    /** The order list of tab i of OrderActivity, once it shows n rows. */
    private static ListView tab(OrderActivity a, int i, int n) {
        ((android.support.v4.view.ViewPager) a.findViewById(R.id.vp)).setCurrentItem(i, false);
        // This is the same FragmentPagerAdapter tag lookup as packets() and detailTab(), here on
        // OrderActivity's vp pager.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + i);
        ListView list = (ListView) f.getView().findViewById(R.id.lv_order);
        Ui.waitFor("tab " + i + " with " + n + " rows", () -> list.getAdapter().getCount() == n);
        return list;
    }

    /** Row i of a list, laid out or not. */
    private static View row(ListView list, int i) {
        // Child views are indexed from the first visible position, so row i is child i minus that
        // position.
        View v = list.getChildAt(i - list.getFirstVisiblePosition());
        // When row i is not laid out, the adapter builds a detached view for it, which can be read
        // or clicked but is not in the list.
        return v != null ? v : list.getAdapter().getView(i, null, list);
    }

    private static void tap(ListView list, int i) {
        // The row view, its position and its id are all i, as the list's item click listener
        // receives them.
        list.performItemClick(row(list, i), i, i);
    }

    private static String name(ListView list, int i) {
        return Ui.text(row(list, i), R.id.tv_order_list_item_name);
    }

    @Test
    public void ordersListByTabAndEditModeDeletesTheTickedOnes() {
        // Three orders with three statuses: "11" is unpaid, "40" completed and "0" cancelled,
        // going by the tab and label assertions below.
        order("901", "11", "待付款券");
        order("902", "40", "已完成券");
        order("903", "0", "已取消券");
        Activity_Main main = mine();
        OrderActivity orders = box(main, 0, OrderActivity.class);
        // The all tab lists 903 first and 901 last, the reverse of the order ids. Only the unpaid
        // 901 carries the "待付款" label.
        ListView all = tab(orders, 0, 3);
        assertEquals("已取消券", name(all, 0));
        assertEquals("待付款", Ui.text(row(all, 2), R.id.tv_order_list_item_nopay));
        // 刮奖：该订单没有刮奖次数了，刮奖页只查看结果
        row(all, 1).findViewById(R.id.iv_order_list_item_choujiang).performClick();
        // The order's scratch card opens in a web view, which is loaded for user 1 and the tapped
        // order, 902.
        ChouJiangActivity card = Ui.next(orders, ChouJiangActivity.class);
        assertEquals("http://app.shop.example/Jbbs/guajiangSelect?userId=1&orderId=902",
                shadowOf((android.webkit.WebView) card.findViewById(R.id.web_choujiang01)).getLastLoadedUrl());
        // Tab 1 holds only the unpaid order, tab 3 only the completed one, and tab 4 none.
        assertEquals("待付款券", name(tab(orders, 1, 1), 0));
        assertEquals("已完成券", name(tab(orders, 3, 1), 0));
        tab(orders, 4, 0);

        // The all tab is fetched again after the other tabs, so the list and rows used below are
        // current.
        all = tab(orders, 0, 3);
        orders.findViewById(R.id.iv_order_editor).performClick();
        // In edit mode, tapping the unpaid order is refused with a toast, while the cancelled and
        // completed orders at rows 0 and 1 are ticked.
        tap(all, 2);
        assertEquals("该订单不能删除！", ShadowToast.getTextOfLatestToast());
        tap(all, 0);
        tap(all, 1);
        ((View) all.getParent().getParent()).findViewById(R.id.btn_order_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The confirmation title counts the ticked orders, here 2.
        assertEquals("确定删除这2个订单吗？", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ListView left = all;
        Ui.waitFor("one order left", () -> left.getAdapter().getCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Only the refused unpaid order 901 is left on the server.
        assertEquals(java.util.Set.of("901"), server.state().orders.keySet());
    }

    @Test
    public void deletingTheOnlyOrderEmptiesTheList() {
        order("904", "40", "已完成券");
        OrderActivity orders = box(mine(), 0, OrderActivity.class);
        ListView all = tab(orders, 0, 1);
        orders.findViewById(R.id.iv_order_editor).performClick();
        tap(all, 0);
        ((View) all.getParent().getParent()).findViewById(R.id.btn_order_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list must empty fully once its last order is deleted, both on the server and in the
        // adapter.
        Ui.waitFor("no order left", () -> server.state().orders.isEmpty() && all.getAdapter().getCount() == 0);
    }

    @Test
    public void orderDetailCancelsAnUnpaidOrder() {
        order("911", "11", "待付款券");
        // The unpaid order is the only one in tab 1.
        Order_details_shopping d = detail(1, 0);
        assertEquals("待付款券", Ui.text(d.getWindow().getDecorView(), R.id.tv_ods_jianjie));
        // On an unpaid order the main button cancels it, and the detail screen finishes.
        d.findViewById(R.id.btn_shopping_buy).performClick();
        Ui.waitFor("the answer", d::isFinishing);
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        // Cancelling moves the order's status from "11" to "0", the status of the cancelled order
        // in the list test.
        assertEquals("0", server.state().orders.get("911").get("status").getAsString());
    }

    @Test
    public void orderDetailConfirmsReceiptWithThePayPassword() {
        // Status "30" is neither in tab 1 nor in tab 3 here, and the order is opened from the all
        // tab.
        order("921", "30", "已发货商品");
        Order_details_shopping d = detail(0, 0);
        d.findViewById(R.id.btn_shopping_buy).performClick();
        ActivityCheckConfirmReceivePsd psd = Ui.next(d, ActivityCheckConfirmReceivePsd.class);
        // A wrong password "111111" is refused with a toast and leaves the status at "30".
        Ui.keypad(psd, "111111");
        psd.findViewById(R.id.bt_ok).performClick();
        Ui.returnTo(d, psd);
        Ui.waitFor("the wrong password", () -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("30", server.state().orders.get("921").get("status").getAsString());

        d.findViewById(R.id.btn_shopping_buy).performClick();
        psd = Ui.next(d, ActivityCheckConfirmReceivePsd.class);
        // The right password "123456" confirms receipt, which finishes the detail and moves the
        // status to "40", the completed status.
        Ui.keypad(psd, "123456");
        psd.findViewById(R.id.bt_ok).performClick();
        Ui.returnTo(d, psd);
        Ui.waitFor("the answer", d::isFinishing);
        assertEquals("40", server.state().orders.get("921").get("status").getAsString());
    }
}
