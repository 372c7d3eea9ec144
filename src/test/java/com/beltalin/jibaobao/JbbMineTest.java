/*
 * End-to-end Robolectric tests of the "mine" tab and the screens it opens. Each test clicks
 * through real activities, waits with Ui while the app's requests are served by the server rule,
 * and then asserts on both the screen and the server's State. Many steps depend on order: an
 * activity's started intent is taken once with Ui.next or getNextStartedActivity, and a screen
 * built before data changed is rebuilt to show the new data. Users are seeded by the server, user
 * "1" logs in as "demo" and has the phone 13800000000.
 */
package com.beltalin.jibaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.beltalin.beltalin.Ui;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.webkit.WebView;

import com.beltalin.jibaobao.main.About;
import com.beltalin.jibaobao.main.ActivityMyFriends;
import com.beltalin.jibaobao.main.Activity_Main;
import com.beltalin.jibaobao.main.Activity_mine_set;
import com.beltalin.jibaobao.main.BindedBankCardActivity;
import com.beltalin.jibaobao.main.Editor_address_activity;
import com.beltalin.jibaobao.main.FastLoginActivity;
import com.beltalin.jibaobao.main.GetBackPassword;
import com.beltalin.jibaobao.main.GetBackPassword2;
import com.beltalin.jibaobao.main.GetBackPassword3;
import com.beltalin.jibaobao.main.GetBackPsdByEmail;
import com.beltalin.jibaobao.main.Help;
import com.beltalin.jibaobao.main.Login_activity;
import com.beltalin.jibaobao.main.Mine_Account_ChongzhiDetail;
import com.beltalin.jibaobao.main.Mine_Account_JifenDetail;
import com.beltalin.jibaobao.main.Mine_Account_ShouyiDetail;
import com.beltalin.jibaobao.main.Mine_Account_activity;
import com.beltalin.jibaobao.main.Mine_address_leader_activity;
import com.beltalin.jibaobao.main.Mine_collect_activity;
import com.beltalin.jibaobao.main.Mine_editor_activity;
import com.beltalin.jibaobao.main.Mine_editor_name;
import com.beltalin.jibaobao.main.Mine_editor_safe_set;
import com.beltalin.jibaobao.main.Mine_editor_sex;
import com.beltalin.jibaobao.main.Mine_bander_phone;
import com.beltalin.jibaobao.main.Mine_editor_set_password_activity;
import com.beltalin.jibaobao.main.Mine_editor_set_pay_password;
import com.beltalin.jibaobao.main.Mine_quan_activity;
import com.beltalin.jibaobao.main.OrderActivity;
import com.beltalin.jibaobao.main.Register_activity;
import com.beltalin.jibaobao.main.SendRedPacketActivity;
import com.beltalin.jibaobao.main.Set_register_Password_activity;
import com.beltalin.jibaobao.main.User_Deal;
import com.beltalin.jibaobao.main.YanzhengPhoneActivity;
import com.beltalin.jibaobao.util.Code;
import com.beltalin.jibaobao.wheel.widget.WheelView;
import com.google.gson.JsonObject;
import com.beltalin.stub.server.State;
import com.beltalin.stub.server.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The local-stores part's "mine" tab, login, profile, security, addresses and favourites. */
@RunWith(RobolectricTestRunner.class)
public class JbbMineTest {
    /**
     * JUnit makes a new test instance for each test, so every test gets its own rule. Its state()
     * is the data the app's requests read and change, which tests seed before acting and check
     * afterwards.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void loginFromTheMineTabRefusesAWrongPasswordThenShowsProfileAndBalances() {
        Activity_Main main = mineTab();
        // With nothing saved as logged in, the tab shows the logged-out label.
        Ui.waitForText(main, "未登录");
        // The favourites entry, clicked while logged out, leads to the login screen.
        main.findViewById(R.id.ll_fuc_collect).performClick();
        Login_activity login = Ui.next(main, Login_activity.class);
        // The empty-name refusal is asserted without waiting, so it is shown during the click
        // itself, before any request.
        login.findViewById(R.id.bt_log).performClick();
        assertEquals("登录名不能为空", ShadowToast.getTextOfLatestToast());
        Ui.type(login, R.id.et_ll_name, "demo");
        Ui.type(login, R.id.et_ll_password, "654321");
        login.findViewById(R.id.bt_log).performClick();
        // The wrong password is refused only after a round trip, so this step waits for the toast.
        Ui.waitFor("the wrong password", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        Ui.type(login, R.id.et_ll_password, "123456");
        login.findViewById(R.id.bt_log).performClick();
        Ui.waitFor("the login", login::isFinishing);
        assertEquals("1", Ui.prefs("userId"));
        // The server counts exactly one successful login, so the refused attempt did not count.
        assertEquals(1, server.state().users.get("1").logins);
        // A fresh tab is built because the old one loaded its views before the login.
        Activity_Main again = mineTab();
        Ui.waitForText(again, "演示用户");
        Ui.waitForText(again, "100.00");
    }

    @Test
    public void theMineTabShowsTheUserNameAndBalancesAndEachEntryOpensItsScreen() {
        // With the nickname emptied, the tab is expected to fall back to the login name "demo".
        server.state().users.get("1").nickName = "";
        Ui.loggedIn("1");
        Activity_Main main = mineTab();
        Ui.waitForText(main, "demo");
        Ui.waitForText(main, "100.00");
        Object[][] entries = {
                {R.id.rl_mine_Account, Mine_Account_activity.class}, {R.id.ll_fuc_quan, Mine_quan_activity.class},
                {R.id.ll_fuc_collect, Mine_collect_activity.class}, {R.id.rl_mel_photo, Mine_editor_activity.class},
                {R.id.ll_mine_cz, Mine_Account_ChongzhiDetail.class}, {R.id.ll_mine_sy, Mine_Account_ShouyiDetail.class},
                {R.id.ll_mine_jf, Mine_Account_JifenDetail.class}, {R.id.iv_fuc_set, Activity_mine_set.class}};
        for (Object[] e : entries) {
            main.findViewById((Integer) e[0]).performClick();
            // getNextStartedActivity takes the intent away, so each assertion sees only the intent
            // its own click started.
            assertEquals(((Class<?>) e[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // A null entry means that grid box starts no activity when clicked.
        Class<?>[] boxes = {OrderActivity.class, null, BindedBankCardActivity.class, SendRedPacketActivity.class,
                YanzhengPhoneActivity.class, Mine_address_leader_activity.class, ActivityMyFriends.class,
                Mine_editor_safe_set.class, Help.class};
        GridView grid = (GridView) main.findViewById(R.id.gv_user);
        for (int i = 0; i < boxes.length; i++) {
            grid.performItemClick(null, i, i);
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(boxes[i] == null ? null : boxes[i].getName(), started == null ? null : started.getComponent().getClassName());
        }
        // After all these clicks, radio_main_lottery is the checked radio button.
        assertTrue(((RadioButton) main.findViewById(R.id.radio_main_lottery)).isChecked());
    }

    @Test
    public void loggedOutTheHelpBoxAsksForTheLoginFirst() {
        Activity_Main main = mineTab();
        ((GridView) main.findViewById(R.id.gv_user)).performItemClick(null, 8, 8);
        Ui.next(main, Login_activity.class);
    }

    @Test
    public void settingsOpenHelpAndAboutAndLogOut() {
        Ui.loggedIn("1");
        Activity_Main main = mineTab();
        main.findViewById(R.id.iv_fuc_set).performClick();
        Activity_mine_set set = Ui.next(main, Activity_mine_set.class);
        set.findViewById(R.id.rl_help).performClick();
        Help help = Ui.next(set, Help.class);
        // Only checks that the help WebView was given some URL to load.
        assertTrue(shadowOf((WebView) help.findViewById(R.id.WebView)).getLastLoadedUrl() != null);
        set.findViewById(R.id.rl_aboat).performClick();
        Ui.next(set, About.class);
        set.findViewById(R.id.bt_exit).performClick();
        Ui.next(set, Login_activity.class);
        // Logging out stores an empty userId, finishes the settings screen and opens login.
        assertEquals("", Ui.prefs("userId"));
        assertTrue(set.isFinishing());
        Ui.waitForText(mineTab(), "未登录");
    }

    @Test
    public void securityChangesTheLoginAndPayPasswordsAndBindsANewPhoneAfterTheBoundPhoneIsVerified() {
        Ui.loggedIn("1");
        Activity_Main main = mineTab();
        Ui.waitForText(main, "演示用户");
        ((GridView) main.findViewById(R.id.gv_user)).performItemClick(null, 7, 7);
        Mine_editor_safe_set safe = Ui.next(main, Mine_editor_safe_set.class);

        safe.findViewById(R.id.rl_mel_password).performClick();
        // Each security row first goes through the bound-phone check in verified before its own
        // screen opens.
        Mine_editor_set_password_activity password = verified(safe, Mine_editor_set_password_activity.class);
        Ui.type(password, R.id.et_old_password, "123456");
        Ui.type(password, R.id.et_new_password, "abcdef");
        Ui.type(password, R.id.et_confirm_password, "abcdeg");
        password.findViewById(R.id.bt_set_password).performClick();
        // A mismatched confirmation is refused during the click, before anything is sent.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        Ui.type(password, R.id.et_confirm_password, "abcdef");
        password.findViewById(R.id.bt_set_password).performClick();
        Ui.waitFor("the login password", password::isFinishing);
        assertEquals("abcdef", server.state().users.get("1").password);

        safe.findViewById(R.id.rl_mel_pay_password).performClick();
        Mine_editor_set_pay_password pay = verified(safe, Mine_editor_set_pay_password.class);
        // The pay password is entered twice, once in each input row, each row opened by a touch.
        Ui.keypad(pay, R.id.layout_input, "246810");
        Ui.keypad(pay, R.id.layout_input1, "246810");
        pay.findViewById(R.id.btn).performClick();
        Ui.waitFor("the pay password", pay::isFinishing);
        assertEquals("246810", server.state().users.get("1").payPassword);

        safe.findViewById(R.id.rl_mel_phone).performClick();
        Mine_bander_phone bind = verified(safe, Mine_bander_phone.class);
        Ui.type(bind, R.id.et_bind_mob, "13700000002");
        bind.findViewById(R.id.bt_get_bind_yanzheng).performClick();
        // The code for the new phone is sent to the new number, not to the bound one.
        Ui.waitFor("the new phone's code", () -> server.state().lastSmsCode("13700000002") != null);
        Ui.type(bind, R.id.et_bind_yanzheng, server.state().lastSmsCode("13700000002"));
        bind.findViewById(R.id.bt_yanzheng).performClick();
        Ui.waitFor("the binding", bind::isFinishing);
        assertEquals("13700000002", server.state().users.get("1").phoneMob);
    }

    /** On the security screen's row just clicked: verifies the bound phone by its SMS code and opens the next screen. */
    private <T extends Activity> T verified(Mine_editor_safe_set safe, Class<T> next) {
        YanzhengPhoneActivity verify = Ui.next(safe, YanzhengPhoneActivity.class);
        // verified runs once for each row, so an earlier code would satisfy the wait at once.
        // Removing it makes the wait see only the code this click sends.
        server.state().smsCodes.remove("13800000000");
        verify.findViewById(R.id.bt_get_bind_yanzheng).performClick();
        Ui.waitFor("the SMS code", () -> server.state().lastSmsCode("13800000000") != null);
        Ui.type(verify, R.id.et_bind_yanzheng, server.state().lastSmsCode("13800000000"));
        verify.findViewById(R.id.bt_yanzheng).performClick();
        // peekNextStartedActivity leaves the intent in place so Ui.next can still take it.
        Ui.waitFor("the verified phone", () -> shadowOf(verify).peekNextStartedActivity() != null);
        return Ui.next(verify, next);
    }

