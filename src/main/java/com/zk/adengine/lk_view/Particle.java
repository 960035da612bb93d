package com.zk.adengine.lk_view;

import android.graphics.Paint;
import android.graphics.Rect;

/**
 * One particle of a ParticleView burst: position, size, the rect it is drawn in, its paint, and
 * the speed the updater moves it with.
 */
public class Particle {
	public float x;
	public float y;
	public float width;
	public float height;
	public Rect rect;
	public Paint paint;
	float speedX;
	float speedY;
	boolean started;
}
