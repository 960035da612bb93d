/*
 * Caches one string value in memory, backed by SettingsCache and by download settings from
 * AdSdkManager. saveValue is the only method that sets hasFetched. Until it runs, reads that find
 * no cached value fall back to download settings. Values taken from saveValue or from download
 * settings are written back through update. Reads report the current value to InfoRecorder under
 * code 7.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.settings3.SettingsCache;
import com.bytedance.sdk.openadsdk.download.settings.model.DownloadSettingsInfo;
import com.common.decrypt_string;

import org.json.JSONObject;

public class ConfigValueCache {
	/**
	 * Empty means not loaded yet; volatile so a value written on one thread is visible to the
	 * others.
	 */
	private static volatile String cachedValue = "";
	/**
	 * Value last parsed from the stored JSON entry; fetchValue uses it on retries and when it is
	 * less than a day old.
	 */
	private static volatile String cachedConfigValue = "";
	/**
	 * Once true, getValue and fetchValue stop consulting download settings.
	 */
	private static volatile boolean hasFetched = false;

	public static void saveValue(String value) {
		try {
			if (TextUtils.isEmpty(value)) {
				return;
			}
			// Set before storing, so any later read skips the download-settings fallback.
			hasFetched = true;
			cachedValue = value;
			com.bytedance.sdk.openadsdk.tools.InfoRecorder.record(7, cachedValue != null ? cachedValue : decrypt_string.decrypt(new int[] {26333}));
			update();
		} catch (Throwable ignored) {
		}
	}

	public static String getValue() {
		final String value = decrypt_string.decrypt(new int[] {24735});
		if (TextUtils.isEmpty(cachedValue)) {
			// Asks for the timed entry with a window of 24*60*60*1000 = 86,400,000 ms, one day.
			cachedValue = SettingsCache.getInstance().getTimedString(decrypt_string.decrypt(new int[] {
				60757, 52, 37, 37, 10, 57, 58, 50, 10, 58, 52, 60, 49
			}), 24 * 60 * 60 * 1000L);
			com.bytedance.sdk.openadsdk.tools.InfoRecorder.record(7, cachedValue != null ? cachedValue : value);
		}
		// Download settings are used only while nothing is cached and saveValue has never run.
		if (TextUtils.isEmpty(cachedValue) && !hasFetched) {
			final DownloadSettingsInfo settingsInfo = AdSdkManager.getInstance().getDownloadSettings();
			if (settingsInfo != null && !TextUtils.isEmpty(settingsInfo.getValue())) {
				cachedValue = settingsInfo.getValue();
				update();
			}
			com.bytedance.sdk.openadsdk.tools.InfoRecorder.record(7, cachedValue != null ? cachedValue : value);
		}
		return cachedValue != null ? cachedValue : value;
	}

	/**
 	 * @param isRetry 为 true 时, 缓存的配置值不论保存了多久都直接返回
 	 */
	public static String fetchValue(boolean isRetry) {
		final String value = decrypt_string.decrypt(new int[] {45266});
		// The in-memory value wins over everything, isRetry included.
		if (!TextUtils.isEmpty(cachedValue)) {
			return cachedValue;
		} else if (isRetry && !TextUtils.isEmpty(cachedConfigValue)) {
			return cachedConfigValue;
		}
		try {
			final SettingsCache cache = SettingsCache.getInstance();
			final String configJson = cache.getString(decrypt_string.decrypt(new int[] {
				11856, 49, 32, 32, 15, 60, 63, 55, 15, 63, 49, 57, 52
			}), null);
			long cachedAt = 0;
			if (!TextUtils.isEmpty(configJson)) {
				// The entry is JSON holding a string and a long timestamp. A missing field or bad
				// JSON throws into the catch, and the method then returns the in-memory value or
				// the fallback.
				final JSONObject configRaw = new JSONObject(configJson);
				cachedConfigValue = configRaw.getString(decrypt_string.decrypt(new int[] {
					52834, 20, 3, 14, 23, 7
				}));
				cachedAt = configRaw.getLong(decrypt_string.decrypt(new int[] {
					35588, 112, 109, 105, 97
				}));
			}
			if (!TextUtils.isEmpty(cachedConfigValue)) {
				if (isRetry) {
				    return cachedConfigValue;
			    }
				final long curtime = System.currentTimeMillis();
				// A value 23 hours old (82,800,000 ms) is returned here, while one 25 hours old
				// falls through to download settings.
				if (curtime - cachedAt < 1000 * 60 * 60 * 24) {
					return cachedConfigValue;
				}
			}
			if (!hasFetched) {
				final DownloadSettingsInfo info = AdSdkManager.getInstance().getDownloadSettings();
				if (info != null && !TextUtils.isEmpty(info.getValue())) {
					cachedValue = info.getValue();
					update();
				}
				com.bytedance.sdk.openadsdk.tools.InfoRecorder.record(7, cachedValue != null ? cachedValue : value);
			}
		} catch (Exception ignored) {
		}
		return cachedValue != null ? cachedValue : value;
	}

	private static void update() {
		// Empty values are never written to SettingsCache.
		if (!TextUtils.isEmpty(cachedValue)) {
			SettingsCache.getInstance().putTimedString(decrypt_string.decrypt(new int[] {
				41229, 108, 125, 125, 82, 97, 98, 106, 82, 98, 108, 100, 105
			}), cachedValue);
		}
	}
}
