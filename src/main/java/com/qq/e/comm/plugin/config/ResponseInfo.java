/*
 * Wraps a response JSON object, reading status, name, counts, message and link, and keeping the
 * raw items array, all in the constructor. getItemNames walks that array and pulls one string
 * field from each entry, in array order.
 */
package com.qq.e.comm.plugin.config;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ad response info.
 */
public class ResponseInfo {

	private int status;
	private String name;
	private int count;
	private int total;
	private String link;
	private String message;
	private JSONArray items;

	public ResponseInfo(JSONObject json) {
		// A null json leaves status at 0 rather than the -1 fallback below, and items stays null.
		if (json == null) {
			return;
		}
		// status is -1 when the key is missing or not numeric.
		this.status = json.optInt(decrypt_string.decrypt(new int[]{30057, 27, 12, 29}), -1);
		json.optString(decrypt_string.decrypt(new int[]{44382, 51, 45, 57}));
		this.name = json.optString(decrypt_string.decrypt(new int[]{45156, 20, 5, 29, 8, 11, 5, 0}));
		this.count = json.optInt(decrypt_string.decrypt(new int[]{56573, 152, 158, 141, 144}));
		json.optString(decrypt_string.decrypt(new int[]{19837, 13, 17, 28, 30, 24, 16, 24, 19, 9, 34, 20, 25}));
		this.total = json.optInt(decrypt_string.decrypt(new int[]{52450, 131, 134, 140, 135, 150, 189, 139, 134}));
		this.message = json.optString(decrypt_string.decrypt(new int[]{48642, 108, 119, 112, 110}));
		this.link = json.optString(decrypt_string.decrypt(new int[]{44524, 128, 153, 158, 128}));
		json.optString(decrypt_string.decrypt(new int[]{24433, 3, 20, 0, 4, 20, 2, 5, 46, 24, 21}));
		this.items = json.optJSONArray(decrypt_string.decrypt(new int[]{10270, 122, 123, 106, 127, 119, 114, 109}));
	}

	public int getTotal() {
		return total;
	}

	public JSONArray getItems() {
		return items;
	}

	public int getCount() {
		return count;
	}

	public List<String> getItemNames() {
		List<String> names = new ArrayList<String>();
		// An absent or empty items array yields an empty list.
		if (items != null && items.length() > 0) {
			for (int i = 0; i < items.length(); i++) {
				// If an entry is not a JSON object, optJSONObject returns null and this call
				// throws NullPointerException.
				String title = items.optJSONObject(i).optString(decrypt_string.decrypt(new int[]{44584, 68, 93, 90, 68}));
				names.add(title);
			}
		}
		return names;
	}

	public String getLink() {
		return link;
	}

	public String getName() {
		return name;
	}

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}
}
