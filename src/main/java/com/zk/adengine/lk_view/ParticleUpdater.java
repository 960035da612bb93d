package com.zk.adengine.lk_view;

import android.graphics.Paint;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Moves a burst one step (every 50 ms): each particle flies off in a random direction at the
 * view's speed, falls with its gravity and fades; faded or off-screen particles are removed.
 */
public class ParticleUpdater {
	private final Random random = new Random();

	public Paint createPaint() {
		Paint p = new Paint();
		p.setAlpha(255);
		return p;
	}

	public void update(List<Particle> particles, ParticleView view) {
		float speed = view.speedExpr.getValue();
		float gravity = view.gravityExpr.getValue();
		float size = view.sizeExpr.getValue();
		Iterator<Particle> it = particles.iterator();
		while (it.hasNext()) {
			Particle p = it.next();
			if (!p.started) {
				double angle = random.nextDouble() * Math.PI * 2;
				p.speedX = (float) Math.cos(angle) * speed * (0.5f + random.nextFloat());
				p.speedY = (float) Math.sin(angle) * speed * (0.5f + random.nextFloat());
				p.width = p.height = size;
				p.started = true;
			}
			p.speedY += gravity / 10f;
			p.x += p.speedX;
			p.y += p.speedY;
			p.rect.set((int) p.x, (int) p.y, (int) (p.x + p.width), (int) (p.y + p.height));
			int alpha = p.paint.getAlpha() - 12;
			if (alpha <= 0 || p.y > view.depth * 4) {
				it.remove();
			} else {
				p.paint.setAlpha(alpha);
			}
		}
	}
}
