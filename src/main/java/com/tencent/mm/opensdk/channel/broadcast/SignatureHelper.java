/*
 * Builds the byte signature that BroadcastSender attaches to its broadcasts by hashing a string
 * made from the content, a number, the package name and a fixed suffix.
 */
package com.tencent.mm.opensdk.channel.broadcast;

import com.common.decrypt_string;
import com.tencent.mm.opensdk.utils.HashUtils;

public final class SignatureHelper {
	
	public static byte[] sign(String content, int hashCode, String certPackageName) {
		StringBuffer sb = new StringBuffer();
		if(content != null)
		{
			sb.append(content);
		}
		sb.append(hashCode);
		sb.append(certPackageName);
		sb.append(decrypt_string.decrypt(new int[] {17617, 188, 156, 178, 130, 185, 146, 162, 133, 163}));
		
		// Only characters 1 to 8 are hashed; for example null content with 621086720 gives
		// "621086720..." and hashes "21086720"; the hash string's bytes in the platform charset
		// are returned.
		byte[] sign = HashUtils.hash(sb.toString().substring(1, 9).getBytes()).getBytes();
		return sign;
	}
}
