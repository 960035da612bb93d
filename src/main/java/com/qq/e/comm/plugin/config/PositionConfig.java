/*
 * Parses one position's settings from a JSON object: limits, timing and flags, then three ad lists
 * built by parseAds. Each entry becomes an AdItem tagged with positionName as its source, priority
 * as its slot and ttl as its pageIndex. For that reason parseAds runs only after those three
 * fields are assigned, and the constructor's order must keep it so. Entries that pass
 * VersionGuard.isResultSuccess are also recorded in adMap as key to source, and StrategyConfig
 * merges these maps across positions.
 */
package com.qq.e.comm.plugin.config;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.VersionGuard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ad strategy config parser.
 */
public class PositionConfig {

	private final String positionName;
	private final int adType;
	private final int loadTimeout;
	
	private final int minCount;
	private final int maxCount;
	private final int enabledFlag;
	private final int priority;
	private final int ttl;
	private final int refreshInterval;

	private final HashMap<String, String> adMap;
	private final List<AdItem> normalAds;
	private final List<AdItem> chainAds;
	private final List<AdItem> fallbackAds;
	
	/**
	 * There is no null check: a null jsonObject throws NullPointerException at the first optString
	 * call.
	 */
	public PositionConfig(JSONObject jsonObject) {
		this.positionName = jsonObject.optString(decrypt_string.decrypt(new int[]{8881, 220, 212, 213, 216, 208, 197, 216, 222, 223, 238,
				216, 213}));
		this.adType = jsonObject.optInt(decrypt_string.decrypt(new int[]{35070, 138, 145, 138, 159, 146, 161, 138, 151, 147, 155, 145,
				139, 138}));
        this.maxCount = jsonObject.optInt(decrypt_string.decrypt(new int[]{61651, 191, 178, 170, 182, 161, 140, 167, 186, 190, 182, 188,
				166, 167}));
		this.loadTimeout = jsonObject.optInt(decrypt_string.decrypt(new int[]{41868, 238, 229, 232, 232, 229, 226, 235, 211, 248, 229, 225,
				233, 227, 249, 248}));
		this.refreshInterval = jsonObject.optInt(decrypt_string.decrypt(new int[]{33010, 129, 192, 129, 173, 158, 157, 147, 150, 173, 147, 150,
				173, 134, 155, 159, 151, 157, 135, 134}));
		// minCount is clamped to at least 1: missing gives 1, 0 or -3 give 1, and 4 stays 4.
		this.minCount = Math.max(jsonObject.optInt(decrypt_string.decrypt(new int[]{40249, 73, 88, 75, 88, 85, 85, 92, 85, 102, 90, 86,
				76, 87, 77}), 1), 1);
		this.enabledFlag = jsonObject.optInt(decrypt_string.decrypt(new int[]{5949, 84, 78, 98, 77, 92, 79, 92, 81, 81, 88, 81}));
		this.priority = jsonObject.optInt(decrypt_string.decrypt(new int[]{49752, 61, 32, 40, 7, 63, 42, 55, 45, 40, 7, 49, 60}));
        this.ttl = jsonObject.optInt(decrypt_string.decrypt(new int[]{40293, 3, 9, 10, 18, 58, 2, 23, 10, 16, 21, 58, 12, 1}));
		this.adMap = new HashMap<String, String>();
		// The normal list is parsed unchained, while the chain and fallback lists are chained, so
		// their getBidPrice returns level rather than rank.
		this.normalAds = parseAds(jsonObject, false, decrypt_string.decrypt(new int[]{52158, 201, 223, 202, 219, 204, 216, 223, 210, 210, 225, 221, 209, 208,
				216, 215, 217}));
		this.chainAds = parseAds(jsonObject, true, decrypt_string.decrypt(new int[]{22630, 4, 15, 2, 2, 15, 8, 1, 57, 5, 9, 8, 0, 15, 1}));
		this.fallbackAds = parseAds(jsonObject, true, decrypt_string.decrypt(new int[]{26120, 123, 58, 123, 87, 106, 97, 108, 108, 97, 102, 111, 87, 107, 103,
				102, 110, 97, 111}));
	}
	
	/**
	 * Returns an empty list, never null, when the array is missing or empty. A non-object element
	 * still adds an AdItem that keeps its defaults, including a null source.
	 */
	private List<AdItem> parseAds(JSONObject jsonObject, boolean chained, String item) {
		List<AdItem> items = new ArrayList<AdItem>();
		JSONArray ads = jsonObject.optJSONArray(item);
		if (ads != null && ads.length() > 0) {
			for (int i = 0; i < ads.length(); i++) {
				AdItem ad = new AdItem(ads.optJSONObject(i), positionName, chained, priority, ttl);
				items.add(ad);
				addToMap(ad);
			}
		}
		return items;
	}

	private void addToMap(AdItem adItem) {
		if (VersionGuard.isResultSuccess(adItem)) {
			// A repeated key overwrites the earlier entry; within one position every source equals
			// positionName, so the stored value does not change.
			adMap.put(adItem.getKey(), adItem.getSource());
		}
	}

	public int getLoadTimeout() {
		return loadTimeout;
	}
	public List<AdItem> getChainAds() {
		return chainAds;
	}
	public int getPriority() {
		return priority;
	}
	public int getMaxCount() {
		return maxCount;
	}
	public String getPositionName() {
		return positionName;
	}
	public int getMinCount() {
		return minCount;
	}
	public List<AdItem> getFallbackAds() {
		return fallbackAds;
	}
	public int getRefreshInterval() {
		return refreshInterval;
	}
	public int getAdType() {
		return adType;
	}
	public List<AdItem> getNormalAds() {
		return normalAds;
	}
	public HashMap<String, String> getAdMap() {
		return adMap;
	}
	public boolean isEnabled() {
		// Only a value of exactly 1 enables the position; a missing key reads as 0 and disables
		// it.
		return enabledFlag == 1;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder(decrypt_string.decrypt(new int[]{32705, 172, 164, 165, 168, 160, 181, 168, 174, 175, 136, 165, 251,
				225})
				+ positionName + decrypt_string.decrypt(new int[]{13098, 6, 10, 94, 67, 71, 79, 69, 95, 94, 16, 10}) + adType
				+ decrypt_string.decrypt(new int[]{47085, 193, 205, 142, 130, 131, 139, 132, 138, 158, 215, 205}));
		// Only normalAds are printed; the chain and fallback lists are left out.
		for (AdItem item : normalAds) {
			builder.append(decrypt_string.decrypt(new int[]{7968, 42, 0, 0, 0}));
			builder.append(item);
		}
		return builder.toString();
	}
}
