/*
 * Starts the app's entry activities under Robolectric against the ServerRule server. The tests
 * cover the first-launch intro path, the direct path on later launches, and the main screen's tab
 * buttons.
 */
package com.beltalin.beltalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.beltalin.beltalin.main.ActivityNav;
import com.beltalin.beltalin.main.ActivityWelcome;
import com.beltalin.beltalin.main.MainActivity;
import com.beltalin.stub.server.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: splash, intro pages on the first launch, then the main screen and its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void firstLaunchShowsTheIntroPagesWhoseLastPageOpensTheMainScreen() {
        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        // The welcome screen starts its next screen asynchronously, so the test waits until one
        // has been started.
        Ui.waitFor("the intro pages", () -> shadowOf(welcome).peekNextStartedActivity() != null);
        ActivityNav nav = Ui.next(welcome, ActivityNav.class);
        ViewPager pager = (ViewPager) nav.findViewById(R.id.viewpager_nav);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps straight to the third of the three intro pages. The go button is only looked up
        // after that page exists.
        pager.setCurrentItem(2, false);
        Ui.waitFor("the go button", () -> nav.findViewById(R.id.tv_go) != null);
        nav.findViewById(R.id.tv_go).performClick();
        Ui.next(nav, MainActivity.class);
    }

    @Test
    public void laterLaunchGoesStraightToTheMainScreenWithTheHomeTabFromTheStandIn() {
        // Writes false under the "flag" key of the "flag" preferences, which makes the welcome
        // screen skip the intro and open MainActivity.
        RuntimeEnvironment.getApplication().getSharedPreferences("flag", 0).edit().putBoolean("flag", false).commit();
        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        Ui.waitFor("the main screen", () -> shadowOf(welcome).peekNextStartedActivity() != null);
        MainActivity main = Ui.next(welcome, MainActivity.class);
        // The expected text is read from the server's goods data, so the check follows whatever
        // state the rule provides.
        String hotGoods = server.state().goods.values().iterator().next().get("goods_name").getAsString();
        Ui.waitForText(main, hotGoods);
    }

    @Test
    public void theTabButtonsSwitchTheFourPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp);
        int[] tabs = {R.id.rb_category, R.id.rb_shopping_cart, R.id.rb_user_center, R.id.rb_home};
        // Page index for each tab clicked in order. The home tab is clicked last, so the pager
        // goes back to 0.
        int[] pages = {1, 2, 3, 0};
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) main.findViewById(tabs[i])).performClick();
            Ui.waitFor("page " + pages[i], () -> true);
            assertEquals(pages[i], pager.getCurrentItem());
        }
        assertTrue(Ui.texts(main).size() > 0);
    }
}
