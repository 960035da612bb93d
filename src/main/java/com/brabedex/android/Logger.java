package com.brabedex.android;

import android.util.Log;

public class Logger {

	private static final String TAG = Logger.class.getSimpleName();

	public static void log(String msg) {
		Log.d(TAG, msg);
	}
}
