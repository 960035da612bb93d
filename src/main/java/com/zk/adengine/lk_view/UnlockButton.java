package com.zk.adengine.lk_view;

import com.zk.adengine.lk_sdk.AdScreen;

import org.xmlpull.v1.XmlPullParser;

/**
 * A placed frame that the host fills with its own view (ZkAdView.applyParams, a view param).
 */
public class UnlockButton extends BaseElementView {
	public UnlockButton(AdScreen engine) {
		super(engine);
	}

	public boolean parseElement(XmlPullParser parser, String tag) {
		parseAttributes(parser);
		return parseUntilTag(parser, tag);
	}
}
