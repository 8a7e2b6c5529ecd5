package com.bw.gamecomb.lite.api;

import com.bw.gamecomb.lite.SdkContext;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * One request to the GameComb server at SdkContext's address: form fields in, a JSON object out.
 */
public class GcHttp {

	/**
	 * fields are name, value pairs; extras are sent as "x.name"; a null value is left out. Any
	 * failure is thrown unchecked, which the tasks turn into -1.
	 */
	public static JSONObject post(String path, Map<String, String> extras, String... fields) {
		StringBuilder body = new StringBuilder();
		try {
			for (int i = 0; i + 1 < fields.length; i += 2) {
				append(body, fields[i], fields[i + 1]);
			}
			if (extras != null) {
				for (Map.Entry<String, String> e : extras.entrySet()) {
					append(body, "x." + e.getKey(), e.getValue());
				}
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(
					SdkContext.getInstance().getServerUrl() + path).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				reply.write(buf, 0, n);
			}
			in.close();
			return new JSONObject(reply.toString("UTF-8"));
		} catch (Exception e) {
			throw new RuntimeException("request " + path + " failed", e);
		}
	}

	private static void append(StringBuilder body, String name, String value) throws Exception {
		if (value != null) {
			body.append(URLEncoder.encode(name, "UTF-8")).append('=')
					.append(URLEncoder.encode(value, "UTF-8")).append('&');
		}
	}
}
