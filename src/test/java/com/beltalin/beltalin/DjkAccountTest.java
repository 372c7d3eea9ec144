package com.beltalin.beltalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.beltalin.beltalin.main.DJKGetBackPsdByEmail;
import com.beltalin.beltalin.main.FastLogin;
import com.beltalin.beltalin.main.GetBackPassword;
import com.beltalin.beltalin.main.GetBackPassword2;
import com.beltalin.beltalin.main.GetBackPassword3;
import com.beltalin.beltalin.main.Login;
import com.beltalin.beltalin.main.Register;
import com.beltalin.beltalin.main.SetRegisterPassword;
import com.beltalin.beltalin.main.UserDeal;
import com.beltalin.jibaobao.util.Code;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.stub.server.State;
import com.beltalin.beltalin.main.MainActivity;
import com.beltalin.stub.server.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** DJK login, registration, profile, security and settings (issue 14), through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class DjkAccountTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void loginWithAWrongPasswordShowsTheMessageAndTheRightOneReturnsToTheUserCentre() {
        MainActivity main = userCentre();
        Ui.waitForText(main, "未登录");
        main.findViewById(R.id.iv_fuc_editor).performClick();
        Login login = Ui.next(main, Login.class);
        login.findViewById(R.id.bt_log).performClick();
        assertEquals("登录名不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_ll_name, "demo");
        type(login, R.id.et_ll_password, "654321");
        login.findViewById(R.id.bt_log).performClick();
        Ui.waitFor("the wrong password", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_ll_password, "123456");
        login.findViewById(R.id.bt_log).performClick();
        Ui.waitFor("the login", login::isFinishing);
        returnTo(main, login);
        Ui.waitForText(main, "演示用户");
        Ui.waitForText(main, "100.00");
        assertEquals(1, server.state().users.get("1").logins);
    }

    @Test
    public void qqAndWeixinSignInLogInWithTheirLocalIdentity() {
        Login qq = Robolectric.buildActivity(Login.class).setup().get();
        qq.findViewById(R.id.iv_login_qq).performClick();
        Ui.waitFor("the QQ login", qq::isFinishing);
        assertEquals(2, shadowOf(qq).getResultCode());
        String qqUser = shadowOf(qq).getResultIntent().getStringExtra("userId");
        assertEquals("local_qq_openid", server.state().users.get(qqUser).qqOpenId);
        assertEquals(qqUser, prefs("userId"));
        assertEquals("local_qq", prefs("userName"));

        Login wx = Robolectric.buildActivity(Login.class).setup().get();
        wx.findViewById(R.id.iv_login_weixin).performClick();
        Ui.waitFor("the WeChat login", wx::isFinishing);
        String wxUser = shadowOf(wx).getResultIntent().getStringExtra("userId");
        assertEquals("local_weixin_openid", server.state().users.get(wxUser).weixinOpenId);
        assertEquals(wxUser, prefs("userId"));
    }

    @Test
    public void registerWithAPhoneCodeAndTwoPasswordsThenLogIn() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.bt_reg).performClick();
        Register reg = Ui.next(login, Register.class);
        type(reg, R.id.et_mob, "1380000");
        reg.findViewById(R.id.get_code).performClick();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(reg.findViewById(R.id.bt_register).isEnabled());
        reg.findViewById(R.id.tv_about).performClick();
        UserDeal deal = Ui.next(reg, UserDeal.class);
        assertTrue(shadowOf((WebView) deal.findViewById(R.id.WebView)).getLastLoadedUrl().endsWith("/notice"));
        ((CheckBox) reg.findViewById(R.id.ck_agree)).setChecked(true);
        type(reg, R.id.et_mob, "13900000001");
        reg.findViewById(R.id.get_code).performClick();
        Ui.waitFor("the SMS code", () -> server.state().lastSmsCode("13900000001") != null);
        type(reg, R.id.et_code, server.state().lastSmsCode("13900000001"));
        reg.findViewById(R.id.bt_register).performClick();
        SetRegisterPassword set = Ui.next(reg, SetRegisterPassword.class);
        type(set, R.id.et_new_password, "abc123");
        type(set, R.id.et_confirm_password, "abc124");
        set.findViewById(R.id.bt_set_password).performClick();
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(set, R.id.et_confirm_password, "abc123");
        set.findViewById(R.id.bt_set_password).performClick();
        Ui.waitFor("the registration", set::isFinishing);
        returnTo(reg, set);
        assertTrue(reg.isFinishing());
        returnTo(login, reg);
        assertTrue(login.isFinishing());
        State.User u = server.state().findUser("13900000001");
        assertEquals(u.userId, prefs("userId"));

        Login again = Robolectric.buildActivity(Login.class).setup().get();
        type(again, R.id.et_ll_name, "13900000001");
        type(again, R.id.et_ll_password, "abc123");
        again.findViewById(R.id.bt_log).performClick();
        Ui.waitFor("the new user's login", again::isFinishing);
        assertEquals(2, u.logins);
    }

    @Test
    public void quickLoginBySmsCode() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.tv_fast_login).performClick();
        FastLogin fast = Ui.next(login, FastLogin.class);
        type(fast, R.id.et_bind_mob, "13800000000");
        fast.findViewById(R.id.bt_get_bind_yanzheng).performClick();
        Ui.waitFor("the SMS code", () -> server.state().lastSmsCode("13800000000") != null);
        type(fast, R.id.et_bind_yanzheng, "000000".equals(server.state().lastSmsCode("13800000000")) ? "1" : "000000");
        fast.findViewById(R.id.bt_yanzheng).performClick();
        Ui.waitFor("the wrong code", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(fast, R.id.et_bind_yanzheng, server.state().lastSmsCode("13800000000"));
        fast.findViewById(R.id.bt_yanzheng).performClick();
        Ui.waitFor("the quick login", fast::isFinishing);
        returnTo(login, fast);
        assertTrue(login.isFinishing());
        assertEquals("1", prefs("userId"));
        assertEquals(null, server.state().lastSmsCode("13800000000"));
    }

    @Test
    public void forgottenPasswordByEmailOrPhoneCodeSetsANewPassword() {
        server.state().users.get("1").email = "demo@example.com";
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.tv_get_back_psd).performClick();
        GetBackPassword find = Ui.next(login, GetBackPassword.class);
        type(find, R.id.et_find_info, "demo");
        type(find, R.id.et_find_yanzheng, Code.getInstance().getCode() + "x");
        find.findViewById(R.id.bt_next).performClick();
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        type(find, R.id.et_find_yanzheng, Code.getInstance().getCode());
        find.findViewById(R.id.bt_next).performClick();
        Ui.waitFor("step 2", () -> shadowOf(find).peekNextStartedActivity() != null);
        GetBackPassword2 step2 = Ui.next(find, GetBackPassword2.class);
        Ui.waitForText(step2, "演示用户，您好");

        step2.findViewById(R.id.tv_fangshi).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        step2.findViewById(R.id.bt_getbackpsd_next).performClick();
        Ui.waitFor("the e-mail", () -> shadowOf(step2).peekNextStartedActivity() != null);
        Ui.next(step2, DJKGetBackPsdByEmail.class);
        assertTrue(server.state().lastSmsCode("demo@example.com") != null);

        step2.findViewById(R.id.tv_fangshi).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        step2.findViewById(R.id.bt_getbackpsd_next).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        step2.findViewById(R.id.bt_getbackpsd_getyanzheng).performClick();
        Ui.waitFor("the SMS code", () -> server.state().lastSmsCode("13800000000") != null);
        type(step2, R.id.et_getbackpsd_yanzheng, server.state().lastSmsCode("13800000000"));
        step2.findViewById(R.id.bt_getbackpsd_next).performClick();
        Ui.waitFor("step 3", () -> shadowOf(step2).peekNextStartedActivity() != null);
        GetBackPassword3 step3 = Ui.next(step2, GetBackPassword3.class);
        type(step3, R.id.et_new_password, "654321");
        type(step3, R.id.et_confirm_password, "654321");
        step3.findViewById(R.id.bt_set_password).performClick();
        Ui.waitFor("the new password", step3::isFinishing);
        returnTo(step2, step3);
        assertTrue(step2.isFinishing());
        assertEquals("654321", server.state().users.get("1").password);

        Login old = Robolectric.buildActivity(Login.class).setup().get();
        type(old, R.id.et_ll_name, "demo");
        type(old, R.id.et_ll_password, "123456");
        old.findViewById(R.id.bt_log).performClick();
        Ui.waitFor("the old password refused", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(old, R.id.et_ll_password, "654321");
        old.findViewById(R.id.bt_log).performClick();
        Ui.waitFor("the login", old::isFinishing);
    }

    // ---- helpers ----

    private static String prefs(String key) {
        return SharedPreferencesHelper.getValueByKey(RuntimeEnvironment.getApplication(), key);
    }


    private static MainActivity userCentre() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_user_center)).performClick();
        Ui.waitFor("the user centre", () -> ((ViewPager) main.findViewById(R.id.vp)).getCurrentItem() == 3);
        return main;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Hands the finished screen's result to the screen that started it for a result. */
    private static void returnTo(Activity caller, Activity finished) {
        Intent request = finished.getIntent();
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }
}
