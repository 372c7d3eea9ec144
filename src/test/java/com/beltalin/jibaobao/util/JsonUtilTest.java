package com.beltalin.jibaobao.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsonUtilTest {

	@Test
	public void checkResultIsTrueOnlyForCode200() {
		assertTrue(JsonUtil.checkResult("{\"result_code\":200,\"msg\":\"成功\",\"data\":\"\"}"));
		assertFalse(JsonUtil.checkResult("{\"result_code\":500,\"msg\":\"密码错误\"}"));
		assertFalse(JsonUtil.checkResult(null));
	}

}
