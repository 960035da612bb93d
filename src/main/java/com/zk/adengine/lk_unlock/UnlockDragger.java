package com.zk.adengine.lk_unlock;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.AdScreen;

import org.xmlpull.v1.XmlPullParser;

/**
 * The point an unlock piece is dragged from: its x and y attributes plus the drag offset.
 */
public class UnlockDragger {
	private final AdScreen context;
	private Expression xExpr;
	private Expression yExpr;
	private float offsetX;
	private float offsetY;

	public UnlockDragger(AdScreen context) {
		this.context = context;
	}

	/** Reads x and y and skips to the closing tag; false at the end of the document or on error. */
	public boolean parseUntil(XmlPullParser parser, String tag) {
		try {
			xExpr = new Expression(context, null, parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{37476, 28})), 0, null, true);
			yExpr = new Expression(context, null, parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{26962, 43})), 0, null, true);
			while (true) {
				int event = parser.next();
				if (event == XmlPullParser.END_DOCUMENT)
					return false;
				if (event == XmlPullParser.END_TAG && parser.getName().equals(tag))
					return true;
			}
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

	public float getX() {
		return xExpr.getValue() + offsetX;
	}

	public float getY() {
		return yExpr.getValue() + offsetY;
	}

	public void updateOffset(float dx, float dy, boolean notify) {
		offsetX = dx;
		offsetY = dy;
	}
}
