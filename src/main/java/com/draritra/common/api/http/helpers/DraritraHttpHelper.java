/*
 * Fetches a URL with a blocking GET and returns its status code and body as text. get opens the
 * connection, picks the success or error stream by status class, and hands that stream to read,
 * which drains and closes it.
 */
package com.draritra.common.api.http.helpers;

import com.draritra.common.api.http.results.HttpResult;
import com.draritra.common.utils.DraritraLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DraritraHttpHelper {

	private static final int TIMEOUT_MS = 15000;

	/**
	 * GETs the url; the body (error body for non-2xx) and status code go into the result. Returns
	 * null when the call fails on I/O.
	 */
	public HttpResult get(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			HttpResult result = new HttpResult();
			result.statusCode = conn.getResponseCode();
			// Dividing by 100 keeps the status class. 204 gives 2 and reads the input stream,
			// while 404 gives 4 and reads the error stream, which can be null when no body came.
			InputStream in = result.statusCode / 100 == 2 ? conn.getInputStream() : conn.getErrorStream();
			result.result = in == null ? null : read(in);
			return result;
		} catch (IOException e) {
			DraritraLogger.errorLog("EvraNo", "GET " + url, e);
			return null;
		} finally {
			// This runs on success and on failure, so the socket is released before the result or
			// the null is returned.
			if (conn != null)
				conn.disconnect();
		}
	}

	private String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;)
				out.write(buf, 0, n);
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
