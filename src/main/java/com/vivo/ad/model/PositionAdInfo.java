/*
 * Extends AppInfo with an index, read with 0 as getInt's extra argument from the same JSON object
 * after the parent constructor has parsed it.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class PositionAdInfo extends AppInfo {
	private int index;

	public PositionAdInfo(JSONObject jSONObject) {
		super(jSONObject);
		this.index = JsonParserUtil.getInt(decrypt_string.decrypt(new int[] { 55313, 101, 104, 97, 116 }), jSONObject, 0);
	}

	public int getIndex() {
		return this.index;
	}

}
