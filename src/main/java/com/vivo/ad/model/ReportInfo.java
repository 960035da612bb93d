/*
 * Reads two strings, name and content, and two ints, level and weight, from a JSON object into a
 * read-only record. Both ints are read with -1 as getInt's extra argument, and the getters return
 * all values unchanged.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class ReportInfo implements Serializable {
	private String content;
	private int level;
	private String name;
	private int weight;

	public ReportInfo(JSONObject jSONObject) {
		this.name = JsonParserUtil.getString(decrypt_string.decrypt(new int[] { 14290, 183, 188, 166, 160, 171 }), jSONObject);
		this.level = JsonParserUtil.getInt(decrypt_string.decrypt(new int[] { 24735, 254, 252, 235, 246, 233, 250, 203, 246, 242, 250 }), jSONObject, -1);
		this.content = JsonParserUtil.getString(decrypt_string.decrypt(new int[] { 28697, 124, 120, 106, 96, 73, 117, 120, 96, 120, 123, 117, 124 }), jSONObject);
		this.weight = JsonParserUtil.getInt(decrypt_string.decrypt(new int[] { 50322, 253, 224, 251, 247, 252, 230, 243, 230, 251, 253, 252, 198, 235, 226, 247 }), jSONObject, -1);
	}

	public int getLevel() {
		return this.level;
	}

	public String getContent() {
		return this.content;
	}

	public String getName() {
		return this.name;
	}

	public int getWeight() {
		return this.weight;
	}

}
