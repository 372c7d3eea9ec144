/*
 * Thin HTTP helpers: apiUrl can rebase a url's scheme and host from a system property, and the two
 * senders pass their url on exactly as given.
 */
package com.beltalin.jibaobao.http;

import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.jibaobao.net.MultipartUtil;

import java.io.File;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * 接口请求
 */
public class HttpUtil {

	/**
	 * 设置了系统属性 api.url（如 http://127.0.0.1:8731）时，用它替换地址的协议和主机，路径和参数不变
	 */
	public static String apiUrl(String url) {
		String base = System.getProperty("api.url");
		// An unset or empty property, or a null url, returns the url unchanged.
		if (base == null || base.length() == 0 || url == null) return url;
		if (base.endsWith("/")) base = base.substring(0, base.length() - 1);
		// The pattern covers the scheme, host and any port, up to the first slash, ? or #.
		// quoteReplacement keeps any $ or \ in the base literal. A url with no scheme does not
		// match and comes back unchanged.
		return url.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/?#]*", Matcher.quoteReplacement(base));
	}

	/* 以表单字段 data 提交 json，返回应答 */
	public static String post(String url, String json) {
		return ConstructeParamsAndSendHttp.postJsonData(url, json);
	}

	/* 带文件提交，encodedJson 为已 URL 编码的 json，放在地址的 data 参数里 */
	public static String postWithFiles(String url, String encodedJson, Map<String, File> files) {
		// Appends the query with a ?, so url must not already carry one.
		return MultipartUtil.postMultipart(files, url + "?data=" + encodedJson);
	}

}
