/*
 * Checks the request body that createParams builds: it drops params whose value is empty, adds a
 * numeric time_stamp, and signs the remaining params sorted by key, followed by the key.
 */
package com.beltalin.beltalin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.beltalin.jibaobao.database.AppGlobals;
import com.beltalin.jibaobao.util.Md5Util;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConstructeParamsAndSendHttpTest {

	@Test
	public void createParamsDropsEmptyValuesAddsTimeStampAndSignsSortedParams() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The permission is granted before AppGlobals.initialize runs with the application.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		AppGlobals.initialize(app);
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", "15");
		// An empty value is expected to be left out of the sent params and out of the signed
		// string.
		params.put("addressId", "");
		params.put("goodsId", "7");

		JSONObject json = new JSONObject(ConstructeParamsAndSendHttp.createParams("MyOrders.getYunFei", params, false, app));

		assertEquals("MyOrders.getYunFei", json.getString("method"));
		JSONObject sent = json.getJSONObject("params");
		assertFalse(sent.has("addressId"));
		String timeStamp = sent.getString("time_stamp");
		assertTrue(timeStamp.matches("\\d+"));
		// Keys are joined in sorted order goodsId, time_stamp, userId, and "&key=..." goes last.
		// With a time stamp of 123 the signed text is
		// "goodsId=7&time_stamp=123&userId=15&key=YOUR_APP_KEY".
		String expected = Md5Util.appMD5("goodsId=7&time_stamp=" + timeStamp + "&userId=15&key=YOUR_APP_KEY");
		assertEquals(expected, json.getString("sign"));
	}

}