    @Test
    public void theAvatarIsPickedAndCroppedAndTheProfileChangesTheNicknameButNotTooShortOneAndTheGender() {
        Ui.loggedIn("1");
        Activity_Main main = mineTab();
        Ui.waitForText(main, "演示用户");
        main.findViewById(R.id.iv_fuc_editor).performClick();
        // The first dialog item starts a pick from the gallery for a result, as the next assertion
        // checks.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Answering the pick with a file URI makes the app start a crop for a result.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/a.jpg")));
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The crop answers with the bitmap in the "data" extra, which the avatar view must then
        // show.
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertEquals(photo, ((BitmapDrawable) ((ImageView) main.findViewById(R.id.iv_fuc_editor)).getDrawable()).getBitmap());
        // The cropped photo is also written into the cache directory as head_1.jpg.
        assertTrue(new java.io.File(main.getCacheDir(), "head_1.jpg").length() > 0);

        main.findViewById(R.id.rl_mel_photo).performClick();
        Mine_editor_activity edit = Ui.next(main, Mine_editor_activity.class);
        Ui.waitForText(edit, "演示用户");
        edit.findViewById(R.id.rl_mel_name).performClick();
        Mine_editor_name names = Ui.next(edit, Mine_editor_name.class);
        Ui.type(names, R.id.et_edit_name, "abc");
        names.findViewById(R.id.tv_save_name).performClick();
        // "abc" is refused as too short during the click, while the longer nickname below is sent
        // and saved.
        assertEquals("昵称字符长度太短", ShadowToast.getTextOfLatestToast());
        Ui.type(names, R.id.et_edit_name, "新的昵称很长");
        names.findViewById(R.id.tv_save_name).performClick();
        Ui.waitFor("the nickname", names::isFinishing);
        assertEquals("新的昵称很长", server.state().users.get("1").nickName);
        edit.findViewById(R.id.rl_mel_sex).performClick();
        Mine_editor_sex sex = Ui.next(edit, Mine_editor_sex.class);
        sex.findViewById(R.id.ck_girl).performClick();
        sex.findViewById(R.id.tv_save_gender).performClick();
        Ui.waitFor("the gender", sex::isFinishing);
        // Choosing ck_girl saves the gender as "2" on the server.
        assertEquals("2", server.state().users.get("1").gender);
        // A fresh tab shows the new nickname, loaded again from the server.
        Ui.waitForText(mineTab(), "新的昵称很长");
    }

