/*
 * Drives an AdScreen instance for a host view and serves the callbacks it makes through
 * PlaybackCache. The constructor makes the screen object and a bitmap cache sized to the screen,
 * reading the display when either given size is 0. createView starts the screen once and returns
 * that view on later calls, while each call replaces the listener that engine events are forwarded
 * to, several of them under renamed callbacks. pause and resume toggle the active flag that gates
 * sensor start, and destroy releases the screen, bitmap cache, sound pool and sensors. Sounds are
 * loaded lazily into a SoundPool keyed by path.
 */
package com.zk.adengine.lk_sdkwrapper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.common.decrypt_string;
import com.zk.adengine.bitmap.BitmapCache;
import com.zk.adengine.lk_interfaces.AdEventListener;
import com.zk.adengine.lk_interfaces.BitmapSource;
import com.zk.adengine.lk_interfaces.PlaybackCache;
import com.zk.adengine.lk_sdk.AdScreen;
import com.zk.adengine.lk_sensor.SensorHub;

import java.util.HashMap;
import java.util.Map;

public class AdController implements PlaybackCache {
	protected BitmapCache bitmapCache;

	private AdScreen sdk;
	private AdEventListener listener;
	private View view;
	private Context context;

	/**
	 * Filled by readScreenSize with the shorter and the longer display side in pixels. Both stay 0
	 * if it never runs or if context is null.
	 */
	public int screenShortSide;
	public int screenLongSide;
	
	/**
	 * Maps each sound path to the id SoundPool returned for it.
	 */
	private HashMap<String, Integer> soundIds;
	/**
	 * Id of the last stream started, or 0 when none. It is used to stop that stream before the
	 * next non-background sound.
	 */
	private int streamId;
	private SoundPool soundPool;
	private SensorHub sensor;
	private boolean muted = false;
	/**
	 * True between resume and pause, and sensors start only while it is set.
	 */
	private boolean active;

	public AdController(Context context, int viewType, int screenWidth, int screenHeight) {
		this.context = context;
		sdk = new AdScreen(context, this);
		sdk.setViewType(viewType);
		
		bitmapCache = new BitmapCache();
		// A 0 in either argument discards both values and uses the display size, with the short
		// side as width.
		if (screenWidth == 0 || screenHeight == 0) {
			readScreenSize();
			screenWidth = screenShortSide;
			screenHeight = screenLongSide;
		}
		bitmapCache.setScreenSize(screenWidth, screenHeight);
		bitmapCache.setMode(0);
		bitmapCache.setHost(this);
	}
	
	private void readScreenSize() {
		if (context == null)
			return;

		WindowManager wm = (WindowManager) context.getSystemService(decrypt_string.decrypt(new int[] { 59113,158,128,135,141,134,158 }));
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);

		int width = dm.widthPixels;
		int height = dm.heightPixels;

		// On API levels 14 through 16, two Display methods are found by name and called by
		// reflection to read raw sizes. If that fails, the metrics values are kept.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
			try {
				width = (Integer) Display.class
						.getMethod(decrypt_string.decrypt(new int[] { 3357,122,120,105,79,124,106,74,116,121,105,117 }))
						.invoke(display);
				height = (Integer) Display.class
						.getMethod(decrypt_string.decrypt(new int[] { 15474,21,23,6,32,19,5,58,23,27,21,26,6 }))
						.invoke(display);
			} catch (Exception e) {
				e.printStackTrace();
			}

