/*
 * Shows bursts of bitmap particles while a finger drags across the screen. The TouchHandler
 * registered with rootView measures each move against the touch-down point. Once a move passes 40
 * pixels, the first such move attaches this view to rootView, unless a ParticleView child is
 * already there. Later moves call spawnAt, which may be limited to hit rectangles. spawnAt adds a
 * batch of particles and starts one UpdateThread, which calls ParticleUpdater every 50 ms, posts a
 * redraw, and detaches the view once the list is empty. The particles list is shared, and touch
 * handling, the update thread and onDraw all lock on it. parseXml must run before any touch,
 * because it creates the expressions.
 */
package com.zk.adengine.lk_view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_interfaces.BitmapSource;
import com.zk.adengine.lk_sdk.AdScreen;
import com.zk.adengine.lk_sdk.interfaces.Clickable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class ParticleView extends View implements Clickable, Expression.ExpressionListener
{
	/**
	 * Engine context supplying rootView, scale, variableStore and loadBitmap.
	 */
	protected AdScreen context;
	private Expression widthExpr;
	private Expression heightExpr;
	private Expression countExpr;
	private BitmapSource particleImage;
	public Expression sizeExpr;
	public Expression speedExpr;
	public Expression gravityExpr;
	public Expression triggerExpr;
	
	/**
	 * Besides being a synchronized list, it is the lock for every compound step on the particles.
	 */
	private List<Particle> particles;
	private ParticleUpdater updater;
	public int depth;
	/**
	 * Set under the particles lock in spawnAt and cleared by UpdateThread when the list empties.
	 */
	private boolean animating = false;
	/**
	 * Position of the last ACTION_DOWN, the baseline for the 40-pixel move threshold.
	 */
	private float touchDownX;
	private float touchDownY;
	private boolean attached = false; //粒子层是否已添加到rootView
	/**
	 * Filled only when the trigger evaluates to 1 while parsing, in view coordinates already
	 * multiplied by context.scale.
	 */
	private List<Rect> hitRects; //trigger为1时，只在hitRects的范围内生成粒子
	
	public ParticleView(AdScreen context)
	{
		super(context.context);
		
		this.context = context;
		this.depth = AdScreen.screenWidth;
		this.init();
	}
	
	private void init() 
	{
		particles = Collections.synchronizedList(new ArrayList<>());
		hitRects = new ArrayList<>();
		updater = new ParticleUpdater();
		//由rootView把触摸事件交给TouchHandler
		this.context.rootView.addTouchListener(new TouchHandler());
		
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);	
	}
	
	private boolean parseChildren(XmlPullParser parser, String outer)
	{
		// Tag name of the hit-rectangle block; its end tag also ends parseHitRects.
		String hr = decrypt_string.decrypt(new int[]{ 58702,30,47,58,38,10,47,58,47 });
		String line;
		while(true) 
		{
			try 
			{	
				int event = parser.next();
				if(event == XmlPullParser.END_DOCUMENT)
					break;
				
				switch(event)
				{
					case XmlPullParser.START_TAG:
						line = parser.getName();
						if(line.equals(hr)) 
						{
							// A completed hit-rectangle block ends parsing at once, without
							// reading up to the outer end tag.
							if(parseHitRects(parser, hr))
								return true;	
						}
						break;
						
					case XmlPullParser.END_TAG:
						line = parser.getName();
						if(line.equals(outer))
							return true;
				}
			}
			catch(Exception e) 
			{
				e.printStackTrace();
				// On a parser error parsing stops with false; parseXml ignores the result.
				break;
			}
		}
		
		return false;
	}
	
	private boolean parseHitRects(XmlPullParser parser, String outer) 
	{
		try 
		{
			while(true) 
			{
				int event = parser.next();
				if(event == XmlPullParser.END_DOCUMENT)
					break;
				
				switch(event)
				{
					case XmlPullParser.START_TAG:
						String line = parser.getName();
						if(line.equals(decrypt_string.decrypt(new int[]{ 58574,156,175,160,169,171 }))) 
						{
							String str = parser.getAttributeValue(null, 
									decrypt_string.decrypt(new int[]{ 6300,238,249,255,232 }));
							// Inside the switch, continue moves on to the next parser event, so an
							// element without this attribute is skipped.
							if(TextUtils.isEmpty(str)) 
								continue;
							String sp[] = str.split(decrypt_string.decrypt(new int[]{ 21143,187 }));
							// The attribute must split into exactly four values; any other count
							// skips the element.
							if(sp.length != 4) 
								continue;
								
							Rect r = new Rect();
							// Each value is scaled and truncated, e.g. 10, 20, 110, 220 at scale
							// 1.5 give 15, 30, 165, 330.
							r.left = (int)(Float.parseFloat(sp[0]) * context.scale);
							r.top = (int)(Float.parseFloat(sp[1]) * context.scale);
							r.right = (int)(Float.parseFloat(sp[2]) * context.scale);
							r.bottom = (int)(Float.parseFloat(sp[3]) * context.scale);
							hitRects.add(r);
						}
						break;
						
					case XmlPullParser.END_TAG:
						line = parser.getName();
						if(line.equals(outer))
							return true;
				}
			}
		}
		catch(Throwable e) 
		{
			e.printStackTrace();
		}
		
		return false;
	}
	
	private void spawnAt(float x, float y) 
	{
		//动画已经启动了吗？
		synchronized(particles)
		{
			//开始新一轮粒子
			addParticles(x, y);
			// The running state is checked under the list lock, so a thread starts only when none
			// is updating. This keeps one update thread per burst.
			if(!animating) 
			{
				animating = true;
				new UpdateThread().start();
			}
		}
	}
	
	private void addParticles(float x, float y) 
	{
		synchronized(particles)
		{
			// The count is re-read on every pass and truncated; a value of 0 or below adds no
			// particles.
			for(int i = 0; i < (int)countExpr.getValue(); i++)
			{
				Particle p = new Particle();
				p.x = x;
				p.y = y;
				p.width = widthExpr.getValue();
				p.height = heightExpr.getValue();
				// Anchored at the touch point, e.g. (100, 50) with a 60 by 60 size gives Rect(100,
				// 50, 160, 110).
				p.rect = new Rect((int)x, (int)y, (int)(p.width + x), (int)(p.height + y));
				p.paint = updater.createPaint();
				particles.add(p);
			}
		}
	}

	private class UpdateThread extends Thread 
	{	
		@Override
		public void run() 
		{
			super.run();
			while(animating) 
			{
				synchronized(particles) 
				{
					// The loop ends only when the list is empty after an update, so it relies on
					// the updater removing particles or on onDetachedFromWindow clearing them.
					updater.update(particles, ParticleView.this);
					
					//动画完成吗？
					if(particles.size() == 0) 
					{
						animating = false;
						
						//同时取消attach到current display
						if(attached)
						{
							context.rootView.removeChildView(ParticleView.this);
							// Reset so that the next qualifying move attaches the view again
							// before any new burst.
							attached = false;
						}
						break;
					}
				}
				
				// postInvalidate is used because this runs off the UI thread.
				ParticleView.this.postInvalidate();	
				try 
				{
					// This gives about 20 updates per second.
					Thread.sleep(50L);
				}
				catch(InterruptedException e) 
				{
				}
			}
		}
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// A running update thread finds the list empty after its next update and stops.
		particles.clear();
	}
	
	private class TouchHandler implements View.OnTouchListener
	{

		private void handleMove(MotionEvent event) 
		{
			float x = event.getX();
			float y = event.getY();
			
			//滑动距离超过40时才处理
			float dX = x - touchDownX;
			float dY = y - touchDownY;
			// Either axis beyond 40 counts, e.g. a move from (100, 100) to (130, 145) passes on dY
			// = 45. Every later move is measured from the same down point.
			if(Math.abs(dX) > 40 || Math.abs(dY) > 40) 
			{	
				//粒子层是否还未attach到rootView？

					if(!attached)
					{
						//如果同类型的层已经attach了就不attach
						boolean same = false;
						// Any ParticleView child counts, so if another one is already attached,
						// this view never attaches and never spawns.
						int count = context.rootView.getChildCount();
						
						for(int i = 0; i < count; i++)
							if(context.rootView.getChildAt(i) instanceof ParticleView)
								same = true;
						
						//如果同类型的层没有attached,开始attach
						if(!same) 
						{
							context.rootView.addChildView(ParticleView.this);
							attached = true;
						}
					}
					else 
					{
						//在attach的情况下，只在无trigger或者触摸在撞击区域的情况下开始粒子
						Expression trigger = triggerExpr;
						// Spawns with no trigger, with a trigger value other than exactly 1, or
						// when the point falls inside a hit rectangle.
						if(trigger == null || trigger.getValue() != 1f || isInHitArea(x, y)) 
							spawnAt(x, y);
					}		

			}
		}
		
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			int action = event.getAction();
			switch(action) 
			{
				case MotionEvent.ACTION_DOWN:
					touchDownX = event.getX();
					touchDownY = event.getY();
					break;
					
				case MotionEvent.ACTION_MOVE:
					handleMove(event);
			}
			
			// Returns true for every event, including the ones that are ignored.
			return true;
		}
	}
	
	/**
	 * Expression changes are ignored; values are read whenever they are needed.
	 */
	@Override
	public void onValueChanged(String state, float delta)
	{
	}

	public boolean parseXml(XmlPullParser parser, String outer)
	{
		//获取原始数值
		String rawWidth = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{ 60475,76 }));
		String rawHeight = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{ 49093,173 }));
		String rawCount = parser.getAttributeValue(null,
				decrypt_string.decrypt(new int[]{ 18139,184,180,174,181,175 }));
		String rawSize = parser.getAttributeValue(null,
				decrypt_string.decrypt(new int[]{ 62736,125,127,102,117,79,98,113,116,121,101,99 }));
		String rawSpeed = parser.getAttributeValue(null,
				decrypt_string.decrypt(new int[]{ 35108,87,84,65,65,79,123,87,65,71 }));
		String rawGravity = parser.getAttributeValue(null, 
				decrypt_string.decrypt(new int[]{ 53155,209,198,199,214,192,198,252,208,202,217,198 }));
		String rawTrigger = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{ 10039,68,82,67,104,71,86,67,95 }));
		String value = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{ 48018,225,224,241 }));
		
		//创建成员参数们
		widthExpr = new Expression(context, decrypt_string.decrypt(new int[]{ 47840,151 }), rawWidth, 60f, this, true);
		heightExpr = new Expression(context, decrypt_string.decrypt(new int[]{ 40565,29 }), rawHeight, 60f, this, true);
		countExpr = new Expression(context, decrypt_string.decrypt(new int[]{ 14207,28,16,10,17,11 }), rawCount, 6f, this, false);
		speedExpr = new Expression(context, decrypt_string.decrypt(new int[]{ 9020,79,76,89,89,87,99,79,89,95 }), rawSpeed, 2.5f, this, true);
		sizeExpr = new Expression(context, decrypt_string.decrypt(new int[]{ 21140,249,251,226,241,203,230,245,240,253,225,231 }), rawSize, 16f, this, true);
		gravityExpr = new Expression(context, 
				decrypt_string.decrypt(new int[]{ 2705,227,244,245,228,242,244,206,226,248,235,244 }), rawGravity, 3f, this, true);
		triggerExpr = new Expression(context, decrypt_string.decrypt(new int[]{ 6418,97,119,102,77,98,115,102,122 }), rawTrigger, 0f, this, false);
		
		//读取粒子的位图
		if(!TextUtils.isEmpty(value)) 
		{
			//如果是一个映射，就查找并得到值
			if(value.charAt(0) == '@') 
				value = context.variableStore.resolveValue(value.substring(1));
			
			particleImage = context.loadBitmap(value, this, 3);
		}
		
		//处理子类节点
		if(triggerExpr.getValue() == 1) 
			parseChildren(parser, outer);

		return true;
	}

	
	private boolean isInHitArea(float x, float y) 
	{
		// With no rectangles the result is false, so a trigger of 1 without hit rectangles never
		// spawns.
		if(hitRects.size() > 0) 
		{
			for(Rect r : hitRects) 
				if(x >= r.left && x <= r.right && y >= r.top && y <= r.bottom) 
					return true;
		}
		
		return false;
	}
	
	/**
	 * These Clickable callbacks do nothing; touches reach this view through TouchHandler instead.
	 */
	@Override
	public void onTouchDown(float x, float y) 
	{}
	
	@Override
	public void onDoubleClick() 
	{}
	
	@Override
	public boolean isDisabled() 
	{
		return false;
	}

	@Override
	public void onTouchUp(float x, float y) 
	{}
	
	@Override
	public boolean hitTest(float x, float y) 
	{
		// Claims every point, whatever the coordinates.
		return true;
	}

	@Override
	public void onTouchCancel(float x, float y) 
	{}

	@Override
	public void onClick() 
	{}

	@Override
	public void onTouchMove(float x, float y) 
	{}

	/**
	 * 画 画界内的粒子
	 */
	@Override
	protected void onDraw(Canvas canvas) 
	{
		synchronized(particles) 
		{
			// Read under the lock; drawing is skipped while the image is missing or recycled.
			Bitmap bm = particleImage != null ? particleImage.getBitmap() : null;

			if(bm != null && !bm.isRecycled()) 
			{
				for(int i = 0; i < particles.size(); i++) 
				{
					Particle p = particles.get(i);
					// The single image is scaled into each particle's own rect.
					canvas.drawBitmap(bm, null, p.rect, p.paint);
				}
			}
		}
	}
}
