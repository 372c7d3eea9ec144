/*
 * Starts TimeCount on a fresh button and advances Robolectric's main looper to check that the
 * button is disabled 30 seconds in and enabled again at 61 seconds.
 */
package com.beltalin.jibaobao.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimeCountTest {

	@Test
	public void countdownDisablesThenReenablesButton() {
		Button button = new Button(RuntimeEnvironment.getApplication());
		TimeCount.getInstance(button).start();
		// idleFor runs the main looper's timed messages; the checks at 30 s and at 30 + 31 = 61 s
		// bracket the countdown's end, so it must finish after 30 s and by 61 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertFalse(button.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertTrue(button.isEnabled());
	}
}