    @Test
    public void qqAndWeixinSignInLogInWithTheirLocalIdentity() {
        // Each sign-in uses its own freshly built login screen, and it finishes once the server
        // has returned a user for the fixed openid.
        Login_activity qq = Robolectric.buildActivity(Login_activity.class).setup().get();
        qq.findViewById(R.id.iv_login_qq).performClick();
        Ui.waitFor("the QQ login", qq::isFinishing);
        // The result intent's userId is the server user holding that openid, and it is also the
        // one saved in prefs.
        String qqUser = shadowOf(qq).getResultIntent().getStringExtra("userId");
        assertEquals("local_qq_openid", server.state().users.get(qqUser).qqOpenId);
        assertEquals(qqUser, Ui.prefs("userId"));
        Login_activity wx = Robolectric.buildActivity(Login_activity.class).setup().get();
        wx.findViewById(R.id.iv_login_weixin).performClick();
        Ui.waitFor("the WeChat login", wx::isFinishing);
        String wxUser = shadowOf(wx).getResultIntent().getStringExtra("userId");
        assertEquals("local_weixin_openid", server.state().users.get(wxUser).weixinOpenId);
        assertEquals(wxUser, Ui.prefs("userId"));
    }

    @Test
    public void registerWithThePhoneCodeAndTwoPasswords() {
        Login_activity login = Robolectric.buildActivity(Login_activity.class).setup().get();
        login.findViewById(R.id.bt_reg).performClick();
        Register_activity reg = Ui.next(login, Register_activity.class);
        reg.findViewById(R.id.tv_about).performClick();
        Ui.next(reg, User_Deal.class);
        ((android.widget.CheckBox) reg.findViewById(R.id.ck_agree)).setChecked(true);
        Ui.type(reg, R.id.et_mob, "13900000001");
        reg.findViewById(R.id.get_code).performClick();
        Ui.waitFor("the SMS code", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = server.state().lastSmsCode("13900000001");
        // Picks a code that always differs from the real one: "1" when the real code happens to be
        // "000000", otherwise "000000".
        Ui.type(reg, R.id.et_code, "000000".equals(code) ? "1" : "000000");
        reg.findViewById(R.id.bt_register).performClick();
        // The wrong code is refused during the click, without a request.
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        Ui.type(reg, R.id.et_code, code);
        reg.findViewById(R.id.bt_register).performClick();
        Set_register_Password_activity set = Ui.next(reg, Set_register_Password_activity.class);
        Ui.type(set, R.id.et_new_password, "abc123");
        Ui.type(set, R.id.et_confirm_password, "abc124");
        set.findViewById(R.id.bt_set_password).performClick();
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        Ui.type(set, R.id.et_confirm_password, "abc123");
        set.findViewById(R.id.bt_set_password).performClick();
        Ui.waitFor("the registration", set::isFinishing);
        // The password screen's result goes back to registration, whose result then goes back to
        // login, and this finishes login.
        Ui.returnTo(reg, set);
        Ui.returnTo(login, reg);
        assertTrue(login.isFinishing());
        // The new user is found by the phone number used to register.
        State.User u = server.state().findUser("13900000001");
        assertEquals("abc123", u.password);
        assertEquals(u.userId, Ui.prefs("userId"));
    }

    @Test
    public void quickLoginBySmsCode() {
        Login_activity login = Robolectric.buildActivity(Login_activity.class).setup().get();
        login.findViewById(R.id.tv_fast_login).performClick();
        FastLoginActivity fast = Ui.next(login, FastLoginActivity.class);
        Ui.type(fast, R.id.et_bind_mob, "13800000000");
        fast.findViewById(R.id.bt_get_bind_yanzheng).performClick();
        Ui.waitFor("the SMS code", () -> server.state().lastSmsCode("13800000000") != null);
        String code = server.state().lastSmsCode("13800000000");
        // The same always-wrong code, but here the refusal comes from the server, so the test
        // waits for the toast.
        Ui.type(fast, R.id.et_bind_yanzheng, "000000".equals(code) ? "1" : "000000");
        fast.findViewById(R.id.bt_yanzheng).performClick();
        Ui.waitFor("the wrong code", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        Ui.type(fast, R.id.et_bind_yanzheng, code);
        fast.findViewById(R.id.bt_yanzheng).performClick();
        Ui.waitFor("the quick login", fast::isFinishing);
        // The quick-login screen's result finishes login, and user "1" is now saved as logged in.
        Ui.returnTo(login, fast);
        assertTrue(login.isFinishing());
        assertEquals("1", Ui.prefs("userId"));
    }

    @Test
    public void forgottenPasswordByEmailOrPhoneCodeSetsANewPassword() {
        // Giving the user an e-mail address makes the e-mail way available for recovery.
        server.state().users.get("1").email = "demo@example.com";
        Login_activity login = Robolectric.buildActivity(Login_activity.class).setup().get();
        login.findViewById(R.id.tv_get_back_psd).performClick();
        GetBackPassword find = Ui.next(login, GetBackPassword.class);
        Ui.type(find, R.id.et_find_info, "demo");
        // Code's current value plus "x" can never match, so the check fails.
        Ui.type(find, R.id.et_find_yanzheng, Code.getInstance().getCode() + "x");
        find.findViewById(R.id.bt_next).performClick();
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        Ui.type(find, R.id.et_find_yanzheng, Code.getInstance().getCode());
        find.findViewById(R.id.bt_next).performClick();
        Ui.waitFor("step 2", () -> shadowOf(find).peekNextStartedActivity() != null);
        GetBackPassword2 step2 = Ui.next(find, GetBackPassword2.class);
        // Step 2 shows the account found by "demo".
        Ui.waitForText(step2, "演示用户");

        step2.findViewById(R.id.tv_fangshi).performClick();
        // Item 1 of the way-choice dialog is the e-mail way.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // the e-mail way hides the code row: it goes on with no code
        step2.findViewById(R.id.bt_getbackpsd_next).performClick();
        Ui.waitFor("the e-mail", () -> shadowOf(step2).peekNextStartedActivity() != null);
        Ui.next(step2, GetBackPsdByEmail.class);
        // The server recorded a code for the e-mail address.
        assertTrue(server.state().lastSmsCode("demo@example.com") != null);

        step2.findViewById(R.id.tv_fangshi).performClick();
        // Item 0 is the phone way, which sends its code to the bound phone 13800000000.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        step2.findViewById(R.id.bt_getbackpsd_getyanzheng).performClick();
        Ui.waitFor("the SMS code", () -> server.state().lastSmsCode("13800000000") != null);
        Ui.type(step2, R.id.et_getbackpsd_yanzheng, server.state().lastSmsCode("13800000000"));
        step2.findViewById(R.id.bt_getbackpsd_next).performClick();
        Ui.waitFor("step 3", () -> shadowOf(step2).peekNextStartedActivity() != null);
        GetBackPassword3 step3 = Ui.next(step2, GetBackPassword3.class);
        Ui.type(step3, R.id.et_new_password, "654321");
        Ui.type(step3, R.id.et_confirm_password, "654321");
        step3.findViewById(R.id.bt_set_password).performClick();
        Ui.waitFor("the new password", step3::isFinishing);
        // Step 3's result finishes step 2 once the new password is saved.
        Ui.returnTo(step2, step3);
        assertTrue(step2.isFinishing());
        assertEquals("654321", server.state().users.get("1").password);
    }

    @Test
    public void addAnAddressWithTheRegionWheelsMakeItDefaultAndPickItForAnOrder() {
        Ui.loggedIn("1");
        // the app's start (DJK's main screen) copies region.db
        Robolectric.buildActivity(com.beltalin.beltalin.main.MainActivity.class).setup();
        Activity_Main main = mineTab();
        ((GridView) main.findViewById(R.id.gv_user)).performItemClick(null, 5, 5);
        Mine_address_leader_activity leader = Ui.next(main, Mine_address_leader_activity.class);
        // Two addresses are added, so the list later has rows 0 and 1.
        for (String name : new String[]{"张三", "李四"}) {
            leader.findViewById(R.id.btn_add_address).performClick();
            Editor_address_activity add = Ui.next(leader, Editor_address_activity.class);
            // Tapping the region field opens the province, city and district wheels.
            add.findViewById(R.id.tv_ea_name).performClick();
            WheelView district = (WheelView) add.findViewById(R.id.id_district);
            // The wheels are filled in the background, so the item is set again each round. It
            // sticks at 1 only once the district wheel has at least two entries.
            Ui.waitFor("the region wheels", () -> {
                district.setCurrentItem(1);
                return district.getCurrentItem() == 1;
            });
            // The first btn_address click closes the wheels and takes the chosen region, before
            // the form fields are filled.
            add.findViewById(R.id.btn_address).performClick();
            Ui.type(add, R.id.et_name, name);
            Ui.type(add, R.id.et_phone, "13900000000");
            Ui.type(add, R.id.et_addressName, "幸福路1号");
            Ui.type(add, R.id.et_zipcode, "10002");
            add.findViewById(R.id.btn_address).performClick();
            // A five-digit zip code is refused, and the six-digit one below is accepted.
            assertEquals("邮编格式不正确", ShadowToast.getTextOfLatestToast());
            Ui.type(add, R.id.et_zipcode, "100020");
            add.findViewById(R.id.btn_address).performClick();
            Ui.waitFor("the saved address", add::isFinishing);
            JsonObject a = server.state().addresses.get("1").get(server.state().addresses.get("1").size() - 1);
            // The address just saved, the last in user "1"'s list, carries the regionId the editor
            // chose.
            assertEquals(add.regionId, a.get("regionId").getAsString());
        }
        // A new list is built from the same intent because the old one loaded before the two
        // additions.
        Mine_address_leader_activity list = Robolectric.buildActivity(Mine_address_leader_activity.class, leader.getIntent()).setup().get();
        Ui.waitFor("the new addresses", () -> Ui.shows(list, "李四"));
        Ui.addressRow(list, 0).findViewById(R.id.tv_row_address_edit).performClick();
        Editor_address_activity edit = Ui.next(list, Editor_address_activity.class);
        // The assertions below read this same object after the edit, so they pass only if the
        // server changes the stored address in place.
        JsonObject first = server.state().addresses.get("1").get(0);
        String region = str(first, "regionId");
        Ui.type(edit, R.id.et_name, "王五");
        edit.findViewById(R.id.btn_address).performClick();
        Ui.waitFor("the edited address", edit::isFinishing);
        assertEquals("王五", str(first, "consignee"));
        // Changing only the name must keep the region the address already had.
        assertEquals(region, str(first, "regionId"));
        Ui.addressRow(list, 1).findViewById(R.id.cb_row_address_default).performClick();
        // Waits until the second address's state on the server is "0" after its default box is
        // clicked.
        Ui.waitFor("the new default", () -> server.state().addresses.get("1").get(1).get("state").getAsString().equals("0"));

        // isBuy puts the list into pick mode, where tapping a row returns that address.
        Intent pick = new Intent(list, Mine_address_leader_activity.class).putExtra("isBuy", true);
        Mine_address_leader_activity picker = Robolectric.buildActivity(Mine_address_leader_activity.class, pick).setup().get();
        Ui.waitFor("the address to pick", () -> Ui.shows(picker, "李四"));
        Ui.addressRow(picker, 0).performClick();
        assertEquals(3, shadowOf(picker).getResultCode());
        // Row 0 now holds the address at index 1, the one just made default, and picking it sets
        // result code 3 with that addrId.
        assertEquals(str(server.state().addresses.get("1").get(1), "addrId"), shadowOf(picker).getResultIntent().getStringExtra("addressId"));
    }

    @Test
    public void theRegionWheelsTakeAProvinceWithFewerDistrictsAfterALaterDistrict() {
        Ui.loggedIn("1");
        // the app's start (DJK's main screen) copies region.db
        Robolectric.buildActivity(com.beltalin.beltalin.main.MainActivity.class).setup();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), Editor_address_activity.class).putExtra("isAdd", true);
        Editor_address_activity add = Robolectric.buildActivity(Editor_address_activity.class, intent).setup().get();
        add.findViewById(R.id.tv_ea_name).performClick();
        WheelView district = (WheelView) add.findViewById(R.id.id_district);
        Ui.waitFor("the region wheels", () -> {
            // Moving the district to its second item means a later province with only one district
            // must clamp the district back.
            district.setCurrentItem(1);
            return district.getCurrentItem() == 1;
        });
        // 北京市的第二个区县之后换到浙江：杭州市只有一个区县
        ((WheelView) add.findViewById(R.id.id_province)).setCurrentItem(3);
        add.findViewById(R.id.btn_address).performClick();
        // The field joins province, city and district, and the district falls back to 杭州市's only
        // one, 西湖区.
        assertEquals("浙江杭州市西湖区", Ui.text(add.getWindow().getDecorView(), R.id.tv_ea_name));
        add.findViewById(R.id.tv_ea_name).performClick();
        ((WheelView) add.findViewById(R.id.id_city)).setCurrentItem(1); // 宁波市, which has no districts
        add.findViewById(R.id.btn_address).performClick();
        // For a city with no districts, only province and city are joined.
        assertEquals("浙江宁波市", Ui.text(add.getWindow().getDecorView(), R.id.tv_ea_name));
    }

