package com.beltalin.jibaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;

import com.beltalin.beltalin.Ui;
import com.beltalin.jibaobao.main.Activity_Main;
import com.beltalin.jibaobao.main.Login_activity;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.stub.server.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The local-stores part's "mine" tab, login, profile, security, addresses and favourites (issue 20). */
@RunWith(RobolectricTestRunner.class)
public class JbbMineTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void loginFromTheMineTabRefusesAWrongPasswordThenShowsProfileAndBalances() {
        Activity_Main main = mineTab();
        Ui.waitForText(main, "未登录");
        main.findViewById(R.id.ll_fuc_collect).performClick();
        Login_activity login = Ui.next(main, Login_activity.class);
        login.findViewById(R.id.bt_log).performClick();
        assertEquals("登录名不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_ll_name, "demo");
        type(login, R.id.et_ll_password, "654321");
        login.findViewById(R.id.bt_log).performClick();
        Ui.waitFor("the wrong password", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_ll_password, "123456");
        login.findViewById(R.id.bt_log).performClick();
        Ui.waitFor("the login", login::isFinishing);
        assertEquals("1", prefs("userId"));
        assertEquals(1, server.state().users.get("1").logins);
        Activity_Main again = mineTab();
        Ui.waitForText(again, "演示用户");
        Ui.waitForText(again, "100.00");
    }

    // ---- helpers ----

    private static Activity_Main mineTab() {
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        shadowOf(main).getNextStartedActivity();
        ((RadioButton) main.findViewById(R.id.radio_main_user)).performClick();
        Ui.waitFor("the mine tab", () -> main.findViewById(R.id.gv_user) != null
                && ((GridView) main.findViewById(R.id.gv_user)).getAdapter() != null);
        return main;
    }

    private static String prefs(String key) {
        return SharedPreferencesHelper.getValueByKey(RuntimeEnvironment.getApplication(), key);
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
