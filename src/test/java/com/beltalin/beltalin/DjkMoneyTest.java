/*
 * Exercises the user-centre money screens for user "1": balances, the detail lists, recharge,
 * withdrawal, transfer, the pay password check, bank cards and referred friends, all against the
 * ServerRule server. Each test seeds balances, history lines, cards or users in server.state(),
 * opens screens by clicking ids and following the started activity, then compares shown text and
 * the server's balances after an action. Results from child screens are handed back with returnTo
 * once the child finishes, and web payment pages are answered by browse, which passes
 * Ui.payResult's JSON to the dajikePay bridge. Amounts are compared with BigDecimal.compareTo, so
 * 20.0 and 20.00 count as equal.
 */
package com.beltalin.beltalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.beltalin.beltalin.main.BankCardInfo;
import com.beltalin.beltalin.main.BindBankCard;
import com.beltalin.beltalin.main.CheckPayPsd;
import com.beltalin.beltalin.main.DJKActivityMyFriends;
import com.beltalin.beltalin.main.DJKBindedBankCard;
import com.beltalin.beltalin.main.DJKMineAccountActivity;
import com.beltalin.beltalin.main.DJKYanZhengPhone;
import com.beltalin.beltalin.main.MineAccountJiangliDetail;
import com.beltalin.beltalin.main.MineYingYeE;
import com.beltalin.beltalin.main.MyFriendDetail;
import com.beltalin.beltalin.main.TiXian;
import com.beltalin.beltalin.main.UnBindBankCard;
import com.beltalin.beltalin.main.ZhuanZhang;
import com.beltalin.beltalin.main.DJKMineAccountChongZhiDetail;
import com.beltalin.beltalin.main.DJKMineAccountJiFenDetail;
import com.beltalin.beltalin.main.DJKMineAccountShouYiDetail;
import com.beltalin.beltalin.main.RechargeActivity;
import com.beltalin.beltalin.main.MainActivity;
import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.wheel.widget.WheelView;
import com.beltalin.stub.server.ServerRule;
import com.beltalin.stub.server.State;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Balances, details, recharge, withdrawal, transfer, bank cards and friends, from the user centre. */
@RunWith(RobolectricTestRunner.class)
public class DjkMoneyTest {
    /**
     * JUnit 4 makes a new test instance per method, so each test starts from a new rule's server
     * state.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /** The user centre tab of the main screen, logged in as the demo user, with its info loaded. */
    private MainActivity userCentre() {
        Ui.loggedIn("1");
        AppConfig.userId = "1"; // as ActivityWelcome sets it from the saved login at start
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_user_center)).performClick();
        // The user's name appearing shows that the user-centre info request has been answered.
        Ui.waitForText(main, "演示用户");
        return main;
    }

    /**
     * Clicks the view and expects the next started activity to be of the given class, which
     * Ui.next returns.
     */
    private static <T extends Activity> T click(Activity from, int id, Class<T> next) {
        from.findViewById(id).performClick();
        return Ui.next(from, next);
    }

    private State.Balances balances() {
        return server.state().balances("1");
    }


    /**
     * Waits for the ￥ 100.00 recharge balance so the account's reply has arrived before a row is
     * clicked.
     */
    private DJKMineAccountActivity account() {
        DJKMineAccountActivity account = click(userCentre(), R.id.rl_wodezhanghu, DJKMineAccountActivity.class);
        Ui.waitForText(account, "￥ 100.00");
        return account;
    }

    /** The texts of every row a list's adapter holds, one string a row. */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            StringBuilder sb = new StringBuilder();
            collect(adapter.getView(i, null, list), sb);
            out.add(sb.toString());
        }
        return out;
    }

    /**
     * Appends every TextView's text followed by a space, including hidden ones, so three texts
     * make "a b c " with a trailing space, as the expected row strings show.
     */
    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append(' ');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    private static String today() {
        // The pattern matches the day format the detail rows print, so a record added today can be
        // matched.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Acts as the browser for a WebView: fetches the page it was told to load and hands its result to dajikePay. */
    private static String browse(WebView web) throws Exception {
        // The page request may be issued after a reply, so the helper waits until the WebView has
        // been sent somewhere.
        Ui.waitFor("a page", () -> shadowOf(web).getLastLoadedUrl() != null);
        String json = Ui.payResult(shadowOf(web).getLastLoadedUrl());
        Object bridge = shadowOf(web).getJavascriptInterface("dajikePay");
        // getDeclaredMethod looks on the interface's own class, and setAccessible lets the call
        // through whatever its access.
        Method m = bridge.getClass().getDeclaredMethod("payResult", String.class);
        m.setAccessible(true);
        m.invoke(bridge, json);
        // The JSON is returned so a test can check what the page answered.
        return json;
    }

    /** The list of page i of a detail pager. */
    private static ListView page(ViewPager pager, int i) {
        // Page 0 of the detail pager lists everything, page 1 only income and page 2 only
        // spending, as the points test's 2, 1 and 1 rows show.
        return (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.lv_shouyi);
    }

    /** Opens CheckPayPsd from the caller's view, types the pin on its keypad, submits, and hands a pass back. */
    private static CheckPayPsd payPassword(Activity caller, int id, String pin) {
        CheckPayPsd psd = click(caller, id, CheckPayPsd.class);
        Ui.keypad(psd, pin);
        // Every check ends in a toast, right or wrong, so a rise in the toast count shows the
        // server has answered.
        int toasts = ShadowToast.shownToastCount();
        psd.findViewById(R.id.bt_commit_ck).performClick();
        Ui.waitFor("the check", () -> ShadowToast.shownToastCount() > toasts);
        if (psd.isFinishing()) {
            returnTo(caller, psd);
        }
        return psd;
    }

    private static void returnTo(Activity caller, Activity child) {
        // Ui.returnTo is called only once the child has finished, so its result code and intent
        // are set.
        Ui.waitFor("the finish", child::isFinishing);
        Ui.returnTo(caller, child);
    }

    /**
     * ifDefault "1" marks the default card and "0" any other.
     */
    private void card(String id, String kahao, String ifDefault) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("userId", "1");
        c.addProperty("userName", "张三");
        c.addProperty("bankCode", "ICBC");
        c.addProperty("bankName", "中国工商银行");
        c.addProperty("kahao", kahao);
        c.addProperty("shenfenzheng", "110101199001011234");
        c.addProperty("tel", "13800000000");
        c.addProperty("ifDefault", ifDefault);
        server.state().bankCards.computeIfAbsent("1", k -> new ArrayList<>()).add(c);
    }

    /**
     * A member without the "01" type sees recharge 100.00, earnings 50.00 and 1000 points but no
     * turnover row.
     */
    @Test
    public void accountShowsTheBalancesAndHidesTurnoverForOrdinaryMembers() {
        DJKMineAccountActivity account = click(userCentre(), R.id.rl_wodezhanghu, DJKMineAccountActivity.class);
        Ui.waitForText(account, "￥ 100.00");
        assertTrue(Ui.shows(account, "￥ 50.00"));
        assertTrue(Ui.shows(account, "1000"));
        assertEquals(View.GONE, account.findViewById(R.id.rl_mal_yinghu).getVisibility());
        assertFalse(Ui.shows(account, "营业额"));
        DJKMineAccountChongZhiDetail detail = click(account, R.id.rl_mal_chonghu, DJKMineAccountChongZhiDetail.class);
        assertTrue(Ui.shows(detail, "￥100.00"));
    }

    /**
     * The recharge list must show its record, an empty amount must be refused, and a recharge only
     * reaches the WeChat answer without changing the balance.
     */
    @Test
    public void rechargeRecordsListAndRechargeGoesToWeChatAndStaysUnpaid() throws Exception {
        server.state().addHistory("1", "chongzhi", "100.00", "充值");
        DJKMineAccountChongZhiDetail detail = click(account(), R.id.rl_mal_chonghu, DJKMineAccountChongZhiDetail.class);
        ListView list = (ListView) detail.findViewById(R.id.lv_mtl_detail);
        Ui.waitFor("the records", () -> list.getAdapter().getCount() == 1);
        // The row joins the note, the amount and today's date, each followed by one space.
        assertEquals("充值 ￥100.00 " + today() + " ", rows(list).get(0));

        RechargeActivity recharge = click(detail, R.id.bt_chongzhi, RechargeActivity.class);
        recharge.findViewById(R.id.btn_recharge_confirm).performClick();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        ((TextView) recharge.findViewById(R.id.tv_recharge_money)).setText("50");
        recharge.findViewById(R.id.btn_recharge_confirm).performClick();
        WebView web = (WebView) recharge.findViewById(R.id.web_recharge);
        String json = browse(web);
        // The amount typed goes to the server as the congzhiAmount query parameter.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("congzhiAmount=50"));
        assertTrue(json, json.contains("prepayid"));
        // The answer only prepares a WeChat payment, so the recharge balance stays at 100.00.
        assertEquals(0, new BigDecimal("100.00").compareTo(balances().chongzhi));
    }

    /**
     * One income and one spending line must split across the pager's pages, and the tabs and the
     * pager must follow each other in both directions.
     */
    @Test
    public void pointsAndEarningsDetailsListAllInAndOutWithTabsAndSwipesInStep() {
        server.state().addHistory("1", "jifen", "200", "签到");
        server.state().addHistory("1", "jifen", "-100", "积分兑换");
        server.state().addHistory("1", "shouyi", "-20.00", "订单支付");
        DJKMineAccountActivity account = account();
        DJKMineAccountJiFenDetail points = click(account, R.id.rl_mal_jifen, DJKMineAccountJiFenDetail.class);
        assertTrue(Ui.shows(points, "1000"));
        ViewPager pager = (ViewPager) points.findViewById(R.id.vp_shouyi);
        // The pages fill asynchronously; the wait ends only when all three lists have their
        // expected counts.
        Ui.waitFor("three pages", () -> page(pager, 0).getCount() == 2 && page(pager, 1).getCount() == 1
                && page(pager, 2).getCount() == 1);
        assertTrue(rows(page(pager, 1)).get(0).startsWith("签到 ￥200 " + today()));
        assertTrue(rows(page(pager, 2)).get(0).startsWith("积分兑换 ￥-100"));
        points.findViewById(R.id.rb_out).performClick();
        // Clicking the out tab selects page 2.
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        // Moving the pager to page 1 checks the in tab, so the tabs also follow swipes.
        assertEquals(R.id.rb_in, ((RadioGroup) points.findViewById(R.id.main_radio)).getCheckedRadioButtonId());

        DJKMineAccountShouYiDetail earnings = click(account, R.id.rl_mal_shouhu, DJKMineAccountShouYiDetail.class);
        assertTrue(Ui.shows(earnings, "￥50.00"));
        ViewPager pager2 = (ViewPager) earnings.findViewById(R.id.vp_shouyi);
        Ui.waitFor("the earnings pages", () -> page(pager2, 0).getCount() == 1 && page(pager2, 2).getCount() == 1);
        // The only earnings line is a payment out, so the income page stays empty.
        assertEquals(0, page(pager2, 1).getCount());
        assertTrue(rows(page(pager2, 2)).get(0).startsWith("订单支付 ￥-20.00"));
    }

    /**
     * Transferring 10 of 30.00 reward into earnings must leave 20.00 reward and raise earnings
     * from 50.00 to 60.00.
     */
    @Test
    public void rewardIncomeListsAndTransfersIntoTheEarnings() {
        balances().jiangli = new BigDecimal("30.00");
        server.state().addHistory("1", "jiangli", "30.00", "推荐奖励");
        MineAccountJiangliDetail reward = click(account(), R.id.rl_mal_jiangyi, MineAccountJiangliDetail.class);
        assertTrue(Ui.shows(reward, "￥30.00"));
        ListView list = (ListView) reward.findViewById(R.id.lv_mtl_detail);
        Ui.waitFor("the records", () -> list.getAdapter().getCount() == 1);
        assertTrue(rows(list).get(0).startsWith("推荐奖励 ￥30.00"));

        ZhuanZhang transfer = click(reward, R.id.bt_tixian, ZhuanZhang.class);
        assertTrue(Ui.shows(transfer, "￥30.00"));
        payPassword(transfer, R.id.tv_zz_psd, "123456");
        // After a passed check the field shows the password as six asterisks.
        assertTrue(Ui.shows(transfer, "******"));
        ((EditText) transfer.findViewById(R.id.et_zz_jine)).setText("10");
        transfer.findViewById(R.id.bt_commit).performClick();
        returnTo(reward, transfer);
        assertTrue(Ui.shows(reward, "￥20.00"));
        assertEquals(0, new BigDecimal("20.00").compareTo(balances().jiangli));
        assertEquals(0, new BigDecimal("60.00").compareTo(balances().shouyi));
    }

    /**
     * For a member of type "01", turnover can be withdrawn to either bound card, and an amount
     * above the 200.00 balance is refused.
     */
    @Test
    public void turnoverWithdrawsToTheChosenCardButNotMoreThanTheBalance() {
        server.state().users.get("1").memberType = "01";
        balances().yye = new BigDecimal("200.00");
        card("501", "6222020000001234", "1");
        card("502", "6222020000005678", "0");
        DJKMineAccountActivity account = click(userCentre(), R.id.rl_wodezhanghu, DJKMineAccountActivity.class);
        Ui.waitForText(account, "￥ 200.00");
        MineYingYeE turnover = click(account, R.id.rl_mal_yinghu, MineYingYeE.class);
        TiXian tixian = click(turnover, R.id.bt_tixian, TiXian.class);
        // The withdrawal opens on the default card, 501, ending in 1234.
        Ui.waitForText(tixian, "尾号：1234");
        tixian.findViewById(R.id.tv_bank_type).performClick();
        ListView cards = (ListView) Ui.popup().findViewById(R.id.lv_pop_bank);
        assertEquals(2, cards.getCount());
        // Position 1 of the popup is the non-default card ending in 5678.
        cards.performItemClick(null, 1, 1);
        assertTrue(Ui.shows(tixian, "尾号：5678"));
        payPassword(tixian, R.id.tv_tx_psd, "123456");
        ((EditText) tixian.findViewById(R.id.et_tx_jine)).setText("300");
        tixian.findViewById(R.id.bt_tx_commit).performClick();
        Ui.waitFor("the refusal", () -> "提现金额超过余额".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the screen stays open so the amount can be changed.
        assertFalse(tixian.isFinishing());
        ((EditText) tixian.findViewById(R.id.et_tx_jine)).setText("80");
        tixian.findViewById(R.id.bt_tx_commit).performClick();
        returnTo(turnover, tixian);
        assertTrue(Ui.shows(turnover, "￥120.00"));
        assertEquals(0, new BigDecimal("120.00").compareTo(balances().yye));
        // History is newest first, so the withdrawal is entry 0, stored as a negative amount.
        assertEquals("-80.00", balances().history.get(0).get("jine").getAsString());
    }

    /**
     * With no card bound the withdrawal screen must still load, showing the day's limit and no
     * card tail.
     */
    @Test
    public void turnoverWithNoBoundCardStillOpensTheWithdrawal() {
        server.state().users.get("1").memberType = "01";
        balances().yye = new BigDecimal("50.00");
        DJKMineAccountActivity account = click(userCentre(), R.id.rl_wodezhanghu, DJKMineAccountActivity.class);
        Ui.waitForText(account, "￥ 50.00");
        MineYingYeE turnover = click(account, R.id.rl_mal_yinghu, MineYingYeE.class);
        TiXian tixian = click(turnover, R.id.bt_tixian, TiXian.class);
        EditText amount = (EditText) tixian.findViewById(R.id.et_tx_jine);
        // The card list is asked first, on the same queue, so it has been applied once the limit shows.
        Ui.waitFor("the day's limit", () -> amount.getHint() != null && amount.getHint().toString().startsWith("今日提现限额"));
        assertFalse(tixian.isFinishing());
        assertFalse(Ui.shows(tixian, "尾号"));
    }

    /**
     * A wrong pin must be refused with the screen kept open, and the forgot link must open phone
     * verification for the user's phone.
     */
    @Test
    public void aWrongPayPasswordIsRefusedAndForgotOpensPhoneVerification() {
        balances().jiangli = new BigDecimal("30.00");
        MineAccountJiangliDetail reward = click(account(), R.id.rl_mal_jiangyi, MineAccountJiangliDetail.class);
        ZhuanZhang transfer = click(reward, R.id.bt_tixian, ZhuanZhang.class);
        CheckPayPsd psd = payPassword(transfer, R.id.tv_zz_psd, "654321");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(psd.isFinishing());
        DJKYanZhengPhone verify = click(psd, R.id.tv_wangji_ck, DJKYanZhengPhone.class);
        assertEquals("13800000000", verify.getIntent().getStringExtra("phone"));
    }

    /**
     * The default card must be listed first, a tick must move the default, and a card can be
     * viewed and then unbound with the pay password.
     */
    @Test
    public void bankCardsListTheDefaultFirstChangeItShowOneAndUnbindIt() {
        card("501", "6222020000001234", "0");
        card("502", "6222020000005678", "1");
        DJKBindedBankCard cards = click(userCentre(), R.id.rl_yinhangka, DJKBindedBankCard.class);
        ListView list = (ListView) cards.findViewById(R.id.lv_binded_bankcard);
        Ui.waitFor("the cards", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        // Card 502 is the default, so it is listed first although it was seeded second.
        assertTrue(((TextView) first.findViewById(R.id.tv_bindcard_banknumber)).getText().toString().contains("5678"));
        assertTrue(((CheckBox) first.findViewById(R.id.ck_bank_check)).isChecked());
        assertFalse(((CheckBox) second.findViewById(R.id.ck_bank_check)).isChecked());

        second.findViewById(R.id.ck_bank_check).performClick();
        Ui.waitFor("the new default", () -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // Index 0 of the server list is still card 501, the seeding order, now marked default.
        assertEquals("1", server.state().bankCards.get("1").get(0).get("ifDefault").getAsString());

        second.performClick();
        BankCardInfo info = Ui.next(cards, BankCardInfo.class);
        assertTrue(Ui.shows(info, "尾号1234储蓄卡"));
        assertTrue(Ui.shows(info, "张三"));
        UnBindBankCard unbind = click(info, R.id.iv_delete, UnBindBankCard.class);
        View input = unbind.findViewById(R.id.layout_inputpay_password);
        // A touch on the password area opens the keypad that Ui.keypad types on.
        input.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Ui.keypad(unbind, "123456");
        unbind.findViewById(R.id.bt_ok).performClick();
        returnTo(info, unbind);
        // Unbinding also finishes the card info screen, and only card 502 is left on the server.
        assertTrue(info.isFinishing());
        assertEquals(1, server.state().bankCards.get("1").size());
        assertEquals("502", server.state().bankCards.get("1").get(0).get("id").getAsString());
    }

    /**
     * Binding must refuse a bad phone and a half-filled form, then save the chosen bank, region
     * and card as the default.
     */
    @Test
    public void bindACardNeedsEveryFieldAndAValidPhone() {
        DJKBindedBankCard cards = click(userCentre(), R.id.rl_yinhangka, DJKBindedBankCard.class);
        BindBankCard bind = click(cards, R.id.iv_bindedcard_add, BindBankCard.class);
        Spinner banks = (Spinner) bind.findViewById(R.id.spinner_bannk);
        Ui.waitFor("the banks", () -> banks.getAdapter() != null && banks.getAdapter().getCount() == 3);
        // Position 2 of the bank list is the one saved with bankCode CCB.
        banks.setSelection(2);
        Ui.waitFor("the wheels", () -> bind.districtCode != null);
        ((EditText) bind.findViewById(R.id.et_bankcard_username)).setText("张三");
        ((EditText) bind.findViewById(R.id.et_bankcard_numbers)).setText("6222020000009999");
        ((EditText) bind.findViewById(R.id.et_bankcard_identitynum)).setText("110101199001011234");
        EditText phone = (EditText) bind.findViewById(R.id.et_bankcard_phones);
        phone.setText("12345");
        // Validation runs when the phone field loses focus, so the listener is called directly
        // with false.
        phone.getOnFocusChangeListener().onFocusChange(phone, false);
        assertEquals("请输入正确的内容", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000000");
        bind.findViewById(R.id.btn_next_step).performClick();
        // With the region and password still empty, the form is refused.
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());

        bind.findViewById(R.id.layout_bind_bankcard_select_address).performClick();
        assertEquals(View.VISIBLE, bind.findViewById(R.id.layout_wheel).getVisibility());
        ((WheelView) bind.findViewById(R.id.id_province)).setCurrentItem(2);
        ((WheelView) bind.findViewById(R.id.id_city)).setCurrentItem(2);
        ((WheelView) bind.findViewById(R.id.id_city)).setCurrentItem(1);
        bind.findViewById(R.id.btn_confirm).performClick();
        assertEquals(View.GONE, bind.findViewById(R.id.layout_wheel).getVisibility());
        assertEquals(bind.province + bind.city + bind.district,
                ((TextView) bind.findViewById(R.id.tv_bankcard_address)).getText().toString());
        assertEquals("广东深圳市南山区", ((TextView) bind.findViewById(R.id.tv_bankcard_address)).getText().toString());
        assertEquals("411", bind.districtCode);
        payPassword(bind, R.id.tv_bankcard_pwd, "123456");
        bind.findViewById(R.id.btn_next_step).performClick();
        Ui.waitFor("the bound card", () -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        Ui.next(bind, DJKBindedBankCard.class);
        JsonObject c = server.state().bankCards.get("1").get(0);
        assertEquals("CCB", c.get("bankCode").getAsString());
        assertEquals("6222020000009999", c.get("kahao").getAsString());
        assertEquals(bind.districtCode, c.get("regionId").getAsString());
        // The new card is the user's only card, and it is saved as the default.
        assertEquals("1", c.get("ifDefault").getAsString());
    }

    /**
     * Only a user whose referrer is "1" is listed, and opening that row shows its details.
     */
    @Test
    public void friendsListTheUsersIReferredAndOneOpensItsDetail() {
        State.User f = server.state().newUser("小王", "secret");
        f.referrer = "1";
        f.email = "wang@example.com";
        // This second user has no referrer, so the list must not include it.
        server.state().newUser("路人", "secret");
        DJKActivityMyFriends friends = click(userCentre(), R.id.rl_haoyou, DJKActivityMyFriends.class);
        ListView list = (ListView) friends.findViewById(R.id.lv_my_friend);
        Ui.waitFor("the friends", () -> list.getAdapter().getCount() == 1);
        assertTrue(rows(list).get(0).contains("小王"));
        list.performItemClick(null, 0, 0);
        MyFriendDetail detail = Ui.next(friends, MyFriendDetail.class);
        assertTrue(Ui.shows(detail, "wang@example.com"));
        assertTrue(Ui.shows(detail, f.userId));
        assertTrue(Ui.shows(detail, today()));
        // The detail shows "无" in a field the seeded friend leaves without a value.
        assertTrue(Ui.shows(detail, "无"));
    }
}
