/*
 * Parses one main dimension entry and a list of further dimension entries from a JSON object into
 * DimensionInfo instances. All parsing runs in one try block, so a failure part-way is logged and
 * keeps whatever was read before it: main may stay null and items may be partly filled.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.VOpenLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfigGroup implements Serializable {
	/**
	 * Starts empty rather than null, so getItems never returns null, even when the array is absent
	 * or parsing fails.
	 */
	private List<DimensionInfo> items = new ArrayList();
	private DimensionInfo main;

	public AdConfigGroup(JSONObject jSONObject) {
		Throwable e;
		try {
			JSONObject object = JsonParserUtil.getObject(decrypt_string.decrypt(new int[] { 55823, 108, 99, 102, 108, 100, 76, 96, 97, 105, 102, 104 }), jSONObject);
			if (object != null) {
				this.main = new DimensionInfo(object);
			}
			JSONArray jSONArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[] { 55207, 213, 206, 212, 204, 228, 203, 206, 196, 204, 228, 200, 201, 193, 206, 192 }), jSONObject);
			if (jSONArray != null && jSONArray.length() > 0) {
				for (int i = 0; i < jSONArray.length(); i++) {
					JSONObject optJSONObject = jSONArray.getJSONObject(i);
					// Null entries are skipped; a non-object entry makes getJSONObject throw,
					// which ends the loop and is caught below.
					if (optJSONObject != null) {
						this.items.add(new DimensionInfo(optJSONObject));
					}
				}
			}
		} catch (Throwable th) {
			e = th;
			VOpenLog.e(decrypt_string.decrypt(new int[] { 32805, 96, 70, 74, 75, 102, 73, 76, 70, 78, 102, 74, 75, 67, 76, 66 }), decrypt_string.decrypt(new int[] { 40431, 159, 142, 157, 156, 138, 207, 138, 157, 157, 128, 157, 213, 207 }) + e.getMessage());
		}
	}

	public DimensionInfo getMain() {
		return this.main;
	}

	public List<DimensionInfo> getItems() {
		return this.items;
	}
}
