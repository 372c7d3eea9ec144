/*
 * Checks that the shared Code object draws a bitmap and then holds a four-character code that
 * still matches itself after its letters are lowered or raised.
 */
package com.beltalin.jibaobao.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CodeTest {

	@Test
	public void typedCodeMatchesWithoutCase() {
		assertNotNull(Code.getInstance().createBitmap());
		// The code is read after createBitmap, and again from getInstance in the asserts, so all
		// reads must reach the same object and the code just drawn.
		String code = Code.getInstance().getCode();
		assertEquals(4, code.length());
		// 找回密码页用 equalsIgnoreCase 比较用户输入
		assertTrue(code.toLowerCase(Locale.US).equalsIgnoreCase(Code.getInstance().getCode()));
		assertTrue(code.toUpperCase(Locale.US).equalsIgnoreCase(Code.getInstance().getCode()));
	}
}
