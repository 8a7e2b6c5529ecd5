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
	 * fields are name, value pairs; a null value is left out. extras are sent as "x.name". Any
	 * failure is thrown unchecked, which the tasks turn into -1.
	 */
	public static JSONObject post(String path, Map<String, String> extras, String... fields) {
		StringBuilder body = new StringBuilder();
		try {
			for (int i = 0; i + 1 < fields.length; i += 2) {
				if (fields[i + 1] != null) {
					body.append(URLEncoder.encode(fields[i], "UTF-8")).append('=')
							.append(URLEncoder.encode(fields[i + 1], "UTF-8")).append('&');
				}
			}
			if (extras != null) {
				for (Map.Entry<String, String> e : extras.entrySet()) {
					body.append(URLEncoder.encode("x." + e.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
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
}
