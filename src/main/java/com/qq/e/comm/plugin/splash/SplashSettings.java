/*
 * Reads splash-ad settings from the plugin's data cache and from per-product, per-position
 * preference config, applying defaults and range checks so callers get usable values. Most getters
 * are keyed by a position id. setDuration and getIntervalMillis share the static duration.
 * recordCacheTime and getLimit exchange a cache limit through SplashCacheLimits. report writes
 * per-product values for an ad in one committed edit.
 */
package com.qq.e.comm.plugin.splash;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdItem;
import com.qq.e.comm.plugin.model.RemoteConfig;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigManager;
import com.qq.e.comm.plugin.request.AdParams;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.e.comm.plugin.settings.ConfigCenter;

import org.json.JSONObject;
import com.qq.e.comm.plugin.settings.PrefConfig;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.util.GDTLogger;

public class SplashSettings {

	public static boolean isEnabled() {
		// With no stored value, the default 1 makes this true.
		return PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{27065, 202, 218, 202, 215, 205}), 1) == 1;
	}

	public static boolean isSameProduct(AdParams adParams) {
		return adParams != null && adParams.getLevel() == AdType.SPLASH.getId();
	}

	static boolean isSwitchOn() {
		// Unlike isEnabled, an absent value means off.
		return PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{62334, 13, 14, 18, 31, 13, 22, 50, 17, 31, 26, 27, 26, 59, 16, 15, 11, 27, 11, 27, 54, 27, 31, 26 }), 0) == 1;
	}

	/**
	 * Splash product id as a string, used as the product key for each PrefConfig lookup here.
	 */
	private static final String productId = String.valueOf(AdType.SPLASH.getId());
	/**
	 * Lower bound for duration. It is read from the data cache only while it is not positive, then
	 * kept for the life of the process.
	 */
	private static int minDuration;
	/**
	 * Last duration passed to setDuration, clamped when positive. getIntervalMillis treats any
	 * non-zero value as a cold start.
	 */
	static int duration;

	static void setDuration(int duration) {
		SplashSettings.duration = duration;

		// A non-positive duration is kept as given, neither clamped nor persisted.
		if (duration <= 0) {
			Logger2.logArgs(decrypt_string.decrypt(new int[]{4053, 86229, 86938, 98896, 92707, 92707, 105130, 86567, 99435, 82415, 102669, 99441, 90089}), new Object[0]);
			return;
		}

		ConfigManager dataCache = PluginManager.getInstance().getDataCache();
		if (minDuration <= 0) {
			int temp = dataCache.getInt(decrypt_string.decrypt(new int[]{7868, 207, 204, 208, 227, 208, 200, 213, 209, 217, 227, 209, 213, 210}), 1500);
			// Stored values outside 1 to 5000 fall back to 1500.
			minDuration = (temp > 5000 || temp <= 0) ? 1500 : temp;
		}

		final String tip = decrypt_string.decrypt(new int[]{26234, 80250, 80437, 125951, 66444, 66444, 127749, 79276, 79430, 124281, 77966, 75840, 33});
		// Clamps into minDuration to 5000 before persisting. For example, 800 becomes 1500 with
		// the default bound, and 7000 becomes 5000.
		if (duration < minDuration) {
			GDTLogger.w(tip + minDuration + decrypt_string.decrypt(new int[]{35007, 147, 159, 138, 143, 143, 143, 226, 96179, 120141, 119993, 66874, 126281, 126281, 73152, 66305, 116357}) + minDuration + decrypt_string.decrypt(new int[]{35825, 156, 130, 113651}), null);
			duration = minDuration;
		} else if (duration > 5000) {
			GDTLogger.w(tip + minDuration + decrypt_string.decrypt(new int[]{36955, 119, 123, 110, 107, 107, 107, 6, 94039, 118185, 117853, 73182, 128429, 128429, 66852, 72677, 122465, 110, 107, 107, 107, 54, 40, 106585}), null);
			duration = 5000;
		}

		dataCache.put(decrypt_string.decrypt(new int[]{ 17255, 20, 23, 11, 56, 11, 19, 14, 10, 2 }), duration);
	}

	public static boolean isAllowed(String posId) {
		return PrefConfig.getIntByKey(decrypt_string.decrypt(new int[]{ 27406, 125, 125, 101, 126, 102, 107 }), productId, posId, 0) == 1;
	}

	static boolean isEnabledFor(String posId) {
		return PluginManager.getInstance().getDataCache().getIntWithDefault(decrypt_string.decrypt(new int[]{ 18729, 77, 76, 76, 89, 101, 64, 71, 66, 118, 74, 70, 71, 79, 64, 91, 68 }), posId, 0) == 1;
	}

	static boolean isSupported(String posId) {
		return PrefConfig.getIntByKeyCallback(decrypt_string.decrypt(new int[]{ 61793, 18, 13, 7, 20, 17 }), productId, posId, 0, null) == 1;
	}

	public static boolean shouldPreload(AdItem adItem) {
		// Only non-video ads whose position has a non-zero getCount qualify.
		return adItem != null && !adItem.isVideoAd() && getCount(adItem.getPosId()) != 0;
	}

	public static boolean isPreloadable(AdInfo2 adInfo2) {
		return adInfo2 != null && adInfo2.getExtra() != null && adInfo2.getExtra().getContent() != null && PluginManager.getInstance().getDataCache().getIntWithDefault(decrypt_string.decrypt(new int[]{ 33357, 62, 62, 32, 36 }), adInfo2.getPosId(), 0) == 1;
	}

	static int getFlag(String posId) {
		return PrefConfig.getIntByKeyCallback(decrypt_string.decrypt(new int[]{ 53854, 45, 46, 45, 61 }), productId, posId, 0, null);
	}

	static double getRatio(boolean isW, boolean isH) {
		// The width and height flags choose one of four keys.
		String suffix = isH ? (isW ? decrypt_string.decrypt(new int[]{ 7715, 64, 75, 81, 69, 69, 80, 79 }) : decrypt_string.decrypt(new int[]{ 36257, 194, 201, 211, 205 })) : (isW ? decrypt_string.decrypt(new int[]{ 30587, 24, 19, 9, 29, 29, 8 }) : decrypt_string.decrypt(new int[]{ 3195, 24, 19, 9 }));
		int defaultValue = PluginManager.getInstance().getDataCache().getInt(suffix, 0);
		// Stored values are percentages, so 90 gives 0.9. A missing or non-positive value falls
		// back to 0.95 when isW is set whatever isH is, 0.85 for height only and 0.75 for neither.
		if (defaultValue > 0) {
			return defaultValue / 100d;
		}
		if (isW) {
			return 0.95d;
		}
		return isH ? 0.85d : 0.75d;
	}

	static int getTimeout(AdInfo2 pullAd) {
		final String posId = pullAd.getPosId();
		RemoteConfig jsonWrapper = pullAd.getRemoteConfig();
		int delay = PrefConfig.getIntRemote(decrypt_string.decrypt(new int[]{ 58353, 130, 129, 157, 174, 148, 137, 129, 133, 152, 156, 148, 174, 148, 137, 129 }), posId, 5, jsonWrapper);
		// The remote value is in seconds, so 3 gives 3000 ms. A result of exactly 5, the default,
		// falls through to the cached per-position value in milliseconds, which itself defaults to
		// 5000.
		if (delay != 5) {
			return delay * 1000;
		}
		return PluginManager.getInstance().getDataCache().getIntWithDefault(decrypt_string.decrypt(new int[]{ 53460, 167, 164, 184, 139, 177, 172, 164, 160, 189, 185, 177 }), posId, 5000);
	}

	static int getExpireTime(String posId) {
		int defaultValue = 2 * 60 * 60;
		return PluginManager.getInstance().getDataCache().getIntWithDefault(decrypt_string.decrypt(new int[]{ 16140, 124, 101, 127 }), posId, defaultValue);
	}

	static int getIntervalMillis(boolean hasCache, String posId) {
		String key = decrypt_string.decrypt(new int[]{ 23782, 149, 137, 128, 146, 133 });
		String val = PrefConfig.getString4(key, productId, posId, decrypt_string.decrypt(new int[]{ 33498 }));
		int status = -1;
		int intervalMillis = -1;
		if (!TextUtils.isEmpty(val)) {
			String delimiter = decrypt_string.decrypt(new int[]{ 1212, 144 });
			try {
				String[] vals = val.split(delimiter);
				// The value holds a status and an interval separated by the delimiter. A parse
				// failure is logged and leaves both at -1, which forces the fallback.
				status = Integer.parseInt(vals[0]);
				intervalMillis = Integer.parseInt(vals[1]);
			} catch (Exception e) {
				Logger2.logException(e.getMessage(), e);
			}
		}
		boolean isColdStart = false;
		if (duration != 0) {
			isColdStart = true;
		}
		// bit 0: has cache, bit 1: a duration was set; the configured interval applies only when no masked bit matches
		int currentStatus = (hasCache ? 1 : 0) + (isColdStart ? 2 : 0);
		// Example: status 1 with hasCache true gives 1 & 1 = 1, so the cached value, default 3000
		// ms, is used. Status 2 with hasCache true and duration 0 gives 1 & 2 = 0, so the
		// configured interval is returned.
		if (intervalMillis <= 0 || status < 0 || (currentStatus & status) != 0) {
			key = decrypt_string.decrypt(new int[]{ 15248, 227, 224, 252, 207, 252, 228, 249, 253, 245 });
			return PluginManager.getInstance().getDataCache().getIntWithDefault(key, posId, 3000);
		}
		return intervalMillis;
	}

	public static int getLoadLevel(AdItem adItem) {
		// Null and video ads get level 0. Otherwise the per-position strategy, default 3, must lie
		// in 0 to 4, or 3 is used.
		if (adItem == null || adItem.isVideoAd()) {
			return 0;
		}
		String packageName = adItem.getPosId();
		int strategy = PluginManager.getInstance().getDataCache()
				.getIntWithDefault(decrypt_string.decrypt(new int[]{ 38848, 179, 176, 172, 161, 179, 168, 147, 171, 169, 176, 144, 175, 179 }), packageName, 3);
		if (strategy < 0 || strategy > 4) {
			return 3;
		}
		return strategy;
	}

	static int getLimit(String posId) {
		final String key = decrypt_string.decrypt(new int[]{ 12795, 136, 139, 151, 164, 151, 139, 143, 146, 150, 158 });
		int threshold = PluginManager.getInstance().getDataCache().getIntWithDefault(key, posId, 5);
		// Values above 10000 are replaced by the limit that recordCacheTime stored.
		if (threshold > 10000) {
			threshold = SplashCacheLimits.getStoredLimit();
		}
		// Anything at or below -1 becomes -1, and other values are scaled by 100, so the default 5
		// gives 500.
		return threshold <= -1 ? -1 : threshold * 100;
	}

	/** The extra data a splash cache request carries; no setting names it, so none. */
	public static JSONObject getExtra() {
		return null;
	}

	public static boolean isUnlimited() {
		int limit = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{ 17246, 45, 53, 45, 48, 59, 58 }), -1);
		// An absent value yields the default -1, so this stays true until a limit is stored.
		return limit == -1;
	}

	static void recordCacheTime(AdInfo2 adInfo2) {
		ConfigManager dataCache = PluginManager.getInstance().getDataCache();
		String posId = adInfo2.getPosId();
		int remoteLimit = dataCache.getIntWithDefault(decrypt_string.decrypt(new int[]{ 34435, 240, 243, 239, 220, 239, 243, 247, 234, 238, 230 }), posId, 5);
		// A limit above 10000 is used, as a string, as a key into the ad's remote config through
		// ConfigCenter with default 5. The result is stored for getLimit.
		if (remoteLimit > 10000) {
			int localLimit = ConfigCenter.getInstance().getIntValue(adInfo2.getRemoteConfig(), String.valueOf(remoteLimit), 5);
			SplashCacheLimits.setStoredLimit(localLimit);
		}
	}

	static void report(AdInfo2 times) {
		// A null ad is ignored. Otherwise the cache limit is recorded first, then three int values
		// are set to 0 and one string value is written, all in a single commit.
		if (times == null) return;
		recordCacheTime(times);
		PrefConfig.newEditor()
				.putIntByKey(times, productId, decrypt_string.decrypt(new int[]{ 52101, 246, 245, 246, 230 }), 0)
				.putIntByKey(times, productId, decrypt_string.decrypt(new int[]{ 7987, 64, 95, 85, 70, 67 }), 0)
				.putString(times, productId, decrypt_string.decrypt(new int[]{ 43257, 138, 150, 159, 141, 154 }), decrypt_string.decrypt(new int[]{ 13763 }))
				.putIntByKey(times, productId, decrypt_string.decrypt(new int[]{ 23650, 17, 17, 9, 18, 10, 7 }), 0)
				.commit();
	}

	static boolean isFeatureOn() {
		// Defaults to on. SplashResourceLoader.isCacheValid checks the video MD5 only while this
		// is true.
		return PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{ 48035, 208, 211, 207, 194, 208, 203, 245, 202, 199, 198, 204, 238, 199, 150, 224, 203, 198, 192, 200 }), 1) == 1;
	}

	/**
	 * Per-position count read by shouldPreload; an absent value means 0.
	 */
	private static int getCount(String posId) {
		return PluginManager.getInstance().getDataCache()
				.getIntWithDefault(decrypt_string.decrypt(new int[]{ 31168, 179, 176, 172, 161, 179, 168, 147, 171, 169, 176, 147, 168, 175, 183, 132, 165, 172, 161, 185 }), posId, 0);
	}
}
