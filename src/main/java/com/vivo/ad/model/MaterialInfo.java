/*
 * Parses one material entry holding an order, a kind and a text. For kind 2 only, it also reads a
 * list of color strings and turns each into an int color through ColorUtils.parseColor. setIds
 * lets a caller replace the parsed array afterwards.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.ColorUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class MaterialInfo implements Serializable {
	private int[] ids;
	private int kind;
	private int order;
	private String text;

	public MaterialInfo(JSONObject jSONObject) {
		this.order = JsonParserUtil.getInt(decrypt_string.decrypt(new int[] { 8332, 248, 245, 252, 233 }), jSONObject);
		this.kind = JsonParserUtil.getInt(decrypt_string.decrypt(new int[] { 32706, 182, 163, 176, 165, 167, 182, 150, 187, 178, 167 }), jSONObject);
		this.text = JsonParserUtil.getString(decrypt_string.decrypt(new int[] { 3972, 241, 246, 232 }), jSONObject);
		// For any kind other than 2, or for a missing or empty string list, ids stays null.
		if (this.kind == 2) {
			List<String> stringArray = JsonParserUtil.getStringArray(decrypt_string.decrypt(new int[] { 31639, 240, 229, 246, 243, 254, 242, 249, 227, 228 }), jSONObject);
			if (stringArray != null && !stringArray.isEmpty()) {
				this.ids = new int[stringArray.size()];
				int i = 0;
				for (String str : stringArray) {
					// Each color goes to the same position as its string, so the array keeps the
					// list order. Example: two strings fill ids[0] and ids[1].
					int i2 = i + 1;
					this.ids[i] = ColorUtils.parseColor(str);
					i = i2;
				}
			}
		}
	}

	public int[] getIds() {
		return this.ids;
	}

	public int getKind() {
		return this.kind;
	}

	public int getOrder() {
		return this.order;
	}

	public String getText() {
		return this.text;
	}

	public void setIds(int[] iArr) {
		this.ids = iArr;
	}
}