    @Test
    public void favouritesShowCollectedVouchersAndStoresAndDeleteTheTickedOnes() {
        // The favourites are seeded before the app first reads them.
        favourite("901", "goods");
        favourite("2", "store");
        Ui.loggedIn("1");
        com.beltalin.jibaobao.database.AppConfig.userId = "1"; // as the welcome screen loads it
        Activity_Main main = mineTab();
        Ui.waitForText(main, "演示用户");
        main.findViewById(R.id.ll_fuc_collect).performClick();
        Mine_collect_activity collect = Ui.next(main, Mine_collect_activity.class);
        Ui.waitForText(collect, "50元代金券");
        // The editor icon switches the list into edit mode, showing each row's checkbox and the 删除
        // button.
        collect.findViewById(R.id.iv_mcl_editor).performClick();
        ((CheckBox) shownRow(collect, "50元代金券").findViewById(R.id.cb_row_collect)).setChecked(true);
        Ui.button(collect.getWindow().getDecorView(), "删除").performClick();
        Ui.waitFor("the deleted voucher", () -> !Ui.shows(collect, "50元代金券"));
        // After the voucher is deleted, only the store favourite is left on the server.
        assertEquals(1, server.state().favourites.get("1").size());

        // The shop tab lists the store favourites.
        collect.findViewById(R.id.rb_collect_shop).performClick();
        Ui.waitForText(collect, "家家厨具");
        collect.findViewById(R.id.iv_mcl_editor).performClick();
        ((CheckBox) shownRow(collect, "家家厨具").findViewById(R.id.cb_row_collect)).setChecked(true);
        Ui.button(collect.getWindow().getDecorView(), "删除").performClick();
        Ui.waitFor("the deleted store", () -> server.state().favourites.get("1").isEmpty());
    }

