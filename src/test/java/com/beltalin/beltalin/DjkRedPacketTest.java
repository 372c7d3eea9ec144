/*
 * Drives red packets, the lottery, favourites and addresses under Robolectric against a per-test
 * server rule whose in-memory state the tests seed and check. userCentre logs in and opens the
 * user-centre tab, and sendScreen opens the send screen once its balances have loaded. pay fills
 * the amount, count and message, accepts the pay-way dialog and types the pay password; send also
 * waits for the success screen. Other helpers seed favourites and addresses straight into server
 * state, claim a packet by calling the server URL directly, and reach the address list through the
 * profile editor.
 */
package com.beltalin.beltalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.beltalin.beltalin.main.CheckPayPsdHongBao;
import com.beltalin.beltalin.main.ChouJiang;
import com.beltalin.beltalin.main.ChouJiangQuery;
import com.beltalin.beltalin.main.ChouJiangRule;
import com.beltalin.beltalin.main.DJKGoodsDetailActivity;
import com.beltalin.beltalin.main.DJKSendRedPacket;
import com.beltalin.beltalin.main.EditorAddress;
import com.beltalin.beltalin.main.HongBaoDetail;
import com.beltalin.beltalin.main.HongBaoDetailIn;
import com.beltalin.beltalin.main.Login;
import com.beltalin.beltalin.main.MainActivity;
import com.beltalin.beltalin.main.MineAddressLeader;
import com.beltalin.beltalin.main.MineHeartMoney;
import com.beltalin.beltalin.main.SendRedMoneySuccess;
import com.beltalin.beltalin.main.ShouCangShopping;
import com.beltalin.beltalin.main.ShouCangStore;
import com.beltalin.beltalin.main.StoresActivity;
import com.beltalin.beltalin.main.UserEdit;
import com.beltalin.beltalin.util.DJKShare;
import com.beltalin.jibaobao.view.PullToRefreshView;
import com.beltalin.jibaobao.wheel.widget.WheelView;
import com.beltalin.stub.server.ServerRule;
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

import java.math.BigDecimal;

