/*
 * Builds the signed JSON request body and posts it over HTTP. createParams wraps the caller's
 * parameters with device data, method and version, adds a time stamp, optionally encrypts each
 * value with DESUtil, and signs the sorted parameters with an MD5 of a key=value string made by
 * createSignString. postJsonData then URL-encodes that JSON, sends it as the form field "data" and
 * returns the response body. Callers are expected to call createParams first and pass its result
 * to postJsonData.
 */
package com.beltalin.beltalin.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.Md5Util;
import com.beltalin.jibaobao.util.StringUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class ConstructeParamsAndSendHttp {

	public static String mapToJson(Map m) {
		Gson gson = new Gson();
		return gson.toJson(m);
	}

	/**
	 * 根据url和传递进来的参数实体，返回结果
	 * 
	 * @param url
	 * @param entity
	 * @return
	 */
	public static String postJsonData(String url, String entity) {
		// Stays null on any status other than 200 or on an exception, so callers must handle null.
		String resultString = null;
		HttpParams httpParameters = new BasicHttpParams();
		// Both connection and read timeouts are 10000 ms.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
		HttpConnectionParams.setSoTimeout(httpParameters, 10000);
		HttpPost httpPost = new HttpPost(com.beltalin.jibaobao.http.HttpUtil.apiUrl(url));
		try {
			// The JSON is URL-encoded here and UrlEncodedFormEntity encodes it again, so the
			// server has to decode twice.
			entity = URLEncoder.encode(entity, "utf-8");
			List<NameValuePair> nameValuePairs = new LinkedList<NameValuePair>();// 创建参数队列
			nameValuePairs.add(new BasicNameValuePair("data", entity));

			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		final HttpClient httpClient = new DefaultHttpClient(httpParameters);
		try {
			// Runs synchronously and blocks the calling thread until the response arrives or a
			// timeout fires.
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				resultString = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return resultString;
	}

	/**
	 * 生成json字符串
	 * 
	 * @param method
	 * @param params
	 * @param isEncrypted 是否需要对远程请求的参数进行加密
	 * @param context
	 * @return
	 */
	public static String createParams(String method, Map params,boolean isEncrypted, Context context) {
		Map result = new HashMap();

		// Keys and values of params must be Strings; other types fail the casts below.
		TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String id = phoneMgr.getDeviceId();
		Map deviceInfo = new HashMap();
		deviceInfo.put("os", "android");
		deviceInfo.put("version", "1.0");
		deviceInfo.put("id", id);

		result.put("deviceInfo", deviceInfo);
		result.put("method", method);
		// The key "vision" carries DJKAPKUtil.getVersionCode(), while "version" in deviceInfo is
		// fixed at "1.0".
		result.put("vision", DJKAPKUtil.getVersionCode());
		result.put("app", "djk");

		// A TreeMap keeps keys in sorted order, so createSignString emits them in a fixed order
		// for the signature.
		SortedMap<String, String> signParams = new TreeMap<String, String>();
		long time_stamp = System.currentTimeMillis();

		if (params != null) {
			Set es = params.entrySet();// 所有参与传参的参数
			Iterator it = es.iterator();
			// Values that StringUtils.isNotEmpty rejects are left out in both branches.
			if(isEncrypted){
				try {
					while (it.hasNext()) {
						Map.Entry entry = (Map.Entry) it.next();
						String k = (String) entry.getKey();
						String v = (String) entry.getValue();
						if (StringUtils.isNotEmpty(v)) {
							String code = DESUtil.encode(v, "YOUR_APP_KEY");
							signParams.put(k, code);
						}
					}
				} catch (Exception e) {
					// If one value fails to encrypt, the loop stops and the remaining parameters
					// are left out, but the request is still built.
					e.printStackTrace();
				}
			}else{
				while (it.hasNext()) {
					Map.Entry entry = (Map.Entry) it.next();
					String k = (String) entry.getKey();
					String v = (String) entry.getValue();
					if (StringUtils.isNotEmpty(v)) {
						signParams.put(k, v);
					}
				}
			}
			
		}
		// Added after the caller's values, so a caller entry named time_stamp is overwritten.
		signParams.put("time_stamp", String.valueOf(time_stamp));

		result.put("params", signParams);
		// 生成sign
		String key = "YOUR_APP_KEY";
		// The signature is computed over the values as sent, that is after encryption when
		// isEncrypted is true.
		String str = createSignString(signParams, key);
		String sign = Md5Util.appMD5(str);
		result.put("sign", sign);
		String jsonString = mapToJson(result);
		return jsonString;
	}

	/**
	 * Gives "k1=v1&k2=v2&key=K" in key order; for {a=1, time_stamp=5} it is
	 * "a=1&time_stamp=5&key=K".
	 */
	public static String createSignString(SortedMap<String, String> params, String key) {
		StringBuffer sb = new StringBuffer();

		if (params != null && !params.isEmpty()) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				String k = entry.getKey();
				String v = entry.getValue();
				// Null values are skipped; an empty or null map yields just "key=" plus the key.
				if (v != null) {
					sb.append(k + "=" + v + "&");
				}

			}
		}
		sb.append("key=" + key);
		return sb.toString();
	}

}
