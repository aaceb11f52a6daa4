/*
 * Sends parallel key and value arrays as a UTF-8 form-encoded POST and returns the reply body as
 * text. It returns null on a non-200 status or any I/O error.
 */
package com.talsalia.wandianlm.tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class HttpUtils {
	/**
	 * 以表单 POST 方式发送 keys/values，返回响应内容，失败返回 null
	 */
	public String getJson(String url, String[] keys, String[] values, int type) {
		try {
			StringBuilder body = new StringBuilder();
			// Example: keys {a, b} with values {1, x y} give "a=1&b=x+y". The values array must
			// have at least as many entries as keys.
			for (int i = 0; i < keys.length; i++) {
				if (i > 0)
					body.append('&');
				body.append(URLEncoder.encode(keys[i], "UTF-8")).append('=')
						.append(URLEncoder.encode(values[i], "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15 * 1000);
			// Connect and read each give up after 15 seconds, which surfaces as an IOException and
			// so as null.
			conn.setReadTimeout(15 * 1000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				result.write(buf, 0, n);
			}
			in.close();
			return result.toString("UTF-8");
		} catch (IOException e) {
			return null;
		}
	}
}
