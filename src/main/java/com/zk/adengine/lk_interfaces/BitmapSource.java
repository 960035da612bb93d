package com.zk.adengine.lk_interfaces;

import android.graphics.Bitmap;

/**
 * A bitmap held by the bitmap cache. getBitmap gives null once the cache has dropped it.
 */
public interface BitmapSource {
	Bitmap getBitmap();

	int getWidth();

	int getHeight();
}
