/*
 * Reads one XML element whose child entries fill up to four indexed string slots. When the closing
 * tag named by the caller is reached, it hands an attribute read from the opening tag and the
 * filled array to engine.playbackCache.registerSensor.
 */
package com.zk.adengine.lk_variable;

import com.common.decrypt_string;
import com.zk.adengine.lk_sdk.AdScreen;

import org.xmlpull.v1.XmlPullParser;

public class ArrayParser {
	private AdScreen engine;
	private String[] values;

	public ArrayParser(AdScreen engine) {
		this.engine = engine;
		// The array has a fixed size of four, so an index attribute outside 0..3 throws
		// ArrayIndexOutOfBoundsException, which parse catches and reports as false.
		this.values = new String[4];
	}

	public boolean parse(XmlPullParser parser, String tag) {
		// This attribute must be read before parser.next() moves off the opening tag, because
		// attributes belong to the current event.
		String k = parser
				.getAttributeValue(null, decrypt_string.decrypt(new int[] { 61437, 137, 132, 141, 152 }));

		try {
			while (true) {
				int e = parser.next();
				if (e == XmlPullParser.END_DOCUMENT) {
					break;
				}
				switch (e) {
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (name.equals(decrypt_string.decrypt(new int[] { 44181, 195, 244, 231, 252, 244, 247, 249,
							240 }))) {
						String index = parser.getAttributeValue(null,
								decrypt_string.decrypt(new int[] { 61437, 148, 147, 153, 152, 133 }));
						String value = parser.getAttributeValue(null,
								decrypt_string.decrypt(new int[] { 51010, 44, 35, 47, 39 }));
						// A missing or non-numeric index makes Integer.parseInt throw, which
						// aborts the whole parse with false.
						values[Integer.parseInt(index)] = value;
					}
					break;

				case XmlPullParser.END_TAG:
					name = parser.getName();
					if (name.equals(tag)) {
						// Registration happens only at the closing tag, so a document that ends
						// early registers nothing and returns false.
						engine.playbackCache.registerSensor(k, this.values);
						return true;
					}
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
