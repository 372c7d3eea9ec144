package com.beltalin.beltalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.RadioButton;

import com.beltalin.beltalin.main.Login;
import com.beltalin.beltalin.main.MainActivity;
import com.beltalin.stub.server.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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

    // ---- helpers ----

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