/** Red packets, lottery, favourites and addresses, from the user centre and the home tab. */
@RunWith(RobolectricTestRunner.class)
public class DjkRedPacketTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** The main screen on the user-centre tab, logged in as the demo user. */
    private MainActivity userCentre() {
        Ui.loggedIn("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_user_center)).performClick();
        // The wait targets rl_fahongbao because sendScreen clicks that entry next; other
        // user-centre entries are assumed to be inflated by then.
        Ui.waitFor("the user centre", () -> main.findViewById(R.id.rl_fahongbao) != null);
        return main;
    }

    private DJKSendRedPacket sendScreen() {
        MainActivity main = userCentre();
        main.findViewById(R.id.rl_fahongbao).performClick();
        DJKSendRedPacket send = Ui.next(main, DJKSendRedPacket.class);
        // financesInfo is read reflectively; it is non-null once the balances have loaded, and the
        // pay-way dialog opened by pay depends on them.
        Ui.waitFor("the balances", () -> Ui.field(send, "financesInfo") != null);
        return send;
    }

    /** Fills the send screen, pays from the offered balance and commits the pay password. */
    private CheckPayPsdHongBao pay(DJKSendRedPacket send, String amount, String count) {
        Ui.type(send, R.id.et_maney, amount);
        Ui.type(send, R.id.et_num, count);
        Ui.type(send, R.id.et_say, "新年快乐");
        send.findViewById(R.id.bt_redpacket_confim).performClick();
        // The latest dialog is the pay-way chooser; its OK button accepts whichever balance it
        // offers and opens the password screen.
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.btn_payway_ok).performClick();
        CheckPayPsdHongBao psd = Ui.next(send, CheckPayPsdHongBao.class);
        Ui.keypad(psd, "123456");
        psd.findViewById(R.id.bt_commit_ck).performClick();
        return psd;
    }

    /** Pays as {@link #pay}; the sent screen opens. */
    private SendRedMoneySuccess send(DJKSendRedPacket send, String amount, String count) {
        CheckPayPsdHongBao psd = pay(send, amount, count);
        // A success screen is started only when the server accepts the packet, so a refused packet
        // leaves this wait running until it fails.
        Ui.waitFor("the sent screen", () -> shadowOf(psd).peekNextStartedActivity() != null);
        return Ui.next(psd, SendRedMoneySuccess.class);
    }

    @Test
    public void sendALuckPacketFromTheRechargeBalanceWithThePayPassword() {
        DJKSendRedPacket screen = sendScreen();
        Ui.type(screen, R.id.et_maney, "30");
        // With the count left empty the screen refuses to go on and shows a toast, before any
        // dialog or request.
        screen.findViewById(R.id.bt_redpacket_confim).performClick();
        assertEquals("金额或红包个数不能为空", ShadowToast.getTextOfLatestToast());
        send(screen, "30", "3");
        // Sending 30 in 3 packets takes 30.00 from the recharge balance, leaving 70.00; type "1"
        // marks the luck packet and jine stores the amount with two decimals.
        assertEquals(new BigDecimal("70.00"), server.state().balances("1").chongzhi);
        JsonObject p = server.state().redPackets.values().iterator().next();
        assertEquals("1", p.get("type").getAsString());
        assertEquals("30.00", p.get("jine").getAsString());
        assertEquals("新年快乐", p.get("descr").getAsString());
    }

    @Test
    public void aPacketTheServerRefusesOpensNoSentScreen() {
        DJKSendRedPacket screen = sendScreen();
        // The balance drops after the screen has read it, so the screen still lets the packet
        // through and only the server's refusal stops it.
        server.state().balances("1").chongzhi = new BigDecimal("5.00"); // 页面载入余额之后变少
        CheckPayPsdHongBao psd = pay(screen, "30", "3");
        Ui.waitFor("the refusal", () -> "充值余额不足，请充值".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(psd).peekNextStartedActivity());
        // The password screen stays open and starts nothing, so the user can retry.
        assertFalse(psd.isFinishing());
    }

    @Test
    public void aLuckPacketAmountTypedFromItsPointIsTaken() {
        DJKSendRedPacket screen = sendScreen();
        Ui.type(screen, R.id.et_maney, ".");
        // A leading point is kept: after "." and then ".5", the stored amount is the text ".5" and
        // not a reformatted number.
        Ui.type(screen, R.id.et_maney, ".5");
        assertEquals(".5", Ui.field(screen, "totalAmount"));
    }

    @Test
    public void aNormalPacketWithADecimalAmountPaysFromTheEarningsWhenTheRechargeBalanceIsShort() {
        server.state().balances("1").chongzhi = new BigDecimal("5.00");
        DJKSendRedPacket screen = sendScreen();
        screen.findViewById(R.id.red_bao).performClick();
        // red_bao switches the screen from luck packets to normal packets, which the title shows.
        assertEquals("普通红包", text(screen, R.id.title));
        Ui.type(screen, R.id.et_maney, "30");
        Ui.type(screen, R.id.et_num, "2");
        screen.findViewById(R.id.bt_redpacket_confim).performClick();
        // With the recharge balance at 5.00, the first try, 30 with 2 packets, is stopped by this
        // dialog before any pay step.
        Dialog shortOfBoth = ShadowDialog.getLatestDialog();
        assertEquals("充值账户余额不足，请充值", ((TextView) shortOfBoth.findViewById(R.id.tv_add)).getText().toString());
        shortOfBoth.findViewById(R.id.iv_dialog_close).performClick();
        // After closing the dialog, 2.5 with 4 packets goes through and is paid from the earnings
        // balance, as the shouyi check shows; type "0" marks a normal packet.
        send(screen, "2.5", "4");
        assertEquals(new BigDecimal("40.00"), server.state().balances("1").shouyi);
        assertEquals("0", server.state().redPackets.values().iterator().next().get("type").getAsString());
    }

    @Test
    public void theSentPacketIsSharedOrCancelledAndTheMoneyComesBack() {
        SendRedMoneySuccess ok = send(sendScreen(), "30", "3");
        ok.findViewById(R.id.bt_weixin).performClick();
        Ui.waitFor("the share", () -> ok.isFinishing());
        // The latest recorded post holds the platform, the title, the link and the text in that
        // order; the link must carry the packet's own id followed by "&".
        String[] post = DJKShare.mController.posts.get(DJKShare.mController.posts.size() - 1);
        assertEquals("WEIXIN", post[0]);
        assertTrue(post[1].contains("给你包了一个示例红包"));
        assertTrue(post[2].contains("hongbaoId=" + ok.getIntent().getStringExtra("redId") + "&"));
        assertEquals("新年快乐", post[3]);
        Ui.next(ok, MineHeartMoney.class);
        // The success screen is built again from the same intent, since the first one finished
        // after sharing; cancelling from it refunds the packet.
        SendRedMoneySuccess again = Robolectric.buildActivity(SendRedMoneySuccess.class, ok.getIntent()).setup().get();
        again.findViewById(R.id.tv_srp_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel_ok).performClick();
        // The refund brings the recharge balance from 70.00 back to 100.00, and the packet's
        // status becomes "2".
        Ui.waitFor("the refund", () -> server.state().balances("1").chongzhi.compareTo(new BigDecimal("100.00")) == 0);
        assertEquals("2", server.state().redPackets.values().iterator().next().get("status").getAsString());
    }

    private void claim(String hongbaoId, String userId) throws Exception {
        // Claims are made by calling the server URL directly, as another user's phone would;
        // opening and closing the stream is enough to send the request.
        java.net.URL url = new java.net.URL(server.server().baseUrl() + "/HongBaos/lingQu?hongbaoId=" + hongbaoId + "&userId=" + userId);
        url.openStream().close();
    }

    private static ListView list(MineHeartMoney heart, int tab) {
        // The pager's pages are read from the activity's fragments list; index 0 is received
        // packets and index 1 is sent packets.
        Fragment f = (Fragment) ((java.util.List<?>) Ui.field(heart, "fragments")).get(tab);
        return (ListView) f.getView().findViewById(R.id.lv_redpacket);
    }

    @Test
    public void myRedPacketsListReceivedAndSentAndOpenTheirDetails() throws Exception {
        DJKSendRedPacket screen = sendScreen();
        SendRedMoneySuccess ok = send(screen, "30", "3");
        String id = ok.getIntent().getStringExtra("redId");
        server.state().newUser("friend", "123456");
        // The sender claims one share of their own packet and the friend claims another, so user 1
        // has exactly one received row.
        claim(id, "1");
        claim(id, server.state().findUser("friend").userId);
        screen.findViewById(R.id.iv_redpacket_info).performClick();
        MineHeartMoney heart = Ui.next(screen, MineHeartMoney.class);
        Ui.waitFor("the received row", () -> list(heart, 0).getAdapter() != null);
        ListView in = list(heart, 0);
        assertEquals(1, in.getAdapter().getCount());
        in.performItemClick(null, 0, 0);
        HongBaoDetailIn detailIn = Ui.next(heart, HongBaoDetailIn.class);
        Ui.waitForText(detailIn, "新年快乐");
        heart.findViewById(R.id.rb_collect_out).performClick();
        // Switching to the sent tab shows a summary of one packet; the detail then reports one
        // share as unclaimed and refunded.
        Ui.waitForText(heart, "1个红包");
        Ui.waitFor("the sent row", () -> list(heart, 1).getAdapter() != null);
        list(heart, 1).performItemClick(null, 0, 0);
        HongBaoDetail detail = Ui.next(heart, HongBaoDetail.class);
        Ui.waitForText(detail, "1个红包未领取退回金额");
        assertEquals(3, ((ListView) detail.findViewById(R.id.lv_love)).getAdapter().getCount());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void lotteryDrawsWithCashAndPointsAndShowsMyRecordsAndTheRules() {
        // Logged in from the lottery's own draw button: back on the main screen the user is stored.
        ActivityController<MainActivity> home = Ui.build(MainActivity.class).setup();
        MainActivity main = home.get();
        main.findViewById(R.id.tv_choujiang).performClick();
        ChouJiang first = Ui.next(main, ChouJiang.class);
        // Draw clicks are read only after networkConnected turns true, so the test waits for it
        // before each click on a lottery screen.
        Ui.waitFor("the network", () -> (Boolean) Ui.field(first, "networkConnected"));
        first.findViewById(R.id.iv_ft_jifen).performClick();
        Login login = Ui.next(first, Login.class);
        Ui.type(login, R.id.et_ll_name, "demo");
        Ui.type(login, R.id.et_ll_password, "123456");
        login.findViewById(R.id.bt_log).performClick();
        Ui.waitFor("the login", login::isFinishing);
        // The first lottery screen was opened while logged out, so it is closed and the lottery is
        // opened again from the main screen with the stored user.
        first.finish();
        home.pause().resume();
        Ui.waitFor("the stored user", () -> "演示用户".equals(Ui.prefs("userName")));
        main.findViewById(R.id.tv_choujiang).performClick();
        ChouJiang lottery = Ui.next(main, ChouJiang.class);
        assertEquals("演示用户", text(lottery, R.id.tv_ft_name));
        // The user starts with 3 draws; both the count and the network flag must be ready before
        // the cash draw.
        Ui.waitFor("the draws left", () -> text(lottery, R.id.keYongChouJiangQuan).equals("3")
                && (Boolean) Ui.field(lottery, "networkConnected"));
        lottery.findViewById(R.id.iv_ft_xianjin).performClick();
        Ui.waitFor("the result", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog result = ShadowDialog.getLatestDialog();
        // A cash draw shows a result dialog with one prize in its grid; closing it lowers the
        // draws left to 2.
        assertEquals(1, ((GridView) result.findViewById(R.id.gv_zhongjiang)).getAdapter().getCount());
        result.findViewById(R.id.iv_close).performClick();
        Ui.waitFor("one draw fewer", () -> text(lottery, R.id.keYongChouJiangQuan).equals("2"));
        lottery.findViewById(R.id.iv_ft_jifen).performClick();
        // A points draw is detected by a newer dialog replacing the first result; it leaves 900
        // points on the server.
        Ui.waitFor("the points draw", () -> ShadowDialog.getLatestDialog() != result);
        assertEquals(900, server.state().balances("1").jifen);
        lottery.findViewById(R.id.iv_choujiang_more).performClick();
        // The more button opens a popup whose entries lead to my records and to the rules page.
        View more = Ui.popup();
        more.findViewById(R.id.tv_ft_find).performClick();
        ChouJiangQuery records = Ui.next(lottery, ChouJiangQuery.class);
        Ui.waitFor("my records", () -> ((ListView) records.findViewById(R.id.lv_cq)).getAdapter() != null);
        assertEquals(2, ((ListView) records.findViewById(R.id.lv_cq)).getAdapter().getCount());
        // The second record stored for user 1 must appear with its name and draw date in the
        // records list.
        JsonObject last = server.state().lotteryDraws.get("1").get(1);
        Ui.waitForText(records, last.get("name").getAsString());
        assertTrue(Ui.shows(records, last.get("choujiangDate").getAsString()));
        more.findViewById(R.id.tv_ft_rule).performClick();
        ChouJiangRule rule = Ui.next(lottery, ChouJiangRule.class);
        assertTrue(Ui.shows(rule, "抽奖规则"));
        assertTrue(shadowOf((WebView) rule.findViewById(R.id.WebView)).getLastLoadedUrl().endsWith("/portal/choujiangRule"));
    }

    /** The demo user's favourites in the stand-in (made elsewhere by the collect buttons). */
    private void favourite(String type, String... ids) {
        for (String id : ids) {
            JsonObject f = new JsonObject();
            f.addProperty("item_id", id);
            f.addProperty("type", type);
            // Favourites are written straight into server state for user 1, and the list is
            // created on first use.
            server.state().favourites.computeIfAbsent("1", k -> new java.util.ArrayList<>()).add(f);
        }
    }

    /** Ten more favourites of the type, copies of the given goods or store, so that the list has a second page. */
    private void tenCopies(String type, String of) {
        java.util.Map<String, JsonObject> items = type.equals("goods") ? server.state().goods : server.state().stores;
        for (int i = 0; i < 10; i++) {
            JsonObject copy = items.get(of).deepCopy();
            // Each copy gets a new id from "900" to "909" under "<type>_id", such as goods_id 900,
            // and is also added as a favourite, giving ten more rows.
            copy.addProperty(type + "_id", "90" + i);
            items.put("90" + i, copy);
            favourite(type, "90" + i);
        }
    }

    /**
     * Pulls up for the second page and opens the first row, then, in edit mode, deletes with nothing chosen, then
     * with the first two rows chosen; page one of the rest shows.
     */
    private void openOneThenDeleteTwo(Activity fav, ListView list, int rows, int editor, Class<?> opens, String key,
                                      String nothingChosen) {
        // The first page shows 10 rows; load more is started through the pull view's
        // loadMoreListener field, since this call is what a pull-up would make.
        Ui.waitFor("the first page", () -> list.getAdapter().getCount() == 10);
        PullToRefreshView pull = (PullToRefreshView) fav.findViewById(R.id.pull_friend);
        ((PullToRefreshView.OnLoadMoreListener) Ui.field(pull, "loadMoreListener")).onLoadMore(pull);
        Ui.waitFor("the favourites", () -> list.getAdapter().getCount() == rows);
        list.getAdapter().getView(0, null, list).performClick();
        Intent open = shadowOf(fav).getNextStartedActivity();
        assertEquals(opens.getName(), open.getComponent().getClassName());
        // The first row is the first seeded favourite: goods 101 opens goods details and store 1
        // opens the store screen.
        assertEquals(key.equals("goodsId") ? "101" : "1", open.getStringExtra(key));
        fav.findViewById(editor).performClick();
        fav.findViewById(R.id.bt_delete).performClick();
        // Deleting with nothing chosen only shows a toast and sends no request.
        assertEquals(nothingChosen, ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 2; i++) {
            ((CheckBox) list.getAdapter().getView(i, null, list).findViewById(R.id.ch_checkbox)).setChecked(true);
        }
        fav.findViewById(R.id.bt_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.waitFor("page one of the rest", () -> list.getAdapter().getCount() == 10);
        // 13 favourites less 2 leave 11 on the server; the list shows page one of them again, 10
        // rows.
        assertEquals(11, server.state().favourites.get("1").size());
    }

    @Test
    public void favouriteGoodsOpenOneAndDeleteTheChosen() {
        // Three favourites plus ten copies give 13 goods rows; deleting 101 and 102 leaves 201
        // first on the server.
        favourite("goods", "101", "102", "201");
        tenCopies("goods", "101");
        MainActivity main = userCentre();
        main.findViewById(R.id.ll_shangpin).performClick();
        ShouCangShopping fav = Ui.next(main, ShouCangShopping.class);
        openOneThenDeleteTwo(fav, (ListView) fav.findViewById(R.id.lv_shopping), 13, R.id.iv_shopping_editor,
                DJKGoodsDetailActivity.class, "goodsId", "请选择要删除的商品");
        assertEquals("201", server.state().favourites.get("1").get(0).get("item_id").getAsString());
    }

    @Test
    public void favouriteStoresOpenOneAndDeleteTheChosen() {
        // The goods favourite is not listed on the store screen, so 2 stores plus 10 copies give
        // 12 rows, while the server holds 13; deleting stores 1 and 2 leaves goods 101 first.
        favourite("goods", "101");
        favourite("store", "1", "2");
        tenCopies("store", "1");
        MainActivity main = userCentre();
        main.findViewById(R.id.ll_dianpu).performClick();
        ShouCangStore fav = Ui.next(main, ShouCangStore.class);
        openOneThenDeleteTwo(fav, (ListView) fav.findViewById(R.id.lv_stores), 12, R.id.iv_store_editor,
                StoresActivity.class, "storeId", "请选择要删除的店铺");
        assertEquals("101", server.state().favourites.get("1").get(0).get("item_id").getAsString());
    }

    private MineAddressLeader addressList() {
        MainActivity main = userCentre();
        // The user's name must be shown before the editor is opened, which means the user-centre
        // data has loaded.
        Ui.waitForText(main, "演示用户");
        main.findViewById(R.id.iv_fuc_editor).performClick();
        UserEdit edit = Ui.next(main, UserEdit.class);
        edit.findViewById(R.id.rl_mel_address).performClick();
        return Ui.next(edit, MineAddressLeader.class);
    }

    @Test
    public void addAnAddressWithTheRegionWheelsThenEditIt() {
        MineAddressLeader leader = addressList();
        leader.findViewById(R.id.btn_add_address).performClick();
        EditorAddress add = Ui.next(leader, EditorAddress.class);
        Ui.waitFor("the region wheels", () -> add.selectedCity != null);
        // The region field opens the wheels; the same btn_address button first confirms the region
        // and, on later clicks, saves the address.
        add.findViewById(R.id.tv_ea_name).performClick();
        ((WheelView) add.findViewById(R.id.id_district)).setCurrentItem(1);
        add.findViewById(R.id.btn_address).performClick();
        assertEquals("北京北京市朝阳区", text(add, R.id.tv_ea_name));
        Ui.type(add, R.id.et_name, "张三");
        Ui.type(add, R.id.et_phone, "13900000000");
        Ui.type(add, R.id.et_addressName, "幸福路1号");
        Ui.type(add, R.id.et_zipcode, "10002");
        add.findViewById(R.id.btn_address).performClick();
        // A five-digit postcode, 10002, is refused with a toast and nothing is saved; the
        // six-digit 100020 is accepted.
        assertEquals("邮编格式不正确", ShadowToast.getTextOfLatestToast());
        Ui.type(add, R.id.et_zipcode, "100020");
        add.findViewById(R.id.btn_address).performClick();
        Ui.waitFor("the saved address", add::isFinishing);
        JsonObject a = server.state().addresses.get("1").get(0);
        assertEquals("202", a.get("regionId").getAsString());
        assertEquals("幸福路1号", a.get("address").getAsString());

        // The list screen is built again from its intent so that it loads the saved address.
        MineAddressLeader back = Robolectric.buildActivity(MineAddressLeader.class, leader.getIntent()).setup().get();
        Ui.waitFor("the new address", () -> Ui.shows(back, "张三"));
        Ui.addressRow(back, 0).findViewById(R.id.tv_row_address_edit).performClick();
        EditorAddress edit = Ui.next(back, EditorAddress.class);
        assertEquals("编辑收货地址", text(edit, R.id.tv_titel));
        Ui.type(edit, R.id.et_name, "李四");
        edit.findViewById(R.id.btn_address).performClick();
        Ui.waitFor("the changed address", edit::isFinishing);
        // The server updates the stored address object in place, so the object read earlier shows
        // the new consignee, while the region stays 202.
        assertEquals("李四", a.get("consignee").getAsString());
        assertEquals("202", a.get("regionId").getAsString());
    }

    @Test
    public void theRegionWheelsFollowAProvinceAndACityWithFewerDistricts() {
        MineAddressLeader leader = addressList();
        leader.findViewById(R.id.btn_add_address).performClick();
        EditorAddress add = Ui.next(leader, EditorAddress.class);
        Ui.waitFor("the region wheels", () -> add.selectedCity != null);
        add.findViewById(R.id.tv_ea_name).performClick();
        ((WheelView) add.findViewById(R.id.id_district)).setCurrentItem(1);
        ((WheelView) add.findViewById(R.id.id_province)).setCurrentItem(java.util.Arrays.asList(add.provinces).indexOf("浙江"));
        ((WheelView) add.findViewById(R.id.id_city)).setCurrentItem(1); // 宁波市, which has no districts
        add.findViewById(R.id.btn_address).performClick();
        assertEquals("浙江宁波市", text(add, R.id.tv_ea_name));
    }

    private void address(String id, String name, String state) {
        JsonObject a = new JsonObject();
        for (String[] kv : new String[][]{{"addrId", id}, {"userId", "1"}, {"consignee", name}, {"regionName", "北京市 朝阳区"},
                {"regionId", "110105"}, {"address", "幸福路" + id + "号"}, {"phoneMob", "13900000000"}, {"zipcode", "100020"}, {"state", state}}) {
            a.addProperty(kv[0], kv[1]);
        }
        server.state().addresses.computeIfAbsent("1", k -> new java.util.ArrayList<>()).add(a);
    }

    @Test
    public void makeAnAddressDefaultDeleteOneAndPickOneForAnOrder() {
        address("71", "张三", "0");
        address("72", "李四", "1");
        MineAddressLeader leader = addressList();
        Ui.waitFor("the addresses", () -> Ui.shows(leader, "李四"));
        Ui.addressRow(leader, 1).findViewById(R.id.cb_row_address_default).performClick();
        Ui.waitFor("the new default", () -> server.state().addresses.get("1").get(1).get("state").getAsString().equals("0"));
        assertEquals("1", server.state().addresses.get("1").get(0).get("state").getAsString());
        Ui.addressRow(leader, 0).findViewById(R.id.tv_row_address_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.waitFor("the deleted address", () -> server.state().addresses.get("1").size() == 1);
        Ui.waitFor("the list after deleting", () -> !Ui.shows(leader, "张三"));

        Intent pick = new Intent(leader, MineAddressLeader.class);
        pick.putExtra("isBuy", true);
        // Opened with isBuy, the list acts as a picker: a row click returns result code 3 with the
        // address id and the region name joined to the street address.
        MineAddressLeader picker = Robolectric.buildActivity(MineAddressLeader.class, pick).setup().get();
        Ui.waitFor("the address to pick", () -> Ui.shows(picker, "李四"));
        Ui.addressRow(picker, 0).performClick();
        assertEquals(3, shadowOf(picker).getResultCode());
        assertEquals("72", shadowOf(picker).getResultIntent().getStringExtra("addressId"));
        assertEquals("北京市 朝阳区幸福路72号", shadowOf(picker).getResultIntent().getStringExtra("address"));
    }
}
