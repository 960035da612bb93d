/*
 * Gathers ad telemetry around three static in-memory caches. cacheAdDetail builds a JSON of report
 * fields per ad and stores it, with the ad's source, under the hash code of a caller-given unique
 * id. The reportCached* methods, reportAdEvent and reportExposure look that entry up and send it
 * or fields from it, so cacheAdDetail must run first for the same id. cacheAdId and cachePair
 * store per-position values that getCachedAdId and getCachedExtras hand back. The caches are plain
 * HashMaps without locking, and entries are only added or overwritten, never removed.
 */
package com.qq.e.comm.plugin.adloader;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.config.AdItem;
import com.qq.e.comm.plugin.report.ReportEvent;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.util.GDTLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {

	/**
	 * Keyed by uniqueId.hashCode(), so two different ids with equal hash codes share one slot and
	 * the later one wins. The pair holds the detail JSON and the ad source, which is later sent as
	 * the position id.
	 */
	private static final Map<Integer, Pair<JSONObject, String>> eventCache = new HashMap<Integer, Pair<JSONObject, String>>();
	/**
	 * Per source position id, the two strings passed to cachePair, which getCachedExtras turns
	 * into a two-entry map.
	 */
	private static final Map<String, Pair<String, String>> pairCache = new HashMap<String, Pair<String, String>>();
	/**
	 * Per source position id, the latest ad id given to cacheAdId. Empty ids never reach this map.
	 */
	private static final Map<String, Integer> idCache = new HashMap<String, Integer>();

	/**
	 * Returns null when cacheAdId has stored nothing for this position.
	 */
	public static Integer getCachedAdId(String sourcePosId) {
		return idCache.get(sourcePosId);
	}

	/**
	 * Sends the cached detail JSON under tag 1230001. When no entry exists for the hash code, it
	 * only logs and sends nothing.
	 */
	static void reportCachedClick(int hashCode) {
		Pair<JSONObject, String> pair = eventCache.get(hashCode);
		if (pair == null) {
			Logger2.logArgs(decrypt_string.decrypt(new int[]{21766, 75, 85, 66, 77, 38, 84, 99, 118, 105, 116, 114, 83, 114, 111, 106, 38, 116, 99, 118, 105,
                    116, 114, 69, 106, 111, 101, 109, 38, 99, 116, 116, 105, 116, 38, 118, 103, 111, 116, 38, 59, 59, 38, 104, 115, 106, 106}), new Object[0]);
			return;
		}
		reportEvent(1230001, new ReportExtras(pair.first), pair.second);
	}

	static void reportCachedClickWithDuration(int hashCode, long duration) {
		Pair<JSONObject, String> pair = eventCache.get(hashCode);
		if (pair == null) {
			Logger2.logArgs(
                    decrypt_string.decrypt(new int[]{15498, 199, 217, 206, 193, 170, 216, 239, 250, 229, 248, 254, 223, 254, 227, 230, 170, 248, 239, 250, 229,
                            248, 254, 195, 231, 250, 170, 239, 248, 248, 229, 248, 170, 250, 235, 227, 248, 170, 183, 183, 170, 228, 255, 230, 230}), new Object[0]);
			return;
		}

		// Builds the extras from the cached JSON, then adds the duration under one more key before
		// sending as tag 1230000.
		ReportExtras reportParams2 = new ReportExtras(pair.first);
		Long durationLong = duration;
		reportParams2.put(decrypt_string.decrypt(new int[]{14878, 123, 102, 110, 113, 109, 123, 90, 107, 108, 127, 106, 119, 113, 112}), durationLong);
		reportEvent(1230000, reportParams2, pair.second);
	}

	/**
	 * Shared sender for the cached reports. It makes one ReportEvent with the tag, a ReportParams
	 * that carries only the position id (the ad source), and the extras, then hands it to
	 * ReportManager.
	 */
	private static void reportEvent(int tag, ReportExtras item, String source) {
		Logger2.logArgs(
                decrypt_string.decrypt(new int[]{55755, 134, 152, 143, 128, 235, 153, 174, 187, 164, 185, 191, 158, 191, 162, 167, 235, 185, 174, 187, 164,
                        185, 191, 241, 235}) + tag + decrypt_string.decrypt(new int[]{58801, 157, 145, 212, 201, 197, 195, 208, 139, 145}) + item, new Object[0]);
		ReportEvent event = new ReportEvent(tag);
		event.setParams(new ReportParams().setPosId(source));
		event.setParams(item);
		ReportManager.report(event);
	}

	/**
	 * Turns SDK event types 401 to 406 into tags 1143001 to 1143006; for example, 403 gives
	 * 1143003. For any other type it returns without sending, though the extras are still built
	 * first.
	 */
	public static void reportAdEvent(ADEvent event, String adPositionId, AdType adType, Object uniqueId) {
		final String cachedKey = decrypt_string.decrypt(new int[]{7420, 157, 152, 146, 153, 136, 163, 149, 152});
		String sdk_tp_posid = null;
		ReportExtras reportParams2 = new ReportExtras();
		// All reads share one try. If any step throws, the later puts are skipped, but the report
		// is still sent with what was filled. For example, if param 0 fails, the position id stays
		// null. A null uniqueId or a missing cache entry throws only at the last put.
		try {
			sdk_tp_posid = event.getParam(0, String.class);
			reportParams2.put(decrypt_string.decrypt(new int[]{24239, 206, 223, 223, 198, 203}), event.getParam(1, String.class));
			reportParams2.put(decrypt_string.decrypt(new int[]{64316, 78, 89, 77, 73, 89, 79, 72, 99, 85, 88}), event.getParam(2, String.class));
			reportParams2.put(decrypt_string.decrypt(new int[]{57237, 244, 229, 229, 202, 251, 244, 248, 240}), event.getParam(3, String.class));
			reportParams2.put(decrypt_string.decrypt(new int[]{54651, 22, 36, 11, 20, 8, 18, 31}), adPositionId);
			// Copies one field from the JSON that cacheAdDetail cached for this uniqueId.
			// optString gives its default when the key is absent.
			reportParams2.put(cachedKey, eventCache.get(uniqueId.hashCode()).first.optString(cachedKey));
		} catch (Exception e) {
			Logger2.logException(decrypt_string.decrypt(new int[]{53248, 32, 116, 104, 114, 111, 119, 32, 101, 120, 99, 101, 112, 116, 105, 111, 110}), e);
		}

		// Param 0 becomes the position id here, while params 1 to 3 and adPositionId travel in the
		// extras.
		ReportParams reportParams = new ReportParams().setPosId(sdk_tp_posid).setAdType(adType);

		int tag;
		switch (event.getType()) {
		case 401:
			tag = 1143001;
			break;
		case 402:
			tag = 1143002;
			break;
		case 403:
			tag = 1143003;
			break;
		case 404:
			tag = 1143004;
			break;
		case 405:
			tag = 1143005;
			break;
		case 406:
			tag = 1143006;
			break;
		default:
			return;
		}
		ReportManager.report(tag, reportParams, null, null, reportParams2);
	}

	/**
	 * Sends reportTagId with extras only, carrying one field copied from the cached detail. A null
	 * uniqueId sends nothing. A missing cache entry is logged, and the report still goes out
	 * without that field.
	 */
	public static void reportExposure(Object uniqueId, int reportTagId) {
		final String cachedKey = decrypt_string.decrypt(new int[]{35939, 2, 7, 13, 6, 23, 60, 10, 7});
		if (uniqueId == null) {
			return;
		}
		ReportExtras reportParams2 = new ReportExtras();

		try {
			reportParams2.put(cachedKey, eventCache.get(uniqueId.hashCode()).first.optString(cachedKey));
		} catch (Exception e) {
			Logger2.logException(decrypt_string.decrypt(new int[]{53060, 100, 48, 44, 54, 43, 51, 100, 33, 60, 39, 33, 52, 48, 45, 43, 42}), e);
		}
		ReportManager.report(reportTagId, null, null, null, reportParams2);
	}

	/**
	 * Builds the detail JSON that the later report methods reuse. With a null id or item it warns
	 * and caches nothing, so later lookups for that id find no entry.
	 */
	static void cacheAdDetail(Object uniqueId, AdItem adItem, String impressionSlot, int renderIndex) {
		if (uniqueId == null || adItem == null) {
			Logger2.warn(decrypt_string.decrypt(new int[]{10718, 147, 141, 154, 149, 254, 140, 187, 174, 177, 172, 170, 139, 170, 183, 178, 254}),
					decrypt_string.decrypt(new int[]{2244, 182, 161, 167, 171, 182, 160, 129, 178, 161, 170, 176, 129, 188, 176, 182, 165, 228, 165, 160, 165,
                            180, 176, 161, 182, 228, 249, 228}) + uniqueId
					+ decrypt_string.decrypt(new int[]{23218, 158, 146, 209, 221, 220, 212, 219, 213, 146, 143, 146}) + uniqueId);
			return;
		}
		String source = adItem.getSource();
		ReportExtras reportParams2 = new ReportExtras();
		reportParams2.put(decrypt_string.decrypt(new int[]{26761, 228, 236, 237, 224, 232, 253, 224, 230, 231, 214, 224, 237}), adItem.getSource())
				.put(decrypt_string.decrypt(new int[]{7934, 159, 154, 144, 155, 138, 161, 151, 154}), adItem.getType())
				.put(decrypt_string.decrypt(new int[]{13074, 98, 126, 115, 113, 119, 127, 119, 124, 102, 77, 123, 118}), adItem.getKey());
		reportParams2.put(decrypt_string.decrypt(new int[]{17124, 130, 136, 139, 147, 187, 131, 150, 139, 145, 148, 187, 141, 128}), adItem.getPageIndex());
		reportParams2.put(decrypt_string.decrypt(new int[]{17670, 114, 116, 103, 101, 99, 89, 111, 98}), impressionSlot);

		reportParams2.put(decrypt_string.decrypt(new int[]{17085, 205, 207, 212, 222, 216}), adItem.getRank());

		// For a chained ad whose type is not 100 and whose source switch is on, level is forced to
		// -1 and order and request indexes are added. Otherwise the real level is sent.
		// reportAdList makes the same choice.
		boolean isChains = shouldReport(source, adItem);
		if (isChains) {
			reportParams2.put(decrypt_string.decrypt(new int[]{26051, 166, 160, 179, 174}), -1);
			reportParams2.put(decrypt_string.decrypt(new int[]{63401, 203, 217, 206}), adItem.getOrderIndex());

			reportParams2.put(decrypt_string.decrypt(new int[]{25296, 169, 181, 179, 160, 189}), adItem.getReqIndex());
		} else {
			reportParams2.put(decrypt_string.decrypt(new int[]{26051, 166, 160, 179, 174}), adItem.getLevel());
		}
		reportParams2.put(decrypt_string.decrypt(new int[]{13284, 150, 129, 149, 145, 129, 151, 144, 187, 141, 128}), adItem.getToken());
		reportParams2.put(decrypt_string.decrypt(new int[]{5375, 154, 135, 143, 160, 152, 141, 144, 138, 143, 160, 150, 155}), renderIndex);
		// The getImageUrl string is parsed through JsonWrapper, and the value under jsonKey is
		// copied across under the same key name.
		JSONObject j = new JsonWrapper(adItem.getImageUrl()).getJson();
		final String jsonKey = decrypt_string.decrypt(new int[]{24505, 203, 220, 201, 214, 203, 205, 230, 211, 202, 214, 215});
		reportParams2.put(jsonKey, j.optString(jsonKey));

		// The finished JSON replaces any earlier entry with the same hash code. Its source becomes
		// the position id of every later cached report.
		JSONObject data = reportParams2.getData();
		eventCache.put(uniqueId.hashCode(), new Pair<JSONObject, String>(data, source));
	}

	public static void cacheAdId(String sourcePosId, int adId) {
		// Null or empty position ids are logged and dropped. Otherwise the new ad id overwrites
		// any earlier one.
		if (TextUtils.isEmpty(sourcePosId)) {
			GDTLogger.d(decrypt_string.decrypt(new int[]{8693, 184, 166, 177, 190, 213, 167, 144, 133, 154, 135, 129, 160, 129, 156, 153, 213, 213, 135, 144,
                    150, 154, 135, 145, 183, 156, 145, 145, 156, 155, 146, 180, 145, 148, 133, 129, 144, 135, 176, 141, 133, 178, 135, 154, 128, 133, 188, 145,
                    207}));
			return;
		}
		idCache.put(sourcePosId, adId);
	}

	static void cachePair(String sourcePosId, String originMobPkgName, String downloadClickId) {
		Logger2.logArgs(decrypt_string.decrypt(new int[]{1404, 49, 47, 56, 55, 92, 46, 25, 12, 19, 14, 8, 41, 8, 21, 16, 92, 14, 25, 31, 19, 14, 24, 59,
                56, 40, 61, 24, 29, 12, 8, 25, 14, 57, 4, 12, 19, 15, 25, 44, 29, 14, 29, 17, 92, 12, 19, 15, 53, 24, 92, 65, 92}) + sourcePosId
				+ decrypt_string.decrypt(new int[]{32701, 145, 157, 220, 217, 211, 244, 217, 157, 128, 157}) + originMobPkgName
				+ decrypt_string.decrypt(new int[]{8002, 110, 98, 35, 38, 44, 18, 45, 49, 11, 38, 98, 127, 98}) + downloadClickId, new Object[0]);
		// Replaces any earlier pair for this position. A null sourcePosId is accepted as a HashMap
		// key here, but getCachedExtras never looks it up.
		pairCache.put(sourcePosId, new Pair<String, String>(originMobPkgName, downloadClickId));
	}

	/**
	 * Sends one tag-1230002 report for a whole list, with each usable item as one object in a JSON
	 * array. Nothing is sent for a null or empty list. A list made only of null items still sends
	 * an empty array, with the initial source and page index 0.
	 */
	static void reportAdList(List<AdItem> adItems, String impressionSlot, int renderIndex) {
		String jsonKey = decrypt_string.decrypt(new int[]{56036, 150, 129, 148, 139, 150, 144, 187, 142, 151, 139, 138});
		JSONArray ja = new JSONArray();
		String source = decrypt_string.decrypt(new int[]{50859});
		int pageIndex = 0;
		if (adItems != null && adItems.size() > 0) {
			for (AdItem adItem : adItems) {
				if (adItem == null) {
					Logger2.warn(decrypt_string.decrypt(new int[]{41753, 84, 74, 93, 82, 57, 75, 124, 105, 118, 107, 109, 76, 109, 112, 117, 57}),
							decrypt_string.decrypt(new int[]{10064, 34, 53, 32, 63, 34, 36, 112, 51, 63, 62, 54, 57, 55, 112, 57, 35, 112, 62, 37, 60, 60}));
					continue;
				}
				JSONObject jo = new JSONObject();
				// A JSONException drops only this item from the array. source and pageIndex may
				// already have been taken from it.
				try {
					source = adItem.getSource();
					pageIndex = adItem.getPageIndex();
					jo.put(decrypt_string.decrypt(new int[]{4356, 101, 96, 106, 97, 112, 91, 109, 96}), adItem.getType());
					jo.put(decrypt_string.decrypt(new int[]{10358, 6, 26, 23, 21, 19, 27, 19, 24, 2, 41, 31, 18}), adItem.getKey());
					jo.put(decrypt_string.decrypt(new int[]{10980, 148, 150, 141, 135, 129}), adItem.getRank());
					boolean isChains = shouldReport(source, adItem);
					if (!isChains) {
						jo.put(decrypt_string.decrypt(new int[]{10814, 91, 93, 78, 83}), adItem.getLevel());
					} else {
						jo.put(decrypt_string.decrypt(new int[]{10814, 91, 93, 78, 83}), -1);

						jo.put(decrypt_string.decrypt(new int[]{24989, 255, 237, 250}), adItem.getOrderIndex());

						jo.put(decrypt_string.decrypt(new int[]{51627, 210, 206, 200, 219, 198}), adItem.getReqIndex());
					}

					jo.put(decrypt_string.decrypt(new int[]{44154, 8, 31, 11, 15, 31, 9, 14, 37, 19, 30}), adItem.getToken());

					// A show count of exactly 3 sets the flag to 1 and leaves out show count,
					// price and tag. Any other count, such as 2, sets it to 0 and includes all
					// three.
					int useExceptShowFirstTime = adItem.getShowCount() == 3 ? 1 : 0;

					jo.put(decrypt_string.decrypt(new int[]{9206, 159, 133, 169, 144, 159, 154, 154}), useExceptShowFirstTime);

					if (useExceptShowFirstTime == 0) {
						jo.put(decrypt_string.decrypt(new int[]{19695, 154, 129, 137, 134, 131, 131, 176, 157, 138, 142, 156, 128, 129}),
								adItem.getShowCount());

						jo.put(decrypt_string.decrypt(new int[]{37772, 224, 227, 237, 232, 211, 233, 239}), adItem.getPrice());

						jo.put(decrypt_string.decrypt(new int[]{8134, 170, 169, 167, 162, 153, 163, 171}), adItem.getTag());
					}

					jo.put(decrypt_string.decrypt(new int[]{28530, 27, 1, 45, 5, 27, 28}), adItem.isShown() ? 1 : 0);
					jo.put(decrypt_string.decrypt(new int[]{52317, 49, 50, 60, 57, 2, 57, 40, 47, 60, 41, 52, 50, 51}), adItem.getScore());
					JsonWrapper jsonWrapper = new JsonWrapper(adItem.getImageUrl());
					JSONObject json = jsonWrapper.getJson();
					jo.put(jsonKey, json.optString(jsonKey));
					ja.put(jo);
				} catch (JSONException e) {
					Logger2.logException(decrypt_string.decrypt(new int[]{28134, 198, 146, 142, 148, 137, 145, 198, 172, 181, 169, 168, 163, 158, 133, 131, 150,
                            146, 143, 137, 136}), e);
				}
			}
			// Source and page index come from the last item that reached the try, not from the
			// first one.
			ReportExtras reportParams2 = new ReportExtras();
			reportParams2.put(decrypt_string.decrypt(new int[]{53198, 163, 171, 170, 167, 175, 186, 167, 161, 160, 145, 167, 170}), source);
			reportParams2.put(decrypt_string.decrypt(new int[]{33863, 33, 43, 40, 48, 24, 32, 53, 40, 50, 55, 24, 46, 35}), pageIndex);
			reportParams2.put(decrypt_string.decrypt(new int[]{10427, 218, 223, 213, 200}), ja);
			reportParams2.put(decrypt_string.decrypt(new int[]{45639, 34, 63, 55, 24, 32, 53, 40, 50, 55, 24, 46, 35}), renderIndex);
			reportParams2.put(decrypt_string.decrypt(new int[]{58970, 46, 40, 59, 57, 63, 5, 51, 62}), impressionSlot);
			reportEvent(1230002, reportParams2, source);
		}
	}

	/**
	 * True only when the item is chained, its type is not 100, and isSwitchOn holds for its
	 * source. The caller uses this to pick between the level-only form and the -1 form with order
	 * and request indexes.
	 */
	private static boolean shouldReport(String source, AdItem adItem) {
		return adItem.isChained() && adItem.getType() != 100 && isSwitchOn(source);
	}

	/**
	 * Always returns a new mutable map. It is empty for an empty id or when no pair is cached.
	 * Otherwise it holds the pair's first and second strings under two fixed keys.
	 */
	public static Map<String, String> getCachedExtras(String sourcePosId) {
		Logger2.logArgs(decrypt_string.decrypt(new int[]{37761, 204, 210, 197, 202, 161, 211, 228, 241, 238, 243, 245, 212, 245, 232, 237, 161, 230, 228,
                245, 204, 228, 229, 232, 224, 245, 232, 238, 239, 201, 228, 224, 229, 228, 243, 161, 241, 238, 242, 200, 229, 161, 188, 161}) + sourcePosId, new Object[0]);
		Map<String, String> ext = new HashMap<String, String>();
		if (TextUtils.isEmpty(sourcePosId)) {
			return ext;
		}
		Pair<String, String> pair = pairCache.get(sourcePosId);
		if (pair == null) {
			return ext;
		}
		final String pairFirstKey = decrypt_string.decrypt(new int[]{43254, 151, 146, 152, 159, 146});
		ext.put(pairFirstKey, pair.first);
		final String pairSecondKey = decrypt_string.decrypt(new int[]{36574, 191, 186, 176, 174, 177, 173, 183, 186});
		ext.put(pairSecondKey, pair.second);
		return ext;
	}

	/**
	 * Sends the cached detail as tag 1230004, and only logs when nothing is cached.
	 */
	static void reportCachedLoad(int hashCode) {
		Pair<JSONObject, String> pair = eventCache.get(hashCode);
		if (pair == null) {
			Logger2.logArgs(
                    decrypt_string.decrypt(new int[]{18682, 183, 169, 190, 177, 218, 168, 159, 138, 149, 136, 142, 175, 142, 147, 150, 218, 136, 159, 138, 149, 136,
                            142, 168, 159, 141, 155, 136, 158, 218, 159, 136, 136, 149, 136, 218, 138, 155, 147, 136, 218, 199, 199, 218, 148, 143, 150, 150}), new Object[0]);
			return;
		}
		reportEvent(1230004, new ReportExtras(pair.first), pair.second);
	}

	/**
	 * Same flow as reportCachedLoad, with tag 1230003 for a show.
	 */
	static void reportCachedShow(int hashCode) {
		Pair<JSONObject, String> pair = eventCache.get(hashCode);
		if (pair == null) {
			Logger2.logArgs(
                    decrypt_string.decrypt(new int[]{52686, 131, 157, 138, 133, 238, 156, 171, 190, 161, 188, 186, 155, 186, 167, 162, 238, 188, 171, 190, 161,
                            188, 186, 157, 166, 161, 185, 238, 171, 188, 188, 161, 188, 238, 190, 175, 167, 188, 238, 243, 243, 238, 160, 187, 162, 162}), new Object[0]);
			return;
		}
		reportEvent(1230003, new ReportExtras(pair.first), pair.second);
	}

	/**
	 * Reads an int for this source id from the plugin data cache, with a default of 1. So the
	 * switch counts as on unless a stored value other than 1 exists.
	 */
	private static boolean isSwitchOn(String id) {
		return PluginManager.getInstance().getDataCache()
				.getIntWithDefault(decrypt_string.decrypt(new int[]{21986, 143, 144, 135, 135, 129, 146, 143, 133}), id, 1) == 1;
	}
}
