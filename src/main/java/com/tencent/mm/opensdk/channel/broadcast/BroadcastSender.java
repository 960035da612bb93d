/*
 * Sends an Android broadcast described by a SendRequest and signed with SignatureHelper.sign. send
 * first checks the context and the action. It then builds an Intent from the action and the
 * optional bundle and adds fixed extras: a constant, the caller's package name, the content, the
 * timestamp and the signature. Finally it broadcasts the Intent, limited to a derived receiver
 * permission when one is given.
 */
package com.tencent.mm.opensdk.channel.broadcast;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.common.decrypt_string;
import com.tencent.mm.opensdk.utils.Log;
import com.tencent.mm.opensdk.utils.StringUtils;

public final class BroadcastSender {
	/**
	 * Plain holder filled in by the caller; only action is required, and every other field may be
	 * left null or zero.
	 */
	public static final class SendRequest {
		public String action;
		public Bundle bundle;
		public String content;
		public String permission;
		public long timestamp;
	}

	public static boolean send(Context context, SendRequest request) {
		String TAG = decrypt_string.decrypt(new int[] {57020, 241, 213, 223, 206, 211, 241, 207, 219, 146, 239, 248, 247, 146, 241, 241, 217, 207, 207, 221, 219, 217});
		if(context == null)
		{
			String msgContext = decrypt_string.decrypt(new int[] {7304, 251, 237, 230, 236, 168, 238, 233, 225, 228, 164, 168, 225, 230, 254, 233, 228, 225, 236, 168, 233, 250, 239, 253, 229, 237, 230, 252});
			Log.e(TAG, msgContext);
			return false;
		}
		// Checked after the context, so a missing context is reported first; an action that is
		// null or empty returns false without broadcasting.
		if(StringUtils.isEmpty(request.action))
		{
			String msgContext = decrypt_string.decrypt(new int[] {64225, 146, 132, 143, 133, 193, 135, 128, 136, 141, 205, 193, 128, 130, 149, 136, 142, 143, 193, 136, 146, 193, 143, 148, 141, 141});
			Log.e(TAG, msgContext);
			return false;
		}
		else
		{
			String permissionStr;
			// An empty permission becomes null, which lets sendBroadcast deliver without requiring
			// any receiver permission; otherwise a fixed suffix is appended to the given name.
			if(StringUtils.isEmpty(request.permission))
			{
				permissionStr = null;
			}
			else
			{
				permissionStr = request.permission + decrypt_string.decrypt(new int[] {59785, 167, 249, 236, 251, 228, 224, 250, 250, 224, 230, 231, 167, 196, 196, 214, 196, 204, 218, 218, 200, 206, 204});
			}
			
			Intent intent = new Intent(request.action);
			// The caller's bundle goes in before the fixed extras below, so a bundle entry using
			// one of their keys is overwritten.
			if(request.bundle != null)
			{
				intent.putExtras(request.bundle);
			}
			String certPackageName = context.getPackageName();
			// The same constant is written here and passed to SignatureHelper.sign, so a receiver
			// can rebuild the signature input from the extras.
			intent.putExtra(decrypt_string.decrypt(new int[] {36421, 26, 40, 40, 32, 54, 54, 36, 34, 32, 26, 54, 33, 46, 19, 32, 55, 54, 44, 42, 43}), 621086720);
			intent.putExtra(decrypt_string.decrypt(new int[] {50609, 238, 220, 220, 212, 194, 194, 208, 214, 212, 238, 208, 193, 193, 225, 208, 210, 218, 208, 214, 212}), certPackageName);
			String content = request.content;
			intent.putExtra(decrypt_string.decrypt(new int[] {25802, 149, 167, 167, 175, 185, 185, 171, 173, 175, 149, 169, 165, 164, 190, 175, 164, 190}), content);
			long timestamp = request.timestamp;
			intent.putExtra(decrypt_string.decrypt(new int[] {29029, 58, 8, 8, 0, 22, 22, 4, 2, 0, 58, 22, 16, 21, 21, 10, 23, 17, 58, 6, 10, 11, 17, 0, 11, 17, 58, 17, 28, 21, 0}), timestamp);
			byte[] signArray = SignatureHelper.sign(content, 621086720, certPackageName);
			intent.putExtra(decrypt_string.decrypt(new int[] {59774, 33, 19, 19, 27, 13, 13, 31, 25, 27, 33, 29, 22, 27, 29, 21, 13, 11, 19}), signArray);
			// sendBroadcast only queues delivery; the true returned below means the Intent was
			// handed to the system, not that any receiver got it.
			context.sendBroadcast(intent, permissionStr);
			
			String logMsg = decrypt_string.decrypt(new int[] {62434, 145, 135, 140, 134, 194, 143, 143, 194, 143, 135, 145, 145, 131, 133, 135, 206, 194, 139, 140, 150, 135, 140, 150, 223});
			logMsg += intent;
			logMsg += decrypt_string.decrypt(new int[] {48103, 203, 199, 151, 130, 149, 138, 218});
			logMsg += permissionStr;
			Log.d(TAG, logMsg);
			return true;
		}
	}
}
