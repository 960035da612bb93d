/*
 * Walks a block of XML until the closing tag named by block. Each child with one of two recognised
 * names goes to a fresh VariableParser or ArrayParser, which reads up to its own closing tag.
 * Other elements are skipped.
 */
package com.zk.adengine.lk_variable;

import com.common.decrypt_string;
import com.zk.adengine.lk_sdk.AdScreen;

import org.xmlpull.v1.XmlPullParser;

public class VariablesParser {
	private AdScreen engine;

	public VariablesParser(AdScreen engine) {
		this.engine = engine;
	}

	public boolean parseBlock(XmlPullParser parser, String block) {
		String tag = decrypt_string.decrypt(new int[] { 52051, 0, 54, 61, 32, 60, 33, 17, 58, 61, 55, 54, 33 });

		String value = decrypt_string.decrypt(new int[] { 57689, 26, 54, 55, 45, 60, 55, 45, 9, 43, 54, 47, 48,
				61, 60, 43, 27, 48, 55, 61, 60, 43 });

		try {

			while (true) {
				int eventType = parser.next();

				if (eventType == XmlPullParser.END_DOCUMENT) {
					break;
				}
				switch (eventType) {
				case XmlPullParser.START_TAG: {
					String name = parser.getName();
					if (name.equals(value)) {
						// The parse result is not checked, so a failing child just lets the loop
						// continue from wherever that child parser stopped.
						new VariableParser(engine).parse(parser, value);
					} else if (name.equals(tag)) {
						new ArrayParser(engine).parse(parser, tag);
					}
					break;
				}
				case XmlPullParser.END_TAG: {
					String name = parser.getName();
					if (name.equals(block)) {
						return true;
					}
					break;
				}
				}
			}
		} catch (Exception e) {
			// Any exception ends the walk with false.
			e.printStackTrace();
		}
		return false;
	}

}
