package com.tencent.mm.opensdk.utils;

import java.security.MessageDigest;

public final class HashUtils {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	private HashUtils() {
	}

	/** The MD5 digest of the bytes as 32 lowercase hex digits; null when no digest can be made. */
	public static String hash(byte[] data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data);
			char[] out = new char[digest.length * 2];
			for (int i = 0; i < digest.length; i++) {
				out[2 * i] = HEX[(digest[i] >> 4) & 0xF];
				out[2 * i + 1] = HEX[digest[i] & 0xF];
			}
			return new String(out);
		} catch (Exception e) {
			return null;
		}
	}
}
