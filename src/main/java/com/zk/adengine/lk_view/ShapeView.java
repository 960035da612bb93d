package com.zk.adengine.lk_view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.common.decrypt_string;
import com.zk.adengine.lk_sdk.AdScreen;

import org.xmlpull.v1.XmlPullParser;

/**
 * A rectangle filled with one colour over the element's bounds.
 */
public class ShapeView extends BaseElementView {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ShapeView(AdScreen engine) {
		super(engine);
	}

	public boolean parseElement(XmlPullParser parser, String tag) {
		parseAttributes(parser);
		String color = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{57222, 229, 233, 234, 233, 244}));
		try {
			paint.setColor(color != null ? Color.parseColor(color) : Color.GRAY);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return parseUntilTag(parser, tag);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRect(bounds, paint);
	}
}
