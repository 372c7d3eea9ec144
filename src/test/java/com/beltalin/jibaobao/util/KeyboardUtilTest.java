/*
 * Shows KeyboardUtil's number pad in a bare activity, clicks its buttons by label, and checks that
 * the finish listener fires once with the six digits kept. findKey walks the view tree depth first
 * to reach each button.
 */
package com.beltalin.jibaobao.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KeyboardUtilTest {

	@Test
	public void collectsSixDigitsAndCallsBackOnce() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout input = new LinearLayout(activity);
		activity.setContentView(input);
		final List<String> results = new ArrayList<String>();
		KeyboardUtil keyboard = new KeyboardUtil(activity, activity, input,
				new KeyboardUtil.InputFinishListener() {
					@Override
					public void inputHasOver(String password) {
						results.add(password);
					}
				});
		keyboard.showKeyboard();
		View root = activity.findViewById(android.R.id.content);
		// 删除 removes the 9, so 2 to 6 complete 123456 and fire the listener; the extra 7 and 8
		// must not fire it again or change the result.
		for (String key : new String[] { "1", "9", "删除", "2", "3", "4", "5", "6", "7", "8" }) {
			findKey(root, key).performClick();
		}
		assertEquals(1, results.size());
		assertEquals("123456", results.get(0));
	}

	private static Button findKey(View view, String label) {
		// contentEquals compares the button's CharSequence text with the label, so non-String text
		// still matches; the first match in depth-first order wins, and null means no button has
		// that label.
		if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				Button found = findKey(group.getChildAt(i), label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
