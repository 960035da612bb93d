/*
 * Reads a minimum and a maximum count from a JSON object, each with 0 as getInt's extra argument.
 * Nothing checks that the minimum is at most the maximum.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class IntRange implements Serializable {
	private int minCount = 0;
	private int maxCount = 0;

	public IntRange(JSONObject jSONObject) {
		this.minCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[] { 41081, 29, 16, 10, 9, 21, 24, 0, 61, 12, 11, 24, 13, 16, 22, 23 }), jSONObject, 0);
		this.maxCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[] { 45286, 149, 142, 137, 145, 179, 150, 178, 143, 139, 131 }), jSONObject, 0);
	}

	public int getMinCount() {
		return this.minCount;
	}

	public int getMaxCount() {
		return this.maxCount;
	}

}
