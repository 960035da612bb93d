package com.zk.adengine.lk_view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.common.decrypt_string;
import com.zk.adengine.lk_interfaces.BitmapSource;
import com.zk.adengine.lk_sdk.AdScreen;

import org.xmlpull.v1.XmlPullParser;

/**
 * The image element: draws its source bitmap in its bounds. A Mask child draws it through a mask
 * image; a Scratch child covers it (when it has an image) with a layer that touches wipe away.
 */
public class CanvasView extends BaseElementView {
	public BitmapSource bitmapSource;
	private String xfermode;
	private MaskView mask;
	private ScratchView scratch;
	private float lastX = -1;
	private float lastY = -1;

	public CanvasView(AdScreen engine) {
		super(engine);
	}

	/** Reads the attributes and the child tags up to the closing tag. */
	public boolean parseElement(XmlPullParser parser, String tag) {
		parseAttributes(parser);
		xfermode = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{11368, 16, 14, 13, 26, 5, 7, 12, 13}));
		setSource(parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{27845, 182, 183, 166})));
		try {
			while (true) {
				int event = parser.next();
				if (event == XmlPullParser.END_DOCUMENT)
					return false;
				if (event == XmlPullParser.START_TAG) {
					if (parseAnimation(parser) != null)
						continue;
					if (parser.getName().equals("Mask")) {
						MaskView m = new MaskView(engine, this);
						if (m.parseElement(parser, "Mask"))
							mask = m;
					} else if (parser.getName().equals("Scratch") && bitmapSource != null) {
						ScratchView s = new ScratchView(engine);
						s.setView(this);
						if (s.parseAttributes(parser)) {
							s.initialize();
							scratch = s;
						}
					}
				} else if (event == XmlPullParser.END_TAG && parser.getName().equals(tag)) {
					if (getVisibility() == VISIBLE)
						startAnimations();
					return true;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Loads the image named by src from the scene folder; a size left 0 takes the image's. */
	@Override
	public void setSource(String src) {
		if (src == null)
			return;
		bitmapSource = engine.loadBitmap(src, this, 0);
		if (bitmapSource != null && (wExpr.getValue() == 0 || hExpr.getValue() == 0))
			setSize(bitmapSource.getWidth(), bitmapSource.getHeight());
		invalidate();
	}

	/** Shows this bitmap instead of the source file. */
	public void setBitmap(final Bitmap bitmap) {
		bitmapSource = new BitmapSource() {
			@Override
			public Bitmap getBitmap() {
				return bitmap;
			}

			@Override
			public int getWidth() {
				return bitmap.getWidth();
			}

			@Override
			public int getHeight() {
				return bitmap.getHeight();
			}
		};
		invalidate();
	}

	public String getXfermode() {
		return xfermode;
	}

	public Bitmap getBitmap() {
		return bitmapSource != null ? bitmapSource.getBitmap() : null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (scratch == null || scratch.isComplete() || scratch.getCanvas() == null)
			return false;
		float x = event.getX();
		float y = event.getY();
		if (event.getAction() == MotionEvent.ACTION_MOVE && lastX >= 0)
			scratch.getCanvas().drawLine(lastX, lastY, x, y, scratch.getPaint());
		lastX = x;
		lastY = y;
		if (event.getAction() == MotionEvent.ACTION_UP) {
			lastX = -1;
			scratch.schedulePixelCheck();
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Bitmap b;
		if (scratch != null)
			b = scratch.isComplete() ? null : scratch.getBitmap();
		else if (mask != null) {
			mask.renderMask();
			b = mask.getMaskedBitmap();
		} else
			b = getBitmap();
		if (b != null && !b.isRecycled())
			canvas.drawBitmap(b, null, bounds, null);
	}
}