		// From API 17, a Display method taking a Point is called by reflection to fill in the full
		// size, overriding the earlier values.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			try {
				Point realSize = new Point();
				Display.class.getMethod(decrypt_string.decrypt(new int[] { 11840,39,37,52,18,37,33,44,19,41,58,37 }), Point.class)
						.invoke(display, realSize);
				width = realSize.x;
				height = realSize.y;
			} catch (Exception ignored) {
				ignored.printStackTrace();
			}

		// keep the shorter side in width
		if (width > height) {
			int t = width;
			width = height;
			height = t;
		}

		screenShortSide = width;
		screenLongSide = height;
	}
	
	private void stopSensor() {
		if (sensor != null)
			sensor.stop();
	}
	
	private void startSensor() {
		if (active) {
			if (sensor != null)
				sensor.start();
		}
	}
	
	/**
	 * The listener is replaced on each call even when the existing view is returned, so events go
	 * to the latest caller.
	 */
	public synchronized View createView(String path, AdEventListener listener) {
		this.listener = listener;
		if (view == null)
			view = sdk.start(path, listener);
		return view;
	}

	public AdScreen getSdk() {
		return sdk;
	}

	public void pause() {
		try {
			// Cleared first, so startSensor will not start sensors until resume sets the flag
			// again.
			active = false;
			sdk.hide();
			if(soundPool != null) {
				// autoPause pauses every active stream of this pool.
				soundPool.autoPause();
			}
			stopSensor();
		} catch (Throwable ignored) {
		}
	}
	
	public void resume() {
		try {
			active = true;
			sdk.show();
			startSensor();
		} catch (Throwable ignored) {
		}
	}
	
	/**
	 * The steps run in order inside one try, so a throwable from one of them skips the rest.
	 */
	public void destroy() {
		try {
			sdk.destroyScreen();
			
			if (bitmapCache != null) {
				bitmapCache.release();
				// Nulling the cache makes createBitmap and loadBitmap return null and clearBitmaps
				// return early from then on.
				bitmapCache = null;
			}
			
			if(this.soundPool != null){
	            this.soundPool.release();
	            this.soundPool = null;
			}
            if(this.soundIds != null)
            {
                this.soundIds.clear();
                this.soundIds = null;
            }
			
			stopSensor();
			
			if (sensor != null) {
				sensor.release();
			}
			
			view = null;
		} catch (Throwable ignored) {
		}
	}
	
	@Override
	public void loadSound(String path) {
		try {
            if(this.soundIds == null)
            {
                this.soundIds = new HashMap<String, Integer>();
            }
            if(this.soundPool == null) {
                // Allows up to 10 simultaneous streams on the music stream type, with quality 0.
                this.soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
            }

            // Storing under a path again replaces the earlier id, so repeated loads of one path
            // keep only the newest.
            this.soundIds.put(path, soundPool.load(path, 1));
		} catch (Throwable ignored) {
		}
	}

	/**
	 * @param path sound file path.
	 * @param loop if true, loop-forever, otherwise play once.
	 * @param bgplay if true, the previously played stream is not stopped.
	 */
	@Override
	public void playSound(String path, float volume, boolean loop, boolean bgplay) {
		try {
			if (this.muted == true)
				return;
			
			// Without bgplay, the previous stream is stopped and forgotten first. With bgplay it
			// keeps playing, and only the new stream id is kept.
			if (!bgplay && streamId!=0)
			{
				soundPool.stop(streamId);
				streamId = 0;
			}
				
			int priority = 0;
			int no_loop = 0;
			int forever = -1;

			Integer soundId = this.soundIds.get(path);

			// A path never loaded is loaded now and its new id looked up.
			if(soundId == null)
			{
				loadSound(path);
				soundId = this.soundIds.get(path);
			}
			
			float rate = 1.0f; 
			// A loop count of -1 repeats until stopped and 0 plays once. The same volume goes to
			// left and right, at normal rate.
			streamId = soundPool.play(soundId, volume, volume, priority, loop ? forever : no_loop, rate);
 		} catch (Throwable ignored) {
		}
	}
	
	@Override
	public void trimBitmaps() {
		bitmapCache.trim(300L);
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void clearBitmaps() {
		if (bitmapCache == null)
			return;
		bitmapCache.clear();
	}

	@Override
	public void onReady() {
		if (listener != null)
			listener.onReady();
	}
	
	@Override
	public void vibrate(long timeout) {
		try {
			Vibrator vibrator = (Vibrator) this.context.getSystemService(decrypt_string.decrypt(new int[] { 26990,24,7,12,28,15,26,1,28 }));
			vibrator.vibrate(timeout);
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
	}

	@Override
	public BitmapSource createBitmap(int resource, int randomArea, Bitmap.Config format) {
		if (bitmapCache != null)
			return bitmapCache.createBitmap(resource, randomArea, format);
		return null;
	}

	@Override
	public BitmapSource loadBitmap(String key, float weight, int extra) {
		if (bitmapCache != null)
			return bitmapCache.loadBitmap(key, weight, extra);
		return null;
	}
	
	@Override
	public void startActivity(Intent intent) {
		try {
			this.context.startActivity(intent);
		} catch (Throwable ignored) {
		}
	}

	/**
	 * Engine commands are forwarded under video names: the sized command goes to onVideoStart,
	 * command to onVideoProgress, command start to onVideoPause and command end to onVideoPlayEnd.
	 */
	@Override
	public void onSizedCommand(String cmd, int width, int height, Map extra) {
		if (listener != null)
			listener.onVideoStart(cmd, width, height, extra);
	}

	@Override
	public void onCommand(String cmd, int width, int height, int duration, Map extra) {
		if (listener != null)
			listener.onVideoProgress(cmd, width, height, duration, extra);
	}
	
	@Override
	public void onCommandStart(String cmd, int width, int height, int duration, Map extra) {
		if (listener != null)
			listener.onVideoPause(cmd, width, height, duration, extra);
	}
	
	@Override
	public void onCommandEnd(String cmd, int width, int height, int duration, Map extra) {
		if (listener != null)
			listener.onVideoPlayEnd(cmd, width, height, duration, extra);
	}
	
	@Override
	public void onViewAction(View view, Map params) {
		if(listener != null)
			listener.onViewEvent(view, params);
	}
	@Override
	public void onTouchDown(MotionEvent evt, int width, int height) {
		if (listener != null)
			listener.onTouchDown(evt, width, height);
	}

	@Override
	public void onTouchUp(MotionEvent evt, int width, int height) {
		if (listener != null)
			listener.onTouchUp(evt, width, height);
	}

	/**
	 * Touch moves are not forwarded, unlike down, up and scroll.
	 */
	@Override
	public void onTouchMove(MotionEvent event, int width, int height) {

	}

	@Override
	public void onScroll(MotionEvent evt1, MotionEvent evt2, float distanceX, float distanceY) {
		if (listener != null)
			listener.onScroll(evt1, evt2, distanceX, distanceY);
	}

	@Override
	public void onAction(String action, int duration, String extra) {
		try {
			// A null action is dropped before the listener sees it.
			if(action == null) {
				return;
			}
			if (listener != null) {
				listener.onAction(action, duration, extra);
			}
		} catch (Throwable ignored) {
		}
	}

	@Override
	public void registerSensor(String regex, String[] paramlist) {
		try {
			if (this.sensor == null) {
				// The hub is created on first registration and shared by later ones. The current
				// active flag is passed along with each registration.
				this.sensor = new SensorHub(this.context, sdk);
			}
			this.sensor.register(regex, paramlist, this.active);
		} catch (Throwable ignored) {
		}
	}

	@Override
	public void setSchedule(String morning, String[] morningSlices, String afternoon, String[] afternoonSlices, String night, String lateNight,String[] sunrise, String[] sunset) {

	}

	public void setMuted(boolean enable) {
		try {
			if (sdk != null) {
				// The flag and the SDK state change only when sdk exists. The SDK also gets a
				// variable set to one of two strings, chosen by the new state.
				this.muted = enable;
				sdk.setVideoMute(enable);
				sdk.setVariable(decrypt_string.decrypt(new int[] { 62729,100,124,125,108,86,108,113,125,108,123,103,104,101 }), enable ? decrypt_string.decrypt(new int[] { 47426,115 }) : decrypt_string.decrypt(new int[] { 35059,195 }));
			}
			// Turning mute on pauses current streams. Turning it off resumes nothing, and
			// playSound then starts new streams again.
			if (enable && this.soundPool != null) {
				soundPool.autoPause();
			}
		} catch (Throwable ignored) {
		}
    }
}
