package com.zk.adengine.lk_view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.ExpressionNode;
import com.zk.adengine.lk_sdk.AdScreen;

import org.xmlpull.v1.XmlPullParser;

/**
 * A line of text: its text attribute is a text expression (variables, literals, concatenation)
 * that redraws the line when it changes; the host may also set the text.
 */
public class TextItem extends BaseElementView implements ExpressionNode.ExpressionCallback {
	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String text = "";

	public TextItem(AdScreen engine) {
		super(engine);
		paint.setColor(Color.BLACK);
		paint.setTextSize(24 * engine.scale);
	}

	public boolean parseElement(XmlPullParser parser, String tag) {
		parseAttributes(parser);
		try {
			String size = parser.getAttributeValue(null, "size");
			if (size != null)
				paint.setTextSize(Float.parseFloat(size) * engine.scale);
			String color = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{57222, 229, 233, 234, 233, 244}));
			if (color != null)
				paint.setColor(Color.parseColor(color));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		String source = parser.getAttributeValue(null, "text");
		if (source != null)
			new ExpressionNode(engine, source, this);
		return parseUntilTag(parser, tag);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
		postInvalidate();
	}

	@Override
	public void onChanged(String text) {
		setText(text);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawText(text, 0, -paint.ascent(), paint);
	}
}
