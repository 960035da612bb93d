/*
 * Converts between JSON text and objects. org.json handles JSONObject targets and JSONObject or
 * JSONArray values directly, and every other type goes to the BridgeSource converter passed to
 * create. Text in both directions passes through checkJson, which throws only in debug mode.
 */
package com.bytedance.sdk.component.bridge;

import com.common.decrypt_string;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class JsonCodec {

	private BridgeSource converter;
	
	static JsonCodec create(BridgeSource converter) {
		return new JsonCodec(converter);
	}

	private JsonCodec(BridgeSource converter) {
		this.converter = converter;
	}

	<T> T fromJson(String json, Type type) throws JSONException {
		// Runs before parsing, so in debug mode text with wrong markers fails with
		// IllegalArgumentException before either parser sees it.
		checkJson(json);
		
		// A Class assignable to JSONObject takes the org.json path; any other Type, including
		// parameterized types, goes to the converter.
		if (type.equals(JSONObject.class) 
				|| ((type instanceof Class<?>) && JSONObject.class.isAssignableFrom(((Class<?>) type)))) {
			//DO NOT USE converter
			return (T) new JSONObject(json);
		} else {
			// use converter.
			return converter.fromJson(json, type);
		}

	}
	
	<T> String toJson(T value) {
		// A null value returns a fixed string at once, skipping both the converter and checkJson.
		if (value == null) {
			return decrypt_string.decrypt(new int[]{56011, 176, 182});
		}
		
		String json;
		if ((value instanceof JSONObject) || (value instanceof JSONArray)) {
			json = value.toString();
		} else {
			//use converter.
			json = converter.toJson(value);
		}

		checkJson(json);
		
		return json;
	}
	
	/**
	 * Checks the start and end markers of the JSON text; a mismatch is rethrown only in debug mode.
	 */
	private static void checkJson(String json) {
		boolean valid = json.startsWith(decrypt_string.decrypt(new int[]{22685, 230}))
				&& json.endsWith(decrypt_string.decrypt(new int[]{64363, 22}));
		if (!valid) {
			BridgeLogger.rethrowIfDebug(new IllegalArgumentException(
					decrypt_string.decrypt(new int[]{35620, 116, 69, 86, 69, 73, 4, 77, 87, 4, 74, 75, 80, 4, 69, 72, 72, 75, 83, 65, 64, 4, 80, 75, 4, 70, 65, 4, 104, 77, 87, 80, 4, 75, 86, 4, 110, 119, 107, 106, 101, 86, 86, 69, 93, 8, 4, 86, 69, 83, 119, 80, 86, 77, 74, 67, 30, 46, 4}) + json));
		}
	}
}
