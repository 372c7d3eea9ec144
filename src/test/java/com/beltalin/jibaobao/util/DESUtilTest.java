/*
 * Pins DESUtil.encode to one known Base64 ciphertext for a given key, and checks that decode
 * reverses encode for a JSON string with Chinese text.
 */
package com.beltalin.jibaobao.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DESUtilTest {

	@Test
	public void encodesLikeDesEcbAndDecodesBack() throws Exception {
		// openssl enc -des-ecb -K 594f55525f444553 (the first 8 bytes of the key) | base64
		assertEquals("XU7QgAvT6MDnlSBQBRwTrH==", DESUtil.encode("用户15", "YOUR_DES_KEY"));
		// The text mixes quotes and multi-byte characters, so the round trip fails if either side
		// changes the character encoding.
		String text = "{\"userId\":\"15\",\"password\":\"密码123456\"}";
		assertEquals(text, DESUtil.decode(DESUtil.encode(text, "DES_KEY_PLACEHOLDER"), "DES_KEY_PLACEHOLDER"));
	}

}
