package com.brabedex.android;

import com.common.decrypt_string;
import com.unity3d.player.UnityPlayer;

public class JavaUnity {
	/**
	 * The native callback runs first. If it throws, the Unity message is not sent.
	 */
	public static void RewardCallBackFail() {
		Logger.log(decrypt_string.decrypt(new int[]{62271, 117, 94, 73, 94, 106, 81, 86, 75, 70, 31, 109, 90, 72, 94,
				77, 91, 124, 94, 83, 83, 125, 94, 92, 84, 121, 94, 86, 83}));
		try {
			Helper.onAdFailed();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		try {
			// UnitySendMessage takes a target object, a method name and one string argument.
			UnityPlayer.UnitySendMessage(decrypt_string.decrypt(new int[]{59328, 141, 175, 162, 169, 165, 129, 164, 179,
					147, 163, 178, 169, 176, 180, 179}), decrypt_string.decrypt(new int[]{15786, 226, 195, 206, 207, 232,
					203, 196, 196, 207, 216}), decrypt_string.decrypt(new int[]{35579}));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Same order as the failure path: native callback first, then the Unity message.
	 */
	public static void RewardCallBackSeccess() {
		Logger.log(decrypt_string.decrypt(new int[]{64063, 117, 94, 73, 94, 106, 81, 86, 75, 70, 31, 109, 90, 72, 94,
				77, 91, 124, 94, 83, 83, 125, 94, 92, 84, 108, 90, 92, 92, 90, 76, 76}));
		try {
			Helper.onCompleted();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		try {
			UnityPlayer.UnitySendMessage(decrypt_string.decrypt(new int[]{47439, 2, 32, 45, 38, 42, 14, 43, 60, 28, 44,
					61, 38, 63, 59, 60}), decrypt_string.decrypt(new int[]{47682, 10, 43, 38, 39, 0, 35, 44, 44, 39, 48}),
					decrypt_string.decrypt(new int[]{62486}));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
