/*
 * Robolectric tests drive the local-stores screens through real activities, backed by the stub
 * server that ServerRule holds. The first test follows the launch path from MainActivity's home
 * entry. Each Ui.next step takes the activity started by the step before it, so the clicks must
 * happen in this order. A second launch is expected to skip the guide. The second test seeds a
 * lottery draw on the server, then clicks each tab radio and waits until the matching fragment is
 * visible under its tag and shows an expected text.
 */
package com.beltalin.jibaobao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.RadioButton;

import com.beltalin.beltalin.Ui;
import com.beltalin.beltalin.main.MainActivity;
import com.beltalin.jibaobao.fragment.Fragment_head;
import com.beltalin.jibaobao.fragment.Fragment_mine;
import com.beltalin.jibaobao.fragment.Fragment_near;
import com.beltalin.jibaobao.fragment.Fragment_prize;
import com.beltalin.jibaobao.main.Activity_Main;
import com.beltalin.jibaobao.main.Activity_Navigation;
import com.beltalin.jibaobao.main.Activity_Welcome;
import com.beltalin.jibaobao.main.SelectCityActivity;
import com.beltalin.stub.server.ServerRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The local-stores part starts from the DJK home tab's entry and shows its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class JbbStartTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own ServerRule
     * and its own server state.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void theHomeTabEntryOpensTheWelcomeThenTheGuideThenTheMainScreen() {
        MainActivity djk = Robolectric.buildActivity(MainActivity.class).setup().get();
        djk.findViewById(com.beltalin.beltalin.R.id.tv_home_jbb).performClick();
        Activity_Welcome welcome = Ui.next(djk, Activity_Welcome.class);
        // The welcome screen starts its follow-up on its own, so the test waits until a started
        // activity is recorded before taking it with Ui.next.
        Ui.waitFor("the guide", () -> shadowOf(welcome).peekNextStartedActivity() != null);
        Activity_Navigation guide = Ui.next(welcome, Activity_Navigation.class);
        ((ViewPager) guide.findViewById(R.id.viewpager_navigation)).setCurrentItem(2, false);
        // The guide is jumped to its third page without animation, and the enter button is only
        // expected once that page is in place, so the click waits for the button to exist.
        Ui.waitFor("the enter button", () -> guide.findViewById(R.id.bt_in) != null);
        guide.findViewById(R.id.bt_in).performClick();
        Activity_Main main = Ui.next(guide, Activity_Main.class);
        // 还没选城市：首页先打开选城市
        assertEquals(SelectCityActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // 第二次进入不再有手册
        djk.findViewById(com.beltalin.beltalin.R.id.tv_home_jbb).performClick();
        Activity_Welcome again = Ui.next(djk, Activity_Welcome.class);
        Ui.waitFor("the main screen", () -> shadowOf(again).peekNextStartedActivity() != null);
        // This time the welcome screen leads straight to Activity_Main, with no
        // Activity_Navigation in between.
        Ui.next(again, Activity_Main.class);
    }

    @Test
    public void theFourTabsOpenTheirPages() {
        JsonObject win = new JsonObject();
        win.addProperty("id", "1");
        win.addProperty("userId", "1");
        win.addProperty("choujiangDate", "2026-01-02");
        win.addProperty("jine", "20.00");
        // The draw is stored under user id "1"; computeIfAbsent creates that user's list the first
        // time a draw is added.
        server.state().lotteryDraws.computeIfAbsent("1", k -> new ArrayList<>()).add(win);

        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        Ui.waitFor("the home tab's ad grid", () -> {
            GridView grid = (GridView) main.findViewById(R.id.gv_fragment_head);
            // Two ads in the grid show that the home fragment has finished its first load before
            // any tab is switched.
            return grid.getAdapter() != null && grid.getAdapter().getCount() == 2;
        });
        Ui.waitForText(main, "50元代金券");
        int[] radios = {R.id.radio_main_near, R.id.radio_main_lottery, R.id.radio_main_user, R.id.radio_main_home};
        Class<?>[] pages = {Fragment_near.class, Fragment_prize.class, Fragment_mine.class, Fragment_head.class};
        String[] texts = {"家家厨具", "演示用户", "未登录", "50元代金券"};
        for (int i = 0; i < radios.length; i++) {
            ((RadioButton) main.findViewById(radios[i])).performClick();
            Class<?> page = pages[i];
            // The tags follow the position + 1 rule, with the radios in the order near, prize,
            // mine, home: near gets tag 2, prize 3, mine 4, and home (i == 3) gets tag 1.
            int tag = i == 3 ? 1 : i + 2;
            // page and tag are copied into locals that do not change, so the lambda can capture
            // them; i itself changes on every pass.
            Ui.waitFor(page.getSimpleName(), () -> shown(main, page, tag) != null);
            Ui.waitForText(main, texts[i]);
        }
    }

    /** Activity_Main tags each tab's fragment with its position + 1. */
    private static Fragment shown(Activity_Main main, Class<?> type, int tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(tag));
        // This returns null until a fragment with the tag exists, has the expected class and is
        // visible, so waitFor keeps polling while a tab switch is still under way.
        return f != null && type.isInstance(f) && f.isVisible() ? f : null;
    }
}
