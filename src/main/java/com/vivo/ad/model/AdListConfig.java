/*
 * Parses a default list of AdRectConfigList templates and a list of AdConfig2 rules from one JSON
 * object. findTemplates returns the items of the first rule that accepts a press-and-release box,
 * and otherwise the default templates. A throw while parsing is logged, and both lists keep what
 * was read before it.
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

public class AdListConfig implements Serializable {
	private List<AdConfig2> rules = new ArrayList();
	private List<AdRectConfigList> templates = new ArrayList();

	public AdListConfig(JSONObject jSONObject) {
		Throwable e;
		try {
			JSONArray jSONArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[] { 5262, 252, 231, 253, 229, 220, 235, 237, 250, 253 }), jSONObject);
			if (jSONArray != null && jSONArray.length() > 0) {
				for (int i = 0; i < jSONArray.length(); i++) {
					JSONObject optJSONObject = jSONArray.getJSONObject(i);
					if (optJSONObject != null) {
						this.templates.add(new AdRectConfigList(optJSONObject));
					}
				}
			}
			jSONArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[] { 11845, 36, 33, 23, 32, 43, 33, 32, 55, 23, 44, 54, 46, 23, 32, 38, 49, 54 }), jSONObject);
			if (jSONArray != null && jSONArray.length() > 0) {
				for (int i2 = 0; i2 < jSONArray.length(); i2++) {
					JSONObject optJSONObject2 = jSONArray.getJSONObject(i2);
					if (optJSONObject2 != null) {
						this.rules.add(new AdConfig2(optJSONObject2));
					}
				}
			}
		} catch (Throwable th) {
			e = th;
			VOpenLog.e(decrypt_string.decrypt(new int[] { 15563, 142, 168, 164, 165, 153, 162, 184, 160, 153, 174, 168, 191, 136, 164, 165, 175, 162, 191, 162, 164, 165 }), decrypt_string.decrypt(new int[] { 45768, 184, 169, 186, 187, 173, 232, 173, 186, 186, 167, 186, 242, 232 }) + e.getMessage());
		}
	}

	public List<AdRectConfigList> findTemplates(int downX, int downY, int upX, int upY) {
		// If the release point lies left of or above the press point, the rules are skipped
		// entirely and the defaults are returned.
		if (upX >= downX && upY >= downY) {
			if (this.rules != null && !this.rules.isEmpty()) {
				for (AdConfig2 rule : this.rules) {
					// skip rules whose bounds do not contain the given area
					if (rule != null && rule.getConfig() != null && !rule.getConfig().isInside(downX, downY, upX, upY)) {
						continue;
					}
					// A rule is taken when it is null, has no config, or its config reports the
					// box inside; a null rule yields null rather than the defaults. Example: rules
					// [A rejects, B accepts] return B's items; if every rule rejects, templates is
					// returned.
					return rule != null ? rule.getItems() : null;
				}
			}
		}
		return this.templates;
	}
}
