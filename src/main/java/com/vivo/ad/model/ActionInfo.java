/*
 * Builds a read-only action record from a JSON object: a status number, a title and a link are
 * each read under their own key, and only a status of exactly 1 counts as active.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class ActionInfo implements Serializable {
	private String link;
	private int status;
	private String title;

	public ActionInfo(JSONObject jSONObject) {
		this.status = JsonParserUtil.getInt(decrypt_string.decrypt(new int[] { 44802, 107, 113, 77, 116, 103, 112, 100, 110, 109, 117 }), jSONObject, 0);
		this.title = JsonParserUtil.getString(decrypt_string.decrypt(new int[] { 49534, 28, 25, 61, 17, 18, 17, 12 }), jSONObject);
		this.link = JsonParserUtil.getString(decrypt_string.decrypt(new int[] { 618, 31, 24, 6 }), jSONObject);
	}

	public String getTitle() {
		return this.title;
	}

	public String getLink() {
		return this.link;
	}

	/**
	 * Any other status, including 0 and negative values, reports inactive.
	 */
	public boolean isActive() {
		return this.status == 1;
	}

}
