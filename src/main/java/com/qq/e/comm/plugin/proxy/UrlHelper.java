/*
 * Static helpers for the proxy package: URL encoding and decoding with a fixed charset name,
 * opening an HTTP connection while following redirects by hand, and checking buffer arguments. An
 * unsupported charset is rethrown as RuntimeException.
 */
package com.qq.e.comm.plugin.proxy;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

class UrlHelper {

	static String urlDecode(String str) {
		try {
			return URLDecoder.decode(str, decrypt_string.decrypt(new int[]{12997, 144, 145, 131, 232, 253}));
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(decrypt_string.decrypt(new int[]{38606, 139, 188, 188, 161, 188, 238, 170, 171, 173, 161, 170, 167, 160, 169, 238, 187, 188, 162}), e);
		}
	}

	static String urlEncode(String str) {
		try {
			return URLEncoder.encode(str, decrypt_string.decrypt(new int[]{4868, 81, 80, 66, 41, 60}));
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(decrypt_string.decrypt(new int[]{56439, 50, 5, 5, 24, 5, 87, 18, 25, 20, 24, 19, 30, 25, 16, 87, 2, 5, 27}), e);
		}
	}

	/**
	 * Each pass opens a new connection and sets both timeouts only when timeoutMillis is positive.
	 * getResponseCode sends the request. Only 301, 302 and 303 are followed; any other status, 307
	 * included, returns the open connection to the caller.
	 */
	static HttpURLConnection openConnection4(String url, int timeoutMillis) throws IOException, ProxyException {
		int redirectCount = 0;
		boolean found;
		HttpURLConnection conn;
		do {
			Logger2.logArgs(decrypt_string.decrypt(new int[]{52045, 2, 61, 40, 35, 109, 46, 34, 35, 35, 40, 46, 57, 36, 34, 35, 109, 109, 57, 34, 109}) + url, new Object[0]);
			conn = (HttpURLConnection) new URL(url).openConnection();
			if (timeoutMillis > 0) {
				conn.setConnectTimeout(timeoutMillis);
				conn.setReadTimeout(timeoutMillis);
			}
			int responseCode = conn.getResponseCode();
			found = (responseCode == 301 || responseCode == 302 || responseCode == 303);
			if (found) {
				String location = conn.getHeaderField(decrypt_string.decrypt(new int[]{1203, 255, 220, 208, 210, 199, 218, 220, 221}));
				// Resolved against the current URL, so a relative Location header works.
				url = new URL(conn.getURL(), location).toString();
				redirectCount++;
				conn.disconnect();
			}
			// The check runs after the increment, so five redirects are followed and the sixth
			// throws.
			if (redirectCount > 5) {
				throw new ProxyException(decrypt_string.decrypt(new int[]{26669, 121, 66, 66, 13, 64, 76, 67, 84, 13, 95, 72, 73, 68, 95, 72, 78, 89, 94, 23, 13}) + redirectCount);
			}
		} while (found);
		return conn;
	}

	/**
	 * Checks only that buffer is non-null, that offset is not negative and that limit lies in
	 * 0..buffer.length. For example, with an 8-byte buffer a limit of 8 passes and 9 throws;
	 * offset is not compared with the length.
	 */
	static void checkRange(byte[] buffer, long offset, int limit) throws ProxyException {
		Preconditions.requireNonNull(buffer, decrypt_string.decrypt(new int[]{45019, 153, 174, 189, 189, 190, 169, 251, 182, 174, 168, 175, 251, 185, 190, 251, 181, 180, 175, 251, 181, 174, 183, 183, 250}));
		Preconditions.require(offset >= 0, decrypt_string.decrypt(new int[]{55208, 236, 201, 220, 201, 136, 199, 206, 206, 219, 205, 220, 136, 197, 221, 219, 220, 136, 202, 205, 136, 216, 199, 219, 193, 220, 193, 222, 205, 137}));
		Preconditions.require(limit >= 0 && limit <= buffer.length, decrypt_string.decrypt(new int[]{34394, 22, 63, 52, 61, 46, 50, 122, 55, 47, 41, 46, 122, 56, 63, 122, 51, 52, 122, 40, 59, 52, 61, 63, 122, 1, 106, 116, 116, 56, 47, 60, 60, 63, 40, 116, 54, 63, 52, 61, 46, 50, 7}));
	}

}
