package com.beltalin.beltalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.beltalin.beltalin.main.CheckPayPsdHongBao;
import com.beltalin.beltalin.main.DJKSendRedPacket;
import com.beltalin.beltalin.main.MainActivity;
import com.beltalin.beltalin.main.SendRedMoneySuccess;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.stub.server.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/** Issue 16: red packets, lottery, favourites and addresses, from the user centre and the home tab. */
@RunWith(RobolectricTestRunner.class)
public class DjkRedPacketTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** The main screen on the user-centre tab, logged in as the demo user. */
    private MainActivity userCentre() {
        Ui.loggedIn("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_user_center)).performClick();
        Ui.waitFor("the user centre", () -> main.findViewById(R.id.rl_fahongbao) != null);
        return main;
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(View root, String text) {
        View v = find(root, text);
        assertTrue("no view shows " + text, v != null);
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** A package-private field of a screen (what its task loaded). */
    static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private DJKSendRedPacket sendScreen() {
        MainActivity main = userCentre();
        main.findViewById(R.id.rl_fahongbao).performClick();
        DJKSendRedPacket send = Ui.next(main, DJKSendRedPacket.class);
        Ui.waitFor("the balances", () -> field(send, "financesInfo") != null);
        return send;
    }

    @Test
    public void sendALuckPacketFromTheRechargeBalanceWithThePayPassword() {
        DJKSendRedPacket send = sendScreen();
        type(send, R.id.et_maney, "30");
        type(send, R.id.et_num, "3");
        type(send, R.id.et_say, "新年快乐");
        send.findViewById(R.id.bt_redpacket_confim).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("30", ((TextView) pay.findViewById(R.id.tv_hongmoney)).getText().toString());
        assertEquals("100.00", ((TextView) pay.findViewById(R.id.tv_money2)).getText().toString());
        pay.findViewById(R.id.btn_payway_ok).performClick();
        CheckPayPsdHongBao psd = Ui.next(send, CheckPayPsdHongBao.class);
        for (String k : "123456".split("")) {
            click(psd.getWindow().getDecorView(), k);
        }
        psd.findViewById(R.id.bt_commit_ck).performClick();
        Ui.waitFor("the sent screen", () -> shadowOf(psd).peekNextStartedActivity() != null);
        SendRedMoneySuccess ok = Ui.next(psd, SendRedMoneySuccess.class);
        assertEquals(new BigDecimal("70.00"), server.state().balances("1").chongzhi);
        assertEquals(1, server.state().redPackets.size());
    }
}
