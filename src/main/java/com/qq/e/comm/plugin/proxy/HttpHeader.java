/*
 * Reads an HTTP header block from a stream and extracts content length, a ranged flag, MIME type,
 * status code and ETag using regular expressions. parse collects lines up to the first empty line
 * or end of stream, joins them with newlines, and passes the text to the private constructor,
 * which runs each parser in turn. A missing status code, MIME type or ETag raises
 * IllegalArgumentException, while a missing content length only yields -1. All parsed values are
 * final, so an instance does not change after parsing.
 */
package com.qq.e.comm.plugin.proxy;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.encoding.EncodingConstants;
import com.qq.ads.comm.plugin.util.Logger2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class HttpHeader {

	/**
	 * Compiled once and shared by all instances; each parser takes the value from capture group 1.
	 */
	private static final Pattern contentLengthPattern =  Pattern.compile(decrypt_string.decrypt(new int[]{56752, 235, 226, 156, 194, 237, 209, 222, 215, 213, 138, 235, 144, 237, 143, 210, 201, 196, 213, 195, 141, 152, 236, 212, 154, 153, 157}));
	private static final Pattern mimeTypePattern = Pattern.compile(decrypt_string.decrypt(new int[]{46998, 209, 211, 194, 182, 185, 190, 184, 188, 191, 179, 164, 160, 229, 242, 253, 201, 247, 242, 201, 226, 239, 230, 243, 179, 165, 210}));
	private static final Pattern statusCodePattern = Pattern.compile(decrypt_string.decrypt(new int[]{9218, 39, 48, 52, 113, 102, 105, 93, 99, 102, 93, 118, 123, 114, 103, 39, 49, 70, 42, 94, 102, 41, 43, 39, 48, 52, 116, 107, 102, 103, 109, 93, 116, 107, 103, 117, 93, 106, 99, 113, 106, 97, 109, 102, 103, 39, 49, 70}));
	private static final Pattern etagPattern = Pattern.compile(decrypt_string.decrypt(new int[]{1725, 152, 143, 139, 203, 212, 217, 216, 210, 226, 203, 212, 216, 202, 226, 213, 220, 206, 213, 222, 210, 217, 216, 152, 142, 249, 149, 225, 217, 150, 148}));

	/**
	 * Never negative: 0 when the pattern did not match.
	 */
	final long contentLength;
	/**
	 * True whenever the content length pattern matched, even when the captured value is 0.
	 */
	final boolean ranged;
	public final String mimeType;
	public final String etag;
	public final int statusCode;

	private HttpHeader(String headers) throws ProxyException {
		Logger2.log(decrypt_string.decrypt(new int[]{36483, 213, 234, 231, 230, 236, 192, 226, 224, 235, 230}), decrypt_string.decrypt(new int[]{55449, 222, 252, 237, 203, 252, 232, 236, 252, 234, 237, 180, 167, 163, 185}) + headers);
		Preconditions.requireNonNull(headers);
		long contentLength = parseContentLength(headers);
		// The ranged flag is taken from the raw local, not the clamped field. Example: a captured
		// "1024" gives contentLength 1024 and ranged true, while no match gives -1, so
		// contentLength 0 and ranged false.
		this.contentLength = Math.max(0L, contentLength);
		this.ranged = contentLength >= 0;
		this.mimeType = parseMimeType(headers);
		this.statusCode = parseStatusCode(headers);
		this.etag = parseEtag(headers);
	}

	/**
	 * The first match is used, and its group is parsed as a decimal int.
	 */
	private int parseStatusCode(String headers) {
		Matcher matcher = statusCodePattern.matcher(headers);
		if (matcher.find()) {
			String group = matcher.group(1);
			int statusCode = Integer.parseInt(group);
			return statusCode;
		} else {
			throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{11304, 97, 70, 94, 73, 68, 65, 76, 8, 90, 77, 89, 93, 77, 91, 92, 8, 72}) + headers + decrypt_string.decrypt(new int[]{48883, 147, 201, 211, 146, 151, 211, 135, 138, 131, 150, 211, 157, 156, 135, 211, 149, 156, 134, 157, 151, 210}));
		}

	}

	/**
	 * readLine returns null at end of stream and TextUtils.isEmpty treats null as empty, so the
	 * loop ends on a blank line or on end of input.
	 */
	public static HttpHeader parse(InputStream inputStream) throws IOException, ProxyException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, EncodingConstants.charset));
		StringBuilder buffer = new StringBuilder();
		String line;
		while (!TextUtils.isEmpty(line = reader.readLine())) {
			buffer.append(line).append('\n');
		}
		return new HttpHeader(buffer.toString());
	}


	private long parseContentLength(String headers) {
		Matcher matcher = contentLengthPattern.matcher(headers);
		// Returns -1 as the "absent" marker, which the constructor turns into the ranged flag.
		return matcher.find() ? Long.parseLong(matcher.group(1)) : -1;
	}

	private String parseMimeType(String headers) {
		Matcher matcher = mimeTypePattern.matcher(headers);
		if (matcher.find()) {
			return matcher.group(1);
		} else {
			throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{21014, 95, 120, 96, 119, 122, 127, 114, 54, 100, 115, 103, 99, 115, 101, 98, 54, 118}) + headers + decrypt_string.decrypt(new int[]{49802, 234, 176, 170, 255, 248, 230, 170, 228, 229, 254, 170, 236, 229, 255, 228, 238, 171}));
		}
	}

	private String parseEtag(String headers) {
		Matcher matcher = etagPattern.matcher(headers);
		if (matcher.find()) {
			return matcher.group(1);
		} else {
			throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{39825, 216, 255, 231, 240, 253, 248, 245, 177, 227, 244, 224, 228, 244, 226, 229, 177, 241})  + headers + decrypt_string.decrypt(new int[]{12802, 98, 56, 34, 84, 107, 102, 103, 109, 34, 106, 99, 113, 106, 97, 109, 102, 103, 34, 108, 109, 118, 34, 100, 109, 119, 108, 102, 35}));
		}
	}

	/**
	 * Debug form listing all five parsed fields.
	 */
	@Override
	public String toString() {
		return decrypt_string.decrypt(new int[]{34243, 132, 166, 183, 145, 166, 178, 182, 166, 176, 183, 184, 177, 162, 173, 164, 166, 140, 165, 165, 176, 166, 183, 254}) + contentLength +
				decrypt_string.decrypt(new int[]{41114, 182, 186, 234, 251, 232, 238, 243, 251, 246, 167}) + ranged +
				decrypt_string.decrypt(new int[]{526, 34, 46, 123, 124, 103, 51}) + mimeType +
				decrypt_string.decrypt(new int[]{42479, 195, 207, 153, 134, 139, 138, 128, 185, 134, 138, 152, 167, 142, 156, 135, 140, 128, 139, 138, 210}) + etag +
				decrypt_string.decrypt(new int[]{57487, 163, 175, 238, 235, 219, 246, 255, 234, 178, 168}) + statusCode + '\'' +
				'}';
	}

}
