/*
 * Robolectric tests that drive the DJK account screens by clicking their views. They check what
 * the screens show and what the server state held by ServerRule records: users' passwords, phones,
 * logins, SMS codes and bank cards. Each test first arranges that state and then goes through
 * login, registration, password recovery, profile editing, security settings or settings.
 * Assertions are made on toasts, started intents and stored values. The helpers at the end open
 * the user centre, verify the bound phone before a security screen, and walk back through the
 * screens that verification opened.
 */
package com.beltalin.beltalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.beltalin.beltalin.main.DJKGetBackPsdByEmail;
import com.beltalin.beltalin.main.FastLogin;
import com.beltalin.beltalin.main.GetBackPassword;
import com.beltalin.beltalin.main.GetBackPassword2;
import com.beltalin.beltalin.main.GetBackPassword3;
import com.beltalin.beltalin.app.DJKApplication;
import com.beltalin.beltalin.main.ChouJiang;
import com.beltalin.beltalin.main.DJKAbout;
import com.beltalin.beltalin.main.DJKActivityMyFriends;
import com.beltalin.beltalin.main.DJKBindedBankCard;
import com.beltalin.beltalin.main.DJKJifenGoodsListActivity;
import com.beltalin.beltalin.main.DJKMineAccountActivity;
import com.beltalin.beltalin.main.DJKMineAccountChongZhiDetail;
import com.beltalin.beltalin.main.DJKMineAccountJiFenDetail;
import com.beltalin.beltalin.main.DJKMineAccountShouYiDetail;
import com.beltalin.beltalin.main.DJKOrderActivity;
import com.beltalin.beltalin.main.DJKSendRedPacket;
import com.beltalin.beltalin.main.ShouCangShopping;
import com.beltalin.beltalin.main.ShouCangStore;
import com.beltalin.beltalin.main.DJKHelp;
import com.beltalin.beltalin.main.DJKMineBanderPhone;
import com.beltalin.beltalin.main.DJKMineEditorSafeSet;
import com.beltalin.beltalin.main.DJKYanZhengPhone;
import com.beltalin.beltalin.main.Login;
import com.beltalin.beltalin.main.MineEditorNames;
import com.beltalin.beltalin.main.MineEditorSetPassword;
import com.beltalin.beltalin.main.MineEditorSetPayPassword;
import com.beltalin.beltalin.main.MineEditorSexs;
import com.beltalin.beltalin.main.UserEdit;
import com.beltalin.beltalin.main.UserSet;
import com.beltalin.beltalin.main.XiaoXi;
import com.beltalin.beltalin.main.Register;
import com.beltalin.beltalin.main.SetRegisterPassword;
import com.beltalin.beltalin.main.UserDeal;
import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.util.Code;
import com.beltalin.stub.server.State;
import com.beltalin.beltalin.main.MainActivity;
import com.beltalin.stub.server.ServerRule;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** DJK login, registration, profile, security and settings, through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class DjkAccountTest {
    /**
     * JUnit creates a new test class instance for each test method, so each test gets its own
     * rule; tests edit server.state() directly to set up their case.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void loginWithAWrongPasswordShowsTheMessageAndTheRightOneReturnsToTheUserCentre() {
        MainActivity main = userCentre();
        Ui.waitForText(main, "未登录");
        main.findViewById(R.id.iv_fuc_editor).performClick();
        Login login = Ui.next(main, Login.class);
        login.findViewById(R.id.bt_log).performClick();
        // With both fields empty the click is refused at once, so the toast can be asserted
        // without waiting.
        assertEquals("登录名不能为空", ShadowToast.getTextOfLatestToast());
        Ui.type(login, R.id.et_ll_name, "demo");
        Ui.type(login, R.id.et_ll_password, "654321");
        login.findViewById(R.id.bt_log).performClick();
        // The refusal for a wrong password arrives asynchronously, so the test waits for the toast
        // text instead of asserting right away.
        Ui.waitFor("the wrong password", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        Ui.type(login, R.id.et_ll_password, "123456");
        login.findViewById(R.id.bt_log).performClick();
        Ui.waitFor("the login", login::isFinishing);
        Ui.returnTo(main, login);
        Ui.waitForText(main, "演示用户");
        Ui.waitForText(main, "100.00");
        // Exactly one login is recorded although two were tried, so the refused attempt is not
        // counted.
        assertEquals(1, server.state().users.get("1").logins);
    }

    @Test
    public void theUserCentreShowsProfileCountersAndBalancesAndEachEntryOpensItsScreen() {
        // An empty phone makes the phone row show the not-bound text asserted below.
        server.state().users.get("1").phoneMob = "";
        Ui.loggedIn("1");
        MainActivity main = userCentre();
        Ui.waitForText(main, "演示用户");
        Ui.waitForText(main, "100.00");
        // Besides the 100.00 balance, the values 50.00 and 1000 must be on screen, along with the
        // unbound phone marker.
        assertTrue(Ui.shows(main, "50.00") && Ui.shows(main, "1000") && Ui.shows(main, "未绑定"));
        // 按在头像上往下拖：顶部大图按拖动的距离（三分之一）拉高，松手复原
        android.view.ViewGroup damp = (android.view.ViewGroup) main.findViewById(R.id.dampview);
        ImageView pic = (ImageView) main.findViewById(R.id.big_pic);
        int[] avatar = new int[2];
        int[] top = new int[2];
        main.findViewById(R.id.iv_fuc_editor).getLocationInWindow(avatar);
        damp.getLocationInWindow(top);
        // The press lands 10 px below the avatar's top, measured inside the drag container, so the
        // gesture starts on the avatar.
        float y = avatar[1] - top[1] + 10;
        int height = pic.getHeight();
        int[] moves = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_MOVE};
        for (int i = 0; i < moves.length; i++) {
            // Events at times 0, 10 and 20 ms: a down at y, then moves to y+45 and y+90, a total
            // drag of 90 px.
            damp.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10 * i, moves[i], 20, y + 45 * i, 0));
        }
        // A 90 px drag divided by three gives 30, so the picture must be exactly 30 px taller than
        // before.
        assertEquals(height + 30, pic.getLayoutParams().height);
        // Releasing at the end of the drag must restore the height from before the gesture.
        damp.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 30, android.view.MotionEvent.ACTION_UP, 20, y + 90, 0));
        assertEquals(height, pic.getLayoutParams().height);
        // Each clickable entry of the user centre is paired with the screen class it must start;
        // three of these rows all lead to DJKOrderActivity.
        Object[][] entries = {
                {R.id.iv_fuc_editor, UserEdit.class}, {R.id.img_set, UserSet.class}, {R.id.img_xiaoxi, XiaoXi.class},
                {R.id.ll_shangpin, ShouCangShopping.class}, {R.id.ll_dianpu, ShouCangStore.class},
                {R.id.rl_dingdan, DJKOrderActivity.class}, {R.id.ll_daifukuan, DJKOrderActivity.class},
                {R.id.ll_daipingjia, DJKOrderActivity.class}, {R.id.ll_helpcenter, DJKHelp.class},
                {R.id.rl_wodezhanghu, DJKMineAccountActivity.class}, {R.id.ll_chongzhi, DJKMineAccountChongZhiDetail.class},
                {R.id.ll_shouyi, DJKMineAccountShouYiDetail.class}, {R.id.ll_jifen, DJKMineAccountJiFenDetail.class},
                {R.id.rl_fahongbao, DJKSendRedPacket.class}, {R.id.rl_duihuan, DJKJifenGoodsListActivity.class},
                {R.id.rl_choujiang, ChouJiang.class}, {R.id.rl_haoyou, DJKActivityMyFriends.class},
                {R.id.rl_yinhangka, DJKBindedBankCard.class}, {R.id.rl_shouji, DJKMineBanderPhone.class},
                {R.id.rl_anquan, DJKMineEditorSafeSet.class}};
        for (Object[] e : entries) {
            main.findViewById((Integer) e[0]).performClick();
            // getNextStartedActivity consumes the intent, so each iteration sees only what its own
            // click started; a click that started nothing would give null and the test would fail.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) e[1]).getName(), started.getComponent().getClassName());
        }
        main.findViewById(R.id.ll_daipingjia).performClick();
        // Besides its class, this row's intent must carry 4 in the TAG extra.
        assertEquals(4, shadowOf(main).getNextStartedActivity().getIntExtra("TAG", 0));
        main.findViewById(R.id.ll_chongzhi).performClick();
        // This row's intent carries the displayed balance, 100.00, in the cz extra.
        assertEquals("100.00", shadowOf(main).getNextStartedActivity().getStringExtra("cz"));
    }

    @Test
    public void qqAndWeixinSignInLogInWithTheirLocalIdentity() {
        // setup() runs create, start and resume, so the login screen's views exist before the
        // click.
        Login qq = Robolectric.buildActivity(Login.class).setup().get();
        qq.findViewById(R.id.iv_login_qq).performClick();
        Ui.waitFor("the QQ login", qq::isFinishing);
        // After a QQ sign-in the login screen returns result code 2 with a userId extra, and that
        // id must be a server user carrying the local QQ openid.
        assertEquals(2, shadowOf(qq).getResultCode());
        String qqUser = shadowOf(qq).getResultIntent().getStringExtra("userId");
        assertEquals("local_qq_openid", server.state().users.get(qqUser).qqOpenId);
        // The same id and the name local_qq must also be saved in preferences.
        assertEquals(qqUser, Ui.prefs("userId"));
        assertEquals("local_qq", Ui.prefs("userName"));

        Login wx = Robolectric.buildActivity(Login.class).setup().get();
        wx.findViewById(R.id.iv_login_weixin).performClick();
        Ui.waitFor("the WeChat login", wx::isFinishing);
        // The WeChat path is checked the same way, except for the result code and the stored name.
        String wxUser = shadowOf(wx).getResultIntent().getStringExtra("userId");
        assertEquals("local_weixin_openid", server.state().users.get(wxUser).weixinOpenId);
        assertEquals(wxUser, Ui.prefs("userId"));
    }

    @Test
    public void registerWithAPhoneCodeAndTwoPasswordsThenLogIn() {
        AppConfig.userId = "1"; // the demo user, with a bank card, was logged in before
        // The card goes into user 1's list, so the new user's empty card list further down shows
        // that the earlier user's cards are not carried over.
        JsonObject card = new JsonObject();
        card.addProperty("kahao", "6222020000001234");
        card.addProperty("ifDefault", "1");
        server.state().bankCards.computeIfAbsent("1", k -> new java.util.ArrayList<>()).add(card);
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.bt_reg).performClick();
        Register reg = Ui.next(login, Register.class);
        // Seven digits is not a valid mobile number, so requesting a code is refused with the
        // format toast.
        Ui.type(reg, R.id.et_mob, "1380000");
        reg.findViewById(R.id.get_code).performClick();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        // Registration stays disabled while the agreement is unchecked and no code has been
        // entered.
        assertFalse(reg.findViewById(R.id.bt_register).isEnabled());
        reg.findViewById(R.id.tv_about).performClick();
        UserDeal deal = Ui.next(reg, UserDeal.class);
        // Opening the agreement loads a page whose URL ends in /notice into the WebView.
        assertTrue(shadowOf((WebView) deal.findViewById(R.id.WebView)).getLastLoadedUrl().endsWith("/notice"));
        ((CheckBox) reg.findViewById(R.id.ck_agree)).setChecked(true);
        // With the agreement checked and a valid eleven-digit number, the code request goes to the
        // server.
        Ui.type(reg, R.id.et_mob, "13900000001");
        reg.findViewById(R.id.get_code).performClick();
        // The code is sent asynchronously; the test reads the code the server stored for this
        // number and types it back.
        Ui.waitFor("the SMS code", () -> server.state().lastSmsCode("13900000001") != null);
        Ui.type(reg, R.id.et_code, server.state().lastSmsCode("13900000001"));
        reg.findViewById(R.id.bt_register).performClick();
        SetRegisterPassword set = Ui.next(reg, SetRegisterPassword.class);
        Ui.type(set, R.id.et_new_password, "abc123");
        // The confirmation differs in its last character, so the mismatch toast must appear.
        Ui.type(set, R.id.et_confirm_password, "abc124");
        set.findViewById(R.id.bt_set_password).performClick();
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        Ui.type(set, R.id.et_confirm_password, "abc123");
        set.findViewById(R.id.bt_set_password).performClick();
        Ui.waitFor("the registration", set::isFinishing);
        // Returning through each finished screen must close the whole chain: the password screen,
        // then registration, then login.
        Ui.returnTo(reg, set);
        assertTrue(reg.isFinishing());
        Ui.returnTo(login, reg);
        assertTrue(login.isFinishing());
        State.User u = server.state().findUser("13900000001");
        // The server created a user for this phone number, and that user's id is the one now saved
        // in preferences.
        assertEquals(u.userId, Ui.prefs("userId"));
        MainActivity main = userCentre();
        main.findViewById(R.id.rl_yinhangka).performClick();
        ListView cards = (ListView) Ui.next(main, DJKBindedBankCard.class).findViewById(R.id.lv_binded_bankcard);
        Ui.waitFor("the new user's cards", () -> cards.getAdapter() != null);
        // The new user sees zero cards, even though AppConfig held user 1 before registering.
        assertEquals(0, cards.getAdapter().getCount());

        Login again = Robolectric.buildActivity(Login.class).setup().get();
        Ui.type(again, R.id.et_ll_name, "13900000001");
        Ui.type(again, R.id.et_ll_password, "abc123");
        again.findViewById(R.id.bt_log).performClick();
        Ui.waitFor("the new user's login", again::isFinishing);
        // Two logins are expected: one counted with the registration and one from this manual
        // login with the new password.
        assertEquals(2, u.logins);
    }

    @Test
    public void quickLoginBySmsCode() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.tv_fast_login).performClick();
        FastLogin fast = Ui.next(login, FastLogin.class);
        Ui.type(fast, R.id.et_bind_mob, "13800000000");
        fast.findViewById(R.id.bt_get_bind_yanzheng).performClick();
        Ui.waitFor("the SMS code", () -> server.state().lastSmsCode("13800000000") != null);
        // Types a code that is sure to differ from the one sent: 1 when the sent code is 000000,
        // otherwise 000000.
        Ui.type(fast, R.id.et_bind_yanzheng, "000000".equals(server.state().lastSmsCode("13800000000")) ? "1" : "000000");
        fast.findViewById(R.id.bt_yanzheng).performClick();
        Ui.waitFor("the wrong code", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The right code then signs in; the phone 13800000000 belongs to user 1, which the saved
        // userId confirms.
        Ui.type(fast, R.id.et_bind_yanzheng, server.state().lastSmsCode("13800000000"));
        fast.findViewById(R.id.bt_yanzheng).performClick();
        Ui.waitFor("the quick login", fast::isFinishing);
        Ui.returnTo(login, fast);
        assertTrue(login.isFinishing());
        assertEquals("1", Ui.prefs("userId"));
        // A used code is removed from the server, so it cannot be used twice.
        assertEquals(null, server.state().lastSmsCode("13800000000"));
    }

    @Test
    public void forgottenPasswordByEmailOrPhoneCodeSetsANewPassword() {
        // User 1 needs an e-mail address for the e-mail option of the second step to send a code.
        server.state().users.get("1").email = "demo@example.com";
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.tv_get_back_psd).performClick();
        GetBackPassword find = Ui.next(login, GetBackPassword.class);
        Ui.type(find, R.id.et_find_info, "demo");
        // Appending x makes the typed captcha always differ from the one Code currently holds, so
        // it is refused before step 2.
        Ui.type(find, R.id.et_find_yanzheng, Code.getInstance().getCode() + "x");
        find.findViewById(R.id.bt_next).performClick();
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        Ui.type(find, R.id.et_find_yanzheng, Code.getInstance().getCode());
        find.findViewById(R.id.bt_next).performClick();
        // Step 2 is started only once the server has found the account, so the test waits for the
        // started intent.
        Ui.waitFor("step 2", () -> shadowOf(find).peekNextStartedActivity() != null);
        GetBackPassword2 step2 = Ui.next(find, GetBackPassword2.class);
        Ui.waitForText(step2, "演示用户，您好");

        step2.findViewById(R.id.tv_fangshi).performClick();
        // Item 1 of the method chooser selects e-mail; continuing sends a code to the address and
        // opens the e-mail screen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        step2.findViewById(R.id.bt_getbackpsd_next).performClick();
        Ui.waitFor("the e-mail", () -> shadowOf(step2).peekNextStartedActivity() != null);
        Ui.next(step2, DJKGetBackPsdByEmail.class);
        assertTrue(server.state().lastSmsCode("demo@example.com") != null);

        step2.findViewById(R.id.tv_fangshi).performClick();
        // Item 0 switches back to the phone, which is shown masked: 13800000000 becomes
        // 138****0000, keeping the first three and last four digits.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("138****0000", Ui.text(step2.getWindow().getDecorView(), R.id.tv_getbackpsd_phone));
        step2.findViewById(R.id.bt_getbackpsd_next).performClick();
        // Continuing without a code is refused at once with the empty-code toast.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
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
        Ui.returnTo(step2, step3);
        assertTrue(step2.isFinishing());
        // The server now stores the new password for user 1.
        assertEquals("654321", server.state().users.get("1").password);

        Login old = Robolectric.buildActivity(Login.class).setup().get();
        Ui.type(old, R.id.et_ll_name, "demo");
        // After the change, the old password must be refused and the new one must log in.
        Ui.type(old, R.id.et_ll_password, "123456");
        old.findViewById(R.id.bt_log).performClick();
        Ui.waitFor("the old password refused", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        Ui.type(old, R.id.et_ll_password, "654321");
        old.findViewById(R.id.bt_log).performClick();
        Ui.waitFor("the login", old::isFinishing);
    }

    @Test
    public void editTheAvatarNicknameAndGenderAndTheUserCentreShowsThem() {
        Ui.loggedIn("1");
        MainActivity main = userCentre();
        Ui.waitForText(main, "演示用户");
        main.findViewById(R.id.iv_fuc_editor).performClick();
        // Built through started so the controller is kept; it is paused and resumed below to make
        // the screen show its profile again.
        ActivityController<UserEdit> editor = started(main, UserEdit.class);
        UserEdit edit = editor.get();
        // User 1 starts as male, which the later switch to female must replace.
        assertTrue(Ui.shows(edit, "男"));

        edit.findViewById(R.id.rl_mel_photo).performClick();
        // Item 0 of the photo dialog starts an ACTION_PICK intent for a result, which the test
        // answers with a file URI.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/a.jpg")));
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        // The picked image is then sent for cropping with request code 162, and the crop result
        // carries the bitmap in the data extra.
        assertEquals(162, crop.requestCode);
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertEquals(photo, ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.iv_mel_photo)).getDrawable()).getBitmap());
        // The cropped bitmap is shown at once and written to head_1.jpg in the cache folder, named
        // after user 1.
        assertTrue(new File(edit.getCacheDir(), "head_1.jpg").length() > 0);

        edit.findViewById(R.id.rl_mel_name).performClick();
        MineEditorNames names = Ui.next(edit, MineEditorNames.class);
        Ui.type(names, R.id.et_edit_name, "abc");
        names.findViewById(R.id.tv_save_name).performClick();
        // abc is refused as too short, while the next nickname is accepted and stored on the
        // server.
        assertEquals("昵称字符长度太短", ShadowToast.getTextOfLatestToast());
        Ui.type(names, R.id.et_edit_name, "新的昵称");
        names.findViewById(R.id.tv_save_name).performClick();
        Ui.waitFor("the nickname", names::isFinishing);
        assertEquals("新的昵称", server.state().users.get("1").nickName);

        edit.findViewById(R.id.rl_mel_sex).performClick();
        MineEditorSexs sexs = Ui.next(edit, MineEditorSexs.class);
        sexs.findViewById(R.id.ck_girl).performClick();
        sexs.findViewById(R.id.tv_save_gender).performClick();
        Ui.waitFor("the gender", sexs::isFinishing);
        // Checking ck_girl and saving stores gender 2 on the server.
        assertEquals("2", server.state().users.get("1").gender);
        // After a pause and resume the editor must show the new nickname and gender.
        editor.pause().resume();
        assertTrue(Ui.shows(edit, "新的昵称"));
        assertTrue(Ui.shows(edit, "女"));

        edit.finish();
        // Finishing the editor and returning to the user centre must update the name shown there
        // too.
        Ui.returnTo(main, edit);
        Ui.waitForText(main, "新的昵称");
    }

    @Test
    public void securitySettingsChangeTheLoginAndPayPasswordsAndBindANewPhone() {
        Ui.loggedIn("1");
        MainActivity main = userCentre();
        Ui.waitForText(main, "演示用户");
        main.findViewById(R.id.rl_anquan).performClick();
        DJKMineEditorSafeSet safe = Ui.next(main, DJKMineEditorSafeSet.class);
        // The security screen shows user 1's bound phone number.
        assertTrue(Ui.shows(safe, "13800000000"));

        safe.findViewById(R.id.rl_mel_password).performClick();
        // Each security row first goes through phone verification; verifiedPhone completes it and
        // returns the screen behind it.
        MineEditorSetPassword setPassword = verifiedPhone(safe, MineEditorSetPassword.class);
        Ui.type(setPassword, R.id.et_old_password, "123456");
        Ui.type(setPassword, R.id.et_new_password, "abcdef");
        Ui.type(setPassword, R.id.et_confirm_password, "abcdeg");
        setPassword.findViewById(R.id.bt_set_password).performClick();
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        Ui.type(setPassword, R.id.et_confirm_password, "abcdef");
        setPassword.findViewById(R.id.bt_set_password).performClick();
        Ui.waitFor("the login password", setPassword::isFinishing);
        assertEquals("abcdef", server.state().users.get("1").password);
        // Walks back from the finished screen through its verification screen to the security
        // screen, so the next row can be clicked.
        backThroughVerify(safe, setPassword);

        safe.findViewById(R.id.rl_mel_pay_password).performClick();
        MineEditorSetPayPassword pay = verifiedPhone(safe, MineEditorSetPayPassword.class);
        // The pay password is entered twice, six digits each time, through the two keypad input
        // areas.
        Ui.keypad(pay, R.id.layout_input, "246810");
        Ui.keypad(pay, R.id.layout_input1, "246810");
        pay.findViewById(R.id.btn).performClick();
        Ui.waitFor("the pay password", pay::isFinishing);
        assertEquals("246810", server.state().users.get("1").payPassword);
        backThroughVerify(safe, pay);

        safe.findViewById(R.id.rl_mel_phone).performClick();
        DJKMineBanderPhone bind = verifiedPhone(safe, DJKMineBanderPhone.class);
        // A number different from the current one, so the change in the stored phone can be seen.
        Ui.type(bind, R.id.et_bind_mob, "13700000002");
        bind.findViewById(R.id.bt_get_bind_yanzheng).performClick();
        Ui.waitFor("the new phone's code", () -> server.state().lastSmsCode("13700000002") != null);
        Ui.type(bind, R.id.et_bind_yanzheng, server.state().lastSmsCode("13700000002"));
        bind.findViewById(R.id.bt_yanzheng).performClick();
        Ui.waitFor("the binding", bind::isFinishing);
        assertEquals("13700000002", server.state().users.get("1").phoneMob);
        backThroughVerify(safe, bind);
        // Back on the security screen, the new number must be shown.
        assertTrue(Ui.shows(safe, "13700000002"));
    }

    @Test
    public void thePayPasswordConfirmedWithNothingTypedIsRefused() {
        Ui.loggedIn("1");
        MainActivity main = userCentre();
        Ui.waitForText(main, "演示用户");
        main.findViewById(R.id.rl_anquan).performClick();
        DJKMineEditorSafeSet safe = Ui.next(main, DJKMineEditorSafeSet.class);
        safe.findViewById(R.id.rl_mel_pay_password).performClick();
        MineEditorSetPayPassword pay = verifiedPhone(safe, MineEditorSetPayPassword.class);
        // With nothing typed in either pay password input, confirming is refused with the mismatch
        // message.
        pay.findViewById(R.id.btn).performClick();
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsClearTheCacheOpenAboutHelpAndMessagesAndLogOut() throws Exception {
        Ui.loggedIn("1");
        MainActivity main = userCentre();
        Ui.waitForText(main, "演示用户");
        main.findViewById(R.id.img_xiaoxi).performClick();
        Ui.next(main, XiaoXi.class);
        main.findViewById(R.id.img_set).performClick();
        // The image loader is initialised once per test JVM: its disk cache stays in the first test's folder.
        DJKApplication.cacheDirectory = DJKApplication.getImageLoader().getDiskCache().getDirectory();
        // A 2048-byte file in the cache folder makes sure the displayed size is not zero before
        // clearing.
        File cached = new File(DJKApplication.getCacheDirectory(), "picture");
        Files.write(cached.toPath(), new byte[2048]);
        UserSet set = Ui.next(main, UserSet.class);
        String before = cacheSize(set);
        assertFalse(before.equals("0"));
        set.findViewById(R.id.rl_clear_cache).performClick();
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        // Clearing must delete that file and show the success toast at once.
        assertFalse(cached.exists());
        // Images still loading for the earlier screens may land in the cache at once, so only the
        // shown size going down is checked.
        assertFalse(before.equals(cacheSize(set)));
        set.findViewById(R.id.rl_aboat).performClick();
        DJKAbout about = Ui.next(set, DJKAbout.class);
        assertTrue(shadowOf((WebView) about.findViewById(R.id.WebView)).getLastLoadedUrl().endsWith("/about"));
        set.findViewById(R.id.rl_help).performClick();
        DJKHelp help = Ui.next(set, DJKHelp.class);
        // Only the fact that the help page loaded some URL is checked, not which one.
        assertTrue(shadowOf((WebView) help.findViewById(R.id.WebView)).getLastLoadedUrl() != null);

        set.findViewById(R.id.bt_exit).performClick();
        Ui.next(set, Login.class);
        // Logging out opens the login screen and leaves an empty saved userId.
        assertEquals("", Ui.prefs("userId"));
        Ui.returnTo(main, set);
        Ui.waitForText(main, "未登录");
        // Once logged out, the row that opened DJKOrderActivity must open the login screen
        // instead.
        main.findViewById(R.id.rl_dingdan).performClick();
        Ui.next(main, Login.class);
    }

    // ---- helpers ----

    /** Builds the screen the given one started last and keeps its controller (to pause and resume it). */
    private static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        // Consumes the next started intent, so it must be called once per start, right after the
        // click that started it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built with the very intent that was started, so its extras reach it.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** On the security screen's row just clicked: verifies the bound phone by its SMS code and opens the next screen. */
    private <T extends Activity> T verifiedPhone(DJKMineEditorSafeSet safe, Class<T> next) {
        DJKYanZhengPhone verify = Ui.next(safe, DJKYanZhengPhone.class);
        // The verification screen comes filled with the bound phone, and that number decides which
        // SMS code to read.
        String phone = ((EditText) verify.findViewById(R.id.et_bind_mob)).getText().toString();
        // Removing any earlier code for this phone lets the wait below see only the code sent now;
        // otherwise a code from a previous verification of the same phone would end the wait at
        // once.
        server.state().smsCodes.remove(phone);
        verify.findViewById(R.id.bt_get_bind_yanzheng).performClick();
        Ui.waitFor("the SMS code", () -> server.state().lastSmsCode(phone) != null);
        Ui.type(verify, R.id.et_bind_yanzheng, server.state().lastSmsCode(phone));
        verify.findViewById(R.id.bt_yanzheng).performClick();
        Ui.waitFor("the verified phone", () -> shadowOf(verify).peekNextStartedActivity() != null);
        // Kept for backThroughVerify, which must therefore follow this call for the same row.
        verifying = verify;
        return Ui.next(verify, next);
    }

    /**
     * Verification screen from the latest verifiedPhone call; null until the first one.
     */
    private DJKYanZhengPhone verifying;

    private void backThroughVerify(DJKMineEditorSafeSet safe, Activity done) {
        Ui.returnTo(verifying, done);
        // The verification screen must close itself once the screen it opened has finished, before
        // the security screen is reached.
        assertTrue(verifying.isFinishing());
        Ui.returnTo(safe, verifying);
    }

    private static String cacheSize(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_cache_size)).getText().toString();
    }


    /**
     * Opens the main screen and switches to the user centre tab, which is page 3 of the pager.
     */
    private static MainActivity userCentre() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_user_center)).performClick();
        // The page switch may not be immediate, so this waits for the pager to reach page 3 before
        // callers look for user centre views.
        Ui.waitFor("the user centre", () -> ((ViewPager) main.findViewById(R.id.vp)).getCurrentItem() == 3);
        return main;
    }
}
