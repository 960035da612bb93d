package com.zk.adengine.lk_interfaces;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

/**
 * What the engine asks of its host controller: bitmaps, sounds, activities, sensors, and the
 * touches, commands and video events that the host passes on to its AdEventListener.
 */
public interface PlaybackCache {
	void loadSound(String path);

	void playSound(String path, float volume, boolean loop, boolean bgplay);

	void trimBitmaps();

	void onRefresh();

	void clearBitmaps();

	void onReady();

	void vibrate(long timeout);

	BitmapSource createBitmap(int width, int height, Bitmap.Config format);

	BitmapSource loadBitmap(String key, float weight, int extra);

	void startActivity(Intent intent);

	void onSizedCommand(String cmd, int width, int height, Map extra);

	void onCommand(String cmd, int width, int height, int duration, Map extra);

	void onCommandStart(String cmd, int width, int height, int duration, Map extra);

	void onCommandEnd(String cmd, int width, int height, int duration, Map extra);

	void onViewAction(View view, Map params);

	void onTouchDown(MotionEvent evt, int width, int height);

	void onTouchUp(MotionEvent evt, int width, int height);

	void onTouchMove(MotionEvent event, int width, int height);

	void onScroll(MotionEvent evt1, MotionEvent evt2, float distanceX, float distanceY);

	void onAction(String action, int duration, String extra);

	void registerSensor(String regex, String[] paramlist);

	void setSchedule(String morning, String[] morningSlices, String afternoon, String[] afternoonSlices, String night,
			String lateNight, String[] sunrise, String[] sunset);
}
