package com.beltalin.beltalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;

import com.beltalin.beltalin.main.DJKMineAccountActivity;
import com.beltalin.beltalin.main.DJKMineAccountChongZhiDetail;
import com.beltalin.beltalin.main.MainActivity;
import com.beltalin.stub.server.ServerRule;
import com.beltalin.stub.server.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

/** Issue 15: balances, details, recharge, withdrawal, transfer, bank cards and friends, from the user centre. */
@RunWith(RobolectricTestRunner.class)
public class DjkMoneyTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** The user centre tab of the main screen, logged in as the demo user, with its info loaded. */
    private MainActivity userCentre() {
        Ui.loggedIn("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_user_center)).performClick();
        Ui.waitForText(main, "演示用户");
        return main;
    }

    private static <T extends Activity> T click(Activity from, int id, Class<T> next) {
        from.findViewById(id).performClick();
        return Ui.next(from, next);
    }

    private State.Balances balances() {
        return server.state().balances("1");
    }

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
}
