package com.zk.adengine.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;

import com.zk.adengine.lk_interfaces.BitmapSource;
import com.zk.adengine.lk_sdkwrapper.AdController;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The scene's bitmaps, one per file, decoded at the engine's scale. trim drops the ones unused
 * for a while; a dropped file bitmap is decoded again when next drawn.
 */
public class BitmapCache {
	private final HashMap<String, Entry> files = new HashMap<>();
	private final ArrayList<Entry> buffers = new ArrayList<>();
	private int screenWidth;
	private int screenHeight;
	private int mode;
	private AdController host;

	private static class Entry implements BitmapSource {
		final String path;
		final float scale;
		Bitmap bitmap;
		long lastUsed;
		int width;
		int height;

		Entry(String path, float scale, Bitmap bitmap) {
			this.path = path;
			this.scale = scale;
			this.bitmap = bitmap;
			if (bitmap != null) {
				width = bitmap.getWidth();
				height = bitmap.getHeight();
			}
			lastUsed = SystemClock.uptimeMillis();
		}

		@Override
		public synchronized Bitmap getBitmap() {
			lastUsed = SystemClock.uptimeMillis();
			if (bitmap == null && path != null)
				bitmap = decode(path, scale);
			return bitmap;
		}

		@Override
		public int getWidth() {
			return width;
		}

		@Override
		public int getHeight() {
			return height;
		}

		synchronized void drop() {
			if (bitmap != null)
				bitmap.recycle();
			bitmap = null;
		}
	}

	// Scales by weight, so a 100 px image at 1.5 becomes 150 px; null when the file can't be read.
	private static Bitmap decode(String path, float weight) {
		Bitmap b = BitmapFactory.decodeFile(path);
		if (b == null || weight <= 0 || weight == 1)
			return b;
		int w = Math.max(1, Math.round(b.getWidth() * weight));
		int h = Math.max(1, Math.round(b.getHeight() * weight));
		return Bitmap.createScaledBitmap(b, w, h, true);
	}

	public void setScreenSize(int width, int height) {
		screenWidth = width;
		screenHeight = height;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setHost(AdController host) {
		this.host = host;
	}

	public synchronized BitmapSource loadBitmap(String path, float weight, int extra) {
		Entry e = files.get(path);
		if (e == null) {
			e = new Entry(path, weight, decode(path, weight));
			files.put(path, e);
		}
		return e;
	}

	public synchronized BitmapSource createBitmap(int width, int height, Bitmap.Config format) {
		Entry e = new Entry(null, 1, Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), format));
		buffers.add(e);
		return e;
	}

	/** Drops the file bitmaps not drawn in the last maxAge ms. */
	public synchronized void trim(long maxAge) {
		long now = SystemClock.uptimeMillis();
		for (Entry e : files.values()) {
			if (now - e.lastUsed > maxAge)
				e.drop();
		}
	}

	public synchronized void clear() {
		for (Entry e : files.values())
			e.drop();
		files.clear();
	}

	public synchronized void release() {
		clear();
		for (Entry e : buffers)
			e.drop();
		buffers.clear();
	}
}
