/*
 * Launches the welcome activity with ServerRule's server running, waits for its splash to start
 * the next screen, and follows either path it takes: through the intro pager to MainActivity, or
 * straight to MainActivity. Once the home tab shows its goods, it prints the screen's texts and
 * saves a picture through Ui.png, which native graphics mode lets Robolectric render as real
 * pixels.
 */
package com.beltalin.beltalin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.beltalin.beltalin.main.ActivityNav;
import com.beltalin.beltalin.main.ActivityWelcome;
import com.beltalin.beltalin.main.MainActivity;
import com.beltalin.stub.server.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): runs the launcher with the backend stand-in, goes past the splash and
 * the intro pages, prints the texts of the main screen and writes target/start.png.
 * Run with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void start() throws Exception {
        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        System.out.println("started the stand-in at " + server.server().baseUrl() + " and " + welcome.getClass().getName());
        Ui.waitFor("the end of the splash", () -> shadowOf(welcome).peekNextStartedActivity() != null);
        Activity screen;
        // The splash decides whether the intro pages come first; peeking at the queued intent's
        // class picks the branch without taking the intent that Ui.next then follows.
        if (ActivityNav.class.getName().equals(shadowOf(welcome).peekNextStartedActivity().getComponent().getClassName())) {
            ActivityNav nav = Ui.next(welcome, ActivityNav.class);
            System.out.println("intro pages shown; going to the last one and tapping its button");
            ((ViewPager) nav.findViewById(R.id.viewpager_nav)).setCurrentItem(2, false);
            Ui.waitFor("the go button", () -> nav.findViewById(R.id.tv_go) != null);
            nav.findViewById(R.id.tv_go).performClick();
            screen = Ui.next(nav, MainActivity.class);
        } else {
            screen = Ui.next(welcome, MainActivity.class);
        }
        // More than eight texts on screen is taken as the home tab's goods having arrived.
        Ui.waitFor("the home tab's goods", () -> Ui.texts(screen).size() > 8);
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        for (String text : Ui.texts(screen)) {
            System.out.println(text);
        }
        File png = new File("target/start.png");
        Ui.png(screen, png);
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