    // ---- helpers ----

    private void favourite(String id, String type) {
        // Appends a favourite of the given type and item id to user "1"'s list on the server,
        // creating the list if needed.
        JsonObject f = new JsonObject();
        f.addProperty("item_id", id);
        f.addProperty("type", type);
        server.state().favourites.computeIfAbsent("1", k -> new java.util.ArrayList<>()).add(f);
    }

    /** The shown list row that holds the text. */
    private static View shownRow(Activity a, String text) {
        // A one-element array lets the lambda hand out the row it found, because a lambda cannot
        // assign a local variable.
        View[] found = new View[1];
        Ui.waitFor("a row with " + text, () -> (found[0] = rowWith(a.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    /**
     * Returns the first child of any shown ListView whose texts contain the text, searching shown
     * view groups depth first. Inside a list only its direct children, the rows, are tested.
     */
    private static View rowWith(View v, String text) {
        if (v.getVisibility() != View.VISIBLE || !(v instanceof ViewGroup)) {
            return null;
        }
        ViewGroup g = (ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            // Inside a ListView the whole row is returned, not the text view within it, so callers
            // can find the row's checkbox.
            View r = g instanceof ListView ? (holds(c, text) ? c : null) : rowWith(c, text);
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    /**
     * Buttons and edit fields count too, since they are TextViews. Groups are searched through all
     * of their children.
     */
    private static boolean holds(View v, String text) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString().contains(text);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (holds(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static Activity_Main mineTab() {
        // Each call builds a new main screen, so it loads the current login and server data.
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        // Throws away any intent the main screen started while being set up, so later checks see
        // only intents started by clicks.
        shadowOf(main).getNextStartedActivity();
        ((RadioButton) main.findViewById(R.id.radio_main_user)).performClick();
        // The tab counts as shown only once its grid exists and has an adapter, since clicks on
        // its boxes need both.
        Ui.waitFor("the mine tab", () -> main.findViewById(R.id.gv_user) != null
                && ((GridView) main.findViewById(R.id.gv_user)).getAdapter() != null);
        return main;
    }
}
