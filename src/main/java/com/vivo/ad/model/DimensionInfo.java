/*
 * Holds three ints read from a JSON object under separate keys and returns them unchanged through
 * getters. Nothing checks their ranges, so zero or negative sizes reach callers as given.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class DimensionInfo implements Serializable {
	private int count;
	private int height;
	private int width;

	public DimensionInfo(JSONObject jSONObject) {
		this.count = JsonParserUtil.getInt(decrypt_string.decrypt(new int[] { 10742, 130, 143, 134, 147 }), jSONObject);
		this.height = JsonParserUtil.getInt(decrypt_string.decrypt(new int[] { 63432, 184, 186, 161, 167, 186, 161, 188, 177 }), jSONObject);
		this.width = JsonParserUtil.getInt(decrypt_string.decrypt(new int[] { 7029, 20, 22, 1, 28, 26, 27 }), jSONObject);
		JsonParserUtil.getInt(decrypt_string.decrypt(new int[] { 3657, 45, 37, 8, 42, 61, 32, 38, 39 }), jSONObject, -1);
	}

	public int getWidth() {
		return this.width;
	}

	public int getHeight() {
		return this.height;
	}

	public int getCount() {
		return this.count;
	}

}
