/*
 * Parses the top-level strategy: name, description, timeout and an array of positions, each handed
 * to PositionConfig. The constructor merges each position's adMap into extras in array order, so
 * when two positions share a key, the later position's source is kept.
 */
package com.qq.e.comm.plugin.config;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ad strategy config parser.
 */
public class StrategyConfig {
	
	private String name;
	private String description;
	private List<PositionConfig> positions;
	private HashMap<String, String> extras;
	/**
	 * The 30000 default survives only for a null jsonObject; otherwise optInt returns 0 for a
	 * missing key and replaces it.
	 */
	private int timeoutMs = 30000;

	public StrategyConfig(JSONObject jsonObject) {
		if (jsonObject == null) {
			// Returning here leaves positions and extras null, so their getters return null to
			// callers.
			return;
		}
		this.name = jsonObject.optString(decrypt_string.decrypt(new int[]{30298, 44, 63, 40, 41, 51, 53, 52}));
		this.description = jsonObject.optString(decrypt_string.decrypt(new int[]{11944, 219, 221, 193, 204}));
		this.timeoutMs = jsonObject.optInt(decrypt_string.decrypt(new int[]{44748, 185, 188, 168, 173, 184, 169, 147, 165, 162, 184,
				169, 190, 186, 173, 160}));
		this.extras = new HashMap<String, String>();
		this.positions = new ArrayList<PositionConfig>();
		JSONArray ads = jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{5422, 67, 75, 74, 71, 79, 90, 71, 65,
				64, 113, 66, 71, 93, 90}));
		if (ads != null && ads.length() > 0) {
			for (int i = 0; i < ads.length(); i++) {
				PositionConfig config = new PositionConfig(ads.optJSONObject(i));
				positions.add(config);
				// putAll copies entries into extras, so changes made to a position's map
				// afterwards do not reach extras.
				extras.putAll(config.getAdMap());
			}
		}
	}
	
	public String getName() {
		return name;
	}

	public List<PositionConfig> getPositions() {
		return positions;
	}

	public String getDescription() {
		return description;
	}

	public int getTimeoutMs() {
		return timeoutMs;
	}

	public HashMap<String, String> getExtras() {
		return extras;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder(decrypt_string.decrypt(new int[]{64719, 185, 170, 189, 188, 166, 160, 161, 245, 239})
				+ name + decrypt_string.decrypt(new int[]{19629, 129, 141, 216, 221, 201, 204, 217, 200, 228, 195, 217, 200,
				223, 219, 204, 193, 151, 141})
				+ timeoutMs + decrypt_string.decrypt(new int[]{17821, 177, 189, 240, 248, 249, 244, 252, 233, 244, 242, 243, 194,
				241, 244, 238, 233, 167}));
		// An empty list stands in for null positions, so a config built from null still prints.
		for (PositionConfig info : positions == null ? new ArrayList<PositionConfig>() : positions) {
			builder.append(decrypt_string.decrypt(new int[]{17412, 14}));
			builder.append(info);
		}
		return builder.toString();
	}
}
