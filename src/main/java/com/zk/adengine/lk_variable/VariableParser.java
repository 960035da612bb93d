/*
 * Reads one schedule element and passes its settings to engine.playbackCache.setSchedule when the
 * closing tag named by the caller is reached. The main value comes either from an attribute or
 * from a FormatExpression, whose onChanged callback keeps updating the value field. Other settings
 * are read from the opening tag's attributes, and child entries build parallel lists of binder
 * scopes and variable names.
 */
package com.zk.adengine.lk_variable;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.ExpressionNode;
import com.zk.adengine.lk_expression.FormatExpression;
import com.zk.adengine.lk_sdk.AdScreen;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class VariableParser implements ExpressionNode.ExpressionCallback {
	private AdScreen engine;
	private String value;

	public VariableParser(AdScreen engine) {
		this.engine = engine;
	}

	/**
	 * Entries with other tag names are ignored. Each matching entry adds one scope and one
	 * variable together, so both lists keep the same length even when an attribute is missing and
	 * null is added.
	 */
	private void readEntry(XmlPullParser parser,
			ArrayList<String> binderScopes, ArrayList<String> binderVariables) {
		String tag = parser.getName();
		if (tag.equals(decrypt_string.decrypt(new int[] { 49329, 231, 208, 195, 216, 208, 211, 221, 212 }))) {
			binderScopes.add(parser.getAttributeValue(null,
					decrypt_string.decrypt(new int[] { 45513, 167, 168, 164, 172 })));
			binderVariables.add(parser.getAttributeValue(null,
					decrypt_string.decrypt(new int[] { 28135, 132, 136, 139, 146, 138, 137 })));
		}
	}

	public boolean parse(XmlPullParser parser, String tag) {
		ArrayList<String> binderScopes = new ArrayList<String>();
		ArrayList<String> binderVariables = new ArrayList<String>();

		String v = parser.getAttributeValue(null, decrypt_string.decrypt(new int[] { 49588, 193, 198, 221 }));
		if (v != null) {
			this.value = v;
		} else {
			String e = parser.getAttributeValue(null,
					decrypt_string.decrypt(new int[] { 29121, 180, 179, 168, 135, 174, 179, 172, 160, 181 }));
			// Without a direct value or an expression, the element is rejected at once, before any
			// child is consumed.
			if (e == null)
				return false;

			String scope = parser.getAttributeValue(null,
					decrypt_string.decrypt(new int[] { 51981, 120, 127, 100, 93, 108, 127, 108, 126 }));

			// The expression object is not kept; its results reach this parser only through
			// onChanged.
			new FormatExpression(engine, e, scope, this);
		}

		String v1 = parser.getAttributeValue(null,
				decrypt_string.decrypt(new int[] { 52061, 62, 50, 49, 40, 48, 51, 46 }));
		// An absent attribute gives null here rather than an empty array.
		String[] scopes = (v1 != null) ? v1.split(decrypt_string.decrypt(new int[] { 34996, 152 })) : null;

		v1 = parser.getAttributeValue(null, decrypt_string.decrypt(new int[] { 43983, 174, 189, 168, 188 }));
		String[] vars = (v1 != null) ? v1.split(decrypt_string.decrypt(new int[] { 34996, 152 })) : null;

		v1 = parser.getAttributeValue(null, decrypt_string.decrypt(new int[] { 47608, 143, 144, 157, 138, 157 }));

		String unit = parser.getAttributeValue(null,
				decrypt_string.decrypt(new int[] { 54644, 27, 6, 16, 17, 6 }));
		String mode = parser.getAttributeValue(null,
				decrypt_string.decrypt(new int[] { 15662, 77, 65, 91, 64, 90, 96, 79, 67, 75 }));
		try {
			while (true) {
				int eventType = parser.next();
				if (eventType == XmlPullParser.END_DOCUMENT) {
					break;
				}
				switch (eventType) {
				case XmlPullParser.START_TAG:
					readEntry(parser, binderScopes, binderVariables);
					break;
				case XmlPullParser.END_TAG:
					String name = parser.getName();
					if (name.equals(tag)) {
						// The value passed is whatever the field holds at the closing tag. With an
						// expression, that is the last onChanged result, or null if none has
						// arrived yet.
						engine.playbackCache.setSchedule(
								value,
								scopes,
								v1,
								vars,
								unit,
								mode,
								binderScopes
										.toArray(new String[binderScopes.size()]),
								binderVariables
										.toArray(new String[binderScopes
												.size()]));

						return true;
					}
					break;
				}

			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void onChanged(String path) {
		this.value = path;
	}
}
