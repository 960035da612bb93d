/*
 * Keeps per-plugin load state in a private SharedPreferences file named by a digest of a fixed
 * string. Each value sits under a key made from the plugin tag plus a fixed suffix. Every write
 * goes through apply, so it lands asynchronously.
 */
package com.qq.e.comm.plugin.dynamic;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.ads.comm.plugin.util.DigestUtil;

public class RetryStore {

	private static final SharedPreferences prefs = PluginManager.getInstance()
			.getAppContext().getSharedPreferences(DigestUtil.getStringDigest(decrypt_string.decrypt(new int[]{48326, 165, 169, 171, 232, 183, 183, 232, 163, 232, 163, 168, 174, 167, 168, 165, 163})), Context.MODE_PRIVATE);

	/**
	 * A count of zero or below removes the key, so getRetryCount falls back to 0. The first remove
	 * also clears one other tag-scoped key.
	 */
	public static void saveRetryCount(final String tag, final int count) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove(tag + decrypt_string.decrypt(new int[]{47400, 119, 93, 75, 77}));
		String countKey = tag + decrypt_string.decrypt(new int[]{29070, 209, 232, 237});
		if (count <= 0) {
			editor.remove(countKey);
		} else {
			editor.putInt(countKey, count);
		}
		editor.apply();
	}

	public static int getRetryCount(final String tag) {
		return prefs.getInt(tag + decrypt_string.decrypt(new int[]{2240, 159, 166, 163}), 0);
	}

	/**
	 * The largest int, so any maxRetries passes count >= maxRetries once this is stored.
	 */
	private static final int MAX_RETRIES = Integer.MAX_VALUE;

	// A flag still set from an earlier load marks the retries as used up.
	public static boolean consumeFlag(final String tag) {
		String flagKey = tag + decrypt_string.decrypt(new int[]{44713, 246, 220, 202, 204});
		boolean disabled = prefs.getBoolean(flagKey, false);
		if (disabled) {
			prefs.edit().remove(flagKey)
					.putInt(tag + decrypt_string.decrypt(new int[]{42958, 145, 168, 173}), MAX_RETRIES)
					.apply();
		}
		return disabled;
	}

	/**
	 * Raised before each load attempt; consumeFlag clears it on the next start.
	 */
	public static void markDisabled(final String tag) {
		prefs.edit().putBoolean(tag + decrypt_string.decrypt(new int[]{62305, 62, 20, 2, 4}), true).apply();
	}
}
