package com.zk.adengine.log;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Writes the ad views' events (load, pause, resume, clicks, failures) to the log, one line each.
 */
public class EventLogger {
	private static final String TAG = "ZkAdEvent";
	private static EventLogger instance;

	public static synchronized EventLogger getInstance() {
		if (instance == null)
			instance = new EventLogger();
		return instance;
	}

	public void log(Context context, String eventId, String cacheDir, String adTag, String appKey, String area, int adType,
			long duration, String eventName, String code, String extra, Map extras) {
		Log.i(TAG, eventId + " dir=" + cacheDir + " tag=" + adTag + " app=" + appKey + " area=" + area + " type=" + adType
				+ " duration=" + duration + " name=" + eventName + " code=" + code + " extra=" + extra + " extras=" + extras);
	}
}
