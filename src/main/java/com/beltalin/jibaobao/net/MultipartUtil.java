/*
 * Uploads files as one multipart/form-data POST and returns the body of a 200 reply as UTF-8 text.
 * Each map entry becomes one part named by its key, carrying the file's own name and an
 * octet-stream type. The body ends with the closing boundary. Any other status or any exception
 * yields null, and the finally block disconnects the connection in every case.
 */
package com.beltalin.jibaobao.net;

import com.beltalin.jibaobao.http.HttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * multipart/form-data 文件上传
 */
public class MultipartUtil {

	private static final String BOUNDARY = "----JbbFormBoundary7MA4YWxkTrZu0gW";

	/* 上传文件，返回应答；失败时返回 null */
	public static String postMultipart(Map<String, File> files, String url) {
		HttpURLConnection conn = null;
		try {
			// The url goes through HttpUtil.apiUrl before connecting, and both timeouts are 10
			// seconds.
			conn = (HttpURLConnection) new URL(HttpUtil.apiUrl(url)).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			if (files != null) {
				for (Map.Entry<String, File> entry : files.entrySet()) {
					File file = entry.getValue();
					out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
							+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
							.getBytes("UTF-8"));
					InputStream in = new FileInputStream(file);
					byte[] buffer = new byte[4096];
					int len;
					// The file is copied in 4096-byte chunks, so it is never held in memory whole.
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
					in.close();
					// This CRLF ends the file content; without it the content would run into the
					// next boundary line.
					out.write("\r\n".getBytes("UTF-8"));
				}
			}
			// With a null or empty map, this closing boundary is the whole body.
			out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			out.flush();
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
			in.close();
			return bos.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) conn.disconnect();
		}
	}

}
