package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class DisplayLimit implements Serializable {
	public int cardLimit;
	public int interval;
	public int limit;
	/** Seconds after a splash shows at which its slide view comes in, and goes again. */
	public int showTime;
	public int hideTime;

	/**
	 * Reading order is limit, card limit, then interval; the card limit is also the show time and
	 * the interval the hide time. After a throw, the remaining public fields keep the int default 0.
	 */
	public DisplayLimit(JSONObject jSONObject) {
		try {
			this.limit = JsonParserUtil.getInt(decrypt_string.decrypt(new int[] { 42209, 130, 142, 143, 135, 136, 134, 178, 130, 132, 143, 132 }), jSONObject);
			this.showTime = this.cardLimit = JsonParserUtil.getInt(decrypt_string.decrypt(new int[] { 15104, 115, 104, 111, 119, 84, 111, 112, 99, 97, 114, 100, 84, 105, 109, 101, 115 }), jSONObject);
			this.hideTime = this.interval = JsonParserUtil.getInt(decrypt_string.decrypt(new int[] { 8142, 170, 171, 190, 175, 188, 186, 187, 188, 171, 154, 167, 163, 171, 189 }), jSONObject);
		} catch (Exception e) {
			// fields not yet read keep their defaults
		}
	}
}
