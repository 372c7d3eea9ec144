/*
 * Passes all arguments unchanged to ConstructeParamsAndSendHttp.createParams and returns its
 * result.
 */
package com.beltalin.jibaobao.util;

import android.content.Context;

import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;

import java.util.Map;

/**
 * 生成接口请求的 json 字符串
 */
public class PostUtil {

	public static String createParams(String method, Map params, boolean isEncrypted, Context context) {
		return ConstructeParamsAndSendHttp.createParams(method, params, isEncrypted, context);
	}

}
